/*
 * Backs a screen that pages through one balance's transactions within a date range, optionally
 * limited to uncleared ones. The balance id comes from the saved state, and the balance itself is
 * loaded at start and reloaded on each balance-channel event. Everything is kept in one UI state
 * flow. The transactions flow reduces that state to a key and builds a fresh Pager for each new
 * key. That Pager's paging source reads offset/limit slices from transactionLogic, and the newest
 * source is remembered so that transaction events touching this balance can invalidate it. The
 * per-transaction actions look the transaction up by id and hand it to transactionLogic.
 */
package com.jaltenia.moneyproandroid.ui.compose.balanceTransactionListActivity

import android.content.Context
import androidx.lifecycle.SavedStateHandle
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
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils
import com.jaltenia.moneyproandroid.logic.events.IEventProvider
import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.presentation.TransactionUI
import com.jaltenia.moneyproandroid.ui.compose.common.dateRangePicker.PeriodType
import com.jaltenia.moneyproandroid.ui.compose.common.dateRangePicker.endDate
import com.jaltenia.moneyproandroid.ui.compose.common.dateRangePicker.startDate
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import com.jaltenia.moneyproandroid.ui.compose.converters.BalanceConverter
import com.jaltenia.moneyproandroid.ui.compose.converters.TransactionConverter
import com.jaltenia.moneyproandroid.ui.compose.listItems.balances.Balance
import com.jaltenia.moneyproandroid.ui.utils.format
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class BalanceTransactionListModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    @ApplicationContext applicationContext: Context,
    logger: ILogger,
    eventProvider: IEventProvider,
    private val transactionConverter: TransactionConverter,
    private val transactionLogic: MPTransactionLogic,
    private val balanceConverter: BalanceConverter,
    private val balanceLogic: MPBalanceLogic
) : BaseScreenModel(applicationContext = applicationContext, logger = logger) {

    /**
     * Set by the pager factory each time it creates a source, so it is the source that
     * invalidation events reach. It is null until the first load.
     */
    private var transactionsSource: TransactionPagingSource? = null
    /**
     * If the navigation argument is missing, the id is an empty string and is used as-is in every
     * lookup.
     */
    private val balanceId: String = savedStateHandle.get<String>("BalanceTransactionListActivity.BalanceId") ?: ""

    /**
     * The default dates are computed when the state object is created, so a fresh state covers the
     * month that is current at that moment.
     */
    data class UIState(
        val balance: Balance? = null,
        val startDate: Date = MPDateUtils.startOfMonth(Date()),
        val endDate: Date = MPDateUtils.endOfMonth(Date()),
        val showOnlyUncleared: Boolean = false
    )

    private val _state = MutableStateFlow(UIState())
    val state: StateFlow<UIState> = _state.asStateFlow()

    companion object {
        private const val BATCH_COUNT = 30 // number of items loaded from database in one chunk
        private const val PREFETCH_THRESHOLD = BATCH_COUNT * 2 // will start loading a new portion of data as soon as the elements < PREFETCH_THRESHOLD remain until they run out
    }

    init {
        // If the balance is not found, it stays null and the transactions flow emits empty paging
        // data.
        viewModelScope.launch {
            val balance = balanceLogic.getBalance(balanceId)
            _state.update { it.copy(balance = balance?.let { balanceConverter.convert(it) }) }
        }
        viewModelScope.launch {
            // Every balance event triggers a refetch. Missing balances are dropped, and a result
            // equal to the last one emitted does not update the state.
            eventProvider.subscribe(MPEventBus.Channel.BalancesEventChannel)
                .mapNotNull { balanceLogic.getBalance(balanceId)?.let { balanceConverter.convert(it) } }
                .distinctUntilChanged()
                .collectLatest { newBalance ->
                    _state.update { it.copy(balance = newBalance) }
                }
        }

        viewModelScope.launch {
            eventProvider.subscribe(MPEventBus.Channel.TransactionsChannel)
                .collectLatest { event ->
                    val rawTransaction = when (event) {
                        is MPTransaction.Event.Create -> event.transaction
                        is MPTransaction.Event.Update -> event.transaction
                        is MPTransaction.Event.Delete -> event.transaction
                        is MPTransaction.Event.Unregister -> event.transaction
                        is MPTransaction.Event.UnregisterOrigin -> event.transaction
                        else -> null
                    }

                    if (rawTransaction != null) {
                        // A transaction belongs to this list when any of its four balance keys
                        // matches, so transfers hitting this balance as the second cash flow count
                        // too.
                        val isOurs = rawTransaction.cashFlowPrimaryKey == balanceId ||
                                rawTransaction.secondCashFlowPrimaryKey == balanceId ||
                                rawTransaction.assetsPrimaryKey == balanceId ||
                                rawTransaction.liabilitiesPrimaryKey == balanceId

                        if (isOurs) {
                            transactionsSource?.invalidate()
                        }
                    } else {
                        // Events with no transaction attached may affect anything, so the list is
                        // always reloaded.
                        transactionsSource?.invalidate()
                    }
                }
        }
    }

    /**
     * The key reduces the balance to its id and type, so a reloaded balance with the same id and
     * type does not rebuild the pager. transformLatest cancels collection of the previous pager
     * whenever the key changes, and cachedIn shares the loaded pages across collectors in the view
     * model scope.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val transactions: Flow<PagingData<TransactionUI.Item>> =
        _state
            // the balance is compared by its id and type, not by the whole object
            .map { state ->
                state.balance?.let { "${it.id}_${it.type}" } to
                        Triple(state.startDate, state.endDate, state.showOnlyUncleared)
            }
            .distinctUntilChanged()
            .transformLatest { stateChange ->
                val balanceKey = stateChange.first
                val startDate = stateChange.second.first
                val endDate = stateChange.second.second
                val showOnlyUncleared = stateChange.second.third
                // This is the state before the initial balance load finishes, or when the balance
                // was not found.
                if (balanceKey == null) {
                    emit(PagingData.empty())
                } else {
                    // Pages hold 30 items, loading starts when 60 remain, and the first load
                    // fetches 60. The factory reads the current balance each time it runs, so an
                    // invalidation picks up a reloaded balance while the dates stay fixed to this
                    // key.
                    val pager = Pager(
                        config = PagingConfig(
                            pageSize = BATCH_COUNT,
                            prefetchDistance = PREFETCH_THRESHOLD,
                            enablePlaceholders = false,
                            initialLoadSize = PREFETCH_THRESHOLD
                        ),
                        pagingSourceFactory = {
                            TransactionPagingSource(
                                transactionLogic = transactionLogic,
                                transactionConverter = transactionConverter,
                                balance = _state.value.balance,
                                startDate = startDate,
                                endDate = endDate,
                                onlyUncleared = showOnlyUncleared
                            ).also { transactionsSource = it }
                        }
                    )
                    emitAll(pager.flow)
                }
            }.cachedIn(viewModelScope)

    fun onStartDateChange(date: Date) {
        _state.update { it.copy(startDate = date) }
    }

    fun onEndDateChange(date: Date) {
        _state.update { it.copy(endDate = date) }
    }

    /**
     * Both dates are changed in one update, so the key changes once and only one pager is built.
     */
    fun onPeriodTypeSelected(type: PeriodType) {
        _state.update { it.copy(
            startDate = type.startDate(),
            endDate = type.endDate()
        ) }
    }

    fun onClearedFilterItemSelected(onlyUncleared: Boolean) {
        _state.update { it.copy(showOnlyUncleared = onlyUncleared) }
    }

    /**
     * Flips the flag on the stored object and saves it. Nothing happens for an unknown id.
     */
    fun changeClearedStatusForTransaction(transactionId: String) {
        findTransaction(transactionId)?.let { transaction ->
            transaction.isCleared = !transaction.isCleared
            transactionLogic.updateObject(transaction)
        }
    }

    fun rescheduleTransaction(transactionId: String, days: Int) {
        findTransaction(transactionId)?.let { transaction ->
            transactionLogic.rescheduleTransaction(transaction, days)
        }
    }

    /**
     * This and deleteAllFutureTransactions differ only in the boolean passed to deleteObject.
     */
    fun deleteTransaction(transaction: TransactionUI.Item) {
        findTransaction(transaction.id)?.let {
            transactionLogic.deleteObject(it, true)
        }
    }

    fun deleteAllFutureTransactions(transaction: TransactionUI.Item) {
        findTransaction(transaction.id)?.let {
            transactionLogic.deleteObject(it, false)
        }
    }

    private fun findTransaction(id: String): MPTransaction? {
        return transactionLogic.getObject(id)
    }

    class TransactionPagingSource(
        private val transactionLogic: MPTransactionLogic,
        private val transactionConverter: TransactionConverter,
        private val balance: Balance?,
        private val startDate: Date,
        private val endDate: Date,
        private val onlyUncleared: Boolean
    ) : PagingSource<Int, TransactionUI.Item>() {
        /**
         * A null balance returns one empty page with no keys, which ends paging at once.
         */
        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, TransactionUI.Item> {
            if (balance == null) {
                return LoadResult.Page(
                    data = emptyList(),
                    prevKey = null,
                    nextKey = null
                )
            }

            // Keys are item offsets. The first load has no key and starts at 0, and the load size
            // can be the initial 60 rather than 30.
            val offset = params.key ?: 0
            val limit = params.loadSize

            // Debug trace written to standard output on every load.
            println("BalanceTrDebug: load [${startDate.format()}, ${endDate.format()}], size=$limit, limit=$limit, offset=$offset")

            return try {
                val items = transactionLogic.fetchTransactionsByBalance(
                    balance.id,
                    balance.type,
                    startDate,
                    endDate,
                    onlyUncleared,
                    limit,
                    offset
                ).map { transactionConverter.convert(it) }

                // Example: offset 90 gives prevKey 60, one batch back; offset 20 clamps to 0. The
                // first page (offset 0) has nothing before it.
                val prevKey = if (offset == 0) null else maxOf(0, offset - BATCH_COUNT)
                // A full page means more may follow. For example, offset 0 with limit 60 and 60
                // items gives nextKey 60. With only 45 items, nextKey is null and the list ends.
                val nextKey = if (items.isNotEmpty() && items.size >= limit) {
                    offset + limit
                } else {
                    null
                }

                println("BalanceTrDebug: Fetched ${items.size} items. limit was $limit. nextKey evaluated to: $nextKey")

                LoadResult.Page(
                    data = items,
                    prevKey = prevKey,
                    nextKey = nextKey
                )
            } catch (e: Exception) {
                // Any exception from the query or the conversion becomes an error result, which
                // the Paging library surfaces as a load error.
                LoadResult.Error(e)
            }
        }

        /**
         * Picks an offset near the item the user was viewing for reloads after invalidation. The
         * page holding the anchor gives prevKey plus pageSize, for example 60 + 30 = 90. Failing
         * that, it gives nextKey minus pageSize, for example 60 − 30 = 30. No anchor gives null,
         * which restarts from offset 0.
         */
        override fun getRefreshKey(state: PagingState<Int, TransactionUI.Item>): Int? {
            val offset = state.anchorPosition?.let { anchorPosition ->
                val anchorPage = state.closestPageToPosition(anchorPosition)
                anchorPage?.prevKey?.plus(state.config.pageSize)
                    ?: anchorPage?.nextKey?.minus(state.config.pageSize)
            }

            println("BalanceTrDebug: getRefreshKey, anchorPosition=${state.anchorPosition}, calculated offset=$offset")
            return offset
        }
    }
}
