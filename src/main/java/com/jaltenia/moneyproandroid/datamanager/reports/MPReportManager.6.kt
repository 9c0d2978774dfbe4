package com.jaltenia.moneyproandroid.datamanager.reports

import android.database.sqlite.SQLiteDatabase
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher
import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider
import com.jaltenia.moneyproandroid.datamanager.base.IMPDataManager
import com.jaltenia.moneyproandroid.datamanager.base.MPBaseLogic
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManagerEvent
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionGenerator
import com.jaltenia.moneyproandroid.datamanager.utils.MPDate
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils
import com.jaltenia.moneyproandroid.datamanager.utils.roundToDecimalPlaces
import com.jaltenia.moneyproandroid.domain.usecases.balances.GetBalanceCurrencyDecimalPlacesUseCase
import com.jaltenia.moneyproandroid.domain.usecases.balances.GetBalanceDefaultCurrencySumUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date
import javax.inject.Singleton

@Singleton
class MPReportManager(
    private val accountSettingProvider: IAccountSettingsProvider,
    private val balanceLogic: MPBalanceLogic,
    private val transactionGenerator: MPTransactionGenerator,
    private val transactionFetcher: MPTransactionFetcher,
    private val factoryMPReportAssetsLiabilities: MPReportAssetsLiabilities.Factory,
    private val dataManager: IMPDataManager,
    private val balanceCurrencyDecimalPlacesUseCase: GetBalanceCurrencyDecimalPlacesUseCase,
    private val balanceDefaultCurrencySumUseCase: GetBalanceDefaultCurrencySumUseCase,
    private val scope: CoroutineScope
) : MPBaseLogic() {

    /**
     * Each of these holds the latest report of its kind and is replaced on every generation.
     */
    private var reportPlannedTransactions: MPReportTransactions? = null
    private var reportAssetsLiabilities: MPReportAssetsLiabilities? = null

    object Events {
        @JvmField
        var Fetched = "MPReportManager.Fetched"
    }

    /**
     * Builds the planned-transactions report from overdue items plus those generated up to to. It
     * caches the report and raises Fetched.
     */
    private suspend fun generatePlannedTransactionsReport(db: SQLiteDatabase, from: Date, to: Date): MPReportTransactions {
        val accountSettings = accountSettingProvider.accountSettings()

        val transactions = MPReportTransactions()

        // get overdue transactions up to now
        val overdueTransactions: MutableList<MPTransaction> = ArrayList()
        var fromDate: Date = from

        // This applies only when the range starts today or earlier. A range wholly in the future
        // skips the overdue pass and generates from the given from date.
        if (!fromDate.after(MPDateUtils.today())) {
            val now = Date(System.currentTimeMillis())

            val allTransactions = transactionFetcher.fetchTransactionsWithParams(
                db, Date(Long.MIN_VALUE), MPDate(System.currentTimeMillis()), false, null, arrayOf(1, 2),
                accountSettings.reportsPlannedTransactionType(), accountSettings.reportsPlannedClassType(),
                accountSettings.reportsPlannedPayee(), accountSettings.reportsPlannedCashFlow(),
                accountSettings.reportsPlannedCategory(), accountSettings.reportsPlannedClearedType(),
                intArrayOf(7, 8), " ORDER BY date ASC", -1
            )

            // Generation starts at Date(0), not at from, so overdue transactions older than the
            // requested range are still included.
            val generatedTransactions: List<MPTransaction> = transactionGenerator.generateTransactionsFor(db, allTransactions, Date(0), now, false).toMutableList()

            for (tt in generatedTransactions) {
                if (tt.isOverdue()) {
                    overdueTransactions.add(tt)
                }
            }

            // Generation then resumes one millisecond after now, so nothing up to now is produced
            // twice. Planned transactions between from and now that are not overdue are left out.
            fromDate = Date(now.getTime() + 1)
        }

        val allTransactions2 = transactionFetcher.fetchTransactionsWithParams(
            db, Date(Long.MIN_VALUE), to, false, null, arrayOf(1, 2),
            accountSettings.reportsPlannedTransactionType(), accountSettings.reportsPlannedClassType(),
            accountSettings.reportsPlannedPayee(), accountSettings.reportsPlannedCashFlow(),
            accountSettings.reportsPlannedCategory(), accountSettings.reportsPlannedClearedType(),
            intArrayOf(7, 8), " ORDER BY date ASC", -1
        )

        val generatedTransactions = transactionGenerator.generateTransactionsFor(db, allTransactions2, fromDate, to, false)

        val allTransactions = mutableListOf<MPTransaction>()
        allTransactions.addAll(overdueTransactions)
        allTransactions.addAll(generatedTransactions)

        // order by date
        allTransactions.sortWith { lhs, rhs -> lhs.date.compareTo(rhs.date) }

        transactions.setTransactions(allTransactions)

        // The cache is set before the event is raised, so listeners that read it see this report.
        reportPlannedTransactions = transactions

        dataManager.raise(MPDataManagerEvent(Events.Fetched), null)

        return transactions
    }

    /**
     * Runs on Dispatchers.Default. The stored report and the Fetched event are updated from that
     * context.
     */
    private suspend fun generateAssetsLiabilitiesReportNew(): MPReportAssetsLiabilities = withContext(Dispatchers.Default) {
        val reportAL = factoryMPReportAssetsLiabilities.create()

        val balances = balanceLogic.safeBalances().toMutableList()
        // toMutableList gives a separate list, so this removal leaves balanceLogic's balances
        // untouched.
        balances.removeIf { it.isHidden() || it.isDeleted() }

        for (tb in balances) {
            val scale = balanceCurrencyDecimalPlacesUseCase(tb)
            val balanceValue = balanceDefaultCurrencySumUseCase(tb).toDouble()

            val reportItem = MPReportItem(tb.name)
            reportItem.primaryKey = tb.primaryKey
            // Each value is rounded to its currency's scale before it is added to a group total.
            // Totals are therefore sums of rounded values.
            reportItem.value = balanceValue.roundToDecimalPlaces(scale)
            reportItem.description = tb.description

            // balance types: 0 cash assets, 1 cash liabilities, 2 assets, 3 liabilities
            when (tb.balanceType) {
                0 -> {
                    reportAL.cashAssetsItem.items.add(reportItem)
                    reportAL.cashAssetsItem.value += reportItem.value
                }
                1 -> {
                    reportAL.cashLiabilitiesItem.items.add(reportItem)
                    reportAL.cashLiabilitiesItem.value += reportItem.value
                }
                2 -> {
                    reportAL.assetsItem.items.add(reportItem)
                    reportAL.assetsItem.value += reportItem.value
                }
                3 -> {
                    reportAL.liabilitiesItem.items.add(reportItem)
                    reportAL.liabilitiesItem.value += reportItem.value
                }
            }
        }

        // Assets summary
        reportAL.allAssetsItem.items.add(reportAL.cashAssetsItem)
        reportAL.allAssetsItem.items.add(reportAL.assetsItem)
        // For example, cash assets of 100 and other assets of 250 give 350.
        reportAL.allAssetsItem.value = reportAL.cashAssetsItem.value + reportAL.assetsItem.value

        // Liabilities summary
        reportAL.allLiabilitiesItem.items.add(reportAL.cashLiabilitiesItem)
        reportAL.allLiabilitiesItem.items.add(reportAL.liabilitiesItem)
        reportAL.allLiabilitiesItem.value = reportAL.cashLiabilitiesItem.value + reportAL.liabilitiesItem.value

        // sort
        if (reportAL.allAssetsItem.items.size > 1) {
            reportAL.allAssetsItem.items.sortByDescending { it.value }
        }
        if (reportAL.allLiabilitiesItem.items.size > 1) {
            reportAL.allLiabilitiesItem.items.sortByDescending { it.value }
        }
        if (reportAL.cashAssetsItem.items.size > 1) {
            reportAL.cashAssetsItem.items.sortByDescending { it.value }
        }
        if (reportAL.assetsItem.items.size > 1) {
            reportAL.assetsItem.items.sortByDescending { it.value }
        }
        if (reportAL.cashLiabilitiesItem.items.size > 1) {
            reportAL.cashLiabilitiesItem.items.sortByDescending { it.value }
        }
        if (reportAL.liabilitiesItem.items.size > 1) {
            reportAL.liabilitiesItem.items.sortByDescending { it.value }
        }

        reportAssetsLiabilities = reportAL

        dataManager.raise(MPDataManagerEvent(Events.Fetched), null)

        reportAL
    }
}
