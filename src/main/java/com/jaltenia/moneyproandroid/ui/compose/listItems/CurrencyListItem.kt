/*
 * Draws a currency row with an image, the currency code, a flexible gap, the rate text and an info
 * button. The row layout is built once as a composable lambda. It is then placed inside
 * BaseListItemWithSelection when selection mode is on, or inside BaseListItem otherwise, so both
 * modes share the same layout. Callers hold the selection and rate values, and the item only
 * reports clicks through its two callbacks.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.utils.EMPTY
import com.jaltenia.moneyproandroid.ui.compose.common.ListItemsParams
import com.jaltenia.moneyproandroid.ui.compose.common.views.MPIconButton
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.BaseListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.BaseListItemWithSelection
import com.jaltenia.moneyproandroid.ui.compose.views.CurrencyImage

@Composable
fun CurrencyListItem(
    modifier: Modifier = Modifier,
    key: String,
    rate: String,
    selectionMode: Boolean,
    selected: Boolean = false,
    drawDivider: Boolean = true,
    onInfoClick: () -> Unit,
    onClick: () -> Unit
) {
    // Defining the row as a lambda lets both branches below invoke the identical layout from each
    // wrapper's content slot without duplicating it.
    val content = @Composable {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .padding(horizontal = 0.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The image is looked up by the lowercased key, so "USD" is passed as "usd" while the
            // title below still shows the code as given.
            CurrencyImage(
                modifier = Modifier
                    .width(40.dp)
                    .height(30.dp),
                currencyName = key.lowercase(),
            ) {}
            Title(
                modifier = Modifier.padding(start = ListItemsParams.guideIconPadding),
                text = key
            )
            // The weighted spacer takes all remaining width, which pushes the rate and the info
            // button to the end of the row.
            Spacer(modifier = Modifier.weight(1f))
            Title(
                text = rate
            )
            // The info button has its own handler, separate from the row's onClick.
            MPIconButton(
                modifier = Modifier.padding(start = 10.dp),
                resId = R.drawable.ic_info,
                onClick = { onInfoClick() },
            )
        }
    }

    // Only this branch uses the selected flag. Outside selection mode the flag has no effect on
    // the row.
    if (selectionMode) {
        BaseListItemWithSelection(
            modifier = modifier,
            drawDivider = drawDivider,
            selected = selected,
            // An already selected item ignores clicks
            onClick = if (selected) EMPTY else onClick,
        ) {
            content()
        }
    } else {
        // Without selection mode, every click is forwarded to onClick regardless of the selected
        // value.
        BaseListItem(
            modifier = modifier,
            drawDivider = drawDivider,
            onClick = onClick,
        ) {
            content()
        }
    }

}

@Preview
@Composable
private fun CurrencyListItemPreview() {
    val padding = Modifier.padding(vertical = 10.dp)
    val modifier = padding
    // Selected keeps its default of false here, so the preview shows an unselected row in
    // selection mode with onClick still active.
    CurrencyListItem(
        modifier = modifier,
        key = "USD",
        rate = "1.0",
        selectionMode = true,
        onInfoClick = {},
        onClick = {},
    )
}
