/*
 * Builds the Today page's screen state and handles what the user does with the goals and
 * transactions shown on it. The uiState combine merges goals, today's transactions, the Goals
 * feature status and the goals-hint setting into one UiState. It runs upstream on Dispatchers.IO
 * and stays active for 5 seconds after the last subscriber leaves. The transaction stream also
 * fills transactionObjects, and the action methods look up raw objects there by id, so an action
 * only finds transactions that uiState has already received. Actions call the logic and interactor
 * objects directly and rely on their flows to push the updated state back.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.today

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic
import com.jaltenia.moneyproandroid.datamanager.billing.IBillingInfoProvider
import com.jaltenia.moneyproandroid.datamanager.billing.IFeatureChecker
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.TodayTransactionsProvider
import com.jaltenia.moneyproandroid.datamanager.review.MPReviewManager
import com.jaltenia.moneyproandroid.datamanager.utils.hasSameElementsAs
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor
import com.jaltenia.moneyproandroid.domain.interactor.GoalInteractor
import com.jaltenia.moneyproandroid.domain.model.MPGoal
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettings
import com.jaltenia.moneyproandroid.presentation.TransactionUI
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.BottomSheetItem
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.IBottomDialogEmitter
import com.jaltenia.moneyproandroid.ui.compose.converters.GoalConverter
import com.jaltenia.moneyproandroid.ui.compose.converters.TransactionConverter
import com.jaltenia.moneyproandroid.ui.compose.listItems.Goal
import com.jaltenia.moneyproandroid.ui.compose.listItems.transactions.TransactionState
import dagger.Lazy
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The Lazy dependencies are resolved with get() only inside the actions and helpers that use them,
 * so building the view model does not create them.
 */
class TodayPageViewModel @Inject constructor (
        billingInfoProvider: IBillingInfoProvider,
        todayTransactionsProvider: TodayTransactionsProvider,
        private val bottomSheetDialogEmitter: IBottomDialogEmitter,
        private val featureChecker: IFeatureChecker,
        private val commonSettings: MPCommonSettings,
        private val formatter: MPNumberFormatter,
        private val reviewManager: MPReviewManager,
        private val transactionConverter: TransactionConverter,
        private val goalConverter: GoalConverter,
        private val transactionLogic: Lazy<MPTransactionLogic>,
        private val goalInteractor: GoalInteractor,
        private val balanceLogic: Lazy<MPBalanceLogic>,
        private val categoryInteractor: Lazy<CategoryInteractor>
    ) : ViewModel() {

    // Store raw objects for business logic (Deletion/Edit)
    private var transactionObjects: List<MPTransaction> = emptyList()

    // Event flow for Activity navigation (One-time events)
    private val _activityStartEvents = MutableSharedFlow<Event>()
    /**
     * The shared flow has no replay, so an event emitted while nothing collects it is dropped
     * rather than delivered later.
     */
    val activityStartEvents: SharedFlow<Event> = _activityStartEvents

    /**
     * A null list or sum means the matching source flow emitted null. An empty list means the
     * source had no items.
     */
    data class UiState(
        val goals: List<Goal>? = null,
        val plannedTransactions: List<TransactionUI.Item>? = null,
        val registeredTransactions: List<TransactionUI.Item>? = null,
        val totalExpenses: String? = null,
        val totalIncomes: String? = null,
        val isGoalsAvailable: Boolean = false,
        val isGoalsHintVisible: Boolean = false,
        val isLoading: Boolean = true
    )

    sealed class Event {
        /**
         * Carries the key of the online-plan transaction whose suggestions should be opened.
         */
        data class ToSuggestedTransactionListActivity(val transactionKey: MPTransaction.Key) : Event()
    }

    // --- Preferences Flow ---

    private val isGoalsHintVisibleFlow: Flow<Boolean> = callbackFlow {
        // The observer takes no value and re-reads the setting on every change notification.
        val observer: () -> Unit = {
            trySend(commonSettings.getGoalsHintVisible())
        }
        commonSettings.addObserver(observer)
        // Sends the current value right away, so the combine gets a first value before any change
        // happens.
        trySend(commonSettings.getGoalsHintVisible())
        // Keeps the flow open until its collector is cancelled, then unregisters the observer.
        awaitClose { commonSettings.removeObserver(observer) }
    }

    /**
     * The purchase result itself is discarded. Each emission re-queries the Goals feature, and
     * onStart adds one check per subscription because combine waits for every source to emit once.
     */
    private val billingStatusFlow: Flow<Boolean> = billingInfoProvider.purchaseResultFlow
        // Перемаппимо: замість результату покупки, повертаємо актуальний статус фічі.
        // Це дозволить UI відповісти: "Ок, покупка пройшла -> фіча доступна".
        .map { featureChecker.isFeatureAvailable(MPBillingManager.Companion.Feature.Goals) }
        // Важливо: при підписці також викликаємо перевірку, щоб одразу отримати стан
        .onStart { emit(featureChecker.isFeatureAvailable(MPBillingManager.Companion.Feature.Goals)) }

    // --- Main UI State ---

    val uiState: StateFlow<UiState> = combine(
        goalInteractor.goalsFlow,
        todayTransactionsProvider.transactionsFlow.onEach {
            // Null emissions leave the previous cache in place, so actions keep working on the
            // last known list.
            if(it != null) transactionObjects = it
        },
        billingStatusFlow,
        isGoalsHintVisibleFlow
    ) { goals, allTransactionObjects, isGoalsAvailable, isGoalsHintVisible ->

        // 1. Уніфікований мапінг Цілей
        val goalUiModels = goals
            ?.filter { !it.isCompleted }
            ?.mapNotNull { goalObj ->
                goalConverter.convert(goalObj)
            }

        // 2. Уніфікований мапінг Транзакцій
        val mappedTransactions = allTransactionObjects?.map { transactionObj ->
            transactionConverter.convert(transactionObj)
        }

        // Registered transactions go to one list and every other state goes to the planned list,
        // so each item lands in exactly one of the two.
        val registeredTransactionUi = mappedTransactions?.filter { it.state is TransactionState.Registered }
        val plannedTransactionUi = mappedTransactions
            ?.filter { it.state !is TransactionState.Registered }

        // 3. Розрахунок сум (з вже змапованих UI моделей)
        val incomeSum = registeredTransactionUi
            ?.filter { it.type == TransactionUI.TransactionType.Income }
            ?.sumOf { it.amount.sum }

        // Sums use the mapped amount.sum of registered items. For example, expenses of 12.5 and
        // 7.5 give 20.0. An empty registered list gives 0.0, which is still formatted.
        val expenseSum = registeredTransactionUi
            ?.filter { it.type == TransactionUI.TransactionType.Expense }
            ?.sumOf { it.amount.sum }

        // A null sum stays null instead of becoming a formatted zero, so "no data" stays distinct
        // from "nothing spent".
        val totalExpensesFormatted = if (expenseSum != null) formatSum(expenseSum) else null
        val totalIncomesFormatted = if (incomeSum != null) formatSum(incomeSum) else null

        // 4. Фінальний стейт
        UiState(
            goals = goalUiModels,
            plannedTransactions = plannedTransactionUi,
            registeredTransactions = registeredTransactionUi,
            totalExpenses = totalExpensesFormatted,
            totalIncomes = totalIncomesFormatted,
            isGoalsAvailable = isGoalsAvailable,
            isGoalsHintVisible = isGoalsHintVisible
        )
    }.distinctUntilChanged().onEach { state ->
        println("PERFDEBUG: TODAY UI State CHANGED. Goals: ${state.goals?.size}, Planned: ${state.plannedTransactions?.size}, Registered: ${state.registeredTransactions?.size}")
    }
            .flowOn(Dispatchers.IO)
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = UiState()
            )

    init {
        println("PERFDEBUG: TODAY State created")
    }

    /**
     * Passes the sum to formatAmountNew with a fixed true flag. The UI and the totals above use
     * the same call.
     */
    fun formatSum(sum: Double): String {
        return formatter.formatAmountNew(sum, true)
    }

    // --- Actions ---

    fun onTransactionRegister(transactionId: String, activity: Activity) {

        // An id not found in the cache ends the action silently.
        val transaction = findTransaction(transactionId) ?: return
        // Online plan transactions are not registered here. The navigation event is emitted inside
        // viewModelScope.launch because emit is a suspend call.
        if(transaction.isOnlinePlanTransaction(balanceLogic.get())){
            viewModelScope.launch {
                _activityStartEvents.emit(Event.ToSuggestedTransactionListActivity(transaction.key()))
            }
        }
        else {
            // Sets the cached object's date to now before registering it. The review request
            // follows only this path.
            transaction.date = Date()
            transactionLogic.get().registerTransaction(transaction)
            reviewManager.tryToRequestReview(activity)
        }
    }

    /**
     * Looks up the cached transaction and passes days unchanged to the transaction logic.
     */
    fun rescheduleTransaction(transactionId: String, days: Int) {
        val transaction = findTransaction(transactionId) ?: return
        transactionLogic.get().rescheduleTransaction(transaction, days)
    }

    /**
     * Calls deleteObject with true. deleteAllFutureTransactions makes the same call with false.
     */
    fun deleteTransaction(transaction: TransactionUI.Item) {
        val obj = findTransaction(transaction.id)
        if (obj != null) {
            transactionLogic.get().deleteObject(obj, true)
        }
    }

    fun deleteAllFutureTransactions(transaction: TransactionUI.Item) {
        val obj = findTransaction(transaction.id)
        if (obj != null) {
            transactionLogic.get().deleteObject(obj, false)
        }
    }

    /**
     * Completion and deletion are passed to the goal interactor by id. The goalsFlow then drops
     * completed or deleted goals from the list.
     */
    fun onCompleteGoal(goalId: String) {
        goalInteractor.complete(goalId)
    }

    fun onDeleteGoal(goalId: String) {
        goalInteractor.deleteObject(goalId)
    }

    /**
     * Only ReduceExpenses and IncreaseIncome goals accept categories. Any other type, or an
     * unknown goal, returns without changes.
     */
    fun onGoalCategoriesSelected(goalId: String, primaryKeys: List<String>) {
        val goal = goalInteractor.fetchGoal(goalId) ?: return

        if(goal.type != MPGoal.Type.ReduceExpenses
            && goal.type != MPGoal.Type.IncreaseIncome) return

        val existingKeys = goal.categories.map { it.primaryKey }
        // Stops early when the selection matches the stored keys according to hasSameElementsAs.
        if (existingKeys.hasSameElementsAs(primaryKeys)) return

        // Category type code: 2 for expenses, 1 for incomes
        val isAllCategories = categoryInteractor.get().isAllCategoriesSelected(if(goal.type == MPGoal.Type.ReduceExpenses) 2 else 1, primaryKeys)
        // A full selection is stored as an empty list plus isAllCategories = true. Otherwise each
        // key is fetched, and missing or unavailable categories are dropped.
        val categoriesToSave = if (isAllCategories) {
            emptyList()
        } else {
            primaryKeys
                .mapNotNull { categoryInteractor.get().fetchCategory(it) }
                .filter { categoryInteractor.get().isObjectAvailable(it.primaryKey) }
        }

        val newCategoriesKeys = categoriesToSave.map { it.primaryKey }
        // This comparison is order-sensitive list equality. For example, stored [a, b] with all
        // categories selected gives new [], which saves. Stored [] with all selected again gives
        // [] == [], so nothing is saved.
        if (existingKeys != newCategoriesKeys) {
            goal.isAllCategories = isAllCategories
            goal.updateCategories(categoriesToSave)
            goalInteractor.updateObject(goal)
        }
    }

    /**
     * Unlike categories, balances have no goal-type check. Keys are resolved before the goal is
     * fetched.
     */
    fun onGoalBalancesSelected(goalId: String, primaryKeys: List<String>) {
        // 1. Маппимо вхідні PK в актуальні об'єкти Balance (відкидаємо недоступні).
        val newBalances = primaryKeys
            .mapNotNull { balanceLogic.get().getObject(it) }
            .filter { balanceLogic.get().isObjectAvailable(it.primaryKey) }

        val goal = goalInteractor.fetchGoal(goalId) ?: return

        // 2. Зберігаємо тільки якщо склад реально змінився.
        val existingKeys = goal.balances.map { it.primaryKey }
        val newKeys = newBalances.map { it.primaryKey }

        // The comparison is order-sensitive, so stored [a, b] against a selection of [b, a] counts
        // as a change and triggers an update.
        if (existingKeys != newKeys) {
            goal.updateBalances(newBalances)
            goalInteractor.updateObject(goal)
        }
    }

    /**
     * The settings observer registered in isGoalsHintVisibleFlow picks up this change and pushes a
     * new UiState.
     */
    fun onHideGoalsHint() {
        commonSettings.setGoalsHintVisible(false)
    }

    fun onShowGoalsHint() {
        commonSettings.setGoalsHintVisible(true)
    }

    // --- Helpers ---

    private fun findTransaction(id: String): MPTransaction? {
        // Linear search over the cached list. Before the first transaction emission the cache is
        // empty, so this returns null.
        return transactionObjects.firstOrNull { it.primaryKey == id }
    }

    /**
     * Forwards the items to the emitter without changing them.
     */
    fun showBottomSheetDialog(items: List<BottomSheetItem>) {
        bottomSheetDialogEmitter.showDialog(items)
    }
}
