/*
 * Mirrors the two budget queries of IBudgetProvider with the same parameters for Java callers, who
 * cannot call suspend functions directly; each result is handed to onResult instead of returned.
 */
package com.jaltenia.moneyproandroid.datamanager.logic

import com.jaltenia.moneyproandroid.datamanager.budgets.MPBudgetInfo
import java.util.Date

@Deprecated(message = "Only for Java support")
interface IBudgetProviderJava {
    @Deprecated(message = "Only for Java support")
    fun budgetsForPeriod(beginDate: Date, endDate: Date, isIncome: Boolean, @MPBudgetInfo.MPLoadBudgetType loadType: Int, onResult : (List<MPBudgetInfo>) -> Unit)
    @Deprecated(message = "Only for Java support")
    fun budgetData(beginDate: Date, endDate: Date, @MPBudgetInfo.MPLoadBudgetType loadType: Int, onResult : (MPBudgetLogic.BudgetData) -> Unit)
}
