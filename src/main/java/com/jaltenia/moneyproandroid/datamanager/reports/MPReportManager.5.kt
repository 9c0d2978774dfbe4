package com.jaltenia.moneyproandroid.datamanager.reports

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher
import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider
import com.jaltenia.moneyproandroid.datamanager.base.IMPDataManager
import com.jaltenia.moneyproandroid.datamanager.base.MPBaseLogic
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManagerEvent
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassTypeLogic
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor
import com.jaltenia.moneyproandroid.domain.model.MPGoal
import java.util.Date
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Singleton
class MPReportManager(
    private val applicationContext: Context,
    private val accountSettingProvider: IAccountSettingsProvider,
    private val balanceLogic: MPBalanceLogic,
    private val classTypeLogic: MPClassTypeLogic,
    private val payeeLogic: MPPayeeLogic,
    private val categoryInteractor: CategoryInteractor,
    private val transactionFetcher: MPTransactionFetcher,
    private val dataManager: IMPDataManager,
    private val scope: CoroutineScope
) : MPBaseLogic() {
    /**
     * Both report generators raise this same event.
     */
    object Events {
        @JvmField
        var Fetched = "MPReportManager.Fetched"
    }

    private var reportFact: MPReportFact? = null
    private var reportTransactions: MPReportTransactions? = null

    @Deprecated("Only for Java legacy use")
    fun debtBalanceReportForGoals(
        from: Date,
        to: Date,
        goal: MPGoal,
        onResult: (MPReportDebtBalance) -> Unit
    ) {
        // The result is delivered on the main thread. If the scope is cancelled first, onResult is
        // never called.
        scope.launch {
            val result = debtBalanceReportForGoals(from, to, goal)
            withContext(Dispatchers.Main) {
                onResult(result)
            }
        }
    }

    /**
     * Runs on Dispatchers.Default. The finished report is cached in reportFact and Fetched is
     * raised before it is returned.
     */
    private suspend fun generateFactReport(database: SQLiteDatabase, from: Date, to: Date): MPReportFact = withContext(Dispatchers.Default) {
        val report = MPReportFact(applicationContext,categoryInteractor)

        val accountSettings = accountSettingProvider.accountSettings()

        // Only categories that are still available are kept. An empty result means no category
        // filter, both in the fetch and in the per-split check below.
        val reportCategories = accountSettings.reportsCategory()
            .filter { categoryInteractor.isObjectAvailable(it) }
            .toTypedArray()

        val transactions = transactionFetcher.fetchTransactionsWithParams(
            database, from, to, false,
            null,
            arrayOf(0, 3),
            accountSettings.reportsTransactionType(),
            accountSettings.reportsClassType()
                .filter { classTypeLogic.isObjectAvailable(it) }.toTypedArray(),
            accountSettings.reportsPayee()
                .filter { payeeLogic.isObjectAvailable(it) }.toTypedArray(),
            accountSettings.reportsCashFlow()
                .filter { balanceLogic.isObjectAvailable(it) }.toTypedArray(),
            reportCategories,
            accountSettings.reportsClearedType(),
            intArrayOf(7, 8),
            " ORDER BY date DESC", -1
        )
        val groupBy = accountSettings.reportsGroupBy()

        for (transaction in transactions) {
            // Skip type 2, and types 3-6 unless their first split has a category
            if (transaction.transactionType == 2 ||
                ((transaction.transactionType == 3 ||
                        transaction.transactionType == 4 ||
                        transaction.transactionType == 5 ||
                        transaction.transactionType == 6) &&
                        (transaction.splitTransactions.size == 0 || TextUtils.isEmpty(transaction.splitTransactions[0].categoryPrimaryKey)))
            ) {
                continue
            }

            var reportChapter: MPReportItem = if (transaction.isIncomeType()) {
                report.income
            } else {
                report.outcome
            }
            // item stays null unless groupBy is 1 or 2. In that case fill receives a null item and
            // only the chapter is credited.
            var item: MPReportItem? = null
            when (groupBy) {
                1 -> {
                    val payee = transaction.getPayee(payeeLogic)
                    // Transactions without a payee share the empty key, so they all land in a
                    // single NotPayee item per chapter.
                    var primaryKey = ""
                    if (payee != null) primaryKey = payee.primaryKey

                    item = reportChapter.getItemWithKey(primaryKey)

                    if (item == null) {
                        val name = if (payee != null) payee.name else applicationContext.getString(
                            R.string.NotPayee
                        )
                        // An item is created once per key per chapter, and isIncome comes from the
                        // first transaction that creates it.
                        item = MPReportItem(name)
                        item.primaryKey = primaryKey
                        item.isIncome = transaction.isIncomeType()

                        reportChapter.items.add(item)
                    }
                }
                2 -> {
                    val classType = transaction.getClassType(classTypeLogic)
                    var primaryKey = ""
                    if (classType != null) primaryKey = classType.primaryKey

                    item = reportChapter.getItemWithKey(primaryKey)

                    if (item == null) {
                        val name =
                            if (classType != null) classType.name else applicationContext.getString(
                                R.string.NotClassType
                            )
                        item = MPReportItem(name)
                        item.primaryKey = primaryKey
                        item.isIncome = transaction.isIncomeType()

                        reportChapter.items.add(item)
                    }
                }
            }


            // A transaction with no splits is filled exactly once with its full sum. For it, the
            // split loop below does not run.
            if (transaction.splitTransactions.size == 0) {
                report.fill(
                    reportChapter,
                    item,
                    transaction,
                    null,
                    transaction.defaultCurrencySum(balanceLogic),
                    from,
                    to
                )
            }


            for (ts in transaction.splitTransactions) {
                val category = categoryInteractor.getObject(ts.categoryPrimaryKey)

                // Categories filter
                if (reportCategories.isNotEmpty() && ts.categoryPrimaryKey.isNotEmpty() && !reportCategories.contains(
                        ts.categoryPrimaryKey
                    )
                ) {
                    continue
                }

                // Types 0 and 1 credit each split's own amount. Every other type credits the whole
                // transaction sum once per split that passes the filter.
                report.fill(
                    reportChapter,
                    item,
                    transaction,
                    category,
                    if ((transaction.transactionType == 0) || (transaction.transactionType == 1)) transaction.defaultCurrencySplitSum(
                        ts,
                        balanceLogic
                    ) else transaction.defaultCurrencySum(balanceLogic),
                    from,
                    to
                )
            }
        }

        // Sorting happens only after every transaction has been filled, so the order in which
        // items are added does not matter.
        report.sort()

        // The cache is assigned before Fetched is raised, so it is already current when the event
        // fires.
        reportFact = report
        dataManager.raise(MPDataManagerEvent(Events.Fetched),null)
        report
    }

    /**
     * This uses the same filters as the fact report but keeps the raw list without grouping. It
     * has no withContext, so it runs on the caller's dispatcher.
     */
    private suspend fun generateTransactionsReport(db: SQLiteDatabase, from: Date, to: Date) : MPReportTransactions {
        val accountSettings = accountSettingProvider.accountSettings()

        val report = MPReportTransactions()
        report.transactions = transactionFetcher.fetchTransactionsWithParams(
            db, from, to, false,
            null,
            arrayOf(0, 3),
            accountSettings.reportsTransactionType(),
            accountSettings.reportsClassType()
                .filter { classTypeLogic.isObjectAvailable(it) }.toTypedArray(),
            accountSettings.reportsPayee()
                .filter { payeeLogic.isObjectAvailable(it) }.toTypedArray(),
            accountSettings.reportsCashFlow()
                .filter { balanceLogic.isObjectAvailable(it) }.toTypedArray(),
            accountSettings.reportsCategory()
                .filter { categoryInteractor.isObjectAvailable(it) }.toTypedArray(),
            accountSettings.reportsClearedType(),
            intArrayOf(7, 8),
            " ORDER BY date DESC", -1
        )

        reportTransactions = report
        dataManager.raise(MPDataManagerEvent(Events.Fetched),null)

        return report
    }
}
