/*
 * Keeps today's transactions in memory as a StateFlow that starts collecting as soon as the
 * singleton is built. It fetches once at start. It then fetches again on transaction, category,
 * sync-pull, default-currency or active-account events, and flatMapLatest cancels any fetch that a
 * newer event overtakes. Each fetch joins today's registered transactions with transactions
 * generated from plans up to a day set by the notification mode, then sorts them. Callers read the
 * latest snapshot synchronously through the two getters.
 */
package com.jaltenia.moneyproandroid.datamanager.logic.transaction

import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager
import com.jaltenia.moneyproandroid.datamanager.sync.MPSyncHelperBase
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils
import com.jaltenia.moneyproandroid.logic.events.IEventProvider
import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase

import java.util.Date

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.stateIn

@Singleton
class TodayTransactionsProvider @Inject constructor(
    eventProvider: IEventProvider,
    defaultCurrencyProvider: IDefaultCurrencyProvider,
    internal val executor: IExecutor,
    internal val transactionGenerator: MPTransactionGenerator,
    private val commonSettings: MPCommonSettingsBase,
    internal val transactionFetcher: MPTransactionFetcher,
) {

    /**
     * The SupervisorJob stops a failing child coroutine from cancelling the scope that holds the
     * shared state.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Both triggers lead to the same fetchTransactionsForToday call in transactionsFlow, because
     * the trigger value itself is ignored there.
     */
    internal sealed class Trigger {
        object Refresh: Trigger() {
            override fun toString() = "Refresh"
        }
        object ResetAndRefresh: Trigger() {
            override fun toString() = "Reset & Refresh"
        }
    }

    /**
     * Bursts from these four sources collapse into one Refresh, since debounce(200) emits only
     * after 200 ms pass with no new event. Null default currencies are dropped, and only pull
     * events count from the sync channel.
     */
    private val refreshEvents = merge(
        eventProvider.subscribe(MPEventBus.Channel.TransactionsChannel),
        eventProvider.subscribe(MPEventBus.Channel.CategoriesChannel),
        eventProvider.subscribe(MPEventBus.Channel.SyncChannel).filter { it is MPSyncHelperBase.Event.PullEvent },
        defaultCurrencyProvider.defaultCurrencyFlow.filterNotNull()
    ).map { Trigger.Refresh }.debounce(200)

    /**
     * Only a change of active account passes, and it skips the debounce, so it reaches a fetch at
     * once.
     */
    private val resetEvents = eventProvider.subscribe(MPEventBus.Channel.AccountsEventChannel)
        .filter { it is MPAccountManager.Event.SetActiveEvent }.map { Trigger.ResetAndRefresh }

    /**
     * With Eagerly and an initial null, the value stays null until the first fetch ends, and the
     * getters then return empty lists.
     */
    val transactionsFlow = flow {
        println("TodayTrDebug: Start initial Fetch")
        emit(fetchTransactionsForToday())
        println("TodayTrDebug: Initial load finished")
        // Account changes and refreshes share one flatMapLatest, so any newer trigger cancels a
        // fetch still in progress.
        merge(
            resetEvents,
            refreshEvents
        ).flatMapLatest { flow { emit(fetchTransactionsForToday()) } }.collect {
            emit(it)
        }
    }.flowOn(Dispatchers.IO).stateIn(scope, SharingStarted.Eagerly, null)

    fun getTransactions(): List<MPTransaction> {
        return transactionsFlow.value ?: emptyList()
    }

    /**
     * Gives the same snapshot, minus transactions whose isRegistered is true.
     */
    fun getTransactionsWidget(): List<MPTransaction> {
        return transactionsFlow.value?.filterNot(MPTransaction::isRegistered) ?: emptyList()
    }

    /**
     * Runs the fact and plan queries at the same time in child coroutines. If either throws,
     * coroutineScope cancels the other and rethrows.
     */
    internal suspend fun fetchTransactionsForToday(): List<MPTransaction> = coroutineScope {
        println("TodayTrDebug: Start Fetch")
        val now = Date()
        val registeredTo = MPDateUtils.endOfDay(now)
        val registeredFrom = MPDateUtils.startOfDay(now)
        // How many days ahead planned transactions are shown, depending on the notification mode
        val daysAhead = when (commonSettings.notificationMode()) {
            2 -> 1
            3 -> 3
            4 -> 5
            5 -> 7
            else -> 0
        }
        val plansTo = MPDateUtils.endOfDay(MPDateUtils.getDateByAddingDays(now, daysAhead))
        val deferredFacts = async {
            executor.withDatabase { database ->
                transactionFetcher.fetchFactTransactions(database, registeredFrom, registeredTo)
            }
        }
        val deferredPlans = async {
            executor.withDatabase { database ->
                transactionFetcher.fetchPlanTransactions(database, plansTo)
            }
        }
        // Plans are awaited first because generation needs them, while the fact query may still be
        // running.
        val plans = deferredPlans.await()
        val generated = executor.withDatabase { database ->
            transactionGenerator.generateTransactionsFor(database, plans, null, plansTo, true)
        }
        val transactions = deferredFacts.await()
        // addAll changes the fetched list in place, so the fetcher's result must be mutable.
        // Generated transactions go in before the single sort.
        transactions.addAll(generated)
        MPTransactionLogicBase.sortTransactions(transactions)
        println("TodayTrDebug: End Fetch (${transactions.size})")
        transactions
    }

}
