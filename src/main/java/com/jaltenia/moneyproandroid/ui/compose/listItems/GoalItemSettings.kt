/*
 * Holds the fixed 56 dp height used for goal list items.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems

import androidx.compose.ui.unit.dp

data object GoalItemSettings {
    val ITEM_HEIGHT = 56.dp
}
