/*
 * Holds one shared constant: a 48 dp height.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems.ob

import androidx.compose.ui.unit.dp

object OnlineAccountViewSettings {
    val height = 48.dp
}
