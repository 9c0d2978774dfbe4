package com.jaltenia.moneyproandroid.ui.compose.ar

/**
 * One period's contribution to the income and expense chart.
 */
internal data class IncomeExpenseRow(
    val month: String,
    val income: Double,
    val expense: Double
)
