/*
 * Fixed sizing shared by the rows of the category picker list.
 */
package com.jaltenia.moneyproandroid.ui.compose.categoryPickerActivity

import androidx.compose.ui.unit.dp

internal object CategoryListItemSettings {
    val height = 42.dp
}
