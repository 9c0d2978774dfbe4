/*
 * Backs a screen that edits a category's budget plan. The init coroutine loads the category, its
 * parent and a plan item, using the saved-state arguments. It stores them both as the mutable
 * domain objects categoryObj and planItemObj and as an immutable UIState. Later, user edits in
 * handleAction and results from other screens in handleActivityResult change only copies of
 * UIState. Navigation requests go out as one-off UIEffect values on activityStartEvents. Saving
 * needs init to have finished: it writes the edited state back into categoryObj and planItemObj,
 * then persists them through planItemLogic, first asking for confirmation when the plan overlaps a
 * parent plan.
 */
package com.jaltenia.moneyproandroid.ui.compose.budgetActivity

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider
import com.jaltenia.moneyproandroid.datamanager.budgets.MPBudgetPeriod
import com.jaltenia.moneyproandroid.datamanager.logic.MPPeriodicity
import com.jaltenia.moneyproandroid.datamanager.logic.MPPlanItem
import com.jaltenia.moneyproandroid.datamanager.logic.MPPlanItemLogic
import com.jaltenia.moneyproandroid.datamanager.utils.MPDate
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor
import com.jaltenia.moneyproandroid.domain.model.MPCategory
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.ui.compose.budget.views.Plan
import com.jaltenia.moneyproandroid.ui.compose.categoryActivity.CategoryScreenModel
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogEvent
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import com.jaltenia.moneyproandroid.ui.compose.converters.CategoryConverter
import com.jaltenia.moneyproandroid.ui.compose.converters.PlanConverter
import com.jaltenia.moneyproandroid.ui.compose.views.GuideImageGenerator
import com.jaltenia.moneyproandroid.ui.compose.views.Periodicity
import com.jaltenia.moneyproandroid.ui.compose.views.PeriodicityType
import dagger.Lazy
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import jakarta.inject.Inject
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * guideImageGenerator is a dagger Lazy, so the generator is only created when an icon result first
 * arrives; planItemLogic is internal so other code in the module can reach the same instance.
 */
@HiltViewModel
class BudgetScreenModel @Inject constructor(
    @ApplicationContext applicationContext: Context,
    logger: ILogger,
    savedStateHandle: SavedStateHandle,
    accountSettingsProvider: IAccountSettingsProvider,
    alertDialogEmitter: IAlertDialogEmitter,
    private val categoryInteractor: CategoryInteractor,
    private val categoryConverter: CategoryConverter,
    internal val planItemLogic: MPPlanItemLogic,
    private val planConverter: PlanConverter,
    private val guideImageGenerator: Lazy<GuideImageGenerator>
) : BaseScreenModel(
    applicationContext = applicationContext,
    logger = logger
) {

    /**
     * Results returned by screens this model asked to open; each one is routed through
     * handleActivityResult and changes state.
     */
    sealed interface ActivityResult {
        data class OnCurrencySelected(val currencyKey: String): ActivityResult
        data class OnParentCategorySelected(val categoryId: String): ActivityResult
        data class OnCategoryIconSelected(val imageName: String): ActivityResult
    }

    /**
     * One-off navigation and dialog requests, emitted on activityStartEvents rather than kept in
     * state, so they are not replayed when state is collected again.
     */
    sealed interface UIEffect {
        data class ToCurrencyListActivity(val currencyKey: String): UIEffect
        data class ToCategoryPickerActivity(val categoryId: String, val flowType: Int): UIEffect
        data object ToIconManagerActivity: UIEffect
        /**
         * Carries the result of hasNextOrOverlappingPlanItem for the plan being deleted.
         */
        data class ShowDeletePlanBottomSheetDialog(val hasNextOrOverlapping: Boolean): UIEffect
    }

    /**
     * User input from the screen, dispatched through handleAction.
     */
    sealed interface Action {
        data object OnCurrencyClick: Action
        data object OnParentCategoryClick: Action
        data object OnParentCategoryClearClick: Action
        data class OnCategoryNameChanged(val name: String): Action
        data object OnRolloverClick: Action
        data object OnCategoryIconClick: Action
        data class OnAmountChanged(val amount: Double): Action
        data class OnStartDateChanged(val date: Date): Action
        data class OnEndDateChanged(val date: Date?): Action
        data class OnPeriodicityChanged(val periodicity: Periodicity): Action
        data object OnDeleteButtonClick: Action
        data object OnSaveClick: Action
        data object OnDeleteThis: Action
        data object OnDeleteAllFuture: Action
    }

    /**
     * category and planItem stay null until init finishes. needToCreateCategory is true only when
     * no existing category was fetched. isParentCategory defaults to true and is replaced on load
     * by whether the loaded category has subcategories.
     */
    data class UIState(
        val category: CategoryScreenModel.Category? = null,
        val parentCategory: CategoryScreenModel.Category? = null,
        val planItem: Plan? = null,
        val needToCreateCategory: Boolean = false,
        val isParentCategory: Boolean = true,
        val hasPlanItems: Boolean = false
    )

    /**
     * Created with no replay and no buffer, so an effect emitted while nothing collects is
     * dropped, and emit suspends until every current collector has received it.
     */
    private val _activityStartEvents = MutableSharedFlow<UIEffect>()
    val activityStartEvents: SharedFlow<UIEffect> = _activityStartEvents

    /**
     * A missing flow type argument falls back to 2; a new category takes this value unless a
     * parent category overrides it in init.
     */
    private val flowType: Int = savedStateHandle.get<Int>("BudgetActivity.FlowType") ?: 2
    private val parentCategoryId: String? = savedStateHandle.get<String>("BudgetActivity.ParentCategoryId")
    /**
     * Null when the screen opens for a category not yet stored, which makes init create a new
     * category object.
     */
    private val categoryId: String? = savedStateHandle.get<String>("BudgetActivity.CategoryId")
    /**
     * When present, init loads this plan item directly instead of looking one up for the budget
     * period.
     */
    private val planId: String? = savedStateHandle.get<String>("BudgetActivity.PlanItemId")
    private val alertDialogEmitter: IAlertDialogEmitter = alertDialogEmitter

    private val _state = MutableStateFlow(UIState())
    val state = _state.asStateFlow()

    /**
     * Both objects are assigned only at the end of the init coroutine. Reading either before then
     * throws UninitializedPropertyAccessException.
     */
    internal lateinit var categoryObj: MPCategory
    internal lateinit var planItemObj: MPPlanItem
    /**
     * The !! throws at construction if account settings are absent. Init uses this period's start
     * and end dates as the window when searching for a plan item to edit.
     */
    private val budgetPeriod: MPBudgetPeriod = accountSettingsProvider.accountSettings!!.budgetPeriod.copy()

    /**
     * Field edits update _state synchronously, while navigation and persistence run in
     * viewModelScope. Each edit goes through a safe call on category or planItem, so before init
     * has loaded them an edit leaves state unchanged.
     */
    fun handleAction(action: Action) {
        when(action) {
            Action.OnCategoryIconClick -> {
                viewModelScope.launch {
                    _activityStartEvents.emit(UIEffect.ToIconManagerActivity)
                }
            }

            Action.OnCurrencyClick -> {
                // Without a loaded plan item, no currency screen is requested.
                val currencyKey = state.value.planItem?.currencyKey ?: return
                viewModelScope.launch {
                    _activityStartEvents.emit(UIEffect.ToCurrencyListActivity(currencyKey))
                }
            }

            is Action.OnAmountChanged -> {
                // Only originalSum is replaced; the other fields of the amount are kept by copy.
                _state.update {
                    it.copy(
                        planItem = it.planItem?.copy(
                            amount = it.planItem.amount.copy(originalSum = action.amount)
                        )
                    )
                }
            }

            is Action.OnCategoryNameChanged -> {
                _state.update {
                    it.copy(
                        category = it.category?.copy(name = action.name)
                    )
                }
            }

            Action.OnParentCategoryClearClick -> {
                _state.update {
                    it.copy(parentCategory = null)
                }
            }

            Action.OnParentCategoryClick -> {
                // Both the id and the flow type are required; if the category has not loaded, the
                // picker is not opened.
                val categoryId = state.value.category?.id ?: return
                val flowType = state.value.category?.flowType ?: return
                viewModelScope.launch {
                    _activityStartEvents.emit(UIEffect.ToCategoryPickerActivity(categoryId, flowType))
                }
            }

            Action.OnRolloverClick -> {
                _state.update {
                    it.copy(
                        category = it.category?.copy(
                            isRollover = !it.category.isRollover
                        )
                    )
                }
            }

            is Action.OnStartDateChanged -> {
                _state.update {
                    it.copy(
                        planItem = it.planItem?.copy(
                            start = action.date
                        )
                    )
                }
            }

            is Action.OnEndDateChanged -> {
                _state.update {
                    it.copy(
                        planItem = it.planItem?.copy(
                            end = action.date
                        )
                    )
                }
            }

            // The plan is matched by comparing each planItems entry's primaryKey with the UI plan
            // id; when nothing matches, no delete sheet is shown.
            Action.OnDeleteButtonClick -> {
                viewModelScope.launch(Dispatchers.IO) {
                    val planItem = state.value.planItem ?: return@launch
                    val planItemObj = planItemLogic.planItems.firstOrNull { it.primaryKey == planItem.id } ?: return@launch
                    val hasNextOrOverlapping = planItemLogic.hasNextOrOverlappingPlanItem(planItemObj)
                    _activityStartEvents.emit(UIEffect.ShowDeletePlanBottomSheetDialog(hasNextOrOverlapping = hasNextOrOverlapping))
                }
            }

            // Deletes the plan from its start date onward with no end bound; see deletePlanItem.
            Action.OnDeleteAllFuture -> {
                viewModelScope.launch {
                    deletePlanItem(deleteAllFuture = true)
                }
            }

            // Deletes only the span from the plan's start to its end date; this does nothing when
            // the end date is null.
            Action.OnDeleteThis -> {
                viewModelScope.launch {
                    deletePlanItem(deleteAllFuture = false)
                }
            }

            is Action.OnPeriodicityChanged -> {
                _state.update {
                    it.copy(
                        planItem = it.planItem?.copy(
                            periodicity = action.periodicity
                        )
                    )
                }
            }

            // The save runs on IO and reads one snapshot of state, so edits made after the click
            // are not included.
            Action.OnSaveClick -> {
                // Ignored until the init coroutine has loaded the category and plan item.
                if (!::categoryObj.isInitialized || !::planItemObj.isInitialized) return
                viewModelScope.launch(Dispatchers.IO) {
                    val state = state.value

                    val parentCategory = state.parentCategory
                    val needToCreateCategory = state.needToCreateCategory

                    // When the UI category is null, categoryObj keeps its loaded values. A cleared
                    // parent is stored as an empty string, not null.
                    state.category?.let { category ->
                        categoryObj.name = category.name
                        categoryObj.isRollover = category.isRollover
                        categoryObj.parentPrimaryKey = parentCategory?.id ?: ""
                        categoryObj.imageName = category.icon?.imageName()
                    }

                    state.planItem?.let { planItem ->
                        val planItemObj = this@BudgetScreenModel.planItemObj
                        // The plan's existing periodicity is reused and updated in place; a new
                        // MPPeriodicity is created only when the plan has none.
                        val periodicity = planItemObj.periodicity ?: MPPeriodicity()

                        // Stored periodicity type codes
                        periodicity.periodicityType = when(planItem.periodicity.type) {
                            // The when is an expression over PeriodicityType, so it must cover
                            // every value and a new type will not compile until it has a code
                            // here.
                            PeriodicityType.Never -> -1
                            PeriodicityType.Once -> 0
                            PeriodicityType.PerDay -> 1
                            PeriodicityType.PerWeek -> 2
                            PeriodicityType.PerBiweekly -> 3
                            PeriodicityType.PerMonth -> 4
                            PeriodicityType.PerYear -> 5
                            PeriodicityType.PerQuarterly -> 6
                            PeriodicityType.PerSemiannually -> 7
                        }
                        periodicity.isCustom = planItem.periodicity.custom
                        periodicity.count = planItem.periodicity.count
                        periodicity.endDate = planItem.periodicity.end

                        planItemObj.sum = planItem.amount.originalSum
                        planItemObj.currencyKey = planItem.currencyKey
                        // Both dates go through MPDateUtils.toGlobalTime before storage; a null
                        // end date stays null.
                        planItemObj.beginDate = MPDateUtils.toGlobalTime(planItem.start)
                        planItemObj.endDate = planItem.end?.let { MPDateUtils.toGlobalTime(it) }
                        planItemObj.periodicity = periodicity
                        // The key is copied from the periodicity just assigned, so a newly created
                        // periodicity also has its key on the plan.
                        planItemObj.periodicityPrimaryKey = periodicity.primaryKey
                    }

                    val parentCategoryId = parentCategory?.id ?: ""
                    // planItemObj here is the property, updated by the block above. A missing
                    // parent is passed as an empty id, which matches what was written to
                    // categoryObj.
                    val hasOverlapWithParentPlan = planItemLogic.hasOverlapWithParentPlan(planItemObj, parentCategoryId)

                    // On overlap, nothing is saved until the user confirms. Confirm saves and
                    // finishes in a new viewModelScope coroutine; cancel only hides the dialogs
                    // and leaves the edited objects unsaved.
                    if (hasOverlapWithParentPlan) {
                        alertDialogEmitter.showDialog(
                            DialogEvent.BudgetPlanIntersectionDialog(
                                onConfirm = {
                                    viewModelScope.launch {
                                        planItemLogic.savePlanItemForCategory(
                                            planItemObj, categoryObj, needToCreateCategory
                                        )
                                        finishActivity()
                                    }
                                },
                                onCancel = {
                                    alertDialogEmitter.hideDialogs()
                                }
                            )
                        )
                    } else {
                        // With no overlap, the save and finishActivity run directly in the IO
                        // coroutine.
                        planItemLogic.savePlanItemForCategory(
                            planItemObj, categoryObj, needToCreateCategory
                        )
                        finishActivity()
                    }
                }
            }
        }
    }

    /**
     * Currency results update state synchronously. Icon and parent results do their lookups on IO
     * and then update state from that coroutine.
     */
    fun handleActivityResult(result: ActivityResult) {
        when(result) {
            is ActivityResult.OnCategoryIconSelected -> {
                viewModelScope.launch(Dispatchers.IO) {
                    // The first call to get() creates the generator; the icon is resolved by name
                    // with a null second argument.
                    val icon = guideImageGenerator.get().createByName(result.imageName, null)
                    _state.update {
                        it.copy(
                            category = it.category?.copy(icon = icon)
                        )
                    }
                }
            }

            is ActivityResult.OnCurrencySelected -> {
                _state.update {
                    it.copy(
                        planItem = it.planItem?.copy(currencyKey = result.currencyKey)
                    )
                }
            }

            is ActivityResult.OnParentCategorySelected -> {
                viewModelScope.launch(Dispatchers.IO) {
                    // If the lookup returns null, parentCategory is set to null and any earlier
                    // selection is cleared.
                    val category = categoryInteractor.fetchCategory(result.categoryId)?.let {
                        categoryConverter.convert(it)
                    }
                    _state.update {
                        it.copy(
                            parentCategory = category
                        )
                    }
                }
            }
        }
    }

    /**
     * Deletion runs only when the plan has a start date, an end date (except for "all future") and
     * a loaded category; otherwise it returns without effect. "All future" passes null instead of
     * the end date, and "this" passes the item's own end date.
     */
    private suspend fun deletePlanItem(deleteAllFuture: Boolean) = withContext(Dispatchers.IO) {
        // Each guard reads the latest state, so a delete requested before init has loaded anything
        // returns quietly.
        val planItem = state.value.planItem ?: return@withContext
        val periodStartDate = planItem.start ?: return@withContext
        val periodEndDate = planItem.end
        if (!deleteAllFuture && periodEndDate == null) return@withContext
        val category = state.value.category ?: return@withContext

        // The category's id and flow type come from the UI model, not from categoryObj.
        planItemLogic.deletePlanItemsForCategoryAsync(
            category.id,
            category.flowType,
            periodStartDate,
            if (deleteAllFuture) null else periodEndDate
        )
    }

    /**
     * Runs once at construction. It loads on IO, assigns the lateinit objects, and then publishes
     * one complete UIState.
     */
    init {
        viewModelScope.launch(Dispatchers.IO) {
            // category is null either when no id was passed or when the fetch finds nothing; both
            // cases create a new category below.
            val category = categoryId?.let { categoryInteractor.fetchCategory(it) }
            // An explicit parent argument takes precedence. For example, with no argument and an
            // existing category whose parentPrimaryKey is p, the parent fetched is p.
            val parentCategoryId = parentCategoryId ?: category?.parentPrimaryKey
            val parentCategory = parentCategoryId?.let { categoryInteractor.fetchCategory(it) }
            // An existing category is edited in place; otherwise a fresh object comes from
            // createObject.
            val categoryObj = category ?: categoryInteractor.createObject()
            categoryObj.apply {
                // A new category takes the screen's flow type, or the parent's icon and flow type
                if (category == null) {
                    // The screen's flow type is set first, then overwritten by the parent's flow
                    // type when a parent was found, so a subcategory always matches its parent.
                    flowType = this@BudgetScreenModel.flowType
                    if (parentCategory != null) {
                        this.parentPrimaryKey = parentCategoryId
                        this.imageName = parentCategory.imageName
                        this.flowType = parentCategory.flowType
                    }
                }
            }
            // Despite its name, this holds the parent's UI model and is null when no parent was
            // found.
            val categoryUIModel = parentCategory?.let { categoryConverter.convert(it) }
            val categoryModel = categoryConverter.convert(categoryObj)
            // Falls back to fetchPlanItemForEdit over the budget period when planId is absent or
            // getObject yields null.
            val planItemObj = planId?.let { planItemLogic.getObject(it) } ?: planItemLogic.fetchPlanItemForEdit(categoryObj, MPDate(budgetPeriod.startDate), MPDate(budgetPeriod.endDate))
            val planItem = planConverter.convert(planItemObj)
            val hasPlanItems = planItemLogic.hasPlanItems(categoryObj)

            // Assigned before state is published, so once the UI shows loaded data the
            // isInitialized guard on save passes.
            this@BudgetScreenModel.categoryObj = categoryObj
            this@BudgetScreenModel.planItemObj = planItemObj

            // Replaces the whole state instead of copying it, so a parent selected through
            // handleActivityResult before this point is overwritten.
            _state.update {
                UIState(
                    category = categoryModel,
                    parentCategory = categoryUIModel,
                    planItem = planItem,
                    needToCreateCategory = category == null,
                    isParentCategory = category?.subcategories?.isNotEmpty() == true,
                    hasPlanItems = hasPlanItems
                )
            }
        }
    }
}
