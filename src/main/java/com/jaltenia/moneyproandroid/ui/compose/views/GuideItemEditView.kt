/*
 * Renders one editable row for a guide item, with a round clickable icon on the left and a text
 * field for the item's name on the right. The view keeps no name state of its own: it shows
 * guideItem.name and hands each edit to onNameChanged. The caller must pass back an updated
 * guideItem for typed text to appear. Both children stretch to one shared row height.
 */
package com.jaltenia.moneyproandroid.ui.compose.views

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.jaltenia.moneyproandroid.ui.compose.MockData
import com.jaltenia.moneyproandroid.ui.compose.categoryActivity.CategoryScreenModel
import com.jaltenia.moneyproandroid.ui.compose.common.ListItemsParams
import com.jaltenia.moneyproandroid.ui.compose.inputFields.TextField
import com.jaltenia.moneyproandroid.ui.compose.listItems.GuideItem
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

/**
 * A FocusRequester passed in by the caller lets outside code call requestFocus on the name field;
 * the default one is remembered here and only this view can reach it.
 */
@Composable
fun GuideItemEditView(
    modifier: Modifier = Modifier,
    focusRequester: FocusRequester = remember { FocusRequester() },
    guideItem: GuideItem,
    placeholder: String? = null,
    onNameChanged: (String) -> Unit,
    onIconClick: () -> Unit
) {
    // IntrinsicSize.Max makes the row as tall as its tallest child, and never shorter than
    // minHeight, so every fillMaxHeight child below gets that same height.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Max)
            .heightIn(min = GuideItemEditViewSettings.minHeight),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // fillMaxHeight with aspectRatio(1f) gives a square whose side equals the row height.
        // Clipping comes before background and clickable, so both the fill and the click area stay
        // inside the circle.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .aspectRatio(1f)
                .clip(CircleShape)
                .background(MaterialTheme.moneyProTheme.budgetFill)
                .clickable(onClick = onIconClick),
            contentAlignment = Alignment.Center
        ) {
            // A custom icon fills the whole circle, while any other icon, including a null one,
            // takes half of each side. For example, a 48dp circle shows a 24dp glyph.
            GuideIcon(
                modifier = Modifier
                    .fillMaxSize(if(guideItem.icon?.isCustom == true) 1f else 0.5f),
                icon = guideItem.icon,
            )
        }
        Spacer(Modifier.width(ListItemsParams.guideIconPadding))
        // weight(1f) gives the field all the width left after the icon and spacer.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .background(
                    color = MaterialTheme.moneyProTheme.budgetFill,
                    shape = MaterialTheme.shapes.small
                )
                .padding(horizontal = 8.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            // The text passed to onNameChanged is never altered.
            TextField(
                text = guideItem.name,
                onTextChanged = onNameChanged,
                placeholder = placeholder,
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester = focusRequester),
            )
        }
    }
}

@Composable
@Preview
private fun GuideItemEditViewPreview() {
    // The preview keeps the item in remembered state and swaps in a renamed copy on each edit,
    // which is what makes typed text show up.
    var state by remember { mutableStateOf(MockData.category) }
    GuideItemEditView(
        guideItem = state,
        modifier = Modifier.padding(5.dp),
        onNameChanged = { state = state.copy(name = it) },
        onIconClick = { }
    )
}
