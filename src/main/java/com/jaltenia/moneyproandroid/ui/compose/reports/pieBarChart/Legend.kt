package com.jaltenia.moneyproandroid.ui.compose.reports.pieBarChart

/**
 * Data class representing a legend component.
 */
data class Legend(
    val title: String,
    val amount: String
)
