/*
 * Turns any flow of lists into a flow of chart segment pairs; collecting it collects the source
 * through BarsInfoMapCollector, which calls createBarsInfo once per emission.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.balance

import com.jaltenia.moneyproandroid.ui.compose.reports.reportFactActivity.chart.FactChartModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BarsInfoMapFlow(
    private val flow: Flow<List<*>?>,
    private val model: BalancesPageViewModel
) : Flow<Pair<FactChartModel.Segment, FactChartModel.Segment>> {
    override suspend fun collect(collector: FlowCollector<Pair<FactChartModel.Segment, FactChartModel.Segment>>) {
        // Each call starts its own collection of the source flow.
        flow.collect(BarsInfoMapCollector(collector, model))
    }
}
