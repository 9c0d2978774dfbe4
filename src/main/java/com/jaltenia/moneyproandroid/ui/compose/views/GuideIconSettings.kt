/*
 * Holds the 28 dp size applied to guide icons and to the category help icon.
 */
package com.jaltenia.moneyproandroid.ui.compose.views

import androidx.compose.ui.unit.dp

object GuideIconSettings {
    val size = 28.dp
}
