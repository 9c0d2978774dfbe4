/*
 * Shows a transaction's ready-made amount string in medium-weight 14 sp text in the caller's
 * colour; amountString must already carry any sign or currency formatting.
 */
package com.jaltenia.moneyproandroid.ui.glance.classicWidget

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle

@Composable
internal fun TransactionAmountText(
    transaction: TransactionUiModel,
    amountTextColor: Color
) {
    Text(
        text = transaction.amountString,
        style = TextStyle(
            color = amountTextColor.toColorProvider(),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
    )
}
