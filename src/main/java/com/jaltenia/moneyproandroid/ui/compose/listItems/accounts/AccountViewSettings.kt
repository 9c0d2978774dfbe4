/*
 * Holds the fixed height that AccountItemView uses for each account row.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems.accounts

import androidx.compose.ui.unit.dp

object AccountViewSettings {
    val height = 48.dp
}
