/*
 * Declares suspend queries for budget figures between two dates, chosen by an MPLoadBudgetType
 * value, plus current budget progress for given categories.
 */
package com.jaltenia.moneyproandroid.datamanager.logic

import com.jaltenia.moneyproandroid.datamanager.budgets.MPBudgetInfo
import com.jaltenia.moneyproandroid.ui.compose.views.Progress
import java.util.Date

interface IBudgetProvider {
    suspend fun budgetsForPeriod(beginDate: Date, endDate: Date, isIncome: Boolean, @MPBudgetInfo.MPLoadBudgetType loadType: Int):  List<MPBudgetInfo>
    /**
     * Unlike budgetsForPeriod, it takes no isIncome flag.
     */
    suspend fun budgetData(beginDate: Date, endDate: Date, @MPBudgetInfo.MPLoadBudgetType loadType: Int) : MPBudgetLogic.BudgetData
    /**
     * Budget progress of each category in the current month, by category id.
     */
    suspend fun progressForCategories(categoryIds: List<String>): Map<String, Progress?>
}
