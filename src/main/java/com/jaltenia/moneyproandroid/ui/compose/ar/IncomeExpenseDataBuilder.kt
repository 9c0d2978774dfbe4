/*
 * Loads each period's income and expense concurrently, then builds a legend showing each period's
 * net amount. It also builds two lines, income and expense, each carrying a formatted total over
 * all periods and its series, with both series passed to normalizeAll in one call.
 */
package com.jaltenia.moneyproandroid.ui.compose.ar

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Builds the income and expense chart data.
 */
internal suspend fun buildIncomeExpenseData(
    scope: CoroutineScope,
    periods: List<ARScreenViewModel.Period>,
    model: ARScreenViewModel
): ARReportData {
    val rows: List<IncomeExpenseRow> = periods
        .map { period -> scope.async { loadIncomeExpenseRow(model, period) } }
        .awaitAll()

    // The legend shows net, not either total: income 500 and expense 320 show 180, and a period
    // where expense exceeds income shows a negative amount.
    val legend = rows.map { row ->
        Legend(row.month, model.formatter.formatAmountNew(row.income - row.expense, false))
    }
    val incomeValues = rows.map { it.income }
    val expenseValues = rows.map { it.expense }

    val series = model.normalizeAll(
        mapOf(
            "income" to incomeValues,
            "expense" to expenseValues
        )
    )

    // Each line's second argument is the formatted sum over every period, for example 500 plus 700
    // income giving 1200.
    val lines = listOf(
        Line(
            model.getNameForReport(ARScreenViewModel.Report.Income),
            model.formatter.formatAmountNew(incomeValues.sum(), false),
            series.getValue("income")
        ),
        Line(
            model.getNameForReport(ARScreenViewModel.Report.Expense),
            model.formatter.formatAmountNew(expenseValues.sum(), false),
            series.getValue("expense")
        )
    )
    return ARReportData(legend, lines)
}
