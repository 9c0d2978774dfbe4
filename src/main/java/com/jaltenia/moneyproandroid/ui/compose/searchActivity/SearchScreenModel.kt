/*
 * Drives a paged transaction search: the search text and the filter mode are combined into a flow
 * that builds a new Pager for each pair. That Pager's paging source fetches every matching key
 * once, then loads transactions in slices and converts them to UI items. A subscription to the
 * transactions channel invalidates the latest paging source so the list reloads after data
 * changes. Row actions look up a transaction by key and either pass it to the transaction logic or
 * emit a navigation event for the UI to collect.
 */
package com.jaltenia.moneyproandroid.ui.compose.searchActivity

import android.content.Context

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn

import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionSearchLogic
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType
import com.jaltenia.moneyproandroid.logic.events.IEventProvider
import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.presentation.TransactionUI
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import com.jaltenia.moneyproandroid.ui.compose.converters.TransactionConverter

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.qualifiers.ApplicationContext

import kotlin.time.Duration.Companion.milliseconds

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * includePlan and balanceId are fixed per instance through the assisted factory and are read by
 * every pager the transactions flow builds.
 */
class SearchScreenModel @AssistedInject constructor(
    @ApplicationContext applicationContext: Context,
    logger: ILogger,
    private val eventProvider: IEventProvider,
    private val transactionLogic: MPTransactionLogic,
    private val transactionSearchLogic: MPTransactionSearchLogic,
    private val balanceLogic: MPBalanceLogic,
    private val transactionConverter: TransactionConverter,
    @Assisted val includePlan: Boolean,
    @Assisted val balanceId: String
) : BaseScreenModel(applicationContext = applicationContext, logger = logger) {

    companion object {
        /**
         * Used as both the page size and the initial load size, so the first page and later pages
         * hold the same number of keys.
         */
        private const val BATCH_COUNT = 50
        /**
         * The next page is requested once the UI comes within 20 items of the end of the loaded
         * data.
         */
        private const val PREFETCH_THRESHOLD = 20
    }

    @AssistedFactory
    interface Factory {
        fun create(includePlan: Boolean, balanceId: String): SearchScreenModel
    }

    /**
     * SELECTED_BALANCE narrows results only when balanceId is non-empty; otherwise it behaves like
     * ALL.
     */
    object FilterMode {
        const val ALL = 0
        const val SELECTED_BALANCE = 1
    }

    sealed class Event {
        data class ToCreateTransactionActivity(
            val categoryPrimaryKey: String?,
            @MPTransactionType.MPTransactionTypeIdentifier val transactionType: Int
        ) : Event()

        data class ToEditTransactionActivity(
            val key: MPTransaction.Key,
            val isOnline: Boolean
        ) : Event()

        data class ToCopyTransactionActivity(
            val key: MPTransaction.Key
        ) : Event()

        data class ToSuggestionTransactionListActivity(
            val transaction: MPTransaction
        ) : Event()
    }

    /**
     * Without replay or buffer, an event emitted while nothing is collecting is dropped rather
     * than delivered later.
     */
    private val _activityStartEvents = MutableSharedFlow<Event>()
    val activityStartEvents: SharedFlow<Event> = _activityStartEvents

    private val _searchText = MutableStateFlow("")
    val searchText: StateFlow<String> = _searchText.asStateFlow()

    private val _filterMode = MutableStateFlow(FilterMode.SELECTED_BALANCE)
    val filterMode: StateFlow<Int> = _filterMode.asStateFlow()

    /**
     * Points at the most recently created paging source; the factory reassigns it each time the
     * Pager builds a source, including after an invalidation.
     */
    private var transactionsSource: TransactionPagingSource? = null

    // Only the search text is debounced; filter changes apply immediately
    val transactions: Flow<PagingData<TransactionUI.Item>> = combine(_searchText.debounce(300.milliseconds), _filterMode) { text, mode -> text to mode }
        .flatMapLatest { (text, mode) ->
            flow {
                // Only an exactly empty string skips the search; a query of spaces still reaches
                // the search logic.
                if (text.isEmpty()) {
                    emit(androidx.paging.PagingData.empty())
                    return@flow
                }

                // With balanceId "abc" and mode SELECTED_BALANCE the search is limited to "abc";
                // with mode ALL, or with an empty balanceId, null is passed and all balances are
                // searched.
                val actualBalanceId = if (balanceId.isNotEmpty() && mode == FilterMode.SELECTED_BALANCE) {
                    balanceId
                } else {
                    null
                }

                val pager = Pager(
                    config = PagingConfig(
                        pageSize = BATCH_COUNT,
                        prefetchDistance = PREFETCH_THRESHOLD,
                        initialLoadSize = BATCH_COUNT,
                        enablePlaceholders = false
                    ),
                    pagingSourceFactory = {
                        TransactionPagingSource(
                            transactionSearchLogic = transactionSearchLogic,
                            transactionConverter = transactionConverter,
                            query = text,
                            balanceId = actualBalanceId,
                            withPlan = includePlan
                        ).also { transactionsSource = it }
                    }
                )
                // Keeps forwarding this pager's pages until flatMapLatest cancels it on the next
                // text and mode pair.
                emitAll(pager.flow)
            }
        }
        .cachedIn(viewModelScope)

    init {
        viewModelScope.launch {
            eventProvider.subscribe(MPEventBus.Channel.TransactionsChannel).collectLatest {
                // Invalidation makes the Pager ask its factory for a fresh source, and the new
                // instance repeats the key search because its allKeys starts out null.
                transactionsSource?.invalidate()
            }
        }
    }

    fun onSearchTextChanged(text: String) {
        _searchText.value = text
    }

    fun onFilterSelected(mode: Int) {
        _filterMode.value = mode
    }

    fun registerTransaction(transactionId: MPTransaction.Key) {
        val transaction = transactionLogic.getObject(transactionId) ?: return
        // Online plan transactions open the suggestion list instead of being registered directly.
        if (transaction.isOnlinePlanTransaction(balanceLogic)) {
            viewModelScope.launch {
                _activityStartEvents.emit(Event.ToSuggestionTransactionListActivity(transaction))
            }
        } else {
            transactionLogic.registerTransaction(transaction)
        }
    }

    fun rescheduleTransaction(transactionId: MPTransaction.Key, days: Int) {
        val transaction = transactionLogic.getObject(transactionId) ?: return
        transactionLogic.rescheduleTransaction(transaction, days)
    }

    fun deleteTransaction(transactionId: MPTransaction.Key) {
        val transaction = transactionLogic.getObject(transactionId) ?: return
        transactionLogic.deleteObject(transaction, true)
    }

    fun deleteAllFutureTransactions(transactionId: MPTransaction.Key) {
        val transaction = transactionLogic.getObject(transactionId) ?: return
        // Differs from deleteTransaction only in passing false to deleteObject.
        transactionLogic.deleteObject(transaction, false)
    }

    class TransactionPagingSource(
        private val transactionSearchLogic: MPTransactionSearchLogic,
        private val transactionConverter: TransactionConverter,
        private val query: String,
        private val balanceId: String?,
        private val withPlan: Boolean
    ) : PagingSource<Int, TransactionUI.Item>() {

        /**
         * Cached for the life of this source, so the search runs only on its first load and later
         * pages slice the same key list.
         */
        private var allKeys: List<String>? = null

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, TransactionUI.Item> {
            return try {
                val startIndex = params.key ?: 0

                if (allKeys == null) {
                    // Only allKeys is read from the result, so paging positions are indexes into
                    // that list.
                    val result = transactionSearchLogic.searchTransactions(
                        query,
                        withPlan,
                        params.loadSize,
                        balanceId
                    )
                    allKeys = result.allKeys
                }

                val keys = allKeys ?: emptyList()
                // A start index at or past the end yields an empty page with no neighbours, which
                // ends paging in both directions.
                if (startIndex >= keys.size) {
                    return LoadResult.Page(emptyList(), null, null)
                }

                // With 120 keys and a load size of 50, start 50 gives end 100 with nextKey 100 and
                // prevKey 0, while start 100 gives end 120 with nextKey null.
                val endIndex = minOf(startIndex + params.loadSize, keys.size)
                val pageKeys = keys.subList(startIndex, endIndex)

                val transactions = transactionSearchLogic.loadBatch(pageKeys)
                val uiItems = transactions.map { transactionConverter.convert(it) }

                LoadResult.Page(
                    data = uiItems,
                    prevKey = if (startIndex == 0) null else maxOf(0, startIndex - params.loadSize),
                    nextKey = if (endIndex >= keys.size) null else endIndex
                )
            } catch (e: Exception) {
                // Any exception from the search, the batch load or the conversion becomes an error
                // result for the paging UI instead of propagating.
                LoadResult.Error(e)
            }
        }

        /**
         * A null refresh key makes each refresh restart from index 0 rather than from the current
         * scroll position.
         */
        override fun getRefreshKey(state: PagingState<Int, TransactionUI.Item>): Int? = null
    }
}
