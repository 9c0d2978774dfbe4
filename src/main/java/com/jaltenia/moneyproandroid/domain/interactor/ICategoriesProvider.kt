/*
 * Supplies categories through a state flow that may hold null, plus lookups; the derived views
 * treat null as empty.
 */
package com.jaltenia.moneyproandroid.domain.interactor

import com.jaltenia.moneyproandroid.domain.model.MPCategory
import kotlinx.coroutines.flow.StateFlow

interface ICategoriesProvider {
    val categoriesFlow: StateFlow<List<MPCategory>?>

    suspend fun safeCategories() : List<MPCategory>

    suspend fun safeFetchCategory(categoryId: String): MPCategory?

    fun fetchCategory(categoryId: String): MPCategory?

    val categories: List<MPCategory>
        get() = categoriesFlow.value ?: emptyList()

    /**
     * Recomputed on each access; categories with any other flow type appear in neither income nor
     * outcome.
     */
    val income: List<MPCategory>
        get() = categories.filter { it.entity.flowType == MPCategory.FLOW_TYPE_IN }

    val outcome: List<MPCategory>
        get() = categories.filter { it.entity.flowType == MPCategory.FLOW_TYPE_OUT }

}
