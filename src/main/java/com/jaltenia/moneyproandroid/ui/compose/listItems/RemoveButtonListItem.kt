/*
 * Draws one list row inside BaseListItem: a title with an optional subtitle stacked on the left
 * and, when enabled, a close icon on the right that calls the given callback. The themeAWS flag
 * picks every color from awsColors instead of the app theme, and it is also passed on to
 * BaseListItem. The four previews cover the AWS palette, the default palette, a row without a
 * subtitle and a row with the button hidden.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.jaltenia.moneyproandroid.ui.compose.common.ColorStateList
import com.jaltenia.moneyproandroid.ui.compose.common.views.CloseIcon
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.BaseListItem
import com.jaltenia.moneyproandroid.ui.compose.themes.awsColors
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

@Composable
fun RemoveButtonListItem(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String? = null,
    removeButtonVisible: Boolean = true,
    themeAWS: Boolean = false,
    drawDivider: Boolean = true,
    onRemoveButtonClick: () -> Unit
) {
    // With themeAWS, title and subtitle both use awsColors.main, so only the default theme gives
    // the subtitle its own lighter color.
    val mainColor = if (themeAWS) awsColors.main else MaterialTheme.moneyProTheme.tint
    val subtitleColor = if (themeAWS) awsColors.main else MaterialTheme.moneyProTheme.budgetLightText
    // The AWS branch passes two colors to ColorStateList, the second being the main color at half
    // alpha; the default branch passes a single indicator color.
    val closeButtonColorList =
        if (themeAWS) ColorStateList(awsColors.main, awsColors.main.copy(alpha = 0.5f))
        else ColorStateList(MaterialTheme.moneyProTheme.tableViewCellDisclosureIndicator)

    BaseListItem(
        modifier = modifier,
        themeAWS = themeAWS,
        drawDivider = drawDivider
    ) {
        // SpaceBetween pushes the text column to the start and the close icon to the end, and the
        // 36.dp minimum height keeps a title-only row from shrinking below that.
        Row(
            modifier = Modifier
                .padding(vertical = 5.dp)
                .defaultMinSize(minHeight = 36.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Title(text = title, color = mainColor)

                // A null subtitle draws nothing, so the title alone fills the column.
                subtitle?.let {
                    Subtitle(text = it, color = subtitleColor)
                }
            }

            // When hidden, no icon is composed and onRemoveButtonClick is never called, though
            // callers must still pass it.
            if (removeButtonVisible) {
                // The offset shifts the drawn icon 4.dp to the right without changing the space it
                // takes in the row.
                CloseIcon(
                    modifier = Modifier.offset(x = 4.dp),
                    color = closeButtonColorList,
                    onClick = onRemoveButtonClick
                )
            }
        }
    }
}

/**
 * Each preview's 5.dp vertical padding goes through modifier to BaseListItem, not to the inner
 * Row.
 */
@Preview
@Composable
private fun AWSRemoveButtonListItemPreview() {
    RemoveButtonListItem(
        modifier = Modifier.padding(vertical = 5.dp),
        title = "Title",
        subtitle = "Some information",
        themeAWS = true,
        onRemoveButtonClick = {}
    )
}

@Preview
@Composable
private fun RemoveButtonListItemPreview() {
    RemoveButtonListItem(
        modifier = Modifier.padding(vertical = 5.dp),
        title = "Title",
        subtitle = "Some information",
        onRemoveButtonClick = {}
    )
}

@Preview
@Composable
private fun RemoveButtonListItemWithoutSubtitlePreview() {
    RemoveButtonListItem(
        modifier = Modifier.padding(vertical = 5.dp),
        title = "Title",
        onRemoveButtonClick = {}
    )
}

@Preview
@Composable
private fun RemoveButtonListItemWithHiddenButtonPreview() {
    RemoveButtonListItem(
        modifier = Modifier.padding(vertical = 5.dp),
        title = "Title",
        removeButtonVisible = false,
        onRemoveButtonClick = {}
    )
}
