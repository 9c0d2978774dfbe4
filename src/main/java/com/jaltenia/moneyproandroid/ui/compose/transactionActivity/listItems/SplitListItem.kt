/*
 * Renders one split of a transaction as a list row showing an optional icon, the category name and
 * an editable amount. The row content is built once as a composable lambda and handed to either a
 * swipeable wrapper with a delete action or a plain list item, chosen by withDelete. Taps on the
 * row go to onClick, while amount edits go straight to onAmountChange.
 */
package com.jaltenia.moneyproandroid.ui.compose.transactionActivity.listItems

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.common.ListItemsParams
import com.jaltenia.moneyproandroid.ui.compose.inputFields.calculatable.AmountInputField
import com.jaltenia.moneyproandroid.ui.compose.listItems.Title
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.BaseListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.BaseSwipeListItem
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import com.jaltenia.moneyproandroid.ui.compose.views.GuideIcon
import com.jaltenia.moneyproandroid.ui.compose.views.MenuIcon
import com.jaltenia.moneyproandroid.ui.compose.views.SwipeableMenu

/**
 * If a caller passes null for amountFocusRequester, the amount field falls back to its own
 * remembered requester, so focus still works but cannot be driven from outside.
 */
@Composable
fun SplitListItem(
    modifier: Modifier= Modifier,
    amountFocusRequester: FocusRequester? = remember { FocusRequester() },
    split: Split,
    enabled: Boolean = true,
    amountEnabled: Boolean = true,
    withDelete: Boolean,
    currencyKey: String,
    onDeleteClick: () -> Unit = {},
    onAmountChange: ((Double) -> Unit),
    onClick: (() -> Unit),
) {
    val icon = split.icon
    val category = split.category
    // A split with no category shows the generic category-type string, and its title is tinted
    // with the placeholder colour below.
    val name = category?.name ?: stringResource(id = R.string.CategoryTypeName)

    // The colour animates between placeholder and tint whenever the category changes between null
    // and set.
    val animatedTitleColor = animateColorAsState(targetValue = if (split.category == null) MaterialTheme.moneyProTheme.placeholder else MaterialTheme.moneyProTheme.tint,
        label = "TitleColorAnimation"
    )


    // Both wrapper branches share this lambda, so the row content is the same whether or not
    // delete is offered.
    val splitItem = @Composable {

        Row(Modifier.height(SplitViewSettings.height), verticalAlignment = Alignment.CenterVertically) {
            // The guide icon and its end padding appear only while icon is non-null, with an
            // animated transition.
            AnimatedVisibility(visible = icon != null ) {
                GuideIcon(modifier = Modifier.padding(end = ListItemsParams.guideIconPadding), icon = icon)
            }
            Title(text = name, color = animatedTitleColor.value)
            // The weighted spacer takes the remaining width, pushing the amount field to the row's
            // end.
            Spacer(modifier = Modifier.weight(1f))
            // Amount editing is controlled by amountEnabled, separately from the row-level enabled
            // flag.
            AmountInputField(modifier = Modifier.fillMaxHeight().padding(start = 8.dp),
                             enabled = amountEnabled,
                             amount = split.amount,
                             onAmountChanged = onAmountChange,
                             currencyKey =  currencyKey,
                             focusRequester = amountFocusRequester ?: remember { FocusRequester() })
        }
    }

    // Only the swipe variant shows the trash menu; with withDelete false, onDeleteClick is never
    // called.
    when (withDelete) {
        true -> BaseSwipeListItem(
            modifier = modifier,
            enabled = enabled,
            onClick = onClick,
            menu = {
                SwipeableMenu(
                    icons = arrayOf(MenuIcon(
                    resId = R.drawable.ic_trash,
                    color = MaterialTheme.moneyProTheme.tint,
                    onClick = { onDeleteClick() },
                )
                )
            )},
            content = splitItem
        )
        false -> BaseListItem(
            modifier = modifier,
            enabled = enabled,
            onClick = onClick,
            content = splitItem,
        )
    }
}


@Preview
@Composable
private fun SplitListItemPreview() {
    // The preview uses withDelete true to show the swipeable variant.
    SplitListItem(modifier = Modifier.padding(vertical = 10.dp), split = Split("1",null, 10.0), amountEnabled = true, onAmountChange = {}, withDelete = true, onClick = {}, currencyKey = "USD")
}
