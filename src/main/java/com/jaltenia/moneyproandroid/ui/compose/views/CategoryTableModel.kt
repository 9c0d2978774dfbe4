/*
 * Backs a category table for one flow type, income or the other, and keeps it in step with the
 * interactor's category stream. Each emitted list is filtered into categoryObjects, converted into
 * screen models for categories, and the open parent level in parentCategory is kept if it still
 * exists. Budget progress for the same categories is recomputed into budgetInfo after every
 * update. Deleting a category that transactions use takes two calls in order: onCategoryDelete
 * stores the pending id and emits a picker event, and onReplacementCategorySelected then moves
 * everything onto the chosen category. Reordering happens in memory through moveCategory and is
 * persisted by saveCategoriesOrder.
 */
package com.jaltenia.moneyproandroid.ui.compose.views

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic
import com.jaltenia.moneyproandroid.datamanager.budgets.MPBudgetPeriod
import com.jaltenia.moneyproandroid.datamanager.logic.IBudgetProvider
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor
import com.jaltenia.moneyproandroid.domain.model.MPCategory
import com.jaltenia.moneyproandroid.domain.usecases.CheckForUseInTransactionsUseCase
import com.jaltenia.moneyproandroid.ui.compose.showDeleteBottomSheetDialog
import com.jaltenia.moneyproandroid.ui.compose.showDeleteCategoryWithTransactionsDialog
import com.jaltenia.moneyproandroid.ui.compose.categoryActivity.CategoryScreenModel
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.IBottomDialogEmitter
import com.jaltenia.moneyproandroid.ui.compose.converters.CategoryConverter
import com.jaltenia.moneyproandroid.ui.compose.services.IDisableUIEmitter
import dagger.Lazy
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import onlineBanking.categorization.MPCategorizationManager

/**
 * flowType picks which domain categories are kept: Income keeps those with flowType 1, and any
 * other value keeps those with flowType 2.
 */
class CategoryTableModel @AssistedInject constructor(
    private val disableUIEmitter: IDisableUIEmitter,
    private val bottomSheetDialogEmitter: IBottomDialogEmitter,
    private val categoryConverter: CategoryConverter,
    private val categorizationManager: MPCategorizationManager,
    private val transactionLogic: Lazy<MPTransactionLogic>,
    private val categoryInteractor: Lazy<CategoryInteractor>,
    private val checkForUseInTransactionsUseCase: Lazy<CheckForUseInTransactionsUseCase>,
    private val budgetProvider: Lazy<IBudgetProvider>,
    private val factoryBudgetPeriod: MPBudgetPeriod.Factory,

    @Assisted val flowType: FlowType
) : ViewModel() {
    sealed class Event {
        data class ToCategoryPickerActivity(
            val categoryId: String,
            val flowType: Int
        ) : Event()
    }

    /**
     * With no replay, an event emitted while nothing collects is dropped, so the screen must be
     * collecting before a delete-and-replace is chosen.
     */
    private val _activityStartEvents = MutableSharedFlow<Event>()
    val activityStartEvents: SharedFlow<Event> = _activityStartEvents

    /**
     * A null value means the table shows the top level, and a non-null value means one category's
     * subcategories are shown.
     */
    private val _parentCategory = MutableStateFlow<CategoryScreenModel.Category?>(null)
    val parentCategory: StateFlow<CategoryScreenModel.Category?> = _parentCategory

    /**
     * This stays null until the first list arrives from the interactor.
     */
    private val _categories = MutableStateFlow<List<CategoryScreenModel.Category>?>(null)
    val categories: StateFlow<List<CategoryScreenModel.Category>?> = _categories

    /**
     * Entries are keyed by primaryKey and can hold both top-level categories and their
     * subcategories.
     */
    private val _budgetInfo = MutableStateFlow<Map<String, Progress>?>(null)
    val budgetInfo: StateFlow<Map<String, Progress>?> = _budgetInfo

    /**
     * This is set by the delete-and-replace dialog callback and read later by
     * onReplacementCategorySelected.
     */
    private var categoryForReplaceId: String? = null

    /**
     * This holds the filtered top-level domain objects and is the source for every id lookup and
     * for the order that gets saved.
     */
    private var categoryObjects: List<MPCategory>? = null

    @AssistedFactory
    interface Factory {
        fun create(flowType: FlowType): CategoryTableModel
    }

    /**
     * collectLatest cancels an unfinished updateCategories when a newer list arrives, so only the
     * latest list is applied.
     */
    init {
        viewModelScope.launch {
            categoryInteractor.get().categoriesFlow.collectLatest {
                updateCategories(it)
            }
        }
    }

    /**
     * Only top-level categories are searched, and it returns false for an unknown id or before the
     * first load.
     */
    fun hasSubcategories(categoryId: String): Boolean {
        return categoryObjects?.find { it.primaryKey == categoryId }?.subcategories?.isNotEmpty() ?: false
    }

    /**
     * Only top-level ids can be opened, and an unknown id leaves the table unchanged.
     */
    fun openCategory(categoryId: String) {
        viewModelScope.launch {
            val category = categoryObjects?.find { it.primaryKey == categoryId } ?: return@launch

            _parentCategory.value = categoryConverter.convert(category)
            _categories.value = category.subcategories.map { categoryConverter.convert(it) }
        }
    }

    /**
     * This resets to the top level; if nothing has loaded, categories becomes an empty list rather
     * than null.
     */
    fun onBackClick() {
        viewModelScope.launch {
            _parentCategory.value = null
            _categories.value = categoryObjects?.map { categoryConverter.convert(it) } ?: listOf()
        }
    }

    fun onCategorySelected() {
        viewModelScope.launch {
            _parentCategory.value = null
            _categories.value = categoryObjects?.map { categoryConverter.convert(it) } ?: listOf()
        }
    }

    /**
     * The UI stays disabled while the category is fetched and checked, and it is re-enabled on
     * both the missing and the found paths before any dialog is shown.
     */
    fun onCategoryDelete(categoryId: String, context: Context) {
        viewModelScope.launch {
            disableUIEmitter.disable()
            val category = categoryInteractor.get().fetchCategory(categoryId)

            if (category == null) {
                disableUIEmitter.enable()
                return@launch
            }
            val isUseInTransactions = checkForUseInTransactionsUseCase.get().invoke(category)

            disableUIEmitter.enable()

            if (isUseInTransactions) {
                showDeleteCategoryWithTransactionsDialog(
                    context,
                    onDelete = { // On delete and replace category click
                        categoryForReplaceId = categoryId

                        viewModelScope.launch {
                            // The picker receives the numeric flow code that updateCategories
                            // filters on: 1 for Income, 2 otherwise.
                            _activityStartEvents.emit(Event.ToCategoryPickerActivity(categoryId, if (flowType == FlowType.Income) 1 else 2))
                        }
                    },
                    onShow = { dialog ->
                        bottomSheetDialogEmitter.showDialog(dialog)
                    }
                )
            } else {
                showDeleteBottomSheetDialog(
                    context,
                    onDelete = {
                        categoryInteractor.get().deleteObject(categoryId)
                    },
                    onShow = { dialog ->
                        bottomSheetDialogEmitter.showDialog(dialog)
                    }
                )
            }
        }
    }

    /**
     * Nothing happens when no replacement is pending, the chosen id is empty, or the choice is the
     * category being removed. The steps run in order: categorization rules and transactions are
     * moved to the new category before the old one is deleted.
     */
    fun onReplacementCategorySelected(categoryId: String) {
        val categoryForReplaceId = categoryForReplaceId ?: return

        if (categoryId.isEmpty()) return
        if (categoryForReplaceId == categoryId) return
        viewModelScope.launch(Dispatchers.IO) {
            categorizationManager.replaceCategory(categoryForReplaceId, categoryId)
            transactionLogic.get().replaceTransactionsCategory(categoryForReplaceId, categoryId)
            categoryInteractor.get().deleteObject(categoryForReplaceId)
        }
    }

    fun moveCategory(fromIndex: Int, toIndex: Int) {
        val visibleCategories = _categories.value ?: return

        // Out-of-range indices leave the list unchanged.
        if (fromIndex >= 0 && fromIndex < visibleCategories.size && toIndex >= 0 && toIndex < visibleCategories.size) {
            val mutableList = visibleCategories.toMutableList()
            // For [A, B, C] with fromIndex 0 and toIndex 2, removeAt gives A and leaves [B, C],
            // and add at 2 gives [B, C, A].
            mutableList.add(toIndex, mutableList.removeAt(fromIndex))
            _categories.value = mutableList
        }
    }

    /**
     * The visible order is mapped back onto domain objects from the current level, the open
     * parent's subcategories or the top level, and each object's indexNumber is set to its visible
     * position.
     */
    fun saveCategoriesOrder() {
        val visibleCategories = _categories.value ?: return

        viewModelScope.launch(Dispatchers.IO) {

            val categories = if (parentCategory.value != null) categoryObjects?.find { it.primaryKey == parentCategory.value!!.id }?.subcategories else categoryObjects
            if (categories == null) return@launch

            val categoriesToSave = mutableListOf<MPCategory>()
            visibleCategories.forEachIndexed { idx, category ->
                val objectCategory = categories.find { it.primaryKey == category.id }
                // find returns the object held in categoryObjects, so this also changes the
                // in-memory copy. Visible ids with no match are skipped.
                objectCategory?.indexNumber = idx
                objectCategory?.let { categoriesToSave.add(it) }
            }
            categoryInteractor.get().updateObjectsWithoutNotification(categoriesToSave)
        }
    }

    /**
     * If the open parent is gone from the new list, the table falls back to the top level.
     */
    private suspend fun updateCategories(categoryObjects: List<MPCategory>?) = withContext(Dispatchers.IO) {
        val categories = if (flowType == FlowType.Income) categoryObjects?.filter { it.flowType == 1 } else categoryObjects?.filter { it.flowType == 2 }
        this@CategoryTableModel.categoryObjects = categories

        val parentCategoryObject = if (_parentCategory.value == null || categories == null) {
            null
        } else {
            categories.find { it.primaryKey == _parentCategory.value?.id }
        }

        if (parentCategoryObject == null) { // Table has no parent category
            _parentCategory.value = null
            _categories.value = categories?.map { categoryConverter.convert(it) }
        } else { // User opened category
            _parentCategory.value = categoryConverter.convert(parentCategoryObject)
            _categories.value = parentCategoryObject.subcategories.map { categoryConverter.convert(it) }
        }

        loadBudgetInfo(categories)
    }

    /**
     * With no categories, an empty map is published and no budget query is made.
     */
    private suspend fun loadBudgetInfo(categoriesList: List<MPCategory>?) {
        if (categoriesList == null || categoriesList.isEmpty()) {
           _budgetInfo.tryEmit(mapOf())
            return
        }
        // The period is built with periodicityType 4, and its start and end dates bound the budget
        // query.
        val periodicity = factoryBudgetPeriod.create().apply {
            periodicityType = 4
        }

        val budgetsList = budgetProvider.get().budgetsForPeriod(
            periodicity.startDate,
            periodicity.endDate,
            flowType == FlowType.Income,
            0
        )

        val budgetsData = mutableMapOf<String, Progress>()

        // Top-level categories get an entry only when a budget matches them. Subcategories are
        // looked up only under a matched parent's subItems, so a subcategory whose parent has no
        // budget gets no entry.
        categoriesList.forEach { category ->
            val budgetCategory = budgetsList.find { it.category.primaryKey == category.primaryKey }

            if (budgetCategory != null) {
                budgetsData[category.primaryKey] = budgetCategory.progress()

                category.subcategories.forEach { subcategory ->
                    val subcategoryBudgetItem = budgetCategory.subItems.find { subItem ->
                        subItem.category.primaryKey == subcategory.primaryKey
                    }

                    if (subcategoryBudgetItem != null) {
                        budgetsData[subcategory.primaryKey] = subcategoryBudgetItem.progress()
                    }
                }
            }
        }

        // tryEmit on a MutableStateFlow always succeeds, so the map replaces the previous value.
        _budgetInfo.tryEmit(budgetsData)
    }
}
