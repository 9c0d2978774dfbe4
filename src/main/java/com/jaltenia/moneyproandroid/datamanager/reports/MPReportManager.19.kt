package com.jaltenia.moneyproandroid.datamanager.reports

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic
import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider
import com.jaltenia.moneyproandroid.datamanager.base.IMPDataManager
import com.jaltenia.moneyproandroid.datamanager.base.MPBaseLogic
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManagerEvent
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionBase
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionGenerator
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils
import com.jaltenia.moneyproandroid.newReports.MPReportChartData
import com.jaltenia.moneyproandroid.newReports.MPReportUtils
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MPReportManager @Inject constructor(
    private val applicationContext: Context,
    private val accountSettingProvider: IAccountSettingsProvider,
    private val themeManager: MPThemeManager,
    private val balanceLogic: MPBalanceLogic,
    private val transactionGenerator: MPTransactionGenerator,
    private val transactionLogic: MPTransactionLogic,
    private val transactionFetcher: MPTransactionFetcher,
    private val dataManager: IMPDataManager,
)
    : MPBaseLogic() {

    object Events {
        @JvmField
        var Fetched = "MPReportManager.Fetched"
    }

    internal suspend fun generateNewDebtBalanceReport(db: SQLiteDatabase, fromDate: Date, toDate: Date): MPReportChartData {
        val settings = accountSettingProvider.accountSettings()
        val report = MPReportChartData()

        var periodicity = settings.debtBalancePeriodicity()

        val balanceRange = settings.periodTypeDebtBalance()

        val accountKeys =
            if (settings.debtBalanceArray().isNotEmpty()) {
                settings.debtBalanceArray()
            } else {
                val balances = balanceLogic.balances
                val accountsIgnorHidden = ArrayList(balances ?: emptyList())
                // Only non-asset accounts take part. Hidden ones are kept only when the setting
                // allows them.
                accountsIgnorHidden.removeIf { it.isAsset }
                if (!settings.debtBalanceHiddenAccounts()) {
                    accountsIgnorHidden.removeIf { it.isHidden }
                }
                accountsIgnorHidden.map{it.primaryKey}.toTypedArray()
            }
        // Fetched is raised even when there is nothing to show, so listeners still get notified.
        // They receive an empty report.
        if (accountKeys.isEmpty()) {
            log("no data")
            dataManager.raise(MPDataManagerEvent(Events.Fetched), null)
            return report
        }

        // Any range other than -1 overrides the stored periodicity and saves it back. For range 4
        // it depends on span length: 30 days gives 0, 100 gives 1, 300 gives 2.
        if (balanceRange != -1) {
            when (balanceRange) {
                0 -> periodicity = 0
                1 -> periodicity = 2
                2, 3 -> periodicity = 0
                4 -> {
                    val daysQty = MPDateUtils.daysCountBetweenDates(fromDate, toDate)
                    periodicity = if (daysQty < 70) {
                        0
                    } else if (daysQty <= 210) {
                        1
                    } else {
                        2
                    }
                }
            }
            settings.setDebtBalancePeriodicity(periodicity)
        }

        // Stays null if no account has a transaction before the start. The fact fetch then begins
        // at fromDate.
        var firstTransactionDate: Date? = null
        var correctedTransactionDate = Date(System.currentTimeMillis())

        val daysQty = MPDateUtils.daysCountBetweenDates(fromDate, toDate)
        // Both ends are inclusive: fromDate and toDate 30 days apart give 31 points.
        val valuesQty = daysQty + 1

        if (correctedTransactionDate.before(toDate)) {
            report.futureIndex =
                MPDateUtils.daysCountBetweenDates(fromDate, Date(System.currentTimeMillis()))
            if (report.futureIndex < 0) {
                report.futureIndex = 0
            }
            // -1 means today is not inside the shown span. Overdue plan amounts are then left out
            // entirely.
            if (report.futureIndex >= daysQty) {
                report.futureIndex = -1
            }
        }

        val balancesOnBeginDate = LinkedHashMap<String, Double>()
        val planBalancesOnBeginDate = LinkedHashMap<String, Double>()
        val currentTransactions = LinkedHashMap<String, List<MPTransaction>>()
        val calculaterdData = LinkedHashMap<String, Array<Double>>()

        // Earliest transaction date before the begin date (or today, if earlier) over all accounts
        for (i in accountKeys.indices) {
            val accountKey = accountKeys[i]
            val account = balanceLogic.getObject(accountKey)
            if (firstTransactionDate == null) {
                firstTransactionDate = transactionLogic.getFirstTransactionDateBeforeCurrent(db,
                    if (correctedTransactionDate.before(fromDate)) correctedTransactionDate else fromDate,
                    account
                )
            } else {
                val newDate = transactionLogic.getFirstTransactionDateBeforeCurrent(db,
                    if (correctedTransactionDate.before(fromDate)) correctedTransactionDate else fromDate,
                    account
                )
                if (newDate != null && newDate.before(firstTransactionDate)) {
                    firstTransactionDate = newDate
                }
            }
        }

        // Date(Long.MIN_VALUE) takes plans from the earliest possible date, so old unpaid plans
        // can appear as overdue.
        val plansTransactions = transactionFetcher.fetchPlanTransactionsForCashFlows(
            db,
            Date(Long.MIN_VALUE),
            toDate,
            accountKeys,
            true
        )
        var projectedPlanTransactions =
            transactionGenerator.generateTransactionsFor(db, plansTransactions!!, null, toDate, false)
        var overduePlanTransactions =
            projectedPlanTransactions.filter { it.isOverdue() }
        // Overdue plans are kept apart, and only upcoming plans dated after fromDate are added as
        // daily deltas.
        projectedPlanTransactions =
            projectedPlanTransactions.minus(overduePlanTransactions)
        val upcomingPlanTransactions =
            projectedPlanTransactions.filter { (it.date.after(fromDate)) }

        var currentTransactionsList =
            transactionFetcher.fetchFactTransactionsForCashFlows(
                db,
                if (firstTransactionDate == null) {
                    fromDate
                } else {
                    firstTransactionDate
                },
                toDate,
                accountKeys
            )

        for (i in accountKeys.indices) {
            val accountKey = accountKeys[i]
            val account = balanceLogic.getObject(accountKey)
            balancesOnBeginDate[accountKey] = 0.0
            planBalancesOnBeginDate[accountKey] = 0.0

            currentTransactions[accountKey] = currentTransactionsList!!.filter {it.cashFlowPrimaryKey == accountKey
                        || it.secondCashFlowPrimaryKey == accountKey
                        || it.liabilitiesPrimaryKey == accountKey}
            // Matched transactions are removed from the shared list. A transfer between two listed
            // accounts is therefore counted only for the account that comes first in accountKeys.
            currentTransactionsList = currentTransactionsList!!.minus(currentTransactions[accountKey]!!)

            var accountPlanTransactions = overduePlanTransactions.filter { it.cashFlowPrimaryKey == accountKey
                    || it.secondCashFlowPrimaryKey == accountKey
                    || it.liabilitiesPrimaryKey == accountKey}
            // Same one-account-only rule as for fact transactions, applied to overdue plans.
            overduePlanTransactions = overduePlanTransactions.minus(accountPlanTransactions)
            for (planTransaction in accountPlanTransactions) {
                val balance = planBalancesOnBeginDate[accountKey]
                planBalancesOnBeginDate[accountKey] = balance?.plus(
                    MPReportUtils.sumForTransactionType(planTransaction!! as MPTransactionBase,
                        balanceLogic.getObject(accountKey)?.isAsset == true,
                        accountKeys,
                        arrayOf<String>(),
                        balanceLogic))!!
            }

            // Balance for current transactions before the begin date
            accountPlanTransactions = currentTransactions[accountKey]!!.filter {  it.date!!.before(fromDate) }
            // Transactions before fromDate only feed the opening balance, not the daily deltas.
            currentTransactions[accountKey] = currentTransactions[accountKey]!!.minus(accountPlanTransactions)

            balanceLogic.setBalanceForTransactionsInArray(
                accountPlanTransactions,
                account,
                db
            )
            if (accountPlanTransactions.isNotEmpty()) {
                // The opening balance is read from the first pre-period transaction once balances
                // have been set on the list. With no such transaction it stays 0.
                balancesOnBeginDate[accountKey] =
                    accountPlanTransactions.first().defaultCurrencyBalance(accountKey, balanceLogic)
            }

            // Calculate balance
            currentTransactions[accountKey] = (currentTransactions[accountKey]!!
                    + upcomingPlanTransactions.filter {it.cashFlowPrimaryKey == accountKey
                        || it.secondCashFlowPrimaryKey == accountKey
                        || it.liabilitiesPrimaryKey == accountKey})
            balanceLogic.setBalanceForTransactionsInArray(currentTransactions[accountKey],
                account,db)

            val accountBalances = Array(valuesQty) { 0.0 }
            // Slot 0 starts at the negated opening balance. The sign flip at the end turns it back
            // into the opening balance.
            accountBalances[0] = accountBalances[0] - balancesOnBeginDate[accountKey]!!
            if (report.futureIndex != -1) {
                val futureIndex = report.futureIndex
                // Overdue plan amounts go in at today's slot, so after the running sum they affect
                // today and later days only.
                accountBalances[futureIndex] = accountBalances[futureIndex] + planBalancesOnBeginDate[accountKey]!!
            }
            for (i in currentTransactions[accountKey]!!.indices) {
                val transaction =
                    currentTransactions[accountKey]!![i]
                var index = MPDateUtils.daysCountBetweenDates(
                    fromDate, transaction.date
                )
                // A transaction one day before fromDate is folded into the first slot.
                if (index == -1) {
                    index = 0
                }

                accountBalances[index] =accountBalances[index] +
                    MPReportUtils.sumForTransactionType(transaction as MPTransactionBase,
                        account?.isAsset == true,
                        accountKeys,
                        arrayOf(),
                        balanceLogic);
            }
            // Turns per-day deltas into running balances. Slot i then holds the balance at the end
            // of day i.
            for(i in 1..valuesQty - 1) {
                accountBalances[i] = accountBalances[i] + accountBalances[i - 1]
            }
            calculaterdData[accountKey] = accountBalances

        }
        val lines = Array(accountKeys.size) { i ->
            val account = balanceLogic.getObject(accountKeys[i])
            MPReportChartData.MPLineData(account?.getName() ?: "",
                themeManager.colorsChart()[i % themeManager.colorsChart().size],
                (calculaterdData[accountKeys[i]])!!)
        }
        report.lines = lines

        // Lines are merged only when there are at least two and the setting is on. Otherwise only
        // the first line is recoloured.
        if (report.lines.size > 1 && settings.debtBalanceShowMergedData()) {
            val composedLine = MPReportChartData.MPLineData(applicationContext.getString(R.string.InOutcomeTotalTitle), themeManager.colorNegativeValue(), Array(valuesQty) {0.0})
            for (data in report.lines) {
                for (i in composedLine.values.indices) {
                    (composedLine.values)[i] += (data.values)[i]
                }
            }
            val line1 = arrayOf(composedLine)
            report.lines = line1
        } else {
            report.lines.first().color = themeManager.colorNegativeValue()
        }

        for (values in report.lines) {
            for (j in values.values.indices) {
                // Every value is sign-flipped only after merging, so the merged line is the
                // negated sum of the per-account lines.
                values.values[j] = -(values.values)[j]
            }
        }

        // Calculate labels
        val dateSigns = Array(valuesQty) {i ->
            MPReportUtils.reformatDate(MPDateUtils.getDateByAddingDays(fromDate, i))
        }
        report.dateSigns = dateSigns
        MPReportUtils.applyPeriodicity(
            MPReportUtils.calculateIndexes(
                periodicity,
                fromDate, valuesQty
            ), report
        )

        // Raised only after the report is fully built, labels included.
        dataManager.raise(MPDataManagerEvent(Events.Fetched), null)
        return report
    }

    class MPARData {
        var periodName: String? = null
        var sum = 0.0
    }
}
