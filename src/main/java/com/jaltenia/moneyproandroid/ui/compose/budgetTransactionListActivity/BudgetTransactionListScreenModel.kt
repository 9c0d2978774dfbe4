/*
 * Backs a screen that lists one category's transactions for a budget period shifted by a saved
 * offset. Category key, flow type and offset come from saved state, and the category is resolved
 * once at init. The transactions StateFlow fetches on first collection and again on each
 * transaction or sync event, converts the results to UI items, and caches the raw objects. Action
 * methods look those cached objects up by key and then either call the transaction logic directly
 * or emit a navigation effect.
 */
package com.jaltenia.moneyproandroid.ui.compose.budgetTransactionListActivity

import android.content.Context

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic
import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider
import com.jaltenia.moneyproandroid.datamanager.base.MPRunnable
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor
import com.jaltenia.moneyproandroid.domain.model.MPCategory
import com.jaltenia.moneyproandroid.logic.events.IEventProvider
import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.presentation.TransactionUI
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.BottomSheetItem
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.IBottomDialogEmitter
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import com.jaltenia.moneyproandroid.ui.compose.converters.TransactionConverter

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlin.coroutines.resume

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn

class BudgetTransactionListScreenModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    @ApplicationContext applicationContext: Context,
    logger: ILogger,
    eventProvider: IEventProvider,
    categoryInteractor: CategoryInteractor,
    private val accountSettingsProvider: IAccountSettingsProvider,
    private val transactionConverter: TransactionConverter,
    private val bottomSheetDialogEmitter: IBottomDialogEmitter,
    private val transactionLogic: MPTransactionLogic,
    private val balanceLogic: MPBalanceLogic
) : BaseScreenModel(applicationContext = applicationContext, logger = logger) {

    /**
     * A missing key becomes an empty string, which is still passed to getObject at init. If that
     * lookup returns null, the empty category for flowType is used.
     */
    val categoryPrimaryKey: String = savedStateHandle.get<String>(
        "BudgetTransactionListActivity.CategoryPrimaryKey"
    ).orEmpty()
    private val category: MPCategory

    /**
     * Defaults to 2 when absent. It is only used to build the fallback empty category.
     */
    val flowType: Int = savedStateHandle.get<Int>(
        "BudgetTransactionListActivity.FlowType"
    ) ?: 2
    /**
     * Offset passed to addPeriods on the copied budget period in fetchTransactions.
     */
    val periods: Int = savedStateHandle.get<Int>(
        "BudgetTransactionListActivity.Periods"
    ) ?: 0

    var chooseCategoryMode: Boolean = false
        private set

    /**
     * With no replay or buffer, emit waits for current collectors. An effect emitted while nothing
     * collects is dropped.
     */
    private val _activityStartEvents = MutableSharedFlow<UIEffect>()
    val activityStartEvents: SharedFlow<UIEffect> = _activityStartEvents.asSharedFlow()

    /**
     * Navigation requests sent through activityStartEvents. Each one carries the key or values its
     * target screen needs.
     */
    interface UIEffect {
        data class ToCreateTransactionActivity(
            val categoryPrimaryKey: String?,
            @MPTransactionType.MPTransactionTypeIdentifier val transactionType: Int
        ) : UIEffect

        data class ToEditTransactionActivity(
            val key: MPTransaction.Key,
            val isOnline: Boolean
        ) : UIEffect

        data class ToCopyTransactionActivity(val key: MPTransaction.Key) : UIEffect
        data class ToSuggestionTransactionListActivity(val key: MPTransaction.Key) : UIEffect
    }

    val transactions: StateFlow<ImmutableList<TransactionUI.Item>?>
    /**
     * Written inside mapLatest on the IO dispatcher and read by findTransaction. It holds the list
     * from the latest completed fetch.
     */
    private var transactionObjects = emptyList<MPTransaction>()

    init {
        // Reload the list whenever transactions change or a sync happens
        val eventsFlow = merge(
            eventProvider.subscribe(
                MPEventBus.Channel.TransactionsChannel,
            ).map { }, eventProvider.subscribe(
                MPEventBus.Channel.SyncChannel,
            ).map { }
        )

        // onStart triggers the first fetch without waiting for an event. mapLatest cancels a fetch
        // still running when a newer event arrives. distinctUntilChanged drops unchanged lists.
        // WhileSubscribed keeps the upstream running for 5000 ms after the last subscriber leaves.
        // A null value means nothing has loaded yet.
        transactions = eventsFlow
            .onStart { emit(Unit) }
            .mapLatest {
                fetchTransactions().also { transactionObjects = it }
                    .map { transactionConverter.convert(it) }.toImmutableList()
            }
            .distinctUntilChanged()
            .flowOn(Dispatchers.IO)
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5000L),
                initialValue = null
            )
        // fetchTransactions reads category even though it is assigned after the flow is built.
        // This works because the upstream starts only on first subscription, which cannot happen
        // before init returns.
        category = categoryInteractor.getObject(categoryPrimaryKey) ?: categoryInteractor.emptyCategory(flowType)
    }

    fun onRightButtonClicked() {
        viewModelScope.launch {
            // The type comes from the resolved category's flowType, not the saved one. A category
            // with flow type 2 gives type 0, and any other value gives 1.
            _activityStartEvents.emit(
                UIEffect.ToCreateTransactionActivity(
                    categoryPrimaryKey = categoryPrimaryKey,
                    transactionType = if (category.flowType == 2) 0 else 1
                )
            )
        }
    }

    fun registerTransaction(transaction: TransactionUI.Item) {
        // Returns silently if the key is not in the cached list, for example before the first
        // fetch completes.
        val transactionObject = findTransaction(transaction.keyId) ?: return
        // Online plan transactions open the suggestion list instead of being registered directly.
        if (transactionObject.isOnlinePlanTransaction(balanceLogic)) {
            viewModelScope.launch {
                _activityStartEvents.emit(UIEffect.ToSuggestionTransactionListActivity(transactionObject.key()))
            }
        } else {
            transactionLogic.registerTransaction(transactionObject)
        }
    }

    fun rescheduleTransaction(transaction: TransactionUI.Item, days: Int) {
        val transactionObject = findTransaction(transaction.keyId) ?: return
        transactionLogic.rescheduleTransaction(transactionObject, days)
    }

    fun deleteTransaction(transaction: TransactionUI.Item) {
        val transactionObject = findTransaction(transaction.keyId) ?: return
        transactionLogic.deleteObject(transactionObject, true)
    }

    fun deleteAllFutureTransactions(transaction: TransactionUI.Item) {
        val transactionObject = findTransaction(transaction.keyId) ?: return
        // Same lookup as deleteTransaction, but passes false as deleteObject's flag.
        transactionLogic.deleteObject(transactionObject, false)
    }

    fun showBottomSheetDialog(items: List<BottomSheetItem>) {
        bottomSheetDialogEmitter.showDialog(items)
    }

    /**
     * The settings' period is copied, then shifted by periods. The callback-based query is bridged
     * into suspension by resuming with the runnable's result. If the coroutine was already
     * cancelled, that resume is ignored.
     */
    private suspend fun fetchTransactions(): List<MPTransaction> {
        val period = accountSettingsProvider.accountSettings().budgetPeriod.copy()
        period.addPeriods(periods)
        return suspendCancellableCoroutine { continuation ->
            transactionLogic.getObjectsByCategory(category, period.startDate, period.endDate, true, object : MPRunnable<List<MPTransaction>>() {
                override fun run() { continuation.resume(result) }
            })
        }
    }

    /**
     * Linear scan comparing key() values. Returns the first match, or null when no transaction has
     * that key.
     */
    private fun findTransaction(key: MPTransaction.Key): MPTransaction? = transactionObjects.firstOrNull { it.key() == key }
}
