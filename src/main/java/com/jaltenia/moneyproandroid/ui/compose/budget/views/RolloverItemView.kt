/*
 * Draws one budget list row with the rollover label on the left and the given amount on the right,
 * inside a BaseListItem. A private preview renders it with a sample amount.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.Amount
import com.jaltenia.moneyproandroid.ui.compose.listItems.Title
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.BaseListItem
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

/**
 * Keeps no state of its own: it only formats and shows the Amount built by the caller.
 */
@Composable
fun RolloverItemView(
    modifier: Modifier = Modifier,
    amount: Amount
) {
    // The second argument, 0.dp, is passed to BaseListItem by position, not by name.
    BaseListItem(
        modifier = modifier,
        0.dp,
        content = {
            Row(
                modifier = Modifier
                    .height(42.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // SpaceBetween places this label at the start and the amount at the end of the
                // row. The fixed 42.dp height, with vertical centering, lines both texts up.
                Title(
                    text = stringResource(id = R.string.Rollover)
                )
                // Only the amount text takes the theme's budgetLightText color. Its string comes
                // from formatted(true).
                Title(
                    text = amount.formatted(true),
                    color = MaterialTheme.moneyProTheme.budgetLightText
                )
            }
        }
    )
}

@Preview
@Composable
private fun RolloverItemPreview() {
    // Uses a sample sum of 77.5 with a "$" symbol, so the preview shows a non-zero formatted
    // value.
    RolloverItemView(
        amount = Amount(originalSum = 77.5, currencySymbol = "$")
    )
}
