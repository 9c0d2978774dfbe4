package com.jaltenia.moneyproandroid.ui.compose.reports.pieBarChart

import com.jaltenia.moneyproandroid.ui.compose.reports.reportFactActivity.chart.FactChartModel

/**
 * All fields have defaults, so UIState() is a valid starting state.
 */
data class UIState(
    val isTopLevel: Boolean = false,
    val title: String = "",
    val titleAmount: String = "",
    val segments: List<FactChartModel.Segment>? = null,
    // True while the report has no item at the current path yet.
    val isEmpty: Boolean = false,
)
