/*
 * Holds two dp padding values and an icon scale factor as shared constants.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems

import androidx.compose.ui.unit.dp

object GoalSettings {
    val OuterPadding = 4.dp
    val InnerPadding = 2.dp
    const val ICON_SCALE = 0.6f
}
