package com.jaltenia.moneyproandroid.datamanager.reports

import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher
import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider
import com.jaltenia.moneyproandroid.datamanager.base.IMPDataManager
import com.jaltenia.moneyproandroid.datamanager.base.MPBaseLogic
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManagerEvent
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic
import com.jaltenia.moneyproandroid.datamanager.logic.MPPlanItemLogic
import com.jaltenia.moneyproandroid.datamanager.utils.MPDate
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MPReportManager @Inject constructor(
        private val accountSettingProvider: IAccountSettingsProvider,
        private val transactionFetcher: MPTransactionFetcher,
        private val currencyLogic: MPCurrencyLogic,
        private val dataManager: IMPDataManager,
        private val planItemLogic: MPPlanItemLogic,
        private val balanceLogic: MPBalanceLogic,
        private val categoryInteractor: CategoryInteractor
) : MPBaseLogic() {

    private var reportIncomeExpenseComparison: MPReportIncomeExpenseComparison? = null

    object Events {
        @JvmField
        var Fetched = "MPReportManager.Fetched"
    }

    // Builds the income/expense comparison: type 0 and 1 compare with an earlier period, type 2 with the plan.
    private suspend fun generateReportIncomeExpenseComparison(database: SQLiteDatabase, _startDate: Date, _endDate: Date): MPReportIncomeExpenseComparison {
        // These are copied to vars because types 0 and 1 shift them to the reference window, and
        // the shifted values are what the report stores as the other period.
        var startDate = _startDate
        var endDate = _endDate
        val ase = accountSettingProvider.accountSettings()
        val report = MPReportIncomeExpenseComparison()
        val incomeRows = arrayListOf<MPReportIncomeExpenseComparison.Row>()
        val expenseRows = arrayListOf<MPReportIncomeExpenseComparison.Row>()
        val selectedCategories = ase.reportsIncomeExpenseComparisonCategory()
        val transactions = transactionFetcher.fetchTransactionsWithParams(database, startDate, endDate, false, false, arrayOf(0, 3),
                ase.reportsIncomeExpenseComparisonTransactionType(),
                ase.reportsIncomeExpenseComparisonClassType(),
                ase.reportsIncomeExpenseComparisonPayee(),
                ase.reportsIncomeExpenseComparisonBalanceArray(),
                selectedCategories,
                ase.reportsIncomeExpenseComparisonClearedType(),
                intArrayOf(7, 8, 2), " ORDER BY date DESC", -1)
        // Both maps get the same zeroed keys, so each period starts every category at 0.0.
        val currentSums = mutableMapOf<String, Double>()
        val referenceSums = mutableMapOf<String, Double>()
        if (selectedCategories.isNotEmpty()) {
            for(key in selectedCategories) {
                currentSums[key] = 0.0
                referenceSums[key] = 0.0
            }
        } else {
            for(category in categoryInteractor.outcome) {
                currentSums[category.primaryKey] = 0.0
                referenceSums[category.primaryKey] = 0.0
                for(subcategory in category.subcategories) {
                    currentSums[subcategory.primaryKey] = 0.0
                    referenceSums[subcategory.primaryKey] = 0.0
                }
            }
            for(category in categoryInteractor.income) {
                currentSums[category.primaryKey] = 0.0
                referenceSums[category.primaryKey] = 0.0
                for(subcategory in category.subcategories) {
                    currentSums[subcategory.primaryKey] = 0.0
                    referenceSums[subcategory.primaryKey] = 0.0
                }
            }
        }
        for(transaction in transactions) {
            for(splitTransaction in transaction.splitTransactions) {
                val categoryPK = splitTransaction.categoryPrimaryKey
                // Only keys seeded above are summed, so a non-empty selection limits the report to
                // those categories. Every counted key must resolve through getObject, or the !!
                // throws.
                if (!TextUtils.isEmpty(categoryPK) && currentSums.containsKey(categoryPK)) {
                    currentSums[categoryPK] = currentSums[categoryPK]!! + transaction.defaultCurrencySplitSum(splitTransaction, balanceLogic)
                    val category = categoryInteractor.getObject(categoryPK)!!
                    // A subcategory's amount is also added to its parent, so a parent total
                    // includes its subcategories. A parent missing from the map is added here even
                    // when it was not selected.
                    if (category.parentPrimaryKey.isNotEmpty()) {
                        val parentCategory = categoryInteractor.getObject(category.parentPrimaryKey)!!
                        if (currentSums.containsKey(parentCategory.primaryKey)) {
                            currentSums[parentCategory.primaryKey] = currentSums[parentCategory.primaryKey]!! + transaction.defaultCurrencySplitSum(splitTransaction, balanceLogic)
                        } else {
                            currentSums[parentCategory.primaryKey] = transaction.defaultCurrencySplitSum(splitTransaction, balanceLogic)
                        }
                    }
                }
            }
        }
        when (ase.reportsIncomeExpenseComparisonType()) {
            0, 1 -> {
                if (ase.reportsIncomeExpenseComparisonType() == 0) {
                    // A range that is exactly one calendar month is compared with the whole
                    // previous month. Going back one day from the first of the month lands in that
                    // month, so 1–31 March becomes 1 February to the end of February, even when
                    // the day counts differ.
                    if (MPDateUtils.equals(startDate, MPDateUtils.startOfMonth(startDate)) && MPDateUtils.equals(endDate, MPDateUtils.endOfMonth(startDate))) { //if the same month
                        val prevMonth = MPDateUtils.getDateByAddingDays(startDate, -1)
                        startDate = MPDateUtils.startOfMonth(prevMonth)
                        endDate = MPDateUtils.endOfMonth(prevMonth)
                    } else if (MPDateUtils.equals(startDate, MPDateUtils.startOfYear(startDate)) && MPDateUtils.equals(endDate, MPDateUtils.endOfYear(startDate))) { //if the same year
                        val prevYear = MPDateUtils.getDateByAddingDays(startDate, -1)
                        startDate = MPDateUtils.startOfYear(prevYear)
                        endDate = MPDateUtils.endOfYear(prevYear)
                    } else {
                        val date = MPDateUtils.getDateByAddingDays(startDate, -1)
                        // This reads the original startDate and endDate before either is
                        // overwritten, so it must stay ahead of the next line. The new window ends
                        // the day before the current start and reaches back by the day count
                        // between the original bounds.
                        startDate = MPDateUtils.getDateByAddingDays(date, - MPDateUtils.daysCountBetweenDates(startDate, endDate)) //subtract from the lower end by the number of days
                        endDate = date
                    }
                } else {
                    // Type 1 compares with the same dates one year earlier.
                    startDate = MPDateUtils.getDateByAddingYears(startDate, -1)
                    endDate = MPDateUtils.getDateByAddingYears(endDate, -1)
                }
                // This uses the same filters as the current fetch, so only the date window differs
                // between the two periods.
                val referenceTransactions = transactionFetcher.fetchTransactionsWithParams(database, startDate, endDate, false, false, arrayOf(0, 3),
                        ase.reportsIncomeExpenseComparisonTransactionType(),
                        ase.reportsIncomeExpenseComparisonClassType(),
                        ase.reportsIncomeExpenseComparisonPayee(),
                        ase.reportsIncomeExpenseComparisonBalanceArray(),
                        selectedCategories,
                        ase.reportsIncomeExpenseComparisonClearedType(),
                        intArrayOf(7, 8, 2), " ORDER BY date DESC", -1)
                for(transaction in referenceTransactions) {
                    for(splitTransaction in transaction.splitTransactions) {
                        val categoryPK = splitTransaction.categoryPrimaryKey
                        if (!TextUtils.isEmpty(categoryPK) && referenceSums.containsKey(categoryPK)) {
                            referenceSums[categoryPK] = referenceSums[categoryPK]!! + transaction.defaultCurrencySplitSum(splitTransaction, balanceLogic)
                            val category = categoryInteractor.getObject(categoryPK)!!
                            if (category.parentPrimaryKey.isNotEmpty()) {
                                val parentCategory = categoryInteractor.getObject(category.parentPrimaryKey)!!
                                if (referenceSums.containsKey(parentCategory.primaryKey)) {
                                    referenceSums[parentCategory.primaryKey] = referenceSums[parentCategory.primaryKey]!! + transaction.defaultCurrencySplitSum(splitTransaction, balanceLogic)
                                } else {
                                    referenceSums[parentCategory.primaryKey] = transaction.defaultCurrencySplitSum(splitTransaction, balanceLogic)
                                }
                            }
                        }
                    }
                }
                for (categoryPK in currentSums.keys) {
                    val category = categoryInteractor.getObject(categoryPK)!!
                    // Categories that are zero in both periods get no row. The difference is
                    // current minus reference, so 120 now against 100 before gives 20. The row
                    // keeps the current sum, not the reference.
                    if (currentSums[categoryPK] != 0.0 || referenceSums[categoryPK] != 0.0) {
                        val diff = currentSums[categoryPK]!! - referenceSums[categoryPK]!!
                        val row = MPReportIncomeExpenseComparison.Row(category, diff, currentSums[categoryPK]!!, currencyLogic.defaultCurrencySymbol)
                        if (category.isIncome) {
                            incomeRows.add(row)
                        } else {
                            expenseRows.add(row)
                        }
                    }
                }
            }
            2 -> {
                for (categoryPK in currentSums.keys) {
                    val category = categoryInteractor.getObject(categoryPK)!!
                    var referenceSum = 0.0
                    // For a top-level category with subcategories, the plan is the sum of its
                    // subcategories' plans. Otherwise the category's own plan is used.
                    if (category.parentPrimaryKey.isEmpty()) {
                        if (category.subcategories.size > 0) {
                            for (subcategory in category.subcategories) {
                                val planItems = planItemLogic.generatePlanItemsForCategory(subcategory, MPDate(startDate), MPDate(endDate), database)
                                // Only the first generated plan item counts, and no item counts as
                                // 0.0.
                                referenceSum += if (planItems.size > 0) planItems[0].sum else 0.0
                            }
                        } else {
                            val planItems = planItemLogic.generatePlanItemsForCategory(category, MPDate(startDate), MPDate(endDate), database)
                            referenceSum = if (planItems.size > 0) planItems[0].sum else 0.0
                        }
                    } else {
                        val planItems = planItemLogic.generatePlanItemsForCategory(category, MPDate(startDate), MPDate(endDate), database)
                        referenceSum = if (planItems.size > 0) planItems[0].sum else 0.0
                    }
                    // Rows follow the same rule as the period comparison, with the planned sum as
                    // the reference. referenceSums is not used for this type.
                    if (currentSums[categoryPK] != 0.0 || referenceSum != 0.0) {
                        val diff = currentSums[categoryPK]!! - referenceSum
                        val row = MPReportIncomeExpenseComparison.Row(category, diff, currentSums[categoryPK]!!, currencyLogic.defaultCurrencySymbol)
                        if (category.isIncome) {
                            incomeRows.add(row)
                        } else {
                            expenseRows.add(row)
                        }
                    }
                }
            }
        }
        report.incomeRows = sort(incomeRows)
        report.expenseRows = sort(expenseRows)
        // For types 0 and 1 this is the shifted reference window. For type 2, or any other type
        // value, it is the unchanged requested range. An unknown type also yields no rows.
        report.otherPeriodStartDate = startDate
        report.otherPeriodEndDate = endDate
        // The result is kept in the field before Fetched is raised.
        reportIncomeExpenseComparison = report
        dataManager.raise(MPDataManagerEvent(Events.Fetched), null)
        return report
    }

}
