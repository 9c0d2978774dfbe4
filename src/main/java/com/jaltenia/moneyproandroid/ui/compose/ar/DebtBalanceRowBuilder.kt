/*
 * Builds one period's debt row by adding the final value of each debt balance report line.
 */
package com.jaltenia.moneyproandroid.ui.compose.ar

internal suspend fun debtBalanceRow(
    model: ARScreenViewModel,
    period: ARScreenViewModel.Period
): DebtBalanceRow {
    val data = model.reportManager.debtBalanceReportNew(period.start, period.end)
    // Нечисловые и бесконечные конечные точки считаются нулем
    val total = data.lines.asSequence()
        .map { it.values.lastOrNull() ?: 0.0 }
        .map { if (it.isFinite()) it else 0.0 }
        .sum()
    return DebtBalanceRow(period.name, total)
}
