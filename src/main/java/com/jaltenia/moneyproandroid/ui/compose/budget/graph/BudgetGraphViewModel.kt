/*
 * Supplies the plan-versus-fact bars of a budget graph, one bar per budget period offset from the
 * current period. The UI asks for a bar with barDataForIndex, which adds that offset to a shared
 * set of requested indices and maps one shared state flow of bars to that key. The bar flow waits
 * until some index is requested and fetches every requested bar in one read-only database session.
 * It then fetches again whenever database, event-bus, currency or requested-index changes arrive.
 * Account, active-account and category-selection events first clear the map, which shows as
 * loading, and then fetch again. The selected categories are kept in a mutable field that each
 * fetch reads.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget.graph

import android.database.sqlite.SQLiteDatabase
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider
import com.jaltenia.moneyproandroid.datamanager.base.IDatabaseProvider
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor
import com.jaltenia.moneyproandroid.datamanager.budgets.MPBudgetPeriod
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider
import com.jaltenia.moneyproandroid.datamanager.logic.MPPlanItemLogic
import com.jaltenia.moneyproandroid.datamanager.utils.MPDate
import com.jaltenia.moneyproandroid.domain.model.MPCategory
import com.jaltenia.moneyproandroid.logic.events.IEventProvider
import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import com.jaltenia.moneyproandroid.ui.compose.Amount
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.budget.BudgetEventManager
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.budget.IBudgetEventEmitter
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.budget.IBudgetEventProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlin.time.Duration.Companion.milliseconds

@OptIn(ExperimentalCoroutinesApi::class)
@HiltViewModel
class BudgetGraphViewModel @Inject constructor(
    databaseProvider: IDatabaseProvider,
    eventProvider: IEventProvider,
    budgetEventProvider: IBudgetEventProvider,
    private val executor: IExecutor,
    private val accountSettingsProvider: IAccountSettingsProvider,
    private val budgetEventEmitter: IBudgetEventEmitter,
    private val defaultCurrencyProvider: IDefaultCurrencyProvider,
    private val planItemLogic: MPPlanItemLogic
) : ViewModel() {

    /**
     * Null or empty means sums over all categories; only the CategoriesSelectedEvent handler in
     * resetEvents writes it, and fetchBar reads it on the IO dispatcher.
     */
    private var categories: List<MPCategory>? = null
    /**
     * Starts at 0 and changes only through onItemSelected.
     */
    private val _selectedIndex = MutableStateFlow(0)
    val selectedIndex: StateFlow<Int> = _selectedIndex.asStateFlow()

    /**
     * Read once at construction, and the !! requires account settings to exist by then; only
     * periodTitle uses it, while fetchBar reads the settings again on every fetch.
     */
    private val budgetPeriod: MPBudgetPeriod = run {
        val settings = accountSettingsProvider.accountSettings
        settings!!.budgetPeriod
    }

    /**
     * With the default, BudgetBar(0.0, 0.0) has isPositive false, because 0.0 > 0.0 is false.
     */
    data class BudgetBar(val plan: Double, val fact: Double, val isPositive: Boolean = fact > 0.0)

    /**
     * Period offsets the UI has asked for, where 0 is the current period and -1 the one before;
     * the set only grows, and every new set also triggers a refresh.
     */
    private val requestedIndices = MutableStateFlow<Set<Int>>(emptySet())

    /**
     * Refresh only refetches, while ResetAndRefresh first emits an empty map so the graph shows
     * loading before new data.
     */
    sealed class Trigger {
        object Refresh : Trigger()
        object ResetAndRefresh : Trigger()
    }

    // Common database changes flow
    private val databaseChanges = databaseProvider.databaseFlow
        .filterNotNull()

    private val transactionChanges = eventProvider.subscribe(MPEventBus.Channel.TransactionsChannel)
        .map { Trigger.Refresh }

    private val categoryChanges = eventProvider.subscribe(MPEventBus.Channel.CategoriesChannel)
        .map { Trigger.Refresh }

    private val planItemChanges = eventProvider.subscribe(MPEventBus.Channel.PlanItemsChannel)
        .map { Trigger.Refresh }

    /**
     * drop(1) skips the first non-null currency, which the initial fetch already covers, so only
     * later currency changes refresh.
     */
    private val defaultCurrencyChanges = defaultCurrencyProvider.defaultCurrencyFlow.filterNotNull().drop(1)
        .map { Trigger.Refresh }

    /**
     * A change here makes newly added offsets get fetched after the initial load.
     */
    private val requestedIndicesChanges = requestedIndices.map {
        Trigger.Refresh
    }

    // Refresh trigger flow
    @OptIn(FlowPreview::class)
    private val refreshEvents: Flow<Any> = merge(
        databaseChanges,
        transactionChanges,
        categoryChanges,
        planItemChanges,
        defaultCurrencyChanges,
        requestedIndicesChanges
    ).debounce(200.milliseconds)

    // Reset events: account settings, accounts and selected categories changes
    private val resetEvents: Flow<Trigger.ResetAndRefresh> = merge(
        eventProvider.subscribe(MPEventBus.Channel.AccountSettingsChannel)
            .filterIsInstance<com.jaltenia.moneyproandroid.logic.settings.MPAccountSettings.Event>()
            .map { Trigger.ResetAndRefresh },

        eventProvider.subscribe(MPEventBus.Channel.AccountsEventChannel)
            .filterIsInstance<com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager.Event.SetActiveEvent>()
            .map { Trigger.ResetAndRefresh },

        budgetEventProvider.eventsFlow
            .filterIsInstance<BudgetEventManager.Event.CategoriesSelectedEvent>()
            .onEach { categories = it.categories }
            .map { Trigger.ResetAndRefresh }
    )

    /**
     * Runs on IO, drops emissions equal to the previous map and is shared through stateIn, which
     * starts from an empty map and keeps the upstream alive 5 seconds after the last collector
     * leaves.
     */
    @OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
    private val barsFlow = flow {
        println("BudgetGraphDebug: Wait for requested indices")
        // The 100 ms debounce lets the first burst of barDataForIndex calls collect into one set
        // before the first fetch; later additions arrive through refreshEvents.
        val indices = requestedIndices
            .filter { it.isNotEmpty() }
            .debounce(100.milliseconds)
            .first()
        println("BudgetGraphDebug: End Wait for indices (${indices.size})")

        println("BudgetGraphDebug: Start initial Fetch")
        val initialBars = fetchAllRequestedBars()
        emit(initialBars)
        println("BudgetGraphDebug: End initial Fetch")

        // flatMapMerge runs each reset's inner flow to completion without cancelling earlier ones,
        // so each reset emits an empty map and then fresh bars.
        val resets = resetEvents.flatMapMerge {
            flow {
                emit(emptyMap<Int, BudgetBar>())
                emit(fetchAllRequestedBars())
            }
        }
        // For refreshes, flatMapLatest cancels the previous inner flow when a newer trigger
        // arrives, so a burst of changes ends in the most recent fetch.
        merge(
            resets,
            refreshEvents
                .flatMapLatest { flow { emit(fetchAllRequestedBars()) } }
        ).collect { emit(it) }
    }
        .flowOn(Dispatchers.IO)
        .distinctUntilChanged()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = emptyMap()
        )

    /**
     * True from the start, and again whenever a reset emits its empty map, until a non-empty map
     * arrives.
     */
    val isLoading: StateFlow<Boolean> =
        barsFlow.map { it.isEmpty() }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = true
            )

    /**
     * Asking for an index already in the set does not change it; until a fetched map holds the
     * index, the flow yields a zero bar.
     */
    fun barDataForIndex(index: Int): Flow<BudgetBar> {
        val indices = requestedIndices.value
        if (!indices.contains(index)) {
            requestedIndices.value = indices + index
        }
        return barsFlow
            .map { bars ->
                bars[index] ?: BudgetBar(0.0, 0.0)
            }
            .distinctUntilChanged()
    }

    /**
     * Offsets count from the period read at construction, for example periodTitle(-1) gives the
     * title of the period before it.
     */
    fun periodTitle(periods: Int): String =
        budgetPeriod.budgetPeriodByAddingPeriods(periods).title()

    /**
     * The event is pushed so that other budget components can follow the selected period.
     */
    fun onItemSelected(index: Int) {
        _selectedIndex.value = index
        budgetEventEmitter.pushEvent(BudgetEventManager.Event.BudgetIndexSelected(index))
    }

    /**
     * The currency symbol is read on each call, and decimals are hidden.
     */
    fun formatAmount(amount: Double) = Amount(
        amount,
        defaultCurrencyProvider.getDefaultCurrencySymbol(),
        showDecimalPart = false
    )

    /**
     * Uses a snapshot of the indices taken at call time, so an index added during the fetch waits
     * for the next refresh; the result maps each index to its bar.
     */
    internal suspend fun fetchAllRequestedBars(): Map<Int, BudgetBar> {
        val indices = requestedIndices.value
        if (indices.isEmpty()) {
            return emptyMap()
        }

        return executor.withDatabaseReadOnly { db ->
            indices.associateWith { index ->
                fetchBar(index, db)
            }
        }
    }

    /**
     * Offsets the current budget period by index, then sums plan and fact over that date range,
     * for all categories or only the selected ones.
     */
    internal suspend fun fetchBar(index: Int, db: SQLiteDatabase): BudgetBar {
        val accountSettings = accountSettingsProvider.accountSettings()
        val budgetPeriod = accountSettings.budgetPeriod.budgetPeriodByAddingPeriods(index)
        val categories = this.categories
        val currency = defaultCurrencyProvider.safeDefaultCurrency()

        val sums =
            if (categories.isNullOrEmpty())
                planItemLogic.sumForCategoryArray(
                    MPDate(budgetPeriod.startDate), MPDate(budgetPeriod.endDate),
                    currency, db
                )
            else
                planItemLogic.sumForCategoryArray(
                    MPDate(budgetPeriod.startDate), MPDate(budgetPeriod.endDate),
                    currency, categories.toTypedArray(), db
                )

        val plan = sums.plan
        val fact = sums.fact
        // With categories selected, the sign follows the first category's isIncome; otherwise, for
        // example, a fact of -50.0 gives false.
        val isPositive =
            if (categories != null && categories.firstOrNull() != null)
                categories.first().isIncome
            else
                fact > 0.0
        return BudgetBar(plan, fact, isPositive)
    }
}
