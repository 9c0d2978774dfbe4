package com.jaltenia.moneyproandroid.ui.compose.ar

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

//for netWorth
suspend fun ARScreenViewModel.buildNetWorthDataBody(
    periods: List<ARScreenViewModel.Period>) : ARReportData = coroutineScope {
    // With no periods, one net-worth line at zero with no points is still returned, so the chart
    // never lacks its line.
    if (periods.isEmpty()) {
        return@coroutineScope ARReportData(
            legend = emptyList(),
            lines = listOf(
                Line(
                    name = getNameForReport(ARScreenViewModel.Report.NetWorth),
                    amount = formatter.formatAmountNew(0.0, false),
                    data = emptyList()
                )
            )
        )
    }

    // Each period is computed concurrently in this scope
    val netWorthRows = periods.map { period ->
        async { loadNetWorthRow(this@buildNetWorthDataBody, period) }
    }.awaitAll()

    // awaitAll keeps input order, so legends follow the periods' order.
    val legends = netWorthRows.map {
        Legend(it.month, formatter.formatAmountNew(it.value, false))
    }

    // Собираем все значения чистой стоимости для нормализации в [0..1]
    val valuesForInterval = netWorthRows.map { it.value }
    // Wrapped in a one-key map for normalizeAll; getValue relies on that key coming back.
    val normalizedLines = normalizeAll(mapOf("net_worth" to valuesForInterval))
    val normalized = normalizedLines.getValue("net_worth")

    // The line's value is the current month's, the first of the row (periods run newest to oldest)
    val finalValue = valuesForInterval.firstOrNull() ?: 0.0

    val line = Line(
        name = getNameForReport(ARScreenViewModel.Report.NetWorth),
        amount = formatter.formatAmountNew(finalValue, false),
        data = normalized
    )

    ARReportData(legend = legends, lines = listOf(line))
}
