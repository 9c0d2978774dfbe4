/*
 * Holds one budget section's display data. Title and isNegative are fixed, while actual and
 * planned are Compose state whose reassignment recomposes readers.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems.sections

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class BudgetSectionListItemModel(
    val title: String,
    val isNegative: Boolean,
    actual: String = "",
    planned: String = "",
) {
    var actual: String by mutableStateOf(actual)
    var planned: String by mutableStateOf(planned)
}
