/*
 * Shows one list row for entering an amount per period: a title, a right-aligned amount field, a
 * dimmed slash and a tappable period unit label. The amount and period are hoisted, so the row
 * renders the values it is given and reports edits through onAmountChanged and taps through
 * onPeriodicityClick. A single FocusRequester ties the row's click to the amount field. The
 * preview holds the amount in local state so typed edits show up.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.utils.unitTitle
import com.jaltenia.moneyproandroid.ui.compose.RoundedClickableSettings
import com.jaltenia.moneyproandroid.ui.compose.inputFields.calculatable.AmountInputField
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.BaseListItem
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import com.jaltenia.moneyproandroid.ui.compose.transactionActivity.listItems.SplitViewSettings
import com.jaltenia.moneyproandroid.ui.compose.roundedClickable
import com.jaltenia.moneyproandroid.ui.compose.views.PeriodicityType

@Composable
fun AmountForPeriodListItem(
    modifier: Modifier = Modifier,
    requester: FocusRequester = remember { FocusRequester() },
    title: String = stringResource(R.string.SumCellTitle),
    amount: Double,
    currencyKey: String,
    periodicityType: PeriodicityType,
    enabled: Boolean = true,
    onPeriodicityClick: () -> Unit,
    onAmountChanged: (Double) -> Unit
) {

    BaseListItem(
        modifier = modifier,
        enabled = enabled,
        onClick = {
           requester.requestFocus()
        }
    ) {
        Row(
            modifier = Modifier.height(SplitViewSettings.height),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Title(text = title)

            // The weighted spacer takes the free width, pushing the amount and period labels to
            // the right edge.
            Spacer(modifier = Modifier.weight(1f))

            AmountInputField(
                modifier = Modifier.padding(start = 8.dp),
                enabled = enabled,
                amount = amount,
                onAmountChanged = onAmountChanged,
                currencyKey = currencyKey,
                focusRequester = requester
            )

            // Both trailing labels get the same horizontal offset, so the slash stays next to the
            // unit text.
            Title(
                modifier = Modifier.offset(x = RoundedClickableSettings.ripplePaddingHorizontal),
                text = "/",
                color = MaterialTheme.moneyProTheme.tint.copy(alpha = 0.5F),
            )

            Title(
                modifier = Modifier.offset(x = RoundedClickableSettings.ripplePaddingHorizontal).roundedClickable(enabled = enabled, onClick = onPeriodicityClick),
                text = periodicityType.unitTitle(),
                color = MaterialTheme.moneyProTheme.tint.copy(alpha = 0.5F),
            )
        }
    }
}

@Preview
@Composable
private fun AmountForPeriodListItemPreview() {
    // With 73.55, "USD" and PerMonth, the preview renders one monthly amount row.
    var amount by remember { mutableDoubleStateOf(73.55) }
    AmountForPeriodListItem(
        amount = amount,
        currencyKey = "USD",
        periodicityType = PeriodicityType.PerMonth,
        onPeriodicityClick = {},
        onAmountChanged = { amount = it }
    )
}
