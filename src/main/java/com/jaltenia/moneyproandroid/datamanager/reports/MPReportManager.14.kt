package com.jaltenia.moneyproandroid.datamanager.reports

import android.database.sqlite.SQLiteDatabase
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher
import com.jaltenia.moneyproandroid.datamanager.base.MPBaseLogic
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionGenerator
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor
import com.jaltenia.moneyproandroid.domain.model.MPCategory
import com.jaltenia.moneyproandroid.domain.model.MPGoal
import com.jaltenia.moneyproandroid.domain.usecases.GetGoalCurrencyUseCase
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton

// Builds the chart data for reduce and increase goals, period by period,
// from plan and fact transactions.
@Singleton
class MPReportManager @Inject constructor(
    private val categoryInteractor: CategoryInteractor,
    private val transactionFetcher: MPTransactionFetcher,
    private val transactionGenerator: MPTransactionGenerator,
    private val balanceLogic: MPBalanceLogic,
    private val goalCurrencyUseCase: GetGoalCurrencyUseCase
) : MPBaseLogic() {

    private suspend fun generateReportForReduceIncreaseGoals(db: SQLiteDatabase, from: Date, to: Date, goal: MPGoal): MPChartData {
        val chartData = MPChartData()

        val categories: List<MPCategory> = if (goal.isAllCategories) {
            if (goal.type == MPGoal.Type.ReduceExpenses) {
                ArrayList(categoryInteractor.getOutcome())
            } else {
                ArrayList(categoryInteractor.getIncome())
            }
        } else {
            ArrayList(goal.getCategories())
        }

        // Top-level categories plus one level of subcategories.
        val categoriesUID = categories.map { it.getPrimaryKey() } +
            categories.flatMap {
                it.getSubcategories().map { subCat -> subCat.getPrimaryKey() }
            }

        var iterDateFrom = goal.startPeriod(from)
        var iterDateTo = goal.endPeriod(from)

        val goalCurrency = goalCurrencyUseCase(goal)
        do {
            // Inclusive day count: a period whose end is 6 days after its start gives 7 slots,
            // each holding that day's sum.
            val iDaysCount = (((iterDateTo.time - iterDateFrom.time) / (1000 * 60 * 60 * 24)).toInt() + 1)
            val iDayFullQuantities = ArrayList(Collections.nCopies(iDaysCount, 0.0))

            // Plan transactions are fetched with no start date, so plans that began before the
            // period still generate occurrences inside it.
            val planTransactions: List<MPTransaction>? =
                transactionFetcher.fetchPlanTransactionsForCategories(
                    db, null, iterDateTo, categoriesUID.toTypedArray(), true
                )

            val generatedTransactions = transactionGenerator.generateTransactionsFor(db, planTransactions!!, null, iterDateTo, false)

            // Overdue occurrences are taken before removeIf drops them; they are added on
            // tomorrow's slot instead of their own dates.
            val overdueTransactions = generatedTransactions.filter { (it.isOverdue) }
            // Occurrences dated before the period start are dropped because the day index would be
            // negative.
            generatedTransactions.removeIf { t: MPTransaction -> t.isOverdue || t.date.before(iterDateFrom) }

            val transactions = transactionFetcher.fetchFactTransactionsForCategories(db, iterDateFrom, iterDateTo, categoriesUID.toTypedArray())
            transactions.addAll(generatedTransactions)

            for (transaction in transactions) {
                var index = ((transaction.date.time - iterDateFrom.time) / (1000 * 60 * 60 * 24)).toInt()
                // Transactions of class type 1 dated today are shifted to the next day
                if (MPDateUtils.isToday(transaction.date) && transaction.transactionClassType == 1) {
                    // A shifted transaction on the period's last day falls past the end, and the
                    // size check below drops it.
                    index++
                    if (index < iDayFullQuantities.size) {
                        // Type 6 adds extra payment, interest and principal, and its splits are
                        // not filtered by category.
                        if (transaction.transactionType == 6) {
                            iDayFullQuantities[index] += transaction.defaultCurrencyExtraPayment(balanceLogic) + transaction.defaultCurrencyInterest(balanceLogic) + transaction.defaultCurrencyPrincipal(balanceLogic)
                        } else {
                            for (subTransaction in transaction.splitTransactions) {
                                // Only splits in the goal's categories or their subcategories
                                // count.
                                if (categoriesUID.contains(subTransaction.categoryPrimaryKey)) {
                                    iDayFullQuantities[index] += MPGoal.convertSum(transaction, subTransaction, goalCurrency, balanceLogic)
                                }
                            }
                        }
                    }
                } else {
                    if (transaction.transactionType == 6) {
                        iDayFullQuantities[index] += transaction.defaultCurrencyExtraPayment(balanceLogic) + transaction.defaultCurrencyInterest(balanceLogic) + transaction.defaultCurrencyPrincipal(balanceLogic)
                    } else {
                        for (subTransaction in transaction.splitTransactions) {
                            if (categoriesUID.contains(subTransaction.categoryPrimaryKey)) {
                                iDayFullQuantities[index] += MPGoal.convertSum(transaction, subTransaction, goalCurrency, balanceLogic)
                            }
                        }
                    }
                }
            }

            // Overdue transactions are counted on tomorrow's day
            val tomorrow = MPDateUtils.getDateByAddingDays(MPDateUtils.today(), 1)
            // Both comparisons are strict, so overdue sums are added only when tomorrow lies
            // strictly inside the period.
            if (tomorrow.before(iterDateTo) && tomorrow.after(iterDateFrom)) {
                val index = ((tomorrow.time - iterDateFrom.time) / (1000 * 60 * 60 * 24)).toInt()

                for (transaction in overdueTransactions) {
                    if (transaction!!.transactionType == 6) {
                        iDayFullQuantities[index] += transaction.defaultCurrencyExtraPayment(balanceLogic) + transaction.defaultCurrencyInterest(balanceLogic) + transaction.defaultCurrencyPrincipal(balanceLogic)
                    } else {
                        for (subTransaction in transaction.splitTransactions) {
                            if (categoriesUID.contains(subTransaction.categoryPrimaryKey)) {
                                iDayFullQuantities[index] += MPGoal.convertSum(transaction, subTransaction, goalCurrency, balanceLogic)
                            }
                        }
                    }
                }
            }

            // Running total within the period: [5, 0, 3] becomes [5, 5, 8]. Each new period starts
            // again from zero.
            for (i in 1 until iDayFullQuantities.size) {
                iDayFullQuantities[i] = iDayFullQuantities[i] + iDayFullQuantities[i - 1]
            }

            // The first period may start before `from`: starting 3 days earlier gives startDay 3,
            // skipping those slots.
            val startDay = if (iterDateFrom.before(from)) {
                (((from.time - iterDateFrom.time) / (1000 * 60 * 60 * 24)).toInt())
            } else 0

            // The last period may end after `to`: 31 slots with `to` 5 days before the end gives
            // finalDay 26.
            val finalDay = if (iterDateTo.after(to)) {
                val wasteDays = (((iterDateTo.time - to.time) / (1000 * 60 * 60 * 24)).toInt())
                (iDayFullQuantities.size) - wasteDays
            } else {
                iDayFullQuantities.size
            }

            chartData.values.addAll(iDayFullQuantities.subList(startDay, finalDay))
            log("added data for period $iterDateFrom - $iterDateTo")

            iterDateFrom = goal.startNextPeriod(iterDateFrom)
            iterDateTo = goal.endNextPeriod(iterDateTo)
        } while (iterDateFrom.before(to) == true && !MPDateUtils.daysEquals(iterDateFrom, to, logger))

        return chartData
    }
}
