/*
 * Draws a tappable list row with a title on the left and an amount input field pushed to the right
 * end, plus a preview. One focus requester is shared between the row's click and the input field,
 * so a tap anywhere on the row moves focus into the amount. The amount is not stored here: edits
 * go up through onAmountChange and come back as the new amount.
 */
package com.jaltenia.moneyproandroid.ui.compose.transactionActivity.listItems

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.ui.compose.inputFields.calculatable.AmountInputField
import com.jaltenia.moneyproandroid.ui.compose.listItems.Title
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.BaseListItem

@Composable
fun AmountListItem(
    modifier: Modifier = Modifier,
    focusRequester: FocusRequester = remember { FocusRequester() },
    title: String,
    amount: Double,
    currencyKey: String,
    enabled: Boolean = true,
    onAmountChange: (Double) -> Unit,
) {
    // The same enabled flag goes to both the row and the input field.
    BaseListItem(
        modifier = modifier,
        enabled = enabled,
        onClick = {
            focusRequester.requestFocus()
        }
    ) {
        Row(
            modifier = Modifier.height(SplitViewSettings.height),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Title(text = title)
            // The weighted spacer takes all leftover width, which pushes the input field to the
            // row's end.
            Spacer(Modifier.weight(1f))
            AmountInputField(
                modifier = Modifier.padding(start = 8.dp),
                enabled = enabled,
                amount = amount,
                onAmountChanged = onAmountChange,
                currencyKey = currencyKey,
                focusRequester = focusRequester,
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun AmountListItemPreview() {
    // The preview keeps its amount in local state so that edits show up again as the new amount.
    val state = remember { mutableDoubleStateOf(73.55) }

    AmountListItem(
        title = "Title",
        amount = state.doubleValue,
        onAmountChange = {
            state.doubleValue = it
        },
        currencyKey = "USD",
    )
}
