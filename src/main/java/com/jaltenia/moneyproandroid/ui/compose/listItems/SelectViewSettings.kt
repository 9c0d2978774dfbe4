/*
 * Exposes one fixed height, 48 dp, as a shared constant.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems

import androidx.compose.ui.unit.dp

object SelectViewSettings {
    val height = 48.dp
}
