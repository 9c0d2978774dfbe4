package com.jaltenia.moneyproandroid.ui.compose.ar

/** Reads a single fact report from reportManager and packs its income and outcome into a row. */
internal suspend fun loadIncomeExpenseRow(
    model: ARScreenViewModel,
    period: ARScreenViewModel.Period
): IncomeExpenseRow {
    // Income and outcome come from one fact report, so both cover identical dates.
    val fact = model.reportManager.factReport(period.start, period.end)
    return IncomeExpenseRow(
        month = period.name,
        income = fact.income.value,
        expense = fact.outcome.value
    )
}
