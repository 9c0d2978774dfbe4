/*
 * Keeps fixed dp sizes and one Int constant together in a single shared object.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget.graph

import androidx.compose.ui.unit.dp

object BudgetGraphSetting {
    val topTextBlockHeight = 20.dp
    val topTextBlockPadding = 4.dp
    val bottomSelectorHeight = 8.dp
    const val TOTAL_BARS_COUNT = Int.MAX_VALUE
}
