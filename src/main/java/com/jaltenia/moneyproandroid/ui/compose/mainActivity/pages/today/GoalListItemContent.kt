/*
 * Renders one goal row, picking the full row with complete, info, copy, delete and open actions or
 * the locked row from the flag passed to invoke. Each goal-taking handler is wrapped in a
 * no-argument lambda bound to this row's goal, so callers pass the handlers once when constructing
 * the item.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.today

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import com.jaltenia.moneyproandroid.ui.compose.listItems.Goal
import com.jaltenia.moneyproandroid.ui.compose.listItems.GoalItemLockedView
import com.jaltenia.moneyproandroid.ui.compose.listItems.GoalListItem

class GoalListItemContent(
    val index: Int,
    val goals: List<Goal>,
    val goal: Goal,
    val onCompleteGoal: (Goal) -> Unit,
    val onInfoGoal: (Goal) -> Unit,
    val onCopyGoal: (Goal) -> Unit,
    val onDeleteGoal: (Goal) -> Unit,
    val onGoalClick: (Goal) -> Unit
) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, isUnlocked: Boolean) {
        if (isUnlocked) {
            GoalListItem(
                goal = goal,
                drawDivider = index < goals.size - 1,
                onCompleteClick = { onCompleteGoal.invoke(goal) },
                onInfoClick = { onInfoGoal.invoke(goal) },
                onCopyClick = { onCopyGoal.invoke(goal) },
                onDeleteClick = { onDeleteGoal.invoke(goal) },
                onClick = { onGoalClick.invoke(goal) }
            )
        } else {
            // Locked goals only offer deleting and opening
            GoalItemLockedView(
                goal = goal,
                drawDivider = index < goals.size - 1,
                onDelete = { onDeleteGoal.invoke(goal) },
                onClick = { onGoalClick.invoke(goal) }
            )
        }
    }
}
