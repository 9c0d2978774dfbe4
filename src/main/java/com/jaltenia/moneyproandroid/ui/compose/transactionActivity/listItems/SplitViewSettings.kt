/*
 * Holds one shared height constant, 46 dp, with no other state.
 */
package com.jaltenia.moneyproandroid.ui.compose.transactionActivity.listItems

import androidx.compose.ui.unit.dp

data object SplitViewSettings {
    val height = 46.dp
}
