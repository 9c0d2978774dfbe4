/*
 * Supplies a category picker screen with a map of top-level categories to their subcategories,
 * plus the selected id, both as LiveData. On creation it starts collecting the provider's category
 * flow, and each emitted list is filtered and converted into that map on the IO dispatcher. A
 * selection updates the selected id, waits briefly, then finishes the screen with an OK result
 * carrying the chosen id.
 */
package com.jaltenia.moneyproandroid.ui.compose.categoryPickerActivity

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltenia.moneyproandroid.domain.interactor.ICategoriesProvider
import com.jaltenia.moneyproandroid.domain.model.MPCategory
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.ui.compose.categoryActivity.CategoryScreenModel.Category
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import com.jaltenia.moneyproandroid.ui.compose.converters.CategoryConverter
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest

class CategoryPickerScreenModel @AssistedInject constructor(
    @param:ApplicationContext applicationContext: Context,
    logger: ILogger,
    private val categoriesProvider: ICategoriesProvider,
    private val categoryConverter: CategoryConverter,
    @Assisted val flowType: Int,
    @Assisted val showSubcategories: Boolean,
    @Assisted val categoryId: String,
) : BaseScreenModel(applicationContext = applicationContext, logger = logger) {
    /**
     * Stays null until the first flow emission, and becomes null again whenever the provider emits
     * a null list.
     */
    private val _categories = MutableLiveData<Map<Category, List<Category>>?>(null)
    val categories: LiveData<Map<Category, List<Category>>?> = _categories

    /**
     * Starts at the id passed in through the factory, so the initial selection comes from the
     * caller.
     */
    private var _selectedId = MutableLiveData(categoryId)
    val selectedId: LiveData<String> = _selectedId

    init {
        viewModelScope.launch {
            // collectLatest cancels an unfinished map build when a newer list arrives, so a stale
            // map is never posted over a fresher one.
            categoriesProvider.categoriesFlow.collectLatest { list ->
                _categories.value = list?.let { buildUiMap(it) }
            }
        }
    }

    fun onCategorySelect(categoryId: String) {
        _selectedId.value = categoryId
        viewModelScope.launch {
            // Short pause so the selection is visible before the screen closes
            delay(300)
            val result = Intent()
            // The caller reads the chosen id back under this extra key.
            result.putExtra("CategoryPickerActivity.Result", categoryId)
            finishActivity(ActivityResult(Activity.RESULT_OK, result))
        }
    }

    // Maps each top-level category of the current flow type to its converted subcategories
    private suspend fun buildUiMap(source: List<MPCategory>): Map<Category, List<Category>> =
        withContext(Dispatchers.IO) {
            // An empty parent key marks a top-level category, so only those become map keys and
            // children appear only inside the values.
            source.asSequence()
                .filter { it.flowType == flowType }
                .filter { it.parentPrimaryKey.isEmpty() }
                .toList()
                .associate { cCategory ->
                    val category = categoryConverter.convert(cCategory)
                    // Subcategories are filtered by flow type again; with showSubcategories false
                    // every key maps to an empty list.
                    val subcategories = if (showSubcategories) {
                        cCategory.subcategories
                            .filter { it.flowType == flowType }
                            .map { categoryConverter.convert(it) }
                    } else emptyList()
                    category to subcategories
                }
        }

    @AssistedFactory
    interface Factory {
        fun create(
            flowType: Int,
            showSubcategories: Boolean,
            categoryId: String,
        ): CategoryPickerScreenModel
    }
}
