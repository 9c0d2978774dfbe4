/*
 * Holds the fixed height used for the search field's outer Box.
 */
package com.jaltenia.moneyproandroid.ui.compose.inputFields

import androidx.compose.ui.unit.dp

object SearchInputFieldSettings {
    val height = 48.dp
}
