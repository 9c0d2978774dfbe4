package com.jaltenia.moneyproandroid.ui.compose.ar

/**
 * Builds a period's Net Worth row from its last cash flow entry; for example, [120.0, 150.0] gives
 * 150.0.
 */
internal suspend fun loadNetWorthRow(
    model: ARScreenViewModel,
    period: ARScreenViewModel.Period
): NetWorthRow {
    val report = model.reportManager.netWorthReport(period.start, period.end)
    // Last value only; a missing or non-finite last value counts as zero
    val finalBalance = report.cashFlow.values.lastOrNull()?.takeIf { it.isFinite() } ?: 0.0
    return NetWorthRow(month = period.name, value = finalBalance)
}
