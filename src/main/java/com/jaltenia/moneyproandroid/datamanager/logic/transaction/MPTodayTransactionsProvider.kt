/*
 * Keeps an observable list of today's transactions: actual ones dated within the current day plus
 * planned ones generated up to a horizon set by the notification mode, sorted together. Each
 * account activation, sync pull, default-currency or database change, and every transactions or
 * categories event triggers a full recomputation. All recomputations and their writes run inside
 * one mutex, so they never interleave. A null value means nothing is loaded yet or no database is
 * open.
 */
package com.jaltenia.moneyproandroid.datamanager.logic.transaction

import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher
import com.jaltenia.moneyproandroid.datamanager.base.IDatabaseProvider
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
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@Singleton
class MPTodayTransactionsProvider @Inject constructor(
    private val eventProvider: IEventProvider,
    private val databaseProvider: IDatabaseProvider,
    private val defaultCurrencyProvider: IDefaultCurrencyProvider,
    private val transactionGenerator: MPTransactionGenerator,
    private val commonSettings: MPCommonSettingsBase,
    private val transactionFetcher: MPTransactionFetcher
) {
    /**
     * Null is kept apart from an empty list so that collectors can tell "not loaded" from "no
     * transactions today".
     */
    private val _transactionsFlow = MutableStateFlow<List<MPTransaction>?>(null)
    val transactionsFlow: StateFlow<List<MPTransaction>?> = _transactionsFlow
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Each recomputation holds this lock until its result is written, so two rebuilds started by
     * different collectors never run concurrently.
     */
    private val updateMutex = Mutex()

    val transactions: List<MPTransaction>
        get() = _transactionsFlow.value.orEmpty()

    /**
     * Leaves out registered transactions and yields an empty list while nothing is loaded.
     */
    val transactionsWidget: List<MPTransaction>
        get() = _transactionsFlow.value?.filter { !it.isRegistered }.orEmpty()

    init {
        // Initial load, before any event arrives.
        scope.launch {
            updateMutex.withLock { _transactionsFlow.value = updateTransactionsForToday() }
        }
        scope.launch {
            eventProvider.subscribe(MPEventBus.Channel.AccountsEventChannel)
                .collectLatest { event ->
                    if (event is MPAccountManager.Event.SetActiveEvent) {
                        // Because of collectLatest, a newer event cancels a rebuild still waiting
                        // for or holding the lock.
                        updateMutex.withLock {
                            // Clearing first lets consumers drop the previous account's list
                            // before the new one is ready.
                            _transactionsFlow.value = null
                            _transactionsFlow.value = updateTransactionsForToday()
                        }
                    }
                }
        }
        scope.launch {
            eventProvider.subscribe(MPEventBus.Channel.TransactionsChannel)
                .collectLatest { event ->
                    updateMutex.withLock { _transactionsFlow.value = updateTransactionsForToday() }
                }
        }
        scope.launch {
            eventProvider.subscribe(MPEventBus.Channel.CategoriesChannel)
                .collectLatest { event ->
                    updateMutex.withLock { _transactionsFlow.value = updateTransactionsForToday() }
                }
        }
        scope.launch {
            databaseProvider.databaseFlow.collectLatest { database ->
                updateMutex.withLock {
                    if (database == null) {
                        // With no database there is nothing to read, so the list returns to the
                        // unloaded state.
                        _transactionsFlow.value = null
                    } else {
                        _transactionsFlow.value = updateTransactionsForToday()
                    }
                }
            }
        }
        scope.launch {
            // Only non-null currencies trigger a rebuild; a cleared currency leaves the list as
            // is.
            defaultCurrencyProvider.defaultCurrencyFlow.filterNotNull().collectLatest {
                updateMutex.withLock { _transactionsFlow.value = updateTransactionsForToday() }
            }
        }
        scope.launch {
            eventProvider.subscribe(MPEventBus.Channel.SyncChannel)
                .collectLatest { event ->
                    if (event is MPSyncHelperBase.Event.PullEvent) {
                        updateMutex.withLock { _transactionsFlow.value = updateTransactionsForToday() }
                    }
                }
        }
    }

    private suspend fun updateTransactionsForToday(): List<MPTransaction> {
        // One captured instant keeps all three bounds on the same day.
        val date = Date()
        val dateTo = MPDateUtils.endOfDay(date)
        val dateFrom = MPDateUtils.startOfDay(date)
        val notificationMode = commonSettings.notificationMode()
        // The notification mode decides how many days ahead planned transactions are included
        val daysToNotify = when (notificationMode) {
            // Modes outside 2 to 5 give 0, so the plan horizon ends tonight.
            2 -> 1
            3 -> 3
            4 -> 5
            5 -> 7
            else -> 0
        }
        // Example: mode 4 gives 5 days, so planned transactions due up to the end of the fifth day
        // after today are included.
        val planDueDate = MPDateUtils.endOfDay(MPDateUtils.getDateByAddingDays(date, daysToNotify))
        val transactionResultList = databaseProvider.withDatabase { database ->
            val factTransactions = transactionFetcher.fetchFactTransactions(database, dateFrom, dateTo)
            val planedTransactions = transactionFetcher.fetchPlanTransactions(database, planDueDate)
            // Generated occurrences are appended to the fetched actual transactions, so that one
            // mutable list holds both.
            factTransactions.addAll(transactionGenerator.generateTransactionsFor(database, planedTransactions, null, planDueDate, true))
            factTransactions
        }
        // The merged list is sorted in place, then the same instance is returned and published.
        MPTransactionLogicBase.sortTransactions(transactionResultList)
        return transactionResultList
    }
}
