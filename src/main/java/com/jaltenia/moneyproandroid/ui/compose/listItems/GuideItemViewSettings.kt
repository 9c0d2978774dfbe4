/*
 * Holds one shared fixed height of 42 dp for Compose layouts.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems

import androidx.compose.ui.unit.dp

object GuideItemViewSettings {

    val height = 42.dp

}
