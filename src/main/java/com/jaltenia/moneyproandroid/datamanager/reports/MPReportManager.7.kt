package com.jaltenia.moneyproandroid.datamanager.reports

import android.database.sqlite.SQLiteDatabase
import com.jaltenia.moneyproandroid.datamanager.MPBalance
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher
import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider
import com.jaltenia.moneyproandroid.datamanager.base.IMPDataManager
import com.jaltenia.moneyproandroid.datamanager.base.MPBaseLogic
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManagerEvent
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassTypeLogic
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Singleton

/**
 * Builds the cash-flow report from the filters in the account settings. It keeps the last result
 * and raises Events.Fetched.
 */
@Singleton
class MPReportManager(
        private val accountSettingProvider: IAccountSettingsProvider,
        private val balanceLogic: MPBalanceLogic,
        private val classTypeLogic: MPClassTypeLogic,
        private val payeeLogic: MPPayeeLogic,
        private val categoryInteractor: CategoryInteractor,
        private val transactionFetcher: MPTransactionFetcher,
        private val dataManager: IMPDataManager
) : MPBaseLogic() {
    object Events {
        @JvmField
        var Fetched: String = "MPReportManager.Fetched"
    }

    private var reportCashFlow: MPReportCashFlow? = null

    // region Private
    private suspend fun generateCashFlowReport(database: SQLiteDatabase,
                                               from: Date,
                                               to: Date): MPReportCashFlow {
        // Every filter below comes from these settings. A selected key is kept only if its logic
        // still reports it as available.
        val settings = accountSettingProvider.accountSettings()

        val reportCashFlow = MPReportCashFlow()
        reportCashFlow.cashFlow = MPChartData()
        reportCashFlow.cashFlow.startFuture = -1
        val cashFlowTmp = settings.reportsCashFlow()
        var cashFlow: List<String> = ArrayList()
        for (obj in cashFlowTmp) {
            if (balanceLogic.isObjectAvailable(obj)) {
                cashFlow += obj
            }
        }

        // No usable cash-flow accounts selected: fall back to all cash balances
        if (cashFlow.isEmpty()) {
            // This fallback runs only when no selected cash-flow key is still available. It uses
            // the primary keys of all cash balances, and may itself be empty.
            var balances = balanceLogic.safeBalances().toList()
            balances = balances.filter { i -> (i as MPBalance).isCash }
            cashFlow = balances.map { i -> (i as MPBalance).primaryKey }
        }

        // This fixed array goes to the fetcher alongside the transaction types from the settings.
        val transactionTypes = arrayOf(0, 3)
        val transactionTypes_settings: Array<Int> = settings.reportsTransactionType()
        val classTypesTmp = settings.reportsClassType()
        var classTypes: List<String> = ArrayList()
        for (obj in classTypesTmp) {
            if (classTypeLogic.isObjectAvailable(obj)) {
                classTypes += obj
            }
        }
        val payeesTmp = settings.reportsPayee()
        var payees: List<String> = ArrayList()
        for (obj in payeesTmp) {
            if (payeeLogic.isObjectAvailable(obj)) {
                payees += obj
            }
        }
        val categories = settings.reportsCategory()
        var categories_filtered: List<String> = ArrayList()
        for(obj in categories) {
            if(categoryInteractor.isObjectAvailable(obj)) {
                categories_filtered += obj
            }
        }
        val transactions: List<MPTransaction> =
                transactionFetcher.fetchTransactionForCashFlow(
                        database,
                        from,
                        to,
                        transactionTypes,
                        transactionTypes_settings,
                        classTypes.toTypedArray(),
                        payees.toTypedArray(),
                        cashFlow.toTypedArray(),
                        categories_filtered.toTypedArray(),
                        settings.reportsClearedType())

        val diff: Long = to.time - from.time
        // Counts both ends of the range: truncated whole days plus one. From 00:00 to 2 days 5
        // hours later gives toDays = 2, so 3 slots.
        val days = TimeUnit.MILLISECONDS.toDays(diff).toInt() + 1

        // One zero slot per day. The loop below adds each day's change into its slot.
        reportCashFlow.cashFlow.values.addAll(MutableList(days) { _ -> 0.0 })

        // This uses the same availability filter as categories_filtered. Here it decides whether a
        // transaction counts whole or only through its matching split parts.
        val categoriesTmp = settings.reportsCategory()
        var categoriesForFiltering: List<String> = ArrayList()
        for(obj in categoriesTmp) {
            if(categoryInteractor.isObjectAvailable(obj)) {
                categoriesForFiltering += obj
            }
        }

        for (transaction in transactions) {
            val transactionType: Int = transaction.transactionType
            // Truncated days since from. The index is only valid while each fetched transaction
            // lies between from and to.
            val day =
                    TimeUnit.MILLISECONDS.toDays(transaction.date.time - from.time).toInt()

            when (transactionType) {
                0 -> {
                    // An empty category filter counts the whole sum. Otherwise only split parts
                    // whose category is in the filter are added, and that partial sum is divided
                    // by the transaction currency's rate.
                    if (categoriesForFiltering.isEmpty()) {
                        reportCashFlow.cashFlow.values[day] =
                                reportCashFlow.cashFlow.values[day] -
                                        transaction.sum / transaction.getCurrency(balanceLogic).rate
                    } else {
                        var transactionSum = 0.0
                        for (splitTransaction in transaction.getSplitTransactions()) {
                            if (categoriesForFiltering.contains(splitTransaction.categoryPrimaryKey)) {
                                transactionSum += splitTransaction.sum
                            }
                        }
                        reportCashFlow.cashFlow.values[day] =
                                reportCashFlow.cashFlow.values[day] -
                                        transactionSum / transaction.getCurrency(balanceLogic).rate
                    }
                }
                1 -> {
                    if (categoriesForFiltering.isEmpty()) {
                        reportCashFlow.cashFlow.values[day] =
                                reportCashFlow.cashFlow.values[day] +
                                        transaction.sum / transaction.getCurrency(balanceLogic).rate
                    } else {
                        var transactionSum = 0.0
                        for (splitTransaction in transaction.getSplitTransactions()) {
                            if (categoriesForFiltering.contains(splitTransaction.categoryPrimaryKey)) {
                                transactionSum += splitTransaction.sum
                            }
                        }
                        reportCashFlow.cashFlow.values[day] =
                                reportCashFlow.cashFlow.values[day] +
                                        transactionSum / transaction.getCurrency(balanceLogic).rate
                    }
                }
                2 -> {
                    // Each side is checked on its own. When both keys are selected, both apply:
                    // the first side's default-currency sum is subtracted and the second side's is
                    // added. An empty key never matches.
                    if (transaction.getCashFlowPrimaryKey().isNotEmpty() &&
                            cashFlow.contains(transaction.getCashFlowPrimaryKey())) {
                        reportCashFlow.cashFlow.values[day] =
                                reportCashFlow.cashFlow.values[day] - transaction.defaultCurrencySum(balanceLogic)
                    }
                    if (transaction.getSecondCashFlowPrimaryKey().isNotEmpty() &&
                            cashFlow.contains(transaction.getSecondCashFlowPrimaryKey())) {
                        reportCashFlow.cashFlow.values[day] =
                                reportCashFlow.cashFlow.values[day] + transaction.defaultCurrencySecondSum(balanceLogic)
                    }
                }
                3 -> {
                    reportCashFlow.cashFlow.values[day] =
                            reportCashFlow.cashFlow.values[day] -
                                    transaction.sum / transaction.getCurrency(balanceLogic).rate
                }
                4 -> {
                    reportCashFlow.cashFlow.values[day] =
                            reportCashFlow.cashFlow.values[day] +
                                    transaction.sum / transaction.getCurrency(balanceLogic).rate
                }
                5 -> {
                    if (cashFlow.contains(transaction.getCashFlowPrimaryKey())) {
                        reportCashFlow.cashFlow.values[day] =
                                reportCashFlow.cashFlow.values[day] +
                                        transaction.sum / transaction.getCurrency(balanceLogic).rate
                    }
                    // The liability side is subtracted only when isBalanceChange is set. The
                    // cash-flow side is added regardless.
                    if (cashFlow.contains(transaction.getLiabilitiesPrimaryKey()) &&
                            transaction.isBalanceChange) {
                        reportCashFlow.cashFlow.values[day] =
                                reportCashFlow.cashFlow.values[day] -
                                        transaction.sum / transaction.getCurrency(balanceLogic).rate
                    }
                }
                6 -> {
                    if (cashFlow.contains(transaction.getCashFlowPrimaryKey())) {
                        reportCashFlow.cashFlow.values[day] =
                                reportCashFlow.cashFlow.values[day] -
                                        transaction.sum / transaction.getCurrency(balanceLogic).rate
                    }
                    // For the liability side only extraPayment plus principal is added, not the
                    // full sum.
                    if (cashFlow.contains(transaction.getLiabilitiesPrimaryKey())) {
                        reportCashFlow.cashFlow.values[day] = reportCashFlow.cashFlow.values[day] +
                                (transaction.extraPayment + transaction.principal) /
                                transaction.getCurrency(balanceLogic).rate
                    }
                }
                else -> {
                    // A key with no balance, or a balance that is not an asset, falls into the
                    // subtracting branch.
                    val balance = balanceLogic.getObject(transaction.getCashFlowPrimaryKey())
                    if (balance != null && balance.isAsset) {
                        reportCashFlow.cashFlow.values[day] =
                                reportCashFlow.cashFlow.values[day] +
                                        transaction.sum / transaction.getCurrency(balanceLogic).rate
                    } else {
                        reportCashFlow.cashFlow.values[day] =
                                reportCashFlow.cashFlow.values[day] -
                                        transaction.sum / transaction.getCurrency(balanceLogic).rate
                    }
                }
            }
        }

        // Turn the daily changes into a running total
        for (i in 1 until reportCashFlow.cashFlow.values.size) {
            // Prefix sum over the per-day changes. For example, [5, -2, 3] becomes [5, 3, 6], so
            // each slot holds the total up to and including that day.
            reportCashFlow.cashFlow.values[i] =
                    reportCashFlow.cashFlow.values[i] +
                            reportCashFlow.cashFlow.values[i - 1]
        }

        // The result is stored before Fetched is raised, so the stored report is already the new
        // one when the event fires.
        this.reportCashFlow = reportCashFlow
        dataManager.raise(MPDataManagerEvent(Events.Fetched), null)
        return reportCashFlow
    }
}
