/*
 * Fetches one debt row per period concurrently in the given scope and waits for all of them. It
 * then builds a legend of each period's formatted debt total and a single line whose values come
 * from normalizeAll.
 */
package com.jaltenia.moneyproandroid.ui.compose.ar

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Builds the debt balance chart data. Always renders a single line: Debt.
 */
internal suspend fun buildDebtBalanceData(
    scope: CoroutineScope,
    periods: List<ARScreenViewModel.Period>,
    model: ARScreenViewModel
): ARReportData {
    // awaitAll returns results in the order of periods, so each row lines up with its period, and
    // one failing fetch fails the whole build.
    val rows: List<DebtBalanceRow> = periods
        .map { period -> scope.async { debtBalanceRow(model, period) } }
        .awaitAll()

    val legend = rows.map { row ->
        Legend(row.month, model.formatter.formatAmountNew(row.totalDebt, false))
    }
    val series = model.normalizeAll(mapOf("debt" to rows.map { it.totalDebt }))

    val lines = listOf(
        Line(
            model.getNameForReport(ARScreenViewModel.Report.Debt),
            "",
            series.getValue("debt")
        )
    )
    return ARReportData(legend, lines)
}
