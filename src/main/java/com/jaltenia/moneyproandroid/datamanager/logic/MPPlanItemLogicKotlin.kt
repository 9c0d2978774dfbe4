/*
 * Computes planned and actual money totals for a date range, converted with a currency's rate, by
 * calling two abstract SQLite-backed sum queries that subclasses implement. Both suspend entry
 * points switch to the IO dispatcher, run the queries one after another on the caller's database,
 * and pack the results into a fact/plan pair. One entry point covers all categories through the
 * content type, and the other covers only the categories it is given.
 */
package com.jaltenia.moneyproandroid.datamanager.logic

import android.database.sqlite.SQLiteDatabase
import com.jaltenia.moneyproandroid.datamanager.base.MPBaseLogicT
import com.jaltenia.moneyproandroid.datamanager.budgets.MPBudgetInfo
import com.jaltenia.moneyproandroid.datamanager.utils.MPDate
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class MPPlanItemLogicKotlin(logger: ILogger) : MPBaseLogicT<MPPlanItem>(logger) {

    abstract fun planSumForCategoryArray(
        categories: Array<MPCategory>,
        beginPeriodDate: MPDate,
        endPeriodDate: MPDate,
        currencyRate: Double,
        @MPBudgetInfo.MPBudgetContentType contentType: Int,
        database: SQLiteDatabase
    ): Double

    abstract fun factSumForCategoryArray(
        categories: Array<MPCategory>,
        beginPeriodDate: MPDate,
        endPeriodDate: MPDate,
        currencyRate: Double,
        @MPBudgetInfo.MPBudgetContentType contentType: Int,
        database: SQLiteDatabase
    ): Double

    /**
     * The fact total comes first in the constructor, so positional calls must keep fact before
     * plan.
     */
    data class SumForCategoryArrayResult(
        val fact: Double,
        val plan: Double
    )

    suspend fun sumForCategoryArray(
        startDate: MPDate,
        endDate: MPDate,
        currency: MPCurrency,
        database: SQLiteDatabase
    ): SumForCategoryArrayResult = withContext(Dispatchers.IO) {
        /**
         * Every query here gets an empty category array and relies on the content type alone. The
         * plan total is the Income-type plan sum minus the Expense-type plan sum, so 500.0 and
         * 200.0 give 300.0.
         */
        val planSumForIncomes = planSumForCategoryArray(
            arrayOf(),
            startDate,
            endDate,
            currency.rate,
            MPBudgetInfo.BudgetContentTypeExpense,
            database
        )

        val planSumForExpenses = planSumForCategoryArray(
            arrayOf(),
            startDate,
            endDate,
            currency.rate,
            MPBudgetInfo.BudgetContentTypeIncome,
            database
        )

        /**
         * The actual total comes from a single All-type query rather than from separate income and
         * expense sums.
         */
        val factSumForCategoryArray = factSumForCategoryArray(
            arrayOf(),
            startDate,
            endDate,
            currency.rate,
            MPBudgetInfo.BudgetContentTypeAll,
            database
        )

        SumForCategoryArrayResult(factSumForCategoryArray, planSumForExpenses - planSumForIncomes)
    }

    suspend fun sumForCategoryArray(
        startDate: MPDate,
        endDate: MPDate,
        currency: MPCurrency,
        categories: Array<MPCategory>,
        database: SQLiteDatabase
    ): SumForCategoryArrayResult = withContext(Dispatchers.IO) {
        // Both queries use the Category content type with the same categories, and their sums are
        // returned unchanged.
        val planSum = planSumForCategoryArray(
            categories,
            startDate,
            endDate,
            currency.rate,
            MPBudgetInfo.BudgetContentTypeCategory,
            database
        )

        val factSum = factSumForCategoryArray(
            categories,
            startDate,
            endDate,
            currency.rate,
            MPBudgetInfo.BudgetContentTypeCategory,
            database
        )

        SumForCategoryArrayResult(factSum, planSum)
    }
}
