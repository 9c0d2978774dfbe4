/*
 * Holds the fixed 48 dp height used for each provider list row.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems.ob

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object OnlineProviderSettings {
    val height: Dp = 48.dp
}
