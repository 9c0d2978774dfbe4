/*
 * Fixed sizing values for transaction list items: an icon scale factor and two paddings.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems.transactions

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object TransactionSettings {
    const val ICON_SCALE: Float = 0.65f

    val innerPadding: Dp = 2.dp
    val outerPadding: Dp = 6.dp
}
