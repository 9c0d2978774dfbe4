/*
 * Renders the goals section: a header, then one of three states picked from the list value, which
 * are placeholder rows while it is null, a hint card when it is empty, and goal rows otherwise.
 * AnimatedContent is keyed on the list, so a new list value animates the switch between these
 * states. Each row is either locked or a full item, depending on isGoalsAvailable and the goal's
 * type. The row callbacks are passed down and called with that row's goal. The previews show the
 * loading state and the locked list using mock data.
 */
package com.jaltenia.moneyproandroid.ui.compose.views

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.domain.model.MPGoal
import com.jaltenia.moneyproandroid.ui.compose.MockData
import com.jaltenia.moneyproandroid.ui.compose.common.ListItemsParams
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.GoalListItemPlaceholder
import com.jaltenia.moneyproandroid.ui.compose.listItems.Goal
import com.jaltenia.moneyproandroid.ui.compose.listItems.GoalItemLockedView
import com.jaltenia.moneyproandroid.ui.compose.listItems.GoalListItem

@Composable
fun GoalListView(
    modifier: Modifier = Modifier,
    list: List<Goal>?,
    isGoalsAvailable: Boolean,
    onHideHint: () -> Unit,
    onCreateGoal: () -> Unit,
    onComplete: (Goal) -> Unit,
    onInfo: (Goal) -> Unit,
    onCopy: (Goal) -> Unit,
    onDelete: (Goal) -> Unit,
    onClick: (Goal) -> Unit
) {
    AnimatedContent(
        targetState = list, label = "goals",
        modifier = modifier
    ) { goals ->
        Column {
            // The add button appears only when goals exist; an empty list offers creation through
            // the hint view's onCreateGoal instead, and a null list shows no button at all.
            if (!goals.isNullOrEmpty()) {
                TransactionSectionView(title = stringResource(R.string.GoalsTitle),
                    buttonTitle = stringResource(R.string.AddButtonTitle),
                    onButtonClick = { onCreateGoal() })
            } else {
                TransactionSectionView(title = stringResource(R.string.GoalsTitle))
            }

            // A null list means the goals are still loading
            if (goals == null)
                GoalsLoading(
                    modifier = Modifier
                        .padding(horizontal = ListItemsParams.horizontalPadding)
                        .padding(vertical = 8.dp)
                )
            else if (goals.isEmpty()) {
                GoalsHintView(
                    modifier = Modifier
                        .padding(horizontal = ListItemsParams.horizontalPadding)
                        .padding(vertical = 8.dp),
                    onClick = onCreateGoal,
                    onHideClick = onHideHint
                )
            } else {
                GoalsList(
                    goals = goals,
                    isGoalsAvailable = isGoalsAvailable,
                    onComplete = onComplete,
                    onInfo = onInfo,
                    onCopy = onCopy,
                    onDelete = onDelete,
                    onClick = onClick,
                )
            }
        }

    }

}

@Composable
private fun GoalsList(
    modifier: Modifier = Modifier,
    goals: List<Goal>,
    isGoalsAvailable: Boolean,
    onComplete: (Goal) -> Unit,
    onInfo: (Goal) -> Unit,
    onCopy: (Goal) -> Unit,
    onDelete: (Goal) -> Unit,
    onClick: (Goal) -> Unit
) {
    Column(modifier = modifier) {
        goals.forEach { goal ->
            AnimatedContent(isGoalsAvailable, label = "") {
                // When goals are unavailable, only SaveMoney goals keep the full item; every other
                // type becomes a locked row that exposes just delete and click. The per-row
                // AnimatedContent animates this swap when isGoalsAvailable changes.
                if (!it && goal.type != MPGoal.Type.SaveMoney) {
                    GoalItemLockedView(
                        goal = goal,
                        drawDivider = goals.last() != goal,
                        onDelete = { onDelete.invoke(goal) },
                        onClick = { onClick.invoke(goal) })
                } else {
                    GoalListItem(
                        goal = goal,
                        drawDivider = goals.last() != goal,
                        onCompleteClick = { onComplete.invoke(goal) },
                        onInfoClick = { onInfo.invoke(goal) },
                        onCopyClick = { onCopy.invoke(goal) },
                        onDeleteClick = { onDelete.invoke(goal) },
                        onClick = { onClick.invoke(goal) },
                    )
                }
            }
        }
    }
}

@Composable
private fun GoalsLoading(
    modifier: Modifier = Modifier,
    count: Int = 3
) {
    Column(modifier = modifier) {
        for (item in 0 until count) {
            // Placeholders are separated by 10.dp with nothing after the last; with the default
            // count of 3, items 0 and 1 get 10.dp bottom padding and item 2 gets 0.
            GoalListItemPlaceholder(modifier = Modifier.padding(bottom = if (item < count - 1) 10.dp else 0.dp))
        }
    }
}

@Preview
@Composable
private fun GoalsLoadingPreview() {
    GoalsLoading()
}

@Preview
@Composable
private fun GoalsListPreview() {
    val goals = MockData.goals
    // Passing isGoalsAvailable as false shows locked rows for the mock goals that are not
    // SaveMoney and full items for the rest.
    GoalsList(
        goals = goals,
        isGoalsAvailable = false,
        onComplete = {},
        onInfo = {},
        onCopy = {},
        onDelete = {},
        onClick = {},
    )
}
