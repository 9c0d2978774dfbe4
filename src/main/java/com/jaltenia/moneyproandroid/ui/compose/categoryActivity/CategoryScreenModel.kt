/*
 * Holds the editable state of one category screen, either creating a category when no id is given
 * or editing one loaded through CategoryInteractor. The constructor resolves the MPCategory model,
 * then launches coroutines that convert it, its parent and its default balance into the category,
 * parentCategory and balance StateFlows the UI observes. User edits only replace those flow
 * values, and the model is not touched until onSaveClick copies them into it and inserts or
 * updates it on the IO dispatcher. hasChanges compares the flows with the model so that leaving
 * the screen can ask before discarding edits.
 */
package com.jaltenia.moneyproandroid.ui.compose.categoryActivity

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor
import com.jaltenia.moneyproandroid.domain.model.MPCategory
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import com.jaltenia.moneyproandroid.ui.compose.converters.BalanceConverter
import com.jaltenia.moneyproandroid.ui.compose.converters.CategoryConverter
import com.jaltenia.moneyproandroid.ui.compose.listItems.GuideItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.balances.Balance
import com.jaltenia.moneyproandroid.ui.compose.views.GuideIcon
import com.jaltenia.moneyproandroid.ui.compose.views.GuideImageGenerator
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class CategoryScreenModel @AssistedInject constructor(
    @ApplicationContext applicationContext: Context,
    logger: ILogger,

    private val guideImageGenerator: GuideImageGenerator,
    private val categoryConverter: CategoryConverter,
    private val balanceConverter: BalanceConverter,
    private val categoryInteractor: CategoryInteractor,

    private val balanceLogic: MPBalanceLogic,

    @Assisted private val flowType: Int,
    @Assisted("categoryId") private val categoryId: String?,
    @Assisted("parentCategoryId") private val parentCategoryId: String?,
) : BaseScreenModel(applicationContext = applicationContext, logger = logger) {

    @AssistedFactory
    interface Factory {
        fun create(
            @Assisted flowType: Int,
            @Assisted("categoryId") categoryId: String?,
            @Assisted("parentCategoryId") parentCategoryId: String?
        ): CategoryScreenModel
    }

    companion object {
        const val ADD_BUTTON_ID = "-1"
    }

    /**
     * Immutable UI copy of a category; edits replace it through copy() while categoryObject keeps
     * the last saved values.
     */
    data class Category(
        override val id: String,
        override val icon: GuideIcon?,
        override val name: String,
        val flowType: Int,
        val isRollover: Boolean = false,
    ) : GuideItem

    private val _category = MutableStateFlow<Category?>(null)
    val category: StateFlow<Category?> = _category

    private val _parentCategory = MutableStateFlow<Category?>(null)
    val parentCategory: StateFlow<Category?> = _parentCategory

    private val _balance = MutableStateFlow<Balance?>(null)
    val balance: StateFlow<Balance?> = _balance

    /**
     * True only for a non-empty categoryId, which decides between update and insert on save.
     */
    val isEditMode = !categoryId.isNullOrEmpty()
    /**
     * Either a fresh unsaved object or the stored one; it is modified only inside saveChanges.
     */
    private val categoryObject: MPCategory
    /**
     * True only when editing a category that already has subcategories, and in that case no parent
     * is loaded.
     */
    val isParentCategory: Boolean

    init {
        // Create mode: the new object gets the flow type, its default image and an optional
        // parent, but is not stored until save.
        if (categoryId.isNullOrEmpty()) {
            // Create new object for category
            categoryObject = categoryInteractor.createObject()
            categoryObject.flowType = flowType
            categoryObject.imageName = categoryObject.defaultImageName()
            if (!parentCategoryId.isNullOrEmpty()) {
                categoryObject.parentPrimaryKey = parentCategoryId
            }
            isParentCategory = false
        } else {
            require(!categoryId.isNullOrEmpty()) { "Incorrect categoryId ($categoryId)!" }
            // An unknown id aborts construction instead of leaving categoryObject unset.
            categoryObject = categoryInteractor.getObject(categoryId) ?: throw IllegalArgumentException("Category with id=$categoryId is not exist in db!")
            isParentCategory = categoryObject.subcategories.isNotEmpty()
        }

        // Init Category data
        viewModelScope.launch {
            _category.value = categoryConverter.convert(categoryObject)
        }

        // Init Parent Category data
        if (!isParentCategory) {
            // The parent flow is filled only when getObject finds the parent key; otherwise it
            // stays null.
            categoryInteractor.getObject(categoryObject.parentPrimaryKey)?.let {
                viewModelScope.launch {
                    _parentCategory.value = categoryConverter.convert(it)
                }
            }
        }

        // Init Balance data
        balanceLogic.getObject(categoryObject.defaultCashFlowPrimaryKey)?.let {
            // When the default cash flow key finds no balance, balance stays null, which
            // hasChanges compares as an empty id.
            viewModelScope.launch {
                _balance.value = balanceConverter.convert(it)
            }
        }
    }

    /**
     * The callback lets the UI confirm discarding; with no edits the screen closes directly.
     */
    fun checkChangesAndExit(onHasChanges: () -> Unit) {
        if (hasChanges()) {
            onHasChanges()
        } else {
            finishActivity()
        }
    }

    /**
     * saveChanges only launches the write, so finishing is requested before the write completes.
     */
    fun onSaveClick() {
        saveChanges()
        finishActivity()
    }

    /**
     * No-op until the category flow has been filled by the init coroutine.
     */
    fun onIconSelected(imageName: String) {
        var category = _category.value ?: return
        val icon = guideImageGenerator.createByName(imageName, null)
        _category.value = category.copy(icon = icon)
    }

    fun onNameChanged(name: String) {
        var category = _category.value ?: return
        _category.value = category.copy(name = name)
    }

    fun onParentSelected(parentCategoryId: String) {
        // A category cannot be its own parent; an empty id clears the parent, and so does an id
        // getObject cannot find.
        if (parentCategoryId == categoryId) return

        viewModelScope.launch {
            _parentCategory.value = if (parentCategoryId.isNotEmpty())
                categoryInteractor.getObject(parentCategoryId)?.run {
                    categoryConverter.convert(this)
                } else null
        }
    }

    /**
     * An empty or unknown id clears the selected balance.
     */
    fun onBalanceSelected(balanceId: String) {
        viewModelScope.launch {
            _balance.value = if (balanceId.isNotEmpty())
                balanceLogic.getObject(balanceId)?.run {
                    balanceConverter.convert(this)
                } else null
        }
    }

    /**
     * A null parent, balance or icon is compared as an empty string, which matches how saveChanges
     * stores their absence; before the category flow is loaded this reports no changes.
     */
    private fun hasChanges(): Boolean {
        val category = _category.value ?: return false

        if (category.name != categoryObject.name) return true
        if ((_parentCategory.value?.id ?: "") != categoryObject.parentPrimaryKey) return true
        if ((_balance.value?.id ?: "") != categoryObject.defaultCashFlowPrimaryKey) return true
        if ((category.icon?.imageName() ?: "") != categoryObject.imageName) return true

        return false
    }

    private fun saveChanges() {
        // Category and parent are captured before launching, while the balance is read inside the
        // coroutine.
        val category = _category.value ?: return
        val parent = _parentCategory.value
        // NonCancellable detaches this job from viewModelScope's cancellation, so the write keeps
        // running after the activity finishes and the model is cleared.
        viewModelScope.launch(Dispatchers.IO + NonCancellable) {
            categoryObject.name = category.name
            categoryObject.parentPrimaryKey = parent?.id ?: ""
            categoryObject.defaultCashFlowPrimaryKey = _balance.value?.id ?: ""
            categoryObject.imageName = category.icon?.imageName() ?: ""

            if (parent != null) {
                // A missing parent stops the save before anything is persisted, even though
                // categoryObject's fields were already updated in memory.
                val parentCategoryObject = categoryInteractor.getObject(parent.id) ?: run {
                    log("FATAL ERROR! No parent ${parent.id} for category")
                    return@launch
                }
                // Parent category must have at least one subcategory described by itself
                if (parentCategoryObject.subcategories.isEmpty()) {
                    // A newly created object takes the parent's name, image, flow type and index,
                    // and both the old parent and the edited category are re-pointed to it with
                    // index 0 and 1.
                    categoryInteractor.createObject().let { subcategory->
                        subcategory.name = parentCategoryObject.name
                        subcategory.imageName = parentCategoryObject.imageName
                        subcategory.flowType = parentCategoryObject.flowType

                        subcategory.indexNumber = parentCategoryObject.indexNumber
                        // Move old parent category settings (name, image,..) to new category-subcategory
                        parentCategoryObject.parentPrimaryKey = subcategory.primaryKey
                        parentCategoryObject.indexNumber = 0
                        // Move original category to new category-subcategory
                        categoryObject.parentPrimaryKey = subcategory.primaryKey
                        categoryObject.indexNumber = 1

                        // The new object is inserted before the parent that now references it is
                        // updated.
                        categoryInteractor.newObjectSuspend(subcategory)
                        categoryInteractor.updateObjectSuspend(parentCategoryObject)
                    }
                    // Parent category has subcategories, need to set index number to last one
                } else {
                    if (!this@CategoryScreenModel.isEditMode) {
                        // Only new categories get an index here, for example 3 existing
                        // subcategories give index 2; edited categories keep theirs.
                        categoryObject.indexNumber = parentCategoryObject.subcategories.size - 1
                    }
                }
            }

            // Edits go through updateObject, while new categories are inserted with newObject
            // after any index adjustment.
            if (this@CategoryScreenModel.isEditMode) {
                categoryInteractor.updateObject(categoryObject)
            } else {
                // Set the order number to the end of the list
                if (parent == null) when(category.flowType) {
                    // A new top-level category is placed at the end of a list: flowType 2 uses the
                    // outcome list size and any other value the income list size. A subcategory
                    // keeps the index set above.
                    2 -> categoryObject.indexNumber = categoryInteractor.outcome.size
                    else -> categoryObject.indexNumber = categoryInteractor.income.size
                }
                categoryInteractor.newObject(categoryObject)
            }
        }

    }
}
