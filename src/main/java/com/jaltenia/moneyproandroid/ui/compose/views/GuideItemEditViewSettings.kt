/*
 * Holds one shared minimum height, 64 dp, for guide item edit views.
 */
package com.jaltenia.moneyproandroid.ui.compose.views

import androidx.compose.ui.unit.dp

object GuideItemEditViewSettings {
    val minHeight = 64.dp
}
