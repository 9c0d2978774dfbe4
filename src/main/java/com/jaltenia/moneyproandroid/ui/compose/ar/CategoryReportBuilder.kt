/*
 * Builds an income or expense table of periods by categories. It fetches each period's fact report
 * concurrently, then adds up category values across periods to order the lines. Finally it formats
 * a legend of period totals and one line per category with its normalized series.
 */
package com.jaltenia.moneyproandroid.ui.compose.ar

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Pivot (period x category) для Income/Expense аналитики строится ВРУЧНУЮ: суммы берутся
 * напрямую из `factReport` каждого периода. Линии сортируются по убыванию общей суммы.
 */
internal suspend fun CoroutineScope.buildCategoryReport(
    model: ARScreenViewModel,
    periods: List<ARScreenViewModel.Period>,
    report: ARScreenViewModel.Report
): ARReportData {
    // With no periods, returns empty legend and lines without calling the report manager.
    if (periods.isEmpty()) return ARReportData(emptyList(), emptyList())

    // One async fetch per period; awaitAll returns results in period order, so rows[i] matches
    // periods[i].
    val rows = periods.map { period ->
        async {
            val fact = model.reportManager.factReport(period.start, period.end)
            val data = when (report) {
                ARScreenViewModel.Report.Income -> fact.income
                ARScreenViewModel.Report.Expense -> fact.outcome
                else -> error("Unsupported report: $report")
            }
            CategoryRow(period.name, data.items, data.value)
        }
    }.awaitAll()

    val totals = mutableMapOf<String, Double>()
    for (row in rows) for (item in row.items) {
        // E.g. Jan {Food 10, Rent 50}, Feb {Food 30} gives Food 40 and Rent 50, so Rent is listed
        // first.
        totals[item.name] = (totals[item.name] ?: 0.0) + item.value
    }
    // По убыванию общей суммы; при равных суммах сохраняется порядок появления
    val sorted = totals.entries.sortedByDescending { it.value }
    val names = sorted.map { it.key }.toCollection(LinkedHashSet())

    val byCategory = names.associateWith { name ->
        rows.map { row -> row.items.firstOrNull { it.name == name }?.value ?: 0.0 }
    }

    // The legend uses the report's own period total, not a sum of the items.
    val legend = rows.map { Legend(it.month, model.formatter.formatAmountNew(it.total, false)) }
    val normalized = model.normalizeAll(byCategory)
    val lines = names.map { name ->
        Line(
            name,
            model.formatter.formatAmountNew(byCategory.getValue(name).sum(), false),
            normalized.getValue(name)
        )
    }
    return ARReportData(legend, lines)
}
