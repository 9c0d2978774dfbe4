/*
 * Holds the 42 dp row height that TotalListItem sets on its row.
 */
package com.jaltenia.moneyproandroid.ui.compose.transactionActivity.listItems

import androidx.compose.ui.unit.dp

object TotalViewSettings {
    val height = 42.dp
}
