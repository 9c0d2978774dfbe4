/*
 * Keeps the amount pill's padding and text style in one shared place, so every amount that uses
 * these settings looks the same.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems.transactions

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object AmountSettings {
    val horizontalPadding: Dp = 15.dp
    val verticalPadding: Dp = 5.dp
    /**
     * Centred alignment only shows when the pill is wider than its text, as with a fixed width.
     */
    val textStyle: TextStyle = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.W600,
        textAlign = TextAlign.Center
    )
}
