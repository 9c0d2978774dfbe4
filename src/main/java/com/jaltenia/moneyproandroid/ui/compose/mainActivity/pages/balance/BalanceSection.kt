/*
 * Holds one integer type, and data-class equality compares only that value.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.balance

data class BalanceSection(
    val type: Int
)
