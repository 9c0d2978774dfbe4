/*
 * Loads one budget bar per requested index from the given SQLite database by calling the view
 * model's fetchBar for each index. It collects the results into a map keyed by index.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget.graph

import android.database.sqlite.SQLiteDatabase
import com.jaltenia.moneyproandroid.ui.compose.budget.graph.BudgetGraphViewModel.BudgetBar

class BudgetGraphViewModelFetchAllRequestedBarsLambda(
    private val indices: Set<Int>,
    private val viewModel: BudgetGraphViewModel,
) : suspend (SQLiteDatabase) -> Map<Int, BudgetBar?> {
    override suspend fun invoke(db: SQLiteDatabase): Map<Int, BudgetBar?> {
        // A linked map keeps entries in the order that indices yields them, so for indices {3, 1}
        // the result iterates 3 and then 1.
        val result: MutableMap<Int, BudgetBar?> = linkedMapOf()

        indices.forEach { index ->
            try {
                result[index] = viewModel.fetchBar(index, db)
            } catch (_: Exception) {
                // A bar that fails to load is kept as null
                result[index] = null
            }
        }
        return result
    }
}
