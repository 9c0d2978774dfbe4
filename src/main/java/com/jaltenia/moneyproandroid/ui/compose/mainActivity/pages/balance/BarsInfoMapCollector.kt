package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.balance

import com.jaltenia.moneyproandroid.ui.compose.reports.reportFactActivity.chart.FactChartModel
import kotlinx.coroutines.flow.FlowCollector

internal class BarsInfoMapCollector(
    private val downstream: FlowCollector<Pair<FactChartModel.Segment, FactChartModel.Segment>>,
    private val model: BalancesPageViewModel
) : FlowCollector<List<*>?> {
    // Every upstream emission only triggers a recomputation; the list itself is not used.
    override suspend fun emit(value: List<*>?) {
        // This runs in the upstream's coroutine with no buffering, so a slow createBarsInfo or
        // downstream delays the next upstream emission.
        downstream.emit(model.createBarsInfo())
    }
}
