/*
 * Draws a tappable list row with a title on the left and an editable amount field at the right
 * edge. The row and the field share one FocusRequester, so by default tapping the row focuses the
 * field. The caller owns the amount and gets edits through onAmountChanged.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.jaltenia.moneyproandroid.ui.compose.inputFields.calculatable.AmountInputField
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.BaseListItem
import com.jaltenia.moneyproandroid.ui.compose.transactionActivity.listItems.SplitViewSettings

@Composable
fun AmountListItem(
    modifier: Modifier = Modifier,
    focusRequester: FocusRequester = remember { FocusRequester() },
    title: String,
    amount: Double,
    currencyKey: String,
    enabled: Boolean = true,
    onClick: () -> Unit = { focusRequester.requestFocus() },
    onAmountChanged: (amount: Double) -> Unit
) {
    BaseListItem(
        onClick = onClick,
        enabled = enabled,
        modifier = modifier
    ) {
        Row(
            modifier = Modifier.height(SplitViewSettings.height),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Title(text = title)
            // The weighted spacer takes all leftover width, so the amount field stays at the end
            // whatever the title's length.
            Spacer(modifier = Modifier.weight(1f))

            AmountInputField(
                modifier = Modifier.padding(start = 8.dp),
                amount = amount,
                currencyKey = currencyKey,
                enabled = enabled,
                onAmountChanged = onAmountChanged,
                focusRequester = focusRequester,
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun AmountListItemPreview() {
    // Writing edits back into this state mimics a real caller, since AmountListItem never stores
    // the edited amount itself.
    var amount by remember { mutableDoubleStateOf(73.55) }

    AmountListItem(
        title = "Title",
        amount = amount,
        currencyKey = "USD",
        onAmountChanged = {
            amount = it
        }
    )
}
