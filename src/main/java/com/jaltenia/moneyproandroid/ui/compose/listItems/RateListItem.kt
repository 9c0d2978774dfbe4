/*
 * Shows one list row that pairs a title with an editable exchange rate, built on BaseListItem. The
 * same FocusRequester goes both to the row's click handler and to the input field, so a tap
 * anywhere on the row moves focus into the rate field. The rate is never stored here: the caller
 * holds it, gets each edit through onRateChanged, and passes the new value back in.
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
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import com.jaltenia.moneyproandroid.ui.compose.inputFields.calculatable.ExchangeRateInputField
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.BaseListItem
import com.jaltenia.moneyproandroid.ui.compose.transactionActivity.listItems.SplitViewSettings

/**
 * The default FocusRequester is remembered, so it stays the same across recompositions; a caller
 * can pass its own to move focus from outside.
 */
@Composable
fun RateListItem(
    modifier: Modifier = Modifier,
    focusRequester: FocusRequester = remember { FocusRequester() },
    title: String,
    rate: Double,
    decimalPlaces: Int,
    enabled: Boolean = true,
    onRateChanged: (Double) -> Unit
) {
        BaseListItem(
            modifier = modifier,
            enabled = enabled,
            onClick = { focusRequester.requestFocus() } ,
            content = {
                Row(
                    Modifier
                        .height(SplitViewSettings.height),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Title(text = title)
                    // Weight 1f takes all leftover width, which pushes the input field to the
                    // row's end edge.
                    Spacer(Modifier.weight(1f))
                    ExchangeRateInputField(
                        Modifier.padding(start = 8.dp),
                        enabled,
                        rate,
                        decimalPlaces,
                        onRateChanged,
                        focusRequester = focusRequester
                    )
                }
            }

        )
}

@PreviewLightDark
@Composable
private fun RateListItemPreview() {
    // Local state closes the loop: onRateChanged writes here, and the next recomposition feeds the
    // new rate back into RateListItem.
    var rate by remember { mutableDoubleStateOf(0.556464745) }
    RateListItem(
        title = "Title",
        rate = rate,
        decimalPlaces = 6,
        onRateChanged = { rate = it })
}
