/*
 * Applies a new list of chosen balance IDs to the goal being edited. It loads the balances, keeps
 * the non-deleted ones whose keys are in the list and converts them. Then it decides the goal sum
 * and writes the sum and the balances together into the model's goal flow.
 */
package com.jaltenia.moneyproandroid.ui.compose.goalActivity

import com.jaltenia.moneyproandroid.datamanager.utils.hasSameElementsAs
import com.jaltenia.moneyproandroid.domain.model.MPGoal
import kotlinx.coroutines.flow.update

internal class BalancesSelection(
    private val balanceIds: List<String>,
    private val currentGoal: GoalScreenModel.Goal,
    private val model: GoalScreenModel
) {
    suspend fun run() {
        // Returns early when the IDs name exactly the goal's current balances; the size check
        // means an added ID still goes on.
        if (balanceIds.size == currentGoal.balances.size && currentGoal.balances.all { it.id in balanceIds }) return

        val balancesProvider = model.balancesProvider.get()

        val safeBalances = balancesProvider.safeBalances()
        val newBalances =
            safeBalances.filter { balanceIds.contains(it.primaryKey) && !it.isDeleted }
                .map { model.balanceConverter.convert(obj = it) }
        // Checked again after conversion, since deleted or unknown IDs can shrink the list back to
        // what the goal already holds.
        if (currentGoal.balances.hasSameElementsAs(newBalances)) return

        // The sum changes only for PayOffDebt goals in Create or Copy mode; every other case keeps
        // the current sum.
        val sum = if (model._mode.value is GoalScreenModel.Mode.Create || model._mode.value is GoalScreenModel.Mode.Copy) {
            if (currentGoal.type == MPGoal.Type.PayOffDebt) {
                val nextBalances = newBalances
                if (nextBalances.containsAll(currentGoal.balances)) {
                    // Example: the goal holds A with sum 100, and the new list is A plus B, where
                    // B is worth 50, giving 150. If a current balance was dropped, the else branch
                    // sums all the new balances instead.
                    val additionalBalances = nextBalances - currentGoal.balances.toSet()
                    val additionalAmounts = additionalBalances.sumOf { it.amount.sum }
                    currentGoal.sum + additionalAmounts
                } else {
                    newBalances.sumOf { balance -> balance.amount.sum }
                }
            } else {
                currentGoal.sum
            }
        } else {
            currentGoal.sum
        }
        // A null goal stays null, so nothing is stored when no goal is loaded.
        model._goal.update { it?.copy(sum = sum, balances = newBalances) }
    }
}
