package com.jaltenia.moneyproandroid.ui.compose.ar

/**
 * One period's contribution to the Net Worth chart.
 * Stores the last cash flow value of the period.
 */
internal data class NetWorthRow(
    val month: String,
    val value: Double
)
