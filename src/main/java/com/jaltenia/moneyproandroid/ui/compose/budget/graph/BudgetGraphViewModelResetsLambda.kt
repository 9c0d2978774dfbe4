/*
 * Turns a reset-and-refresh trigger into a flow that emits an empty bar map and then the map
 * returned by the view model's fetchAllRequestedBars.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget.graph

import com.jaltenia.moneyproandroid.ui.compose.budget.graph.BudgetGraphViewModel.BudgetBar
import com.jaltenia.moneyproandroid.ui.compose.budget.graph.BudgetGraphViewModel.Trigger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class BudgetGraphViewModelResetsLambda(
    private val viewModel: BudgetGraphViewModel,
) : suspend (Trigger.ResetAndRefresh) -> Flow<Map<Int, BudgetBar?>> {
    override suspend fun invoke(trigger: Trigger.ResetAndRefresh): Flow<Map<Int, BudgetBar?>> {
        // This prints when invoke runs, while the fetch inside the flow waits until the flow is
        // collected and runs again on each collection.
        println("BudgetGraphDebug: Reset Event")
        // Clear the bars first, then emit the freshly fetched ones
        return flow {
            emit(value = emptyMap())
            val result: Map<Int, BudgetBar?> = viewModel.fetchAllRequestedBars()
            emit(value = result)
        }
    }

}
