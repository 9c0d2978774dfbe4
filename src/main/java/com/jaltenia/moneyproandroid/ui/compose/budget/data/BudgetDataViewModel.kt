/*
 * Builds the budget screen state. Budget totals for the selected period are fetched on the IO
 * dispatcher and turned into one of three pages: a main page with all income and expense
 * categories, a sub page with one category's subcategories, or a plan page with one category's
 * plan items. budgetDataFlow fetches once, then fetches again on data-change, account and
 * period-selection events. A collector started in init rebuilds whichever page uiState currently
 * shows each time new data arrives. Plan actions depend on generatedPlanItems, which only
 * configurePlanPage fills, and deleting a category that has transactions takes two steps through
 * categoryForReplaceId.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget.data

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic
import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider
import com.jaltenia.moneyproandroid.datamanager.base.IDatabaseProvider
import com.jaltenia.moneyproandroid.datamanager.budgets.MPBudgetInfo
import com.jaltenia.moneyproandroid.datamanager.budgets.MPBudgetPeriod
import com.jaltenia.moneyproandroid.datamanager.logic.IBudgetProvider
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrencyProvider
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider
import com.jaltenia.moneyproandroid.datamanager.logic.MPBudgetLogic
import com.jaltenia.moneyproandroid.datamanager.logic.MPPlanItem
import com.jaltenia.moneyproandroid.datamanager.logic.MPPlanItemLogic
import com.jaltenia.moneyproandroid.datamanager.utils.MPDate
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor
import com.jaltenia.moneyproandroid.domain.model.MPCategory
import com.jaltenia.moneyproandroid.domain.usecases.CheckForUseInTransactionsUseCase
import com.jaltenia.moneyproandroid.logic.events.IEventProvider
import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase
import com.jaltenia.moneyproandroid.ui.compose.Amount
import com.jaltenia.moneyproandroid.ui.compose.showDeleteBottomSheetDialog
import com.jaltenia.moneyproandroid.ui.compose.showDeleteCategoryWithTransactionsDialog
import com.jaltenia.moneyproandroid.ui.compose.budget.views.Plan
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.BottomSheetItem
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.IBottomDialogEmitter
import com.jaltenia.moneyproandroid.ui.compose.converters.PlanConverter
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.budget.BudgetEventManager
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.budget.IBudgetEventEmitter
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.budget.IBudgetEventProvider
import com.jaltenia.moneyproandroid.ui.compose.services.IDisableUIEmitter
import com.jaltenia.moneyproandroid.ui.compose.views.GuideImageGenerator
import com.jaltenia.moneyproandroid.ui.compose.views.Progress
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlin.math.max
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.*
import onlineBanking.categorization.MPCategorizationManager

/**
 * Injected view model. The two constructor parameters without val, budgetEventProvider and
 * eventProvider, are only used while building the event flows below.
 */
class BudgetDataViewModel @Inject constructor(
    budgetEventProvider: IBudgetEventProvider,
    eventProvider: IEventProvider,
    private val databaseProvider: IDatabaseProvider,
    internal val budgetEventEmitter: IBudgetEventEmitter,
    private val disableUIEmitter: IDisableUIEmitter,
    private val guideImageGenerator: GuideImageGenerator,
    private val budgetProvider: IBudgetProvider,
    private val categoryInteractor: CategoryInteractor,
    internal val checkForUseInTransactionsUseCase: CheckForUseInTransactionsUseCase,
    private val categorizationManager: MPCategorizationManager,
    private val transactionLogic: MPTransactionLogic,
    private val planItemLogic: MPPlanItemLogic,
    private val planConverter: PlanConverter,
    private val currencyProvider: ICurrencyProvider,
    private val defaultCurrencyProvider: IDefaultCurrencyProvider,
    private val commonSettings: MPCommonSettingsBase,
    private val accountSettingsProvider: IAccountSettingsProvider,
    private val bottomSheetDialogEmitter: IBottomDialogEmitter,
) : ViewModel() {

    /**
     * Internal, so code in the same module can write it directly; outside the module only the
     * read-only uiState is visible.
     */
    internal val _uiState = MutableStateFlow(UIState())
    val uiState: StateFlow<UIState>
        get() = _uiState.asStateFlow()

    /**
     * Events that only need a plain refetch. Non-null values from databaseFlow are merged as they
     * are, which is why the element type is Any. A burst within 200 ms yields one emission: five
     * transaction events 50 ms apart cause a single refetch 200 ms after the last one.
     */
    @OptIn(FlowPreview::class)
    private val refreshEvents: Flow<Any> = merge(
        eventProvider.subscribe(MPEventBus.Channel.TransactionsChannel).map { Trigger.Refresh },
        eventProvider.subscribe(MPEventBus.Channel.CategoriesChannel).map { Trigger.Refresh },
        eventProvider.subscribe(MPEventBus.Channel.PlanItemsChannel).map { Trigger.Refresh },
        eventProvider.subscribe(MPEventBus.Channel.SyncChannel)
            .filterIsInstance<com.jaltenia.moneyproandroid.datamanager.sync.MPSyncHelperBase.Event.PullEvent>()
            .map { Trigger.Refresh },
        databaseProvider.databaseFlow.filterNotNull(),
    ).debounce(200.milliseconds)

    /**
     * Account settings events and a switch of the active account. There is no debounce here, so
     * each of these events triggers its own fetch.
     */
    private val resetEvents: Flow<Trigger.ResetAndRefresh> = merge(
        eventProvider.subscribe(MPEventBus.Channel.AccountSettingsChannel)
            .filterIsInstance<com.jaltenia.moneyproandroid.logic.settings.MPAccountSettings.Event>()
            .map { Trigger.ResetAndRefresh },
        eventProvider.subscribe(MPEventBus.Channel.AccountsEventChannel)
            .filterIsInstance<com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager.Event.SetActiveEvent>()
            .map { Trigger.ResetAndRefresh },
    )

    // Initial fetch, then refetch on reset, refresh and period selection events
    @OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
    val budgetDataFlow: StateFlow<MPBudgetLogic.BudgetData?> = flow {
        println("BudgetDebug: Start initial Fetch")
        // The first fetch runs before any event is collected, so the first non-null value does not
        // wait for an event. If the flow is restarted by stateIn, this fetch runs again.
        val data = fetchBudgetData()
        emit(data)
        println("BudgetDebug: End initial Fetch")

        // flatMapMerge lets earlier reset fetches keep running, so two quick resets can deliver
        // two results in the order they finish.
        val resetTriggers = resetEvents.flatMapMerge { flowOf(fetchBudgetData()) }
        // flatMapLatest cancels an unfinished refresh fetch when a newer refresh arrives.
        // fetchBudgetData rethrows that cancellation without reporting it.
        val refreshTriggers = refreshEvents.flatMapLatest { flowOf(fetchBudgetData()) }

        val eventsFlow: Flow<BudgetEventManager.Event> = budgetEventProvider.eventsFlow
        // onEach stores the new index before the fetch below reads it through budgetPeriod, so the
        // fetch covers the newly selected period; a newer selection cancels a fetch still running
        // for an older one.
        val selectPeriodEvent = eventsFlow.filterIsInstance<BudgetEventManager.Event.BudgetIndexSelected>()
            .onEach { event -> selectedIndex = event.index }
        val events = selectPeriodEvent.flatMapLatest { flowOf(fetchBudgetData()) }

        // Downstream, distinctUntilChanged drops a result equal to the previous one, flowOn moves
        // fetching to IO, and stateIn holds the latest value, starting from null. The collector
        // launched in init stays subscribed while viewModelScope is active, so the 5000 ms stop
        // timeout does not end the upstream before then.
        merge(resetTriggers, refreshTriggers, events).collect { info -> emit(info) }
    }.distinctUntilChanged().flowOn(Dispatchers.IO)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * Latest value of budgetDataFlow, null until the first fetch completes. openBudget and
     * closeBudget read this cached value instead of fetching.
     */
    val budgetData: MPBudgetLogic.BudgetData?
        get() = budgetDataFlow.value

    /**
     * Plan items produced by the most recent configurePlanPage. onPlanClick, onDeletePlanClick and
     * deletePlanItem look ids up only here, so they act only on items of the plan page built last.
     */
    private var generatedPlanItems = emptyList<MPPlanItem>()

    /**
     * Category waiting for a replacement pick. It is set by the dialog action in
     * onBudgetDeleteClick and read by onReplacementCategorySelected.
     */
    private var categoryForReplaceId: String? = null

    /**
     * Period offset that budgetPeriod reads. It is changed by BudgetIndexSelected events inside
     * budgetDataFlow.
     */
    var selectedIndex: Int = 0
        internal set

    init {
        // Restore the display mode saved in the account settings

        viewModelScope.launch {
            // Runs apart from the data collector below, so the first page can appear before the
            // saved mode is applied.
            val settings = accountSettingsProvider.accountSettings()
            _uiState.update { it.copy(mode = settings.budgetShowType()) }
        }

        // Launch a coroutine that calls configureBudget whenever the flow emits a value
        viewModelScope.launch {
            // collectLatest cancels a configureBudget that is still running when newer data
            // arrives, so only the newest data reaches uiState. The StateFlow's initial null is
            // skipped.
            budgetDataFlow.collectLatest { budgetData ->
                if (budgetData == null) return@collectLatest
                _uiState.update { it.copy(page = configureBudget(budgetData)) }
            }
            throw IllegalStateException("SharedFlow never completes, this call should never return.")
        }
    }

    fun showBottomSheetDialog(items: List<BottomSheetItem>) {
        bottomSheetDialogEmitter.showDialog(items)
    }

    fun onBudgetClick(categoryId: String) {
        // The UI stays disabled until the lookup and openBudget return. openBudget launches its
        // own coroutine, so the page may be built after the UI is enabled again.
        disableUIEmitter.disable()
        viewModelScope.launch {
            try {
                // An unknown or empty id ends silently, and finally still re-enables the UI.
                val category = findCategory(categoryId) ?: return@launch
                openBudget(category)
            } finally {
                disableUIEmitter.enable()
            }
        }
    }

    fun onBudgetDeleteClick(context: Context, categoryId: String, onShowPickerActivity: (String, Int) -> Unit) {
        disableUIEmitter.disable()
        viewModelScope.launch {
            try {
                val category = findCategory(categoryId) ?: return@launch
                // The transaction check runs on IO, and its result decides which dialog is shown.
                val categoryHasTransactions = withContext(Dispatchers.IO) {
                    checkForUseInTransactionsUseCase(category)
                }
                if (categoryHasTransactions) {
                    // Deferred dialog action: it remembers the category before the picker opens,
                    // so onReplacementCategorySelected can later move its data; the picker gets
                    // the primary key and flowType.
                    val action = {
                        categoryForReplaceId = category.primaryKey
                        onShowPickerActivity(category.primaryKey, category.flowType)
                    }
                    showDeleteCategoryWithTransactionsDialog(context, action) { bottomSheetDialogEmitter.showDialog(it) }
                } else {
                    // When the category has no transactions, the dialog deletes it directly
                    // through categoryInteractor.
                    showDeleteBottomSheetDialog(
                        context,
                        { categoryInteractor.deleteObject(category) },
                        { bottomSheetDialogEmitter.showDialog(it) },
                    )
                }
            } finally {
                disableUIEmitter.enable()
            }
        }
    }

    fun onReplacementCategorySelected(categoryId: String) {
        // The call is ignored when no category awaits replacement, when the picked id is empty, or
        // when it equals the category being deleted, so a category is never replaced by itself.
        val catId = categoryForReplaceId ?: return
        if (categoryId.isEmpty()) {
            return
        }
        if (catId == categoryId) {
            return
        }
        // On IO, categorization entries are replaced first, then transactions are moved, and only
        // after both is the old category deleted.
        viewModelScope.launch(Dispatchers.IO) {
            categorizationManager.replaceCategory(catId, categoryId)
            transactionLogic.replaceTransactionsCategory(catId, categoryId)
            categoryInteractor.deleteObject(catId)
        }
    }

    fun onPlanClick(planId: String) {
        // Ids that are not on the last generated plan page are ignored; a match is handed to
        // planItemLogic.pushObject.
        val planItem = generatedPlanItems.find { it.primaryKey == planId } ?: return
        planItemLogic.pushObject(planItem)
    }

    fun onDeletePlanClick(planId: String, onShowDeleteDialog: (Boolean) -> Unit) {
        disableUIEmitter.disable()
        viewModelScope.launch {
            try {
                val planItem = generatedPlanItems.find { it.primaryKey == planId } ?: return@launch
                // The callback receives whether planItemLogic reports a following or overlapping
                // plan item. deletePlan or deleteAllFuturePlans then performs the deletion.
                val hasItems = planItemLogic.hasNextOrOverlappingPlanItem(planItem)
                onShowDeleteDialog(hasItems)
            } finally {
                disableUIEmitter.enable()
            }
        }
    }

    /**
     * Both return the launched Job and differ only in the deleteAllFuture flag.
     */
    fun deletePlan(planId: String) = viewModelScope.launch {
        deletePlanItem(planId, false)
    }

    fun deleteAllFuturePlans(planId: String) = viewModelScope.launch {
        deletePlanItem(planId, true)
    }

    private suspend fun deletePlanItem(planItemId: String, deleteAllFuture: Boolean): Unit = withContext(Dispatchers.IO) {
        val planItem = generatedPlanItems.find { it.primaryKey == planItemId } ?: return@withContext
        val category = findCategory(planItem.parentPrimaryKey) ?: return@withContext
        // With deleteAllFuture the end date is null, so only beginDate bounds the range. Otherwise
        // the range is the item's own beginDate to endDate.
        val endDate = if (deleteAllFuture) null else planItem.endDate
        // Deletion is keyed by the item's parent category and that category's flowType, not by the
        // plan item's own key.
        planItemLogic.deletePlanItemsForCategory(category.primaryKey, category.flowType, planItem.beginDate, endDate)
    }

    fun closeBudget(categoryId: String) {
        viewModelScope.launch {
            // Ids that match no category are ignored.
            val category = findCategory(categoryId) ?: return@launch
            closeBudget(category)
        }
    }

    fun onModeChanged(mode: Int) {
        // The state changes at once for the UI, and the mode is then saved in the account
        // settings, where init reads it back.
        _uiState.update { it.copy(mode = mode) }
        viewModelScope.launch {
            val accountSettings = accountSettingsProvider.accountSettings()
            accountSettings.setBudgetShowType(mode)
            accountSettings.save()
        }
    }

    /**
     * Recomputed on every access from the account settings and selectedIndex. The !! throws if the
     * account settings are not available yet.
     */
    private val budgetPeriod: MPBudgetPeriod
        get() {
            val accountSettings = accountSettingsProvider.accountSettings!!
            return accountSettings.budgetPeriod.budgetPeriodByAddingPeriods(selectedIndex)
        }

    /**
     * Runs on IO, reading budgetPeriod once for each bound. A cancellation, such as one from
     * flatMapLatest, is rethrown unreported; any other exception is recorded in Crashlytics and
     * then rethrown to the caller.
     */
    internal suspend fun fetchBudgetData(): MPBudgetLogic.BudgetData {
        return withContext(Dispatchers.IO) {
            try {
                budgetProvider.budgetData(budgetPeriod.startDate, budgetPeriod.endDate, 0)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                throw e
            }
        }
    }

    // ── configureBudget
    internal suspend fun configureBudget(budgetData: MPBudgetLogic.BudgetData): Page {
        // Rebuilds the page currently shown with the new data. A sub or plan page whose category
        // can no longer be found yields null, and the elvis falls back to the main page: deleting
        // the category whose plan page is open leads back to the main list.
        return when (val page = uiState.value.page) {
            is Page.SubPage -> configureSubPage(page.selectedBudget.categoryId, budgetData)
            is Page.PlanPage -> configurePlanPage(page.selectedBudget.categoryId, budgetData)
            null, is Page.MainPage -> configureMainPage(budgetData)
        } ?: configureMainPage(budgetData)
    }

    // ── openBudget ────────────────────────────────────────────────────────────

    private fun openBudget(category: MPCategory) {
        // Reads the cached data once. With no data yet, the page is cleared to null instead of
        // being built.
        val budgetData = budgetData
        if (budgetData == null) {
            _uiState.update { it.copy(page = null) }
            return
        }

        viewModelScope.launch {
            // The selected category and its subcategories are announced before the page is built.
            budgetEventEmitter.pushEvent(
                BudgetEventManager.Event.CategoriesSelectedEvent(category.subcategories + category)
            )
            // Categories without subcategories go straight to their plan items
            val page = if (category.subcategories.isEmpty()) {
                configurePlanPage(category, budgetData)
            } else {
                configureSubPage(category.primaryKey, budgetData)
            }
            _uiState.update { it.copy(page = page) }
        }
    }

    // ── closeBudget ───────────────────────────────────────────────────────────

    private suspend fun closeBudget(category: MPCategory) {
        val budgetData = budgetData
        if (budgetData == null) {
            _uiState.update { it.copy(page = null) }
            return
        }

        // findCategory returns null for an empty parent key, so such a category takes the else
        // branch. Otherwise the parent and its subcategories are announced and the parent's sub
        // page is built, which can itself be null.
        val parentPage = category.parentPrimaryKey
            .let { findCategory(it) }
            ?.let { parent ->
                budgetEventEmitter.pushEvent(
                    BudgetEventManager.Event.CategoriesSelectedEvent(parent.subcategories + parent)
                )
                configureSubPage(parent.primaryKey, budgetData)
            }

        if (parentPage != null) {
            _uiState.update { it.copy(page = parentPage) }
        } else {
            // Returning to the main page clears the category selection by sending null.
            budgetEventEmitter.pushEvent(BudgetEventManager.Event.CategoriesSelectedEvent(null))
            _uiState.update { it.copy(page = configureMainPage(budgetData)) }
        }
    }

    // ── Page configuration ────────────────────────────────────────────────────

    private fun configureMainPage(budgetData: MPBudgetLogic.BudgetData): Page.MainPage {
        // Totals add up the default-currency sums of the items in budgetData.income and
        // budgetData.expense; their subItems are not summed again here.
        val expenses = budgetData.expense.sumOf { it.factDefaultCurrencySum() }
        val incomes  = budgetData.income.sumOf  { it.factDefaultCurrencySum() }
        val planExpenses = budgetData.expense.sumOf { it.planDefaultCurrencySum() }
        val planIncomes  = budgetData.income .sumOf { it.planDefaultCurrencySum() }

        fun info(fact: Double, plan: Double, remaining: Double) = SectionAmountsInfo(
            factAmount      = fact.convertAmount(),
            planAmount      = plan.convertAmount(),
            remainingAmount = remaining.convertAmount(),
        )

        val createdIncomeBudgets  = budgetData.income .map { it.createBudget() }
        val createdExpenseBudgets = budgetData.expense.map { it.createBudget() }

        // Budgeted categories come first. They are followed by every category from
        // categoryInteractor that is not already listed, added as unbudgeted entries with zero
        // amounts.
        val incomeBudgets = createdIncomeBudgets +
                categoryInteractor.income.toList()
                    .filter { cat -> createdIncomeBudgets.none { it.categoryId == cat.primaryKey } }
                    .map { it.createBudget() }

        val expenseBudgets = createdExpenseBudgets +
                categoryInteractor.outcome.toList()
                    .filter { cat -> createdExpenseBudgets.none { it.categoryId == cat.primaryKey } }
                    .map { it.createBudget() }

        // Section remaining is plan minus fact, but the total remaining equals (incomes -
        // expenses) - (planIncomes - planExpenses), which is fact minus plan. For example, income
        // 3000 of 3500 planned and expenses 1200 of 1500 planned give expense remaining 300,
        // income remaining 500, total fact 1800, total plan 2000 and total remaining -200.
        return Page.MainPage(
            expenseSection = info(expenses, planExpenses, planExpenses - expenses),
            expenses       = expenseBudgets.toImmutableList(),
            incomeSection  = info(incomes,  planIncomes,  planIncomes  - incomes),
            incomes        = incomeBudgets .toImmutableList(),
            totalSection   = info(incomes - expenses, planIncomes - planExpenses, planExpenses - planIncomes + incomes - expenses),
            hasBudgetedCategories = createdIncomeBudgets.isNotEmpty() || createdExpenseBudgets.isNotEmpty(),
        )
    }

    /**
     * Returns null only when the key matches neither a budget info nor a stored category.
     */
    internal suspend fun configureSubPage(categoryPrimaryKey: String, budgetData: MPBudgetLogic.BudgetData): Page.SubPage? {
        val budgetInfo = findBudgetInfo(categoryPrimaryKey, budgetData)
        val category   = budgetInfo?.category ?: findCategory(categoryPrimaryKey) ?: return null

        val subBudgets = budgetInfo?.subItems.orEmpty().map { it.createBudget() }
        // Budgeted subcategories come first, followed by the remaining subcategories as
        // zero-amount entries.
        val emptySubBudgets = category.subcategories
            .filter { sub -> subBudgets.none { it.categoryId == sub.primaryKey } }
            .map { it.createBudget() }

        return Page.SubPage(
            selectedBudget = budgetInfo?.createBudgetTitle() ?: category.createBudgetTitle(),
            subBudgets     = (subBudgets + emptySubBudgets).toImmutableList(),
            isIncome       = category.isIncome,
        )
    }

    /**
     * Overload by key, returning null when the category is not found.
     */
    internal suspend fun configurePlanPage(categoryPrimaryKey: String, budgetData: MPBudgetLogic.BudgetData): Page.PlanPage? =
        findCategory(categoryPrimaryKey)?.let { configurePlanPage(it, budgetData) }

    // ── configurePlanPage
    internal suspend fun configurePlanPage(category: MPCategory, budgetData: MPBudgetLogic.BudgetData): Page.PlanPage {
        val budgetInfo = findBudgetInfo(category.primaryKey, budgetData)
        // An empty parent key gives no parent info, and findCategory then also returns null, so
        // parentBudget ends up null.
        val parentInfo = findBudgetInfo(category.parentPrimaryKey, budgetData)

        val selectedBudget = budgetInfo?.createBudgetTitle() ?: category.createBudgetTitle()
        val parentBudget   = parentInfo?.createBudgetTitle()
            ?: findCategory(category.parentPrimaryKey)?.createBudgetTitle()

        val rolloverSum  = budgetInfo?.rolloverSum() ?: 0.0
        // Plan items are generated for the current budgetPeriod from the live database and stored
        // in generatedPlanItems, so the plan actions work on this page's items.
        val planItems    = planItemLogic.generatePlanItemsForCategory(
            category = category,
            beginDate = MPDate(budgetPeriod.startDate),
            endDate   = MPDate(budgetPeriod.endDate),
            db        = databaseProvider.database,
        )
        generatedPlanItems = planItems

        // A rollover is shown only for rollover categories with a nonzero sum. It uses the budget
        // info's currency symbol and rate when present, and otherwise the default symbol with rate
        // 1.0.
        val rollover = if (category.isRollover && rolloverSum != 0.0) {
            Amount(
                originalSum            = rolloverSum,
                currencySymbol         = budgetInfo?.currency?.symbol ?: defaultCurrencyProvider.getDefaultCurrencySymbol(),
                currencyRate           = budgetInfo?.currency?.rate ?: 1.0,
                showDecimalPart        = commonSettings.alwaysDisplayDecimalPartForBudget(),
            )
        } else null

        return Page.PlanPage(
            parentBudget = parentBudget,
            selectedBudget = selectedBudget,
            isIncome = category.isIncome,
            rollover = rollover,
            planItems = planItems.map { it.createPlan() },
        )
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    private fun findBudgetInfo(categoryPrimaryKey: String, budgetData: MPBudgetLogic.BudgetData): MPBudgetInfo? {
        // An empty key returns null at once. The search goes through income, then expense, then
        // their subItems one level deep, and the first match wins.
        if (categoryPrimaryKey.isEmpty()) return null
        return (budgetData.income +
                budgetData.expense +
                budgetData.income.flatMap  { it.subItems } +
                budgetData.expense.flatMap { it.subItems }
                ).firstOrNull { it.category.primaryKey == categoryPrimaryKey }
    }

    /**
     * An empty key returns null without a lookup; any other key is looked up on IO.
     */
    private suspend fun findCategory(categoryPrimaryKey: String): MPCategory? {
        if (categoryPrimaryKey.isEmpty()) return null
        return withContext(Dispatchers.IO) {
            categoryInteractor.getObject(categoryPrimaryKey)
        }
    }

    /**
     * The plan is planSum plus the rollover, clamped at zero. With planSum 100 and rolloverSum
     * -150 the plan is 0, so the remaining amount shows -fact.
     */
    private fun MPBudgetInfo.createBudget() = category.createBudget(
        isBudgeted = true,
        fact       = factSum,
        plan       = max(0.0, planSum + rolloverSum()),
        progress   = progress(),
    )

    private fun MPCategory.createBudget(
        isBudgeted: Boolean = false,
        fact: Double = 0.0,
        plan: Double = 0.0,
        progress: Progress? = null,
    ): Budget {
        // The currency id is set only when the lookup finds a currency that is not the default;
        // otherwise it is null.
        val moneyCurrency = currencyProvider.getObject(this.currencyKey)
        // A category with an empty primary key gets its flowType as a string for its id.
        return Budget(
            categoryId = primaryKey.ifEmpty { flowType.toString() },
            isBudgeted = isBudgeted,
            title = name,
            icon = guideImageGenerator.create(this),
            factAmount = fact.convertAmount(),
            planAmount = plan.convertAmount(),
            remaining = (plan - fact).convertAmount(),
            progress = progress,
            currency = moneyCurrency?.takeIf { !it.isDefault }?.primaryKey,
        )
    }

    /**
     * Uses the same zero clamp on plan plus rollover as createBudget.
     */
    private fun MPBudgetInfo.createBudgetTitle() = category.createBudgetTitle(
        progress = progress(),
        fact     = factSum,
        plan     = max(0.0, planSum + rolloverSum()),
    )

    /**
     * The defaults give a zero-amount title with Progress.Zero, which is used when the category
     * has no budget info.
     */
    private fun MPCategory.createBudgetTitle(progress: Progress = Progress.Zero, fact: Double = 0.0, plan: Double = 0.0) = BudgetTitle(
        categoryId = primaryKey,
        title = name,
        factAmount = fact.convertAmount(currencySymbol = this.currencyKey),
        planAmount = plan.convertAmount(currencySymbol = this.currencyKey),
        icon = guideImageGenerator.create(this),
        isIncome = isIncome,
        progress = progress,
    )

    private suspend fun MPPlanItem.createPlan() = planConverter.convert(this)

    // Builds a budget Amount; the symbol defaults to the default currency's symbol
    private fun Double.convertAmount(currencySymbol: String = defaultCurrencyProvider.getDefaultCurrencySymbol()) = Amount(
        originalSum = this,
        currencySymbol = currencySymbol,
        showDecimalPart = commonSettings.alwaysDisplayDecimalPartForBudget()
    )


    /**
     * page is null until data has been configured, or after openBudget or closeBudget ran with no
     * data. mode holds one of the Mode values and stays ACTUAL_BUDGET until init restores the
     * saved one.
     */
    data class UIState(
        val page: Page? = null,
        val mode: Int = Mode.ACTUAL_BUDGET,
    )

    /**
     * Plain Int values that onModeChanged stores unchanged through setBudgetShowType.
     */
    object Mode {
        const val ACTUAL_BUDGET = 0
        const val ACTUAL        = 1
        const val REMAINING     = 2
    }

    /**
     * Each variant holds the complete content of one screen level. configureBudget uses the
     * variant shown to decide what to rebuild.
     */
    sealed class Page {
        data class MainPage(
            val expenseSection: SectionAmountsInfo,
            val expenses: ImmutableList<Budget>,
            val incomeSection: SectionAmountsInfo,
            val incomes: ImmutableList<Budget>,
            val totalSection: SectionAmountsInfo,
            val hasBudgetedCategories: Boolean
        ): Page()

        data class SubPage(
            val selectedBudget: BudgetTitle,
            val subBudgets: ImmutableList<Budget>,
            val isIncome: Boolean
        ): Page()

        data class PlanPage(
            val parentBudget: BudgetTitle?,
            val selectedBudget: BudgetTitle,
            val isIncome: Boolean,
            val rollover: Amount?,
            val planItems: List<Plan>
        ): Page()
    }

    /**
     * Neither trigger carries data. Refresh also travels as Any in refreshEvents, and the source
     * of an event, not the object, decides between flatMapMerge and flatMapLatest.
     */
    sealed class Trigger {
        object Refresh : Trigger()
        object ResetAndRefresh : Trigger()
    }
}
