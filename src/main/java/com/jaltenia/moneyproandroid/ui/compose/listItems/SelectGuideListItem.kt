/*
 * Renders a tappable row for picking a guide item, showing the chosen item's icon and name, or the
 * placeholder text in the placeholder color when no item is chosen. The caller owns the selection:
 * the row reports taps through onClick and clear requests through onClearClick, and it changes
 * only when the caller passes a different item. Two previews show a filled row whose clear button
 * empties local state, and an empty row.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.jaltenia.moneyproandroid.ui.compose.MockData
import com.jaltenia.moneyproandroid.ui.compose.common.ListItemsParams
import com.jaltenia.moneyproandroid.ui.compose.common.views.ClearIcon
import com.jaltenia.moneyproandroid.ui.compose.common.views.DisclosureIndicator
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.BaseListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.BaseListItemSettings
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import com.jaltenia.moneyproandroid.ui.compose.views.GuideIcon

@Composable
fun SelectGuideListItem(
    modifier: Modifier = Modifier,
    item: GuideItem?,
    placeholder: String,
    onClearClick: () -> Unit,
    onClick: () -> Unit,
) {
    val icon = item?.icon
    // With no item, the placeholder becomes the title; for example, a null item with placeholder
    // "Item" shows "Item".
    val name = item?.name ?: placeholder
    val titleColor = if (item == null)
        MaterialTheme.moneyProTheme.placeholder else MaterialTheme.moneyProTheme.tint
    // Fades between the placeholder and tint colors when an item is set or cleared, rather than
    // switching abruptly.
    val animatedTitleColor by animateColorAsState(titleColor, label = "TitleColorAnimation")

    BaseListItem(modifier, onClick = onClick) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(BaseListItemSettings.height),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon animates in or out with the item, and the row keeps its fixed height while
            // it does.
            AnimatedVisibility(visible = icon != null) {
                GuideIcon(modifier = Modifier.padding(end = ListItemsParams.guideIconPadding), icon)
            }
            Title(text = name, color = animatedTitleColor)
            // The weight takes all leftover width, pushing the clear button and the disclosure
            // indicator to the row's end.
            Spacer(modifier = Modifier.weight(1f))
            // The clear button shows only while an item is set; tapping it clears nothing itself
            // and only calls onClearClick.
            AnimatedVisibility(visible = item != null) {
                ClearIcon(
                    modifier = Modifier.offset(x = 12.dp),
                    onClick = { onClearClick() }
                )
            }
            DisclosureIndicator()
        }
    }
}

@Composable
@Preview
private fun SelectGuideListItemPreview() {
    // Holds the selection locally so that tapping clear in this preview switches the row to its
    // empty look.
    val itemState = remember { mutableStateOf<GuideItem?>(MockData.category) }
    SelectGuideListItem(
        modifier = Modifier.padding(vertical = 10.dp),
        item = itemState.value,
        placeholder = "Item",
        onClearClick = { itemState.value = null },
        onClick = {},
    )
}

@Composable
@Preview
private fun SelectGuideListItemEmptyPreview() {
    SelectGuideListItem(
        modifier = Modifier.padding(vertical = 10.dp),
        item = null,
        placeholder = "Item",
        onClearClick = {},
        onClick = {},
    )
}
