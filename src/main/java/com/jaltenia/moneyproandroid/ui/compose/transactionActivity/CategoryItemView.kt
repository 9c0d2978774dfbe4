/*
 * Draws one category tile: a tappable box with the category's icon and progress, a centered title,
 * and a delete button that animates in while editing. CategoryItemView builds the tile inside
 * CategoryBox, whose content lambda passes a size used to scale the icon. It uses CategoryTitle
 * for the name and DeleteButton for the corner button. Taps on the tile and on the delete button
 * go to two separate caller callbacks.
 */
package com.jaltenia.moneyproandroid.ui.compose.transactionActivity

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.MockData
import com.jaltenia.moneyproandroid.ui.compose.categoryActivity.CategoryScreenModel
import com.jaltenia.moneyproandroid.ui.compose.common.views.MPIconButton
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import com.jaltenia.moneyproandroid.ui.compose.views.CategoryBox
import com.jaltenia.moneyproandroid.ui.compose.views.GuideIconWithProgress
import com.jaltenia.moneyproandroid.ui.compose.views.Progress

@Composable
fun CategoryItemView(
    modifier: Modifier = Modifier,
    category: CategoryScreenModel.Category,
    progress: Progress? = Progress.Zero,
    iconWeight: Float = 0.8f,
    isEditing: Boolean,
    onDeleteClick: () -> Unit,
    onClick: () -> Unit
) {
    // Only flowType 1 gets the positive color; every other value, 0 included, gets the negative
    // color.
    val color =
        if (category.flowType == 1) MaterialTheme.moneyProTheme.positiveValue else MaterialTheme.moneyProTheme.negativeValue
    // DeleteButton is declared before the Column, but its zIndex of 1f still draws it on top of
    // the icon and title.
    CategoryBox(
        modifier = modifier,
        onClick = onClick
    ) { size ->
        DeleteButton(
            modifier = Modifier.align(Alignment.TopStart),
            visible = isEditing,
            onClick = remember(onDeleteClick) { { onDeleteClick() } }
        )
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The icon scales with the size CategoryBox passes in: with size 72.dp and the default
            // iconWeight of 0.8, it is 57.6.dp.
            GuideIconWithProgress(
                modifier = Modifier.size(size * iconWeight),
                icon = category.icon,
                color = color,
                progress = progress
            )
            Spacer(Modifier.height(4.dp))
            // Both titles share the Box, so its height is the taller of the two. The name is
            // capped at two lines like the placeholder, so one-line and two-line names give tiles
            // of equal height.
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                // Invisible two-line placeholder keeps the title height constant
                CategoryTitle(title = "\n")
                CategoryTitle(title = category.name)
            }
        }
    }
}

@Composable
fun CategoryTitle(modifier: Modifier = Modifier, title: String) {
    val style = TextStyle(
        color = MaterialTheme.moneyProTheme.tint,
        fontSize = 14.sp
    )
    // Titles longer than two lines are cut at the end of the second line with an ellipsis.
    Text(
        modifier = modifier,
        text = title,
        textAlign = TextAlign.Center,
        maxLines = 2,
        style = style,
        overflow = TextOverflow.Ellipsis
    )
}

@Composable
fun DeleteButton(modifier: Modifier = Modifier, visible: Boolean, onClick: () -> Unit) {
    // The offset of -3.dp and -9.dp moves the button up and left so it sits over the tile's
    // top-start corner.
    AnimatedVisibility(
        visible = visible,
        modifier = modifier.zIndex(1f).offset((-3).dp, (-9).dp)
    ) {
        MPIconButton(
            resId = R.drawable.ic_clear,
            onClick = onClick
        )
    }
}

@Preview
@Composable
private fun CategoryPreview() {
    // A long name at 72.dp width shows the two-line ellipsis, and a null progress shows the icon
    // with no progress value.
    val title = MockData.category.copy(name = "Category Very Long Name")
    val modifier = Modifier.width(72.dp)
    val onDeleteClick = remember { {} }
    val onClick = remember { {} }
    CategoryItemView(
        modifier = modifier,
        isEditing = true,
        onDeleteClick = onDeleteClick,
        onClick = onClick,
        category = title,
        progress = null
    )
}
