/*
 * Holds one fixed row height, 56 dp, shared by balance list items.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems.balances

import androidx.compose.ui.unit.dp

object BalanceViewSettings {
    val height = 56.dp
}
