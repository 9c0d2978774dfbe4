/*
 * Pairs a report's legend entries with its lines; as a data class, it compares by both lists.
 */
package com.jaltenia.moneyproandroid.ui.compose.ar

data class ARReportData(
    val legend: List<Legend>,
    val lines: List<Line>
)
