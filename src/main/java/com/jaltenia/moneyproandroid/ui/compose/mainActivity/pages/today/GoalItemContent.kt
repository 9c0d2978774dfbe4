/*
 * Renders one goal row in a lazy list by offsetting the row index to its place in the whole list,
 * building an animated modifier that fades under the header, and handing off to
 * GoalListItemContent inside an animated switch on availability.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.today

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.Modifier

import com.jaltenia.moneyproandroid.domain.model.MPGoal
import com.jaltenia.moneyproandroid.ui.compose.fadeUnderHeader
import com.jaltenia.moneyproandroid.ui.compose.listItems.Goal

class GoalItemContent(
    private val items: List<Goal>,
    private val uiState: TodayPageViewModel.UiState,
    private val goalsStartIndex: Int,
    private val listState: LazyListState,
    private val fadeZoneHeightPx: Float,
    private val headerHeightPx: MutableFloatState,
    private val goals: List<Goal>,
    private val onCompleteGoal: (Goal) -> Unit,
    private val onInfoGoal: (Goal) -> Unit,
    private val onCopyGoal: (Goal) -> Unit,
    private val onDeleteGoal: (Goal) -> Unit,
    private val onGoalClick: (Goal) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val goal = items[index]
        // A SaveMoney goal counts as available even when the UI state marks goals unavailable;
        // every other type follows the state.
        val isAvailable = uiState.isGoalsAvailable || goal.type == MPGoal.Type.SaveMoney
        // Position across the whole list, e.g. goals starting at 4 with index 2 gives 6.
        val listIndex = goalsStartIndex + index
        val itemModifier = with(scope) { Modifier.animateItem() }
        // Reading floatValue here makes this row recompose when the header height changes.
        val fadedModifier = itemModifier.fadeUnderHeader(listState, listIndex, headerHeightPx.floatValue, fadeZoneHeightPx)
        
        // Animates whenever availability flips; the lambda receives the target value, not the
        // outer isAvailable.
        AnimatedContent(
            targetState = isAvailable,
            modifier = fadedModifier,
            label = "goal_lock_state",
        ) { available ->
            GoalListItemContent(
                index,
                goals,
                goal,
                onCompleteGoal,
                onInfoGoal,
                onCopyGoal,
                onDeleteGoal,
                onGoalClick,
            ).invoke(this, available)
        }
    }
}
