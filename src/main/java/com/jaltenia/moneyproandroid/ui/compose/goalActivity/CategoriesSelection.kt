/*
 * Applies chosen category IDs to the goal. ReduceExpenses goals draw on outcome categories and
 * other goals on income, with subcategories flattened in beside their parents. It stores either
 * the all-categories flag with an empty list, or the converted matching categories.
 */
package com.jaltenia.moneyproandroid.ui.compose.goalActivity

import com.jaltenia.moneyproandroid.domain.model.MPGoal
import kotlinx.coroutines.flow.update

internal class CategoriesSelection(
    private val currentGoal: GoalScreenModel.Goal,
    private val categoryIds: List<String>,
    private val model: GoalScreenModel
) {
    suspend fun run() {
        // Skips only when the goal is not in all-categories mode and the IDs match its current
        // categories exactly.
        if (currentGoal.usedAllCategories.not() &&
            categoryIds.size == currentGoal.categories.size &&
            currentGoal.categories.all { it.id in categoryIds }
        ) return

        val isReduceExpenses = currentGoal.type == MPGoal.Type.ReduceExpenses
        val categoryInteractor = model.categoryInteractor.get()

        val categories = (if (isReduceExpenses) categoryInteractor.outcome else categoryInteractor.income)
            .flatMap { listOf(it) + it.subcategories }

        val newCategories = categories.filter { categoryIds.contains(it.primaryKey) && !it.isDeleted }
        val usedAllCategories = categoryInteractor.isAllCategoriesSelected(if (isReduceExpenses) 2 else 1, categoryIds)
        // When every category is selected, the list is stored empty and the flag alone carries the
        // selection.
        val categoriesToAdd = if (usedAllCategories) {
            emptyList()
        } else {
            newCategories.map {
                model.categoryConverter.convert(obj = it)
            }
        }
        model._goal.update { it?.copy(usedAllCategories = usedAllCategories, categories = categoriesToAdd) }
    }
}
