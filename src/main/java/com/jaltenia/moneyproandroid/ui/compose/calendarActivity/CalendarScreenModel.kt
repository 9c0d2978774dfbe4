/*
 * Holds the calendar screen's state: the shown month, an optional selected day, per-day status
 * maps for every cached month and the list of transactions to show. Each month change or
 * transactions event goes through loadDataForMonth. That method serves the month from monthCache
 * or builds it with buildMonthData on IO, then publishMonthData derives the list for the selected
 * day or for the whole month. While the month pager scrolls, loading, publishing and prefetching
 * are held back and resumed when scrolling stops. User actions become one-shot UIEffect events or
 * register, reschedule and delete calls on IO.
 */
package com.jaltenia.moneyproandroid.ui.compose.calendarActivity

import androidx.lifecycle.SavedStateHandle

import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import android.content.Context
import androidx.lifecycle.viewModelScope
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic
import com.jaltenia.moneyproandroid.logic.events.IEventProvider
import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.presentation.TransactionUI.Item
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import com.jaltenia.moneyproandroid.ui.compose.converters.TransactionConverter
import com.jaltenia.moneyproandroid.ui.compose.listItems.transactions.TransactionState
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.YearMonth
import java.time.temporal.ChronoUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update

/**
 * Accepts a saved Date or a positive epoch-millisecond Long; any other value, including 0 or a
 * missing key, gives null. The result is a LocalDate in the device zone.
 */
internal fun getInitialLocalDate(savedStateHandle: SavedStateHandle, crudeInitialDate: String): LocalDate? = when (
    val value = savedStateHandle.get<Any>(crudeInitialDate)
) {
    is Date -> value
    is Long -> value.takeIf { it > 0L }?.let { Date(it) }
    else -> null
}?.toInstant()?.atZone(ZoneId.systemDefault())?.toLocalDate()

@HiltViewModel
class CalendarScreenModel @Inject constructor(
    @ApplicationContext applicationContext: Context,
    logger: ILogger,
    private val savedStateHandle: SavedStateHandle,
    private val eventProvider: IEventProvider,
    internal val transactionConverter: TransactionConverter,
    internal val transactionLogic: MPTransactionLogic,
    private val balanceLogic: dagger.Lazy<MPBalanceLogic>,
) : BaseScreenModel(applicationContext = applicationContext, logger = logger) {

    // Assigned in init because the initial month depends on the saved selected day.
    internal val _state: MutableStateFlow<UIState>
    val state: StateFlow<UIState>

    // Holds built months keyed by month and current day; it is cleared on every transactions
    // event, so every month is rebuilt afterwards.
    internal val monthCache = CalendarMonthCache<MonthData>()
    // Set only by OnMonthScroll; while true, loadDataForMonth defers, publishMonthData returns
    // early and the prefetchMonths member skips.
    internal var isMonthScrolling: Boolean = false
    // True when a load was requested during scrolling; OnMonthScroll(false) then runs that
    // deferred load.
    private var monthLoadPending: Boolean = false
    private var loadJob: Job? = null
    private var prefetchJob: Job? = null
    // Data of the shown month, null while it is loading; publishMonthData does nothing until it is
    // set.
    private var currentMonthData: MonthData? = null
    // Raw transactions of the shown month, used to find the object for register, reschedule and
    // delete; while null, those actions return without effect.
    private var cachedTransactions: List<MPTransaction>? = null

    private val _activityStartEvents: MutableSharedFlow<UIEffect>
    val activityStartEvents: SharedFlow<UIEffect>

    sealed interface Action {
        data class OnMonthSelect(val month: YearMonth) : Action
        data class OnDaySelect(val date: LocalDate) : Action
        data class OnMonthScroll(val scrolling: Boolean) : Action

        data object OnAddClick : Action
        data object OnSearchClick : Action

        data class OnTransactionClick(val transaction: Item) : Action
        data class OnTransactionRegister(val transaction: Item) : Action
        data class OnTransactionReschedule(val transaction: Item) : Action
        data class OnTransactionDelete(val transaction: Item) : Action
        data class OnTransactionCopy(val transaction: Item) : Action

        data class ConfirmDelete(val transactionId: MPTransaction.Key, val deleteAllFuture: Boolean) : Action
        data class ConfirmReschedule(val transactionId: MPTransaction.Key, val days: Int) : Action
    }

    sealed interface UIEffect {
        data class ToCreateTransactionActivity(val date: Date?) : UIEffect
        data class ToEditTransactionActivity(val transactionId: MPTransaction.Key, val suggestedMode: Boolean = false) : UIEffect
        data object ToSearchActivity : UIEffect

        data class ShowRescheduleDialog(val transactionId: MPTransaction.Key) : UIEffect
        data class ShowDeleteDialog(val transactionId: MPTransaction.Key, val isRegistered: Boolean, val isOnce: Boolean) : UIEffect

        data class ToCopyTransactionActivity(val transactionId: MPTransaction.Key): UIEffect
    }

    // Read once from saved state, so a recreated screen reopens on the same day and its month.
    private val initialSelectedDay: LocalDate? =
        getInitialLocalDate(savedStateHandle, "CalendarActivity.SelectedDate")

    // transactions is null while a month that missed the cache is loading; transactionsFilter
    // records the month and day the list was built for.
    data class UIState(
        val month: YearMonth = YearMonth.now(),
        val selectedDay: LocalDate? = null,
        val currentDay: LocalDate = LocalDate.now(),
        val transactionsInfoByMonth: Map<YearMonth, Map<LocalDate, DayTransactionStatus>> = emptyMap(),
        val transactions: List<Item>? = null,
        // YearMonth should be used in combination with selected day, so when month is changing we drop selectedDay
        val transactionsFilter: Pair<YearMonth, LocalDate?>? = null,
    )

    init {
        _state = MutableStateFlow(
            UIState(
                month = initialSelectedDay?.let { YearMonth.from(it) } ?: YearMonth.now(),
                selectedDay = initialSelectedDay,
            )
        )
        state = _state.asStateFlow()
        loadDataForMonth()

        // Any event on the transactions channel clears the whole cache and reloads the shown
        // month, because any month's data may have changed.
        viewModelScope.launch {
            eventProvider.subscribe(MPEventBus.Channel.TransactionsChannel)
                .collectLatest {
                    monthCache.clear()
                    loadDataForMonth()
                }
        }

        _activityStartEvents = MutableSharedFlow()
        activityStartEvents = _activityStartEvents.asSharedFlow()
    }

    fun handleAction(action: Action) {
        when (action) {
            is Action.OnDaySelect -> {
                // Tapping the selected day again clears the selection. The choice is saved as a
                // Date at local midnight, so getInitialLocalDate can restore it.
                val newDate = if (_state.value.selectedDay == action.date) null else action.date
                savedStateHandle["CalendarActivity.SelectedDate"] =
                    newDate?.let { Date.from(it.atStartOfDay(ZoneId.systemDefault()).toInstant()) }
                _state.value = _state.value.copy(selectedDay = newDate)
                publishMonthData()
            }

            is Action.OnMonthSelect -> {
                if (action.month != _state.value.month) {
                    // The signed month difference is passed on: going from month 3 to month 1 of
                    // the same year gives -2.
                    addMonths(months = ChronoUnit.MONTHS.between(_state.value.month, action.month))
                }
            }

            is Action.OnMonthScroll -> {
                // Acts only on a change of scrolling state, so repeated events do nothing; any
                // running prefetch is cancelled in both directions.
                if (isMonthScrolling != action.scrolling) {
                    isMonthScrolling = action.scrolling
                    prefetchJob?.cancel()
                    if (!action.scrolling) {
                        // When scrolling stops, a load requested during the scroll runs now;
                        // otherwise the loaded month is published and its neighbours are
                        // prefetched.
                        if (monthLoadPending) {
                            loadDataForMonth()
                        } else {
                            publishMonthData()
                            if (currentMonthData != null) {
                                prefetchMonths(
                                    month = _state.value.month,
                                    today = LocalDate.now(),
                                )
                            }
                        }
                    }
                }
            }

            Action.OnAddClick -> {
                // Pre-fills the new transaction with the selected day at local midnight, or null
                // when no day is selected.
                val date = _state.value.selectedDay?.let {
                    Date.from(it.atStartOfDay(ZoneId.systemDefault()).toInstant())
                }
                // The shared flow is created without replay, so an effect emitted while nothing
                // collects is lost.
                viewModelScope.launch { _activityStartEvents.emit(UIEffect.ToCreateTransactionActivity(date = date)) }
            }

            Action.OnSearchClick -> {
                viewModelScope.launch { _activityStartEvents.emit(UIEffect.ToSearchActivity) }
            }

            is Action.OnTransactionClick -> {
                viewModelScope.launch {
                    _activityStartEvents.emit(
                        UIEffect.ToEditTransactionActivity(transactionId = action.transaction.keyId)
                    )
                }
            }

            is Action.OnTransactionCopy -> {
                viewModelScope.launch {
                    _activityStartEvents.emit(
                        UIEffect.ToCopyTransactionActivity(transactionId = action.transaction.keyId)
                    )
                }
            }

            is Action.OnTransactionRegister -> {
                // Matches the raw transaction's primaryKey against the item id; nothing happens if
                // the month is still loading or no match is found.
                val transaction = cachedTransactions?.firstOrNull {
                    it.primaryKey == action.transaction.id
                } ?: return
                // Online plan transactions are opened for editing in suggested mode instead of being registered directly
                if (transaction.isOnlinePlanTransaction(balanceLogic.get())) {
                    viewModelScope.launch {
                        _activityStartEvents.emit(
                            UIEffect.ToEditTransactionActivity(
                                transactionId = action.transaction.keyId,
                                suggestedMode = true
                            )
                        )
                    }

                } else {
                    // No state is changed here; the list refreshes only through the transactions
                    // channel subscription set up in init.
                    viewModelScope.launch(Dispatchers.IO) {
                        transactionLogic.registerTransaction(transaction)
                    }
                }
            }

            is Action.OnTransactionReschedule -> {
                viewModelScope.launch {
                    _activityStartEvents.emit(UIEffect.ShowRescheduleDialog(action.transaction.keyId))
                }
            }

            is Action.OnTransactionDelete -> {
                // The dialog's registered and one-off flags come from the UI item, not from the
                // raw transaction.
                val isRegistered = action.transaction.state == TransactionState.Registered
                val isOnce = action.transaction.isOnce
                viewModelScope.launch {
                    _activityStartEvents.emit(
                        UIEffect.ShowDeleteDialog(
                            transactionId = action.transaction.keyId,
                            isRegistered = isRegistered,
                            isOnce = isOnce,
                        )
                    )
                }
            }

            is Action.ConfirmReschedule -> {
                // Confirm actions match key() against the id returned by the dialog, unlike
                // register, which matches primaryKey against the item id.
                val transaction = cachedTransactions?.firstOrNull {
                    it.key() == action.transactionId
                } ?: return
                viewModelScope.launch(Dispatchers.IO) {
                    transactionLogic.rescheduleTransaction(transaction, action.days)
                }
            }

            is Action.ConfirmDelete -> {
                val transaction = cachedTransactions?.firstOrNull {
                    it.key() == action.transactionId
                } ?: return
                viewModelScope.launch(Dispatchers.IO) {
                    deleteTransaction(action, transaction)
                }
            }
        }
    }

    // Clears the selected day in both state and saved state, then loads the new month; months = -1
    // moves one month back.
    private fun addMonths(months: Long) {
        val month = _state.value.month.plusMonths(months)
        // reset st date in handle, because ui will not show it
        savedStateHandle["CalendarActivity.SelectedDate"] = null
        _state.update { it.copy(month = month, selectedDay = null) }
        loadDataForMonth()
    }

    fun loadDataForMonth() {
        // Cancelling the earlier load and prefetch keeps a late result for a previous month from
        // overwriting this one.
        loadJob?.cancel()
        prefetchJob?.cancel()
        cachedTransactions = null
        currentMonthData = null
        // Loading is deferred until scrolling stops
        monthLoadPending = isMonthScrolling
        if (monthLoadPending) return

        val month = _state.value.month
        val today = LocalDate.now()
        // On a cache hit the month is published at once. On a miss the list is first set to null,
        // then the month is built on IO, cached, published and its neighbours prefetched.
        monthCache.get(month = month, currentDay = today)?.let { monthData ->
            currentMonthData = monthData
            cachedTransactions = monthData.rawTransactions
            publishMonthData()
            prefetchMonths(month = month, today = today)
        } ?: run {
            // Remove tx items from ui state, so if there is no month in cache, we need to clear them
            loadJob = viewModelScope.launch {
                _state.value = _state.value.copy(transactions = null)
                val monthData = prepareMonth(month = month)
                monthCache.put(month = month, currentDay = today, value = monthData)
                currentMonthData = monthData
                cachedTransactions = monthData.rawTransactions
                publishMonthData()
                prefetchMonths(month = month, today = today)
            }
        }
    }

    // Skips while scrolling and replaces any running prefetch. The named argument day selects the
    // extension in PrefetchMonths.kt, not this method.
    private fun prefetchMonths(month: YearMonth, today: LocalDate) {
        if (isMonthScrolling) return
        prefetchJob?.cancel()

        prefetchJob = viewModelScope.launch {
            prefetchMonths(month = month, day = today)
        }
    }

    private suspend fun prepareMonth(month: YearMonth): MonthData = withContext(Dispatchers.IO) {
        buildMonthData(month)
    }

    // Shows the selected day's items from transactionsByDay, an empty list for a day without
    // items, or the whole month's items when no day is selected. The status maps are rebuilt from
    // every cached month, so prefetched neighbours also carry statuses.
    private fun publishMonthData() {
        if (isMonthScrolling) return
        val monthData = currentMonthData ?: return
        _state.update { current ->
            val transactionsForSelectedDay = current.selectedDay
                ?.let { monthData.transactionsByDay[it].orEmpty() }
                ?: monthData.transactions
            current.copy(
                currentDay = LocalDate.now(),
                transactionsInfoByMonth = monthCache.snapshot().mapValues { (_, data) -> data.transactionsInfo },
                transactions = transactionsForSelectedDay,
                transactionsFilter = Pair(current.month, current.selectedDay)
            )
        }
    }

    // rawTransactions keeps the fetched objects for actions. transactions holds only items dated
    // in the month itself, while transactionsByDay and transactionsInfo cover every grid day,
    // including days of adjacent months.
    internal data class MonthData(
        val rawTransactions: List<MPTransaction>,
        val transactions: List<Item>,
        val transactionsByDay: Map<LocalDate, List<Item>>,
        val transactionsInfo: Map<LocalDate, DayTransactionStatus>,
    )
}
