/*
 * Holds one fixed 80 dp size constant used by budget views.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget.views

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object BudgetSettings {
    val size: Dp = 80.dp
}
