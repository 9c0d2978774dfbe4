package com.jaltenia.moneyproandroid.datamanager.logic

import kotlinx.coroutines.flow.StateFlow

interface ICategoriesProvider {

    fun getCategoriesFlow(): StateFlow<List<MPCategory>?>

    /**
     * A null flow value means categories are not loaded yet; callers get an empty list instead.
     */
    fun getCategories(): List<MPCategory> = getCategoriesFlow().value ?: emptyList()

    suspend fun safeCategories(): List<MPCategory>

    fun getIncome(): List<MPCategory> = getCategories().filter { category -> category.flowType == 1 }

    fun getOutcome(): List<MPCategory> = getCategories().filter { category -> category.flowType == 2 }

    fun fetchCategory(categoryId: String): MPCategory?
}
