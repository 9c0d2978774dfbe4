/*
 * Prints each pair of chart segments to standard output, tagged for balance-tab debugging.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.balance

import com.jaltenia.moneyproandroid.ui.compose.reports.reportFactActivity.chart.FactChartModel

internal suspend fun logBarsInfo(pair: Pair<FactChartModel.Segment, FactChartModel.Segment>) {
    println("BalanceTabDebug: barsInfoFlow updated: $pair")
}
