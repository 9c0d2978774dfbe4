/*
 * Holds one shared constant, a 56 dp height, in a singleton object.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity

import androidx.compose.ui.unit.dp

object BottomTabSelectorParams {
    val height = 56.dp
}
