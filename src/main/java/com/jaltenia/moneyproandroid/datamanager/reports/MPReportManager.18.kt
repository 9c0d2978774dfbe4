package com.jaltenia.moneyproandroid.datamanager.reports

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher
import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider
import com.jaltenia.moneyproandroid.datamanager.base.IMPDataManager
import com.jaltenia.moneyproandroid.datamanager.base.MPBaseLogic
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManagerEvent
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassTypeLogic
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor
import com.jaltenia.moneyproandroid.newReports.MPReportChartData
import com.jaltenia.moneyproandroid.newReports.MPReportUtils
import java.util.Date
import javax.inject.Singleton

@Singleton
class MPReportManager constructor (
    private val applicationContext: Context,
    private val accountSettingProvider: IAccountSettingsProvider,
    private val themeManager: MPThemeManager,
    private val balanceLogic: MPBalanceLogic,
    private val classTypeLogic: MPClassTypeLogic,
    private val payeeLogic: MPPayeeLogic,
    private val categoryInteractor: CategoryInteractor,
    private val transactionFetcher: MPTransactionFetcher,
    private val dataManager: IMPDataManager

) : MPBaseLogic() {

    object Events {
        @JvmField
        var Fetched = "MPReportManager.Fetched"
    }

    // Builds the running cash flow total per day for the given date range.
    private suspend fun generateNewCashFlowReport(database: SQLiteDatabase, from: Date, to: Date): MPReportChartData {
        val accountSettings = accountSettingProvider.accountSettings()

        val fromFilter = from
        val toFilter = to
        val resultData = MPReportChartData()

        // CashFlow
        val cashFlow = accountSettings.reportsCashFlow()
            .filter { balanceLogic.isObjectAvailable(it) }
            .toTypedArray()
        // Without a selected cash flow balance, all cash balances are used
        val cashFlowKeys = if (cashFlow.isEmpty()) {
            // Null balances act as an empty list. With no cash balances, the key array is empty
            // and no balance keys are selected.
            val cashFlowIds = balanceLogic.balances
                .orEmpty()
                .filter { it.isCash }
                .map { it.getPrimaryKey() }
            cashFlowIds.toTypedArray()
        } else {
            cashFlow
        }


        val transactions = transactionFetcher.fetchTransactionForCashFlow(
            database,
            from,
            to,
            arrayOf(0, 3),
            accountSettings.reportsTransactionType(),
            accountSettings.reportsClassType()
                .filter { classTypeLogic.isObjectAvailable(it) }
                .toTypedArray(),
            accountSettings.reportsPayee()
                .filter { payeeLogic.isObjectAvailable(it) }
                .toTypedArray(),
            cashFlowKeys,
            accountSettings.reportsCategory().filter { categoryInteractor.isObjectAvailable(it) }.toTypedArray(),
            accountSettings.reportsClearedType(),
        )

        // Whole days between from and to, plus one so both ends get a slot. Two dates exactly two
        // days apart give 3 slots, and any partial day is dropped by the integer division.
        val numberOfDays = ((toFilter.getTime() - fromFilter.getTime()) / (1000L * 60 * 60 * 24)).toInt() + 1
        resultData.lines = arrayOf(
            MPReportChartData.MPLineData(
                applicationContext.getString(R.string.InOutcomeTotalTitle),
                themeManager.colorsChart()[0],
                Array(numberOfDays) { 0.0 }
            )
        )

        // This uses the same availability filter as the category keys passed to the fetch. An
        // empty result means no category restriction.
        val catogoryKeys = accountSettings.reportsCategory().filter { categoryInteractor.isObjectAvailable(it) }.toTypedArray()

        for (transaction in transactions) {
            // Truncating division gives the day slot. A transaction must fall within from..to, or
            // the index leaves the array's 0 until numberOfDays range.
            val daysId = ((transaction.date!!.getTime() - fromFilter.getTime()) / (1000L * 60 * 60 * 24)).toInt()
            // Each amount is divided by its currency's rate before it is added. A sum of 100 at
            // rate 2 changes the day by 50.
            when(transaction.getTransactionType()) {
                1 -> {
                    // With no category selected, the whole sum counts. Otherwise only splits in a
                    // selected category are added, so a transaction with no matching split adds 0.
                    if (catogoryKeys.isEmpty()) {
                        resultData.lines[0].values[daysId] =
                            resultData.lines[0].values[daysId] + (transaction.sum / transaction.getCurrency(balanceLogic).rate)
                    } else {
                        var sum = 0.0
                        for (split in transaction.getSplitTransactions()) {
                            if (catogoryKeys.contains(split.categoryPrimaryKey)) {
                                sum += split.sum
                            }
                        }
                        resultData.lines[0].values[daysId] =
                            resultData.lines[0].values[daysId] + (sum / transaction.getCurrency(balanceLogic).rate)
                    }

                }
                0 -> {
                    if (catogoryKeys.isEmpty()) {
                        resultData.lines[0].values[daysId] =
                            resultData.lines[0].values[daysId] - (transaction.sum / transaction.getCurrency(balanceLogic).rate)
                    } else {
                        var sum = 0.0
                        for (split in transaction.getSplitTransactions()) {
                            if (catogoryKeys.contains(split.categoryPrimaryKey)) {
                                sum += split.sum
                            }
                        }
                        resultData.lines[0].values[daysId] =
                            resultData.lines[0].values[daysId] - (sum / transaction.getCurrency(balanceLogic).rate)
                    }

                }
                // Each side counts only when its own key is non-empty and selected. A transfer
                // between two selected balances nets to the difference of its two converted sums.
                2 -> {
                    if (transaction.getCashFlowPrimaryKey().length > 0 &&
                        cashFlowKeys.indexOf(transaction.getCashFlowPrimaryKey()) >= 0) {
                        resultData.lines[0].values[daysId] =
                            resultData.lines[0].values[daysId] - transaction.defaultCurrencySum(balanceLogic)
                    }
                    if (transaction.secondCashFlowPrimaryKey.length > 0 &&
                        cashFlowKeys.indexOf(transaction.secondCashFlowPrimaryKey) >= 0) {
                        resultData.lines[0].values[daysId] =
                            resultData.lines[0].values[daysId] + transaction.defaultCurrencySecondSum(balanceLogic)
                    }
                }
                3 -> {
                    resultData.lines[0].values[daysId] =
                        resultData.lines[0].values[daysId] - (transaction.sum / transaction.getCurrency(balanceLogic).rate)
                }
                4 -> {
                    resultData.lines[0].values[daysId] =
                        resultData.lines[0].values[daysId] + (transaction.sum / transaction.getCurrency(balanceLogic).rate)
                }
                5 -> {
                    if (cashFlowKeys.indexOf(transaction.getCashFlowPrimaryKey()) >= 0) {
                        resultData.lines[0].values[daysId] =
                            resultData.lines[0].values[daysId] + (transaction.sum / transaction.getCurrency(balanceLogic).rate)
                    }
                    // The liabilities side is subtracted only when the transaction is marked as a
                    // balance change.
                    if (cashFlowKeys.indexOf(transaction.getLiabilitiesPrimaryKey()) >= 0 &&
                        transaction.isBalanceChange) {
                        resultData.lines[0].values[daysId] =
                            resultData.lines[0].values[daysId] - (transaction.sum / transaction.getCurrency(balanceLogic).rate)
                    }
                }
                6 -> {
                    if (cashFlowKeys.indexOf(transaction.getCashFlowPrimaryKey()) >= 0) {
                        resultData.lines[0].values[daysId] =
                            resultData.lines[0].values[daysId] - (transaction.sum / transaction.getCurrency(balanceLogic).rate)
                    }
                    // Only extra payment plus principal is added back on the liabilities side, not
                    // the full sum.
                    if (cashFlowKeys.indexOf(transaction.getLiabilitiesPrimaryKey()) >= 0) {
                        resultData.lines[0].values[daysId] =
                            resultData.lines[0].values[daysId] + ((transaction.getExtraPayment() + transaction.getPrincipal()) / transaction.getCurrency(balanceLogic).rate)
                    }
                }
                else -> {
                    // The sign follows whether the referenced balance is an asset. An unknown key
                    // subtracts.
                    val paidFor = balanceLogic.getObject(transaction.getCashFlowPrimaryKey())
                    if (paidFor != null && paidFor.isAsset) {
                        resultData.lines[0].values[daysId] =
                            resultData.lines[0].values[daysId] + (transaction.sum / transaction.getCurrency(balanceLogic).rate)
                    } else {
                        resultData.lines[0].values[daysId] =
                            resultData.lines[0].values[daysId] - (transaction.sum / transaction.getCurrency(balanceLogic).rate)
                    }
                }
            }
        }


        // Turn the daily changes into running totals
        for (i in 1..< resultData.numberOfDays) {
            resultData.lines[0].values[i] = resultData.lines[0].values[i] +
                    resultData.lines[0].values[i-1]
        }


        // One label per day slot, counted from the start date.
        resultData.dateSigns = (0..<resultData.numberOfDays).mapIndexed { index, _ ->
            val date = MPDateUtils.getDateByAddingDays(fromFilter, index)
            MPReportUtils.reformatDate(date)
        }.toMutableList().toTypedArray()
        // The event carries no payload. The chart data reaches callers only through the return
        // value.
        dataManager.raise(MPDataManagerEvent(Events.Fetched), null)
        return resultData
    }
}
