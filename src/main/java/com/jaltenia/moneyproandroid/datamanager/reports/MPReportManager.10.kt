package com.jaltenia.moneyproandroid.datamanager.reports

import android.database.sqlite.SQLiteDatabase
import com.jaltenia.moneyproandroid.datamanager.MPBalance
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic
import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider
import com.jaltenia.moneyproandroid.datamanager.base.IMPDataManager
import com.jaltenia.moneyproandroid.datamanager.base.MPBaseLogic
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManagerEvent
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton
import onlineBanking.logic.MPOnlineBankingBalanceLogic

// Report manager. The net worth report gathers the balances and their transactions over a date range
// and builds the daily values.
@Singleton
class MPReportManager @Inject constructor(
    private val accountSettingProvider: IAccountSettingsProvider,
    private val balanceLogic: MPBalanceLogic,
    private val onlineBalanceLogic: MPOnlineBankingBalanceLogic,
    private val transactionLogic: MPTransactionLogic,
    private val transactionFetcher: MPTransactionFetcher,
    private val factoryTransaction: MPTransaction.Factory,
    private val dataManager: IMPDataManager
): MPBaseLogic() {
    object Events {
        @JvmField
        var Fetched = "MPReportManager.Fetched"
    }

    private var reportNetWorth: MPReportNetWorth? = null

    private suspend fun generateReportNetWorth(database: SQLiteDatabase, fromDate: Date, toDate: Date): MPReportNetWorth {
        val settings = accountSettingProvider.accountSettings()

        val netWorthReport = MPReportNetWorth()
        val chartData = MPChartData()
        chartData.startFuture = -1
        netWorthReport.cashFlow = chartData

        val factTransactions = transactionFetcher.fetchFactTransactionsForCashFlows(database, fromDate, toDate, settings.netWorthBalanceArray())

        val balances = ArrayList<MPBalance>()
        // An empty selection includes every balance.
        if (settings.netWorthBalanceArray().isEmpty()) {
            val allBalances = balanceLogic.balances
            if (allBalances != null) {
                balances.addAll(allBalances)
            }
        } else {
            for (pk in settings.netWorthBalanceArray()) {
                val balance = balanceLogic.getObject(pk)
                if (balance != null) {
                    balances.add(balance)
                }
            }
        }

        if (!settings.reportsShowHiddenAccounts()) {
            balances.removeAll{ it.isHidden }
        }

        // number of days in the range, both ends included
        val rangeDigit = ((toDate.time - fromDate.time) / 86400000L).toInt() + 1

        // This has one slot per day, starting at zero. Assets add their balance and liabilities
        // subtract theirs.
        val netWorthByDayArray = ArrayList<Double>()
        for (i in 0 until rangeDigit) {
            netWorthByDayArray += 0.0
        }

        for (balance in balances) {
            val balancePk = balance.primaryKey
            val transactions = ArrayList<MPTransaction>()
            for (transaction in factTransactions) {
                // A transaction belongs to this balance if any of its four keys matches it.
                if (transaction.cashFlowPrimaryKey == balancePk
                        || transaction.secondCashFlowPrimaryKey == balancePk
                        || transaction.liabilitiesPrimaryKey == balancePk
                        || transaction.assetsPrimaryKey == balancePk) {
                    transactions += transaction
                }
            }
            // The fill loops walk the list from its end toward index 0 with rising day indices, so
            // it is ordered newest first and its last element is the earliest transaction in the
            // range.
            val lastTransactionInRange = if (transactions.size == 0) null else transactions[transactions.size - 1]
            // type 7 is the opening balance transaction
            var shouldFetchAllTransactions = if (lastTransactionInRange == null) {
                val openBalanceTransaction = onlineBalanceLogic.getOpenBalanceTransactionForBalance(balance, transactionLogic, database)
                // With nothing in the range, the history is needed only if the account was opened
                // on or before toDate.
                !toDate.before(openBalanceTransaction.date)
            } else {
                // When the earliest in-range transaction is not the opening balance, the balance
                // on the days before it comes from an earlier transaction.
                lastTransactionInRange.transactionType != 7
            }

            if (shouldFetchAllTransactions) {
                val factTransactionsBeforeAddCount = transactions.size
                val firstTransactionDateBeforeCurrent = transactionLogic.getFirstTransactionDateBeforeCurrent(database, fromDate, balance)
                var countOfAddedTransactions = 1

                if (firstTransactionDateBeforeCurrent != null) {
                    transactions.clear()
                    // The list is refetched from the earlier date through toDate for this balance
                    // alone, so the added transactions follow the in-range ones at the end of the
                    // list.
                    val updatedFactTransactions = transactionFetcher.fetchFactTransactionsForCashFlows(database, firstTransactionDateBeforeCurrent, toDate, arrayOf(balancePk))
                    transactions.addAll(updatedFactTransactions)
                    countOfAddedTransactions = transactions.size - factTransactionsBeforeAddCount
                } else {
                    // With no earlier transaction, a blank transaction stands for the state before
                    // the range and counts as the one added.
                    transactions.add(factoryTransaction.create())
                }

                balanceLogic.setBalanceForTransactionsInArray(transactions, balance, database)
                // A single transaction sets the same value on every day of the range.
                if (transactions.size == 1) {
                    //we should place this single transaction balance to the intervals period
                    for (i in 0 until netWorthByDayArray.size) {
                        val value = if (balance.isAsset) {
                            netWorthByDayArray[i] + transactions[0].defaultCurrencyBalance(balancePk, balanceLogic)
                        } else {
                            netWorthByDayArray[i] - transactions[0].defaultCurrencyBalance(balancePk, balanceLogic)
                        }
                        netWorthByDayArray[i] = value
                    }
                } else {
                    //count of transaction in range
                    var i = transactions.size - countOfAddedTransactions
                    var startAddIndex = 0
                    while (i > -1) {
                        val nextIndex = i - 1
                        val nextTransactionDayIndex = if (nextIndex >= 0) {
                            ((transactions[nextIndex].date!!.time - fromDate.time) / 86400000L).toInt()
                        } else {
                            netWorthByDayArray.size
                        }

                        // Transactions on the same day give an empty span here, so only the newest
                        // one of that day sets its value.
                        for (arrayIndex in startAddIndex until nextTransactionDayIndex) {
                            val value = if (balance.isAsset) {
                                netWorthByDayArray[arrayIndex] + transactions[i].defaultCurrencyBalance(balancePk, balanceLogic)
                            } else {
                                netWorthByDayArray[arrayIndex] - transactions[i].defaultCurrencyBalance(balancePk, balanceLogic)
                            }
                            netWorthByDayArray[arrayIndex] = value
                        }
                        startAddIndex = nextTransactionDayIndex
                        i -= 1

                    }
                }
            } else {
                balanceLogic.setBalanceForTransactionsInArray(transactions, balance, database)
                // The earliest transaction here is the opening balance, so days before it get
                // nothing from this balance.
                for (i in transactions.size - 1 downTo 0) {
                    var startAddIndex = ((transactions[i].date.time - fromDate.time) / 86400000L).toInt()
                    val nextTransactionDayIndex = if (i - 1 < 0) {
                        netWorthByDayArray.size
                    } else {
                        ((transactions[i - 1].date.time - fromDate.time) / 86400000L).toInt()
                    }
                    for (arrayIndex in startAddIndex until nextTransactionDayIndex) {
                        val value = if (balance.isAsset) {
                            netWorthByDayArray[arrayIndex] + transactions[i].defaultCurrencyBalance(balancePk, balanceLogic)
                        } else {
                            netWorthByDayArray[arrayIndex] - transactions[i].defaultCurrencyBalance(balancePk, balanceLogic)
                        }
                        netWorthByDayArray[arrayIndex] = value
                    }
                }
            }
        }

        chartData.values.addAll(netWorthByDayArray)

        reportNetWorth = netWorthReport
        dataManager.raise(MPDataManagerEvent(MPReportManager.Events.Fetched), null)

        return netWorthReport
    }
}
