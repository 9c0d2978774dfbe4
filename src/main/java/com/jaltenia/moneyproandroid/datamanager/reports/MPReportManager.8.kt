package com.jaltenia.moneyproandroid.datamanager.reports

import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import com.jaltenia.moneyproandroid.datamanager.MPBalance
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic
import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider
import com.jaltenia.moneyproandroid.datamanager.base.IMPDataManager
import com.jaltenia.moneyproandroid.datamanager.base.MPBaseLogic
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManagerEvent
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionGenerator
import com.jaltenia.moneyproandroid.logic.settings.MPAccountSettings
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import onlineBanking.logic.MPOnlineBankingBalanceLogic

/**
 * Singleton that builds the projected-balance report. It keeps the last report it built in
 * reportProjectedBalance.
 */
@Singleton
class MPReportManager
@Inject
constructor(
    private val accountSettingProvider: IAccountSettingsProvider,
    private val balanceLogic: MPBalanceLogic,
    private val onlineBalanceLogic: MPOnlineBankingBalanceLogic,
    private val transactionGenerator: MPTransactionGenerator,
    private val transactionLogic: MPTransactionLogic,
    private val transactionFetcher: MPTransactionFetcher,
    private val factoryTransaction: MPTransaction.Factory,
    private val dataManager: IMPDataManager,
    private val scope: CoroutineScope
) : MPBaseLogic() {

    // Events
    object Events {
        @JvmField
        var Fetched = "MPReportManager.Fetched"
    }

    // Holds the last chart built by generateProjectedBalanceReport. It is replaced only when that
    // run finishes the loop over all keys.
    private var reportProjectedBalance: MPReportProjectedBalance? = null

    // Builds one MPChartData per balance key, with one value per day from startDate to endDate
    // inclusive. Runs on Dispatchers.Default, then raises Events.Fetched.
    private suspend fun generateProjectedBalanceReport(
        db: SQLiteDatabase,
        startDate: Date,
        endDate: Date
    ): MPReportProjectedBalance = withContext(Dispatchers.Default) {
        val chartData = MPReportProjectedBalance()
        chartData.cashFlows = ArrayList()

        val settings: MPAccountSettings = accountSettingProvider.accountSettings()
        // An empty array from the settings means no balances were picked, so cash balances are
        // used instead.
        var keys = settings.futureBalanceArray()
        if (keys.isEmpty()) {
            // Copies the list so that removeIf below never changes balanceLogic.balances. A null
            // list gives an empty copy, and then no keys at all.
            val balances = ArrayList<MPBalance>(balanceLogic.balances ?: emptyList())
            balances.removeIf { b -> !b.isCash }

            if (!settings.reportsShowHiddenAccounts()) {
                // Exclude hidden accounts
                balances.removeIf { b -> b.isHidden }
            }
            keys = balances.map { b -> b.primaryKey }.toTypedArray()
        }

        val today = Date(System.currentTimeMillis())
        // 86400000 ms is one day
        val days: Int = ((endDate.time - startDate.time) / 86400000L).toInt() + 1

        for (key in keys) {
            // Calculate projected balance
            val breakdown = Array(days) { 0.0 }
            // An unknown key ends the whole method here with the charts built so far. Later keys
            // are skipped, the cache is not set and Fetched is not raised.
            val balance = balanceLogic.getObject(key) ?: return@withContext chartData

            // Шаг 1. Получаем все проведённые операции
            var transactions: MutableList<MPTransaction> = ArrayList()
            // Past transactions exist only if the period has started. The fetch stops at today or
            // endDate, whichever is earlier.
            if (today.after(startDate)) {
                transactions = transactionFetcher.fetchFactTransactionsForCashFlows(db, startDate, if (today.after(endDate)) endDate else today, arrayOf(key))
            }
            // The loops below treat the list as newest first, so the last element is the earliest
            // transaction.
            val lastTransaction = if (transactions.isNotEmpty()) transactions[transactions.size - 1] else null

            // With no fetched transactions, the open-balance transaction's date decides. Otherwise
            // the result is false only when the earliest transaction has type 7.
            val realOpenBalanceExists = if (lastTransaction == null) {
                val openBalanceTransaction = onlineBalanceLogic.getOpenBalanceTransactionForBalance(balance, transactionLogic, db)
                !endDate.before(openBalanceTransaction.date)
            } else {
                lastTransaction.transactionType != 7
            }

            if (realOpenBalanceExists) {
                var shift = transactions.size
                // Looks for a transaction before the chart start, or before today when today comes
                // first, so the first day gets a real opening balance.
                val firstTransactionDate = transactionLogic.getFirstTransactionDateBeforeCurrent(db, if (today.before(startDate)) today else startDate, balance)
                if (firstTransactionDate != null) {
                    transactions.clear()
                    // The refetch adds older transactions at the end of the list. shift = extra −
                    // 1, so the index computed below lands on the newest transaction before the
                    // range. For example, 3 becoming 5 gives shift 1 and a starting index of 3.
                    transactions.addAll(transactionFetcher.fetchFactTransactionsForCashFlows(db, firstTransactionDate, if (today.after(endDate)) endDate else today, arrayOf(key)))
                    shift = transactions.size - shift - 1
                } else {
                    // With no earlier transaction, a blank one from the factory is appended as the
                    // oldest entry, and the fill starts from it.
                    transactions.add(factoryTransaction.create())
                    shift = 0
                }
                // Fills in each transaction's running balance, which defaultCurrencyBalance reads
                // below.
                balanceLogic.setBalanceForTransactionsInArray(transactions, balance, db)

                // Заполняем график
                if (transactions.size == 1) {
                    // Non-asset balances are drawn negated, here and in every branch below.
                    if (balance.isAsset) {
                        for (j in breakdown.indices) {
                            breakdown[j] = breakdown[j] + transactions[0].defaultCurrencyBalance(key, balanceLogic)
                        }
                    } else {
                        for (j in breakdown.indices) {
                            breakdown[j] = breakdown[j] - transactions[0].defaultCurrencyBalance(key, balanceLogic)
                        }
                    }
                } else {
                    // Starts at the newest transaction before the range, and fills day 0 onward
                    // with its balance.
                    var i = transactions.size - 1 - shift
                    var prevIndex = 0
                    if (balance.isAsset) {
                        while (i > -1) {
                            // Each balance holds from prevIndex up to the day of the next newer
                            // transaction. The newest one (i = 0) holds until the last slot.
                            val nextIndex = if (i - 1 >= 0) ((transactions[i - 1].date.time - startDate.time) / 86400000L).toInt() else breakdown.size
                            for (j in prevIndex until nextIndex) {
                                breakdown[j] = breakdown[j] + transactions[i].defaultCurrencyBalance(key, balanceLogic)
                            }

                            --i
                            prevIndex = nextIndex
                        }
                    } else {
                        while (i > -1) {
                            val nextIndex = if (i - 1 >= 0) ((transactions[i - 1].date.time - startDate.time) / 86400000L).toInt() else breakdown.size
                            for (j in prevIndex until nextIndex) {
                                breakdown[j] = breakdown[j] - transactions[i].defaultCurrencyBalance(key, balanceLogic)
                            }

                            --i
                            prevIndex = nextIndex
                        }
                    }
                }
            } else {
                // Recalculate the balances of the fetched transactions
                balanceLogic.setBalanceForTransactionsInArray(transactions, balance, db)

                // Fill graph
                if (balance.isAsset) {
                    // Unlike the branch above, each balance starts on its own transaction's day.
                    // Days before the earliest transaction stay 0.
                    for (i in transactions.indices.reversed()) {
                        val b = (((transactions[i].date.time - startDate.time) / 86400000L)).toInt()
                        val e = if (i - 1 >= 0) (((transactions[i - 1].date.time - startDate.time) / 86400000L)).toInt() else breakdown.size
                        for (j in b until e) {
                            breakdown[j] = breakdown[j] + transactions[i].defaultCurrencyBalance(key, balanceLogic)
                        }
                    }
                } else {
                    for (i in transactions.indices.reversed()) {
                        val b = (((transactions[i].date.time - startDate.time) / 86400000L)).toInt()
                        val e = if (i - 1 >= 0) (((transactions[i - 1].date.time - startDate.time) / 86400000L)).toInt() else breakdown.size
                        for (j in b until e) {
                            breakdown[j] = breakdown[j] - transactions[i].defaultCurrencyBalance(key, balanceLogic)
                        }
                    }
                }
            }

            // Forecast only if the period ends in the future
            if (today.before(endDate)) {
                // Шаг 2. Получаем все отложенные операции, в том числе просроченные
                val oTransactions = ArrayList<MPTransaction>()
                // Date(Long.MIN_VALUE) puts no lower bound on the fetch, so every planned
                // transaction up to endDate is included, however old.
                val plannedTransactions = transactionFetcher.fetchPlanTransactionsForCashFlows(db, Date(Long.MIN_VALUE), endDate, arrayOf(key), true)
                val transactions1 = transactionGenerator.generateTransactionsFor(db, plannedTransactions, null, endDate, false)
                // Нужно посчитать баланс на момент T = now
                // Для этого вытащим из массива все транзакции, что просрочены, чтобы не мешали считать
                // ниже уже отдельно полученные отложенные транзакции
                val iterator = transactions1.iterator()
                while (iterator.hasNext()) {
                    val transaction = iterator.next()
                    // Overdue items are moved out so they are not placed on their past dates.
                    // Their total is applied on today's slot instead.
                    if (transaction.isOverdue) {
                        oTransactions.add(transaction)
                        iterator.remove()
                    }
                }
                // Теперь получаем проведённые транзакии из текущего периода
                val factTransactions = transactionFetcher.fetchFactTransactionsForCashFlows(db, today, endDate, arrayOf(key))
                // Смешиваем их с отложенными
                transactions1.addAll(factTransactions)
                // Считаем баланс на момент T
                var d = 0.0
                // d is later subtracted from today's slot, so each case here uses the opposite
                // sign to the per-day loop below. Types outside 0–6 are ignored.
                for (ot in oTransactions) {
                    when (ot.transactionType) {
                        0 -> d += ot.sum / ot.getCurrency(balanceLogic).rate
                        1 -> d -= ot.sum / ot.getCurrency(balanceLogic).rate
                        2 -> {
                            if (!TextUtils.isEmpty(ot.cashFlowPrimaryKey) && ot.cashFlowPrimaryKey == key) {
                                d += ot.sum / ot.getCurrency(balanceLogic).rate
                            }
                            if (!TextUtils.isEmpty(ot.secondCashFlowPrimaryKey) && ot.secondCashFlowPrimaryKey == key) {
                                d -= ot.sum / ot.getCurrency(balanceLogic).rate
                            }
                        }

                        3 -> {
                            if (ot.cashFlowPrimaryKey == key) {
                                d += ot.sum / ot.getCurrency(balanceLogic).rate
                            }
                            if (ot.assetsPrimaryKey == key && ot.isBalanceChange) {
                                d -= ot.sum / ot.getCurrency(balanceLogic).rate
                            }
                        }

                        4 -> {
                            if (ot.cashFlowPrimaryKey == key) {
                                d -= ot.sum / ot.getCurrency(balanceLogic).rate
                            }
                            if (ot.assetsPrimaryKey == key && ot.isBalanceChange) {
                                d += ot.sum / ot.getCurrency(balanceLogic).rate
                            }
                        }

                        5 -> {
                            if (ot.cashFlowPrimaryKey == key) {
                                d -= ot.sum / ot.getCurrency(balanceLogic).rate
                            }
                            if (ot.liabilitiesPrimaryKey == key && ot.isBalanceChange) {
                                d += (ot.principal + ot.extraPayment) / ot.getCurrency(balanceLogic).rate
                            }
                        }

                        6 -> {
                            if (ot.cashFlowPrimaryKey == key) {
                                d += ot.sum / ot.getCurrency(balanceLogic).rate
                            }
                            if (ot.liabilitiesPrimaryKey == key) {
                                d -= (ot.principal + ot.extraPayment) / ot.getCurrency(balanceLogic).rate
                            }
                        }

                        else -> {}
                    }
                }
                // oTransactions is not used after this point.
                oTransactions.clear()

                // Transactions dated before the start of the chart are summed up here and removed from the list
                var interest = 0
                if (today.before(endDate)) {
                    val itA = transactions1.iterator()
                    while (itA.hasNext()) {
                        val ot = itA.next()
                        // Items dated before startDate would get an index before the chart. They
                        // are added to interest and removed from the list. toInt() drops each
                        // item's fraction: 10.7 adds 10.
                        if (ot.date.before(startDate)) {
                            when (ot.transactionType) {
                                0 -> interest += (ot.sum / ot.getCurrency(balanceLogic).rate).toInt()
                                1 -> interest -= (ot.sum / ot.getCurrency(balanceLogic).rate).toInt()
                                2 -> {
                                    // this transaction will be deleted from history, so we should add it as expanse or income
                                    if (!TextUtils.isEmpty(ot.cashFlowPrimaryKey) && ot.cashFlowPrimaryKey == key) {
                                        interest += (ot.sum / ot.getCurrency(balanceLogic).rate).toInt()
                                    }
                                    if (!TextUtils.isEmpty(ot.secondCashFlowPrimaryKey) && ot.secondCashFlowPrimaryKey == key) {
                                        interest -= (ot.sum / ot.getCurrency(balanceLogic).rate).toInt()
                                    }
                                }

                                3 -> {
                                    // this transaction will be deleted from history, so we should add it as expanse or income
                                    if (ot.cashFlowPrimaryKey == key) {
                                        interest += (ot.sum / ot.getCurrency(balanceLogic).rate).toInt()
                                    }
                                    if (ot.assetsPrimaryKey == key && ot.isBalanceChange) {
                                        interest -= (ot.sum / ot.getCurrency(balanceLogic).rate).toInt()
                                    }
                                }

                                4 -> {
                                    // this transaction will be deleted from history, so we should add it as expanse or income
                                    if (ot.cashFlowPrimaryKey == key) {
                                        interest -= (ot.sum / ot.getCurrency(balanceLogic).rate).toInt()
                                    }
                                    if (ot.assetsPrimaryKey == key && ot.isBalanceChange) {
                                        interest += (ot.sum / ot.getCurrency(balanceLogic).rate).toInt()
                                    }
                                }

                                5 -> {
                                    // this transaction will be deleted from history, so we should add it as expanse or income
                                    if (ot.cashFlowPrimaryKey == key) {
                                        interest -= (ot.sum / ot.getCurrency(balanceLogic).rate).toInt()
                                    }
                                    if (ot.liabilitiesPrimaryKey == key && ot.isBalanceChange) {
                                        interest += ((ot.principal + ot.extraPayment) / ot.getCurrency(balanceLogic).rate).toInt()
                                    }
                                }

                                6 -> {
                                    if (ot.cashFlowPrimaryKey == key) {
                                        interest += (ot.sum / ot.getCurrency(balanceLogic).rate).toInt()
                                    }
                                    if (ot.liabilitiesPrimaryKey == key) {
                                        interest -= ((ot.principal + ot.extraPayment) / ot.getCurrency(balanceLogic).rate).toInt()
                                    }
                                }

                                else -> {}
                            }
                            // this transaction will be deleted from history, so we should add it as expanse or income
                            itA.remove()
                        }
                    }
                }

                // Slot of today, or 0 when the chart starts in the future. For example, today 5.5
                // days after startDate gives index 5.
                val index = if (today.after(startDate)) (((today.time - startDate.time) / 86400000L)).toInt() else 0
                // ts is the balance already drawn on today's slot. Step 1 repeats it on every
                // later day, which is why it is subtracted in the running sum below.
                val ts = breakdown[index]
                // Добавляем отложенные операции
                for (ot in transactions1) {
                    // Each remaining planned or future fact transaction is placed on its day as a
                    // change, not a balance.
                    val i = ((ot.date.time - startDate.time) / 86400000L).toInt()
                    when (ot.transactionType) {
                        0 -> breakdown[i] = breakdown[i] - ot.sum / ot.getCurrency(balanceLogic).rate
                        1 -> breakdown[i] = breakdown[i] + ot.sum / ot.getCurrency(balanceLogic).rate
                        2 -> {
                            if (!TextUtils.isEmpty(ot.cashFlowPrimaryKey) && ot.cashFlowPrimaryKey == key) {
                                breakdown[i] = breakdown[i] - ot.defaultCurrencySum(balanceLogic)
                            }
                            if (!TextUtils.isEmpty(ot.secondCashFlowPrimaryKey) && ot.secondCashFlowPrimaryKey == key) {
                                breakdown[i] = breakdown[i] + ot.defaultCurrencySecondSum(balanceLogic)
                            }
                        }

                        3 -> if (ot.cashFlowPrimaryKey == key) {
                            breakdown[i] = breakdown[i] - ot.sum / ot.getCurrency(balanceLogic).rate
                        } else if (ot.assetsPrimaryKey == key && ot.isBalanceChange) {
                            breakdown[i] = breakdown[i] + ot.sum / ot.getCurrency(balanceLogic).rate
                        }

                        4 -> if (ot.cashFlowPrimaryKey == key) {
                            breakdown[i] = breakdown[i] + ot.sum / ot.getCurrency(balanceLogic).rate
                        } else if (ot.assetsPrimaryKey == key && ot.isBalanceChange) {
                            breakdown[i] = breakdown[i] - ot.sum / ot.getCurrency(balanceLogic).rate
                        }

                        5 -> {
                            if (ot.cashFlowPrimaryKey == key) {
                                breakdown[i] = breakdown[i] + ot.sum / ot.getCurrency(balanceLogic).rate
                            }
                            if (ot.liabilitiesPrimaryKey == key && ot.isBalanceChange) {
                                breakdown[i] = breakdown[i] - ot.sum / ot.getCurrency(balanceLogic).rate
                            }
                        }

                        6 -> {
                            if (ot.cashFlowPrimaryKey == key) {
                                breakdown[i] = breakdown[i] - (ot.sum / ot.getCurrency(balanceLogic).rate)
                            }
                            if (ot.liabilitiesPrimaryKey == key) {
                                breakdown[i] = breakdown[i] + ((ot.extraPayment + ot.principal) / ot.getCurrency(balanceLogic).rate)
                            }
                        }

                        else -> {}
                    }
                }
                // Overdue amounts and amounts before startDate all land on today's slot.
                breakdown[index] = breakdown[index] - d - interest
                // Turns the per-day changes into balances. breakdown[i] held ts + change, so ts +
                // change + breakdown[i − 1] − ts leaves the previous balance plus the change. For
                // example, ts = 100 and a change of −20 gives breakdown[i − 1] − 20.
                for (i in index + 1 until breakdown.size) {
                    breakdown[i] = breakdown[i] + breakdown[i - 1]
                    breakdown[i] = breakdown[i] - ts
                }
            }

            val nbData = MPChartData(breakdown)

            // −1 marks a period that lies wholly in the past.
            if (today.after(endDate)) {
                nbData.startFuture = -1
            } else {
                nbData.calcStartFuture(startDate)
            }

            nbData.balanceName = balance.name
            chartData.cashFlows.add(nbData)
        }
        // Cached before the event is raised, so the field already holds this chart when Fetched
        // goes out.
        reportProjectedBalance = chartData

        dataManager.raise(MPDataManagerEvent(Events.Fetched), null)
        chartData
    }
}
