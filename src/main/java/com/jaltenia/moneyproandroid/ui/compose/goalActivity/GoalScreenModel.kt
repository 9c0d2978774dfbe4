/*
 * Drives a screen for creating, copying or editing a goal. The mode comes from the saved-state
 * arguments, and init loads the stored goal on the IO dispatcher. The loaded goal is converted
 * into the UI `Goal` data class and kept both in `_goal` and in the `initialGoal` snapshot. Each
 * user callback replaces `_goal` with a modified copy, and saving converts it back and either
 * inserts or updates it. Two billing flows keep `_featureUnlocked` in step with the GOLD
 * subscription, and null there means the answer is not settled yet.
 */
package com.jaltenia.moneyproandroid.ui.compose.goalActivity

import android.content.Context

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import com.jaltenia.moneyproandroid.datamanager.billing.IBillingInfoProvider
import com.jaltenia.moneyproandroid.datamanager.billing.IPurchaseChecker
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.datamanager.logic.IBalancesProvider
import com.jaltenia.moneyproandroid.datamanager.logic.MPObject
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor
import com.jaltenia.moneyproandroid.domain.interactor.GoalInteractor
import com.jaltenia.moneyproandroid.domain.model.MPGoal
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.ui.compose.categoryActivity.CategoryScreenModel
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import com.jaltenia.moneyproandroid.ui.compose.converters.BalanceConverter
import com.jaltenia.moneyproandroid.ui.compose.converters.CategoryConverter
import com.jaltenia.moneyproandroid.ui.compose.listItems.GuideItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.balances.Balance
import com.jaltenia.moneyproandroid.ui.compose.views.GuideIcon
import com.jaltenia.moneyproandroid.ui.compose.views.GuideImageGenerator
import com.jaltenia.moneyproandroid.ui.compose.views.PeriodicityType

import dagger.Lazy
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

/**
 * The balances provider and the category interactor are wrapped in `Lazy`, so each is resolved on
 * its first `get()`; here that happens inside IO coroutines.
 */
class GoalScreenModel @Inject constructor(
    @ApplicationContext applicationContext: Context,
    logger: ILogger,
    purchaseChecker: IPurchaseChecker,
    savedStateHandle: SavedStateHandle,
    private val billingInfoProvider: IBillingInfoProvider,
    private val guideImageGenerator: GuideImageGenerator,
    private val formatter: MPNumberFormatter,
    private val goalConverter: GoalConverter,
    internal val balanceConverter: BalanceConverter,
    internal val categoryConverter: CategoryConverter,
    private val goalInteractor: GoalInteractor,
    internal val balancesProvider: Lazy<IBalancesProvider>,
    internal val categoryInteractor: Lazy<CategoryInteractor>,
    private val goalFactory: MPGoal.Factory
) : BaseScreenModel(applicationContext = applicationContext, logger = logger) {

    private val goalId: String? = savedStateHandle["GoalActivity.GoalId"]
    /**
     * A missing copy flag counts as false, so only an explicit true makes a non-empty id a copy.
     */
    private val isCopy: Boolean = savedStateHandle["GoalActivity.Copy"] ?: false

    /**
     * Set once loading finishes and then never changed. Until then `getHasChanges` returns false.
     */
    private var initialGoal: Goal? = null

    /**
     * Set synchronously in init and never set back to null afterwards in this class.
     */
    internal val _mode = MutableStateFlow<Mode?>(null)
    val mode = _mode.asStateFlow()

    internal val _goal = MutableStateFlow<Goal?>(null)
    val goal = _goal.asStateFlow()

    /**
     * Becomes true as soon as a goal is loaded. `WhileSubscribed(5000)` keeps mapping for five
     * seconds after the last collector leaves.
     */
    val saveButtonEnabled = _goal.map { it != null }.stateIn(scope = viewModelScope, started = SharingStarted.WhileSubscribed(5000), initialValue = false)
    /**
     * Takes three states: true or false once known, and null while billing validation is running
     * and GOLD is not yet seen as bought.
     */
    internal val _featureUnlocked = MutableStateFlow<Boolean?>(null)
    val featureUnlocked: StateFlow<Boolean?> = _featureUnlocked

    private val _goalTypeMenuExpanded = MutableStateFlow(false)
    val goalTypeMenuExpanded: StateFlow<Boolean> = _goalTypeMenuExpanded

    sealed class Mode {

        data object Copy: Mode()
        data object Create: Mode()
        data object Edit: Mode()

    }

    /**
     * A data class, so equality is structural. `getHasChanges` and `saveGoal` rely on this to
     * compare with `initialGoal`.
     */
    data class Goal(
        override val id: String,
        override val icon: GuideIcon?,
        override val name: String,
        val type: MPGoal.Type,
        val sum: Double,
        val currencyKey: String,
        val periodicityType: PeriodicityType,
        val usedAllCategories: Boolean,
        val categories: List<CategoryScreenModel.Category>,
        val balances: List<Balance>
    ) : GuideItem

    init {

        // A null or empty id always gives Create, whatever the copy flag says. For example, id "a"
        // with the copy flag gives Copy, and id "a" without it gives Edit.
        _mode.value = if (goalId.isNullOrEmpty()) Mode.Create else if (isCopy) Mode.Copy else Mode.Edit
        _featureUnlocked.value = purchaseChecker.isSubscriptionPurchased(MPBillingManager.SubscriptionType.GOLD)
        viewModelScope.launch {
            // validationFlow tells whether validation is running, not whether GOLD is bought
            billingInfoProvider.validationFlow.collectLatest { validating ->
                val purchased = purchaseChecker.isSubscriptionPurchased(MPBillingManager.SubscriptionType.GOLD)
                // Validating and not purchased gives null. Not validating and not purchased gives
                // false. Purchased gives true, whether or not validation is running.
                _featureUnlocked.value = if (validating && !purchased) null else purchased
            }
        }
        viewModelScope.launch {
            // The emitted value is ignored; each purchase result only triggers a fresh check of
            // GOLD.
            billingInfoProvider.purchaseResultFlow.collectLatest {
                _featureUnlocked.value = purchaseChecker.isSubscriptionPurchased(MPBillingManager.SubscriptionType.GOLD)
            }
        }
        viewModelScope.launch {
            // Safe to assert non-null here because `_mode` was assigned at the top of init.
            initializeGoal(_mode.value!!)
        }

    }

    fun onTopBarTitleClick() {

        _goalTypeMenuExpanded.value = !_goalTypeMenuExpanded.value

    }

    fun onRightButtonClick() {
        viewModelScope.launch {
            saveGoal()
            // Runs even when `saveGoal` returns early, for example when nothing changed.
            finishActivity()
        }
    }

    fun onGoalTypeChanged(selectedType: MPGoal.Type) {

        _goalTypeMenuExpanded.value = false
        // Only acts in Create mode, on a loaded goal, when the type really changes. Edit and Copy
        // keep their stored balances and categories.
        if (mode.value == Mode.Create && _goal.value != null && (_goal.value?.type != selectedType)) {

            viewModelScope.launch(Dispatchers.IO) {

                // Uses the same visibility filter as `initializeGoal`, so switching type gives the
                // same defaults a newly created goal of that type would get.
                val allUsedBalances = balancesProvider.get().safeBalances().filter { obj -> !obj.isInHiddenState && !obj.isDeleted }
                val categories = emptyList<CategoryScreenModel.Category>()
                // Clears any picked categories. Reduce-expenses and increase-income goals switch
                // to using all categories.
                val usedAllCategories = selectedType == MPGoal.Type.ReduceExpenses || selectedType == MPGoal.Type.IncreaseIncome
                // Pay-off-debt goals take the non-asset balances and save-money goals take the
                // asset balances; every other type starts with none.
                val balances = when(selectedType) {
                    MPGoal.Type.PayOffDebt -> allUsedBalances.filter { !it.isAsset }
                    MPGoal.Type.SaveMoney -> allUsedBalances.filter { it.isAsset }
                    else -> emptyList()
                } .map { balanceConverter.convert(it) }

                // The `it?.copy` form leaves a null goal untouched.
                _goal.update {
                    it?.copy(
                        type = selectedType,
                        usedAllCategories = usedAllCategories,
                        categories = categories,
                        balances = balances
                    )
                }

            }

        }

    }

    fun onSumChanged(sum: Double) {

        _goal.update {
            it?.copy(
                sum = sum
            )
        }

    }

    fun onNameChanged(name: String) {

        _goal.update {
            it?.copy(
                name = name
            )
        }

    }

    fun onIconSelected(imageName: String) {

        _goal.update {
            // Rebuilds the whole icon object from the chosen image name.
            it?.copy(
                icon = guideImageGenerator.createByName(imageName, "1661")
            )
        }

    }

    fun onBalancesSelected(balanceIds: List<String>) {

        // Does nothing before the goal is loaded. The result is copied from the value read here,
        // before the IO work runs.
        val goal = _goal.value ?: return

        viewModelScope.launch(Dispatchers.IO) {

            // Keeps the provider's order, not the order of `balanceIds`. Unknown ids are simply
            // dropped.
            val balances = balancesProvider.get().safeBalances()
                .filter { balanceIds.contains(it.primaryKey) }
                .map { balanceConverter.convert(it) }
            _goal.value = goal.copy(balances = balances)

        }

    }

    fun onCategoriesSelected(categoryIds: List<String>) {

        val goal = _goal.value ?: return

        viewModelScope.launch(Dispatchers.IO) {

            // Keeps the order of `categoryIds`. Ids for which no category is fetched are skipped
            // by `mapNotNull`.
            val categories = categoryIds
                .mapNotNull { categoryInteractor.get().safeFetchCategory(it) }
                .map { categoryConverter.convert(it) }
            _goal.value = goal.copy(categories = categories)

        }

    }

    fun onCurrencySelected(currencyKey: String) {

        _goal.update {
            it?.copy(
                currencyKey = currencyKey
            )
        }

    }

    fun onPeriodicityTypeSelected(type: PeriodicityType) {

        _goal.update {
            it?.copy(
                periodicityType = type
            )
        }

    }

    fun formatSum(sum: Double): String {
        return formatter.formatAmountNew(sum, false)
    }

    fun getHasChanges(): Boolean {
        // Compares the current goal structurally with the snapshot taken at load time.
        return initialGoal != null && initialGoal != goal.value
    }

    /**
     * Returns true only when it closed the goal-type menu, so the caller knows an open menu
     * consumed the event.
     */
    fun hideSubWindowsIfNeeded(): Boolean {
        return if (goalTypeMenuExpanded.value) {
            _goalTypeMenuExpanded.value = false
            true
        } else {
            false
        }
    }

    private suspend fun initializeGoal(mode: Mode) {

        withContext(Dispatchers.IO) {

            // A failed or missing fetch falls back to a fresh goal from the factory.
            val objGoal = if (goalId.isNullOrEmpty()) {
                goalFactory.create()
            } else {
                (goalInteractor.safeFetchGoal(goalId) ?: goalFactory.create()).let {
                    if (mode == Mode.Copy) {
                        // The copy gets a new UUID as its primary key, so saving inserts it
                        // instead of overwriting the source.
                        it.withChangedPrimaryKey(MPObject.UUID()) as MPGoal
                    } else {
                        it
                    }
                }
            }
            // Resets balances and categories, then applies the same type-based defaults as
            // `onGoalTypeChanged`.
            if (mode == Mode.Create) {
                objGoal.updateBalances(emptyList())
                objGoal.updateCategories(emptyList())
                objGoal.isAllCategories = objGoal.type == MPGoal.Type.ReduceExpenses || objGoal.type == MPGoal.Type.IncreaseIncome
                val allUsedBalances = balancesProvider.get().safeBalances().filter { obj -> !obj.isInHiddenState && !obj.isDeleted }
                when(objGoal.type) {
                    MPGoal.Type.PayOffDebt -> objGoal.updateBalances(allUsedBalances.filter { !it.isAsset })
                    MPGoal.Type.SaveMoney -> objGoal.updateBalances(allUsedBalances.filter { it.isAsset })
                    else -> {}
                }
            }
            // The same instance goes into both fields. Later edits replace `_goal` with copies, so
            // the snapshot keeps the loaded values.
            goalConverter.fromObjectToUI(objGoal).let {
                _goal.value = it
                initialGoal = it
            }

        }

    }

    private suspend fun saveGoal() {

        withContext(Dispatchers.IO) {

            // These returns leave only the `withContext` block, so the caller still goes on to
            // finish the activity.
            val goal = _goal.value ?: return@withContext
            val mode = _mode.value ?: return@withContext

            // An unchanged goal is not written at all.
            if (initialGoal == goal) return@withContext

            goalConverter.fromUIToObject(goal).also {
                // A name equal to the default one is stored as empty
                if (it.name == it.defaultName()) {
                    it.name = ""
                }
            }.let {
                // Only Edit updates in place. Create and Copy both insert, and a copy already
                // carries its new key.
                if (mode == Mode.Edit) {
                    goalInteractor.updateObject(it)
                } else {
                    goalInteractor.newObject(it)
                }
            }

        }

    }

}
