/*
 * Shows the category row of the transaction screen: the chosen guide item's icon and name, or a
 * placeholder label when no item is set. The title color and the icon's visibility are both
 * derived from whether the item is null, and both animate when that changes. Taps are forwarded
 * unchanged to BaseListItem, so the caller owns all selection logic.
 */
package com.jaltenia.moneyproandroid.ui.compose.transactionActivity.listItems

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.common.ListItemsParams
import com.jaltenia.moneyproandroid.ui.compose.listItems.GuideItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.Title
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.BaseListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.RowWithDisclosureIndicator
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import com.jaltenia.moneyproandroid.ui.compose.views.GuideIcon

@Composable
fun CategoryListItem(
    modifier: Modifier = Modifier,
    item: GuideItem?,
    onClick: () -> Unit,
) {
    val icon = item?.icon
    // With no item, the localized category-type label stands in as the title, so the row is never
    // blank.
    val title = item?.name ?: stringResource(R.string.CategoryTypeName)
    // The placeholder color marks the fallback label as "nothing chosen yet", distinct from a real
    // name.
    val titleColor = if (item != null) MaterialTheme.moneyProTheme.tint else MaterialTheme.moneyProTheme.placeholder
    // The color is read as state, so a switch between null and non-null items fades instead of
    // snapping.
    val titleColorState = animateColorAsState(targetValue = titleColor, label = "TitleColorAnimation")

    BaseListItem(
        modifier = modifier,
        onClick = onClick,
        content = {
            RowWithDisclosureIndicator(
                modifier = Modifier.height(SplitViewSettings.height)
            ) {
                // The icon animates in or out only when an icon is present, so a null item or an
                // icon-less item leaves just the title.
                AnimatedVisibility(visible = icon != null) {
                    GuideIcon(
                        modifier = Modifier.padding(end = ListItemsParams.guideIconPadding),
                        icon = icon
                    )
                }
                Title(
                    text = title,
                    color = titleColorState.value,
                )
            }
        }
    )
}

@Preview
@Composable
private fun CategoryListItemPreview() {
    // A null item previews the empty state: placeholder text and color, no icon.
    CategoryListItem(
        modifier = Modifier.padding(vertical = 10.dp),
        item = null,
        onClick = {}
    )
}
