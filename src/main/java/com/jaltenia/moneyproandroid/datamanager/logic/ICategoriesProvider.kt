/*
 * Exposes categories from a StateFlow: categories yields an empty list while the flow holds null,
 * and income and outcome filter that list by flowType 1 and 2.
 */
package com.jaltenia.moneyproandroid.datamanager.logic

import kotlinx.coroutines.flow.StateFlow

interface ICategoriesProvider {

    val categoriesFlow: StateFlow<List<MPCategory>?>

    val categories: List<MPCategory>
        get() = categoriesFlow.value ?: emptyList()

    suspend fun safeCategories(): List<MPCategory>

    val income: List<MPCategory>
        get() = categories.filter { category -> category.flowType == 1 }

    val outcome: List<MPCategory>
        get() = categories.filter { category -> category.flowType == 2 }

    fun fetchCategory(categoryId: String): MPCategory?
}
