/*
 * Renders a goal as a swipeable list row in Jetpack Compose, along with a locked variant and
 * previews. Before layout, GoalListItem derives three values from the Goal: the color for the
 * progress ring and fact, the subtitle string under the name, and whether the goal can be
 * completed. The completable flag both adds the complete action to the swipe menu and shows a
 * check icon beside the subtitle. Both rows pass a SwipeableMenu and a content Row to
 * BaseSwipeListItem, with the same minimum height and icon padding.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLocale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils
import com.jaltenia.moneyproandroid.domain.model.MPGoal
import com.jaltenia.moneyproandroid.ui.compose.MockData
import com.jaltenia.moneyproandroid.ui.compose.common.ListItemsParams
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.BaseSwipeListItem
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import com.jaltenia.moneyproandroid.ui.compose.views.GuideIcon
import com.jaltenia.moneyproandroid.ui.compose.views.GuideIconWithProgress
import com.jaltenia.moneyproandroid.ui.compose.views.MenuIcon
import com.jaltenia.moneyproandroid.ui.compose.views.Progress
import com.jaltenia.moneyproandroid.ui.compose.views.SwipeableMenu
import java.text.SimpleDateFormat
import java.util.Date

// MARK: - Public API

@Composable
fun GoalListItem(
    modifier: Modifier = Modifier,
    goal: Goal,
    drawDivider: Boolean = true,
    onCompleteClick: () -> Unit,
    onInfoClick: () -> Unit,
    onCopyClick: () -> Unit,
    onDeleteClick: () -> Unit,
    onClick: () -> Unit,
) {
    // The date formatters and title-casing below take the composition's platform Locale, so month
    // names and capitalization follow that locale.
    val platformLocale = LocalLocale.current.platformLocale

    // SaveMoney and IncreaseIncome count as gains and get positiveValue. Every other type,
    // including PayOffDebt and ReduceExpenses, gets negativeValue; this color tints the ring and
    // usually the fact.
    val primaryFactColor = if (goal.type == MPGoal.Type.SaveMoney || goal.type == MPGoal.Type.IncreaseIncome) {
        MaterialTheme.moneyProTheme.positiveValue
    } else {
        MaterialTheme.moneyProTheme.negativeValue
    }

    // An unconfigured goal shows a setup hint instead of progress: SaveMoney and PayOffDebt ask
    // for accounts, the other types ask for categories. The configured check runs before any
    // canBeCompleted check.
    val achievementString = if (!goal.configured) {
        if (goal.type == MPGoal.Type.SaveMoney || goal.type == MPGoal.Type.PayOffDebt) {
            stringResource(R.string.GoalSelectAccountsHint)
        } else {
            stringResource(R.string.SelectCategoriesToTrackTitle)
        }
    } else {
        when {
            // A completable goal shows its achievement date, and the year is dropped when that
            // date is in the current year. A completable ReduceExpenses goal skips this branch and
            // lands in the period branch below.
            goal.canBeCompleted && goal.type != MPGoal.Type.ReduceExpenses -> {
                if (MPDateUtils.isCurrentYear(goal.dates.achievement)) {
                    SimpleDateFormat("LLL d", platformLocale).format(goal.dates.achievement)
                } else {
                    SimpleDateFormat("LLL d, yyyy", platformLocale).format(goal.dates.achievement)
                }
            }
            goal.type == MPGoal.Type.PayOffDebt || goal.type == MPGoal.Type.SaveMoney -> {
                // SaveMoney and PayOffDebt goals that are not completable show either the
                // capitalized new label or the last-30-days label followed by a colon and the
                // progression text.
                if (goal.isNew) {
                    stringResource(R.string.NewTitle)
                        .replaceFirstChar { if (it.isLowerCase()) it.titlecase(platformLocale) else it.toString() }
                } else {
                    "${stringResource(R.string.PeriodLast30Days)}: ${goal.progression}"
                }
            }
            else -> {
                // Periodicity codes: 2 shows the month, 4 the year, 0, 1 and 3 a date range
                when (goal.periodicityType) {
                    // Range codes format start and end as an abbreviated month and day joined by a
                    // dash. Each side is title-cased only if the formatter returned a lowercase
                    // first letter.
                    0, 1, 3 ->
                        "${SimpleDateFormat("MMM d", platformLocale).format(goal.dates.start)
                            .replaceFirstChar { if (it.isLowerCase()) it.titlecase(platformLocale) else it.toString() }} - ${
                            SimpleDateFormat("MMM d", platformLocale).format(goal.dates.end)
                                .replaceFirstChar { if (it.isLowerCase()) it.titlecase(platformLocale) else it.toString() }
                        }"
                    // The LLLL pattern gives the standalone full month name of the creation date,
                    // capitalized the same way as the range dates.
                    2 ->
                        SimpleDateFormat("LLLL", platformLocale).format(goal.dates.creation)
                            .replaceFirstChar { if (it.isLowerCase()) it.titlecase(platformLocale) else it.toString() }
                    // This shows the year of the creation date. Any periodicity code outside 0 to
                    // 4 falls to the else branch and leaves the subtitle empty.
                    4 ->
                        SimpleDateFormat("yyyy ", platformLocale).format(goal.dates.creation)
                    else -> ""
                }
            }
        }
    }

    // Both the swipe menu's complete action and the check icon beside the subtitle read this one
    // value, so they always appear together.
    val shouldShowCompleteButton = goal.type != MPGoal.Type.ReduceExpenses && goal.canBeCompleted

    BaseSwipeListItem(
        modifier = modifier,
        drawDivider = drawDivider,
        onClick = onClick,
        menu = {
            SwipeableMenu(
                buildList {
                    if (shouldShowCompleteButton) {
                        // The complete action goes first and is the only action given an explicit
                        // color. Info, copy and delete always follow in that order.
                        add(MenuIcon(R.drawable.ic_transaction_state_registered, MaterialTheme.moneyProTheme.transactionStateRegistered, onCompleteClick))
                    }
                    add(MenuIcon(R.drawable.ic_info, onClick = onInfoClick))
                    add(MenuIcon(R.drawable.ic_copy, onClick = onCopyClick))
                    add(MenuIcon(R.drawable.ic_trash, onClick = onDeleteClick))
                }.toTypedArray()
            )
        },
        content = {
            Row(
                modifier = Modifier
                    .heightIn(min = GoalViewSettings.height)
                    .height(IntrinsicSize.Min),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // goal.percent drives the ring. Later in this file it is compared with 1.0f, which
                // treats 1.0 as reaching the target; the first preview uses 0.5f for half.
                GuideIconWithProgress(
                    color = primaryFactColor,
                    thickness = 1.5.dp,
                    progress = Progress.Percent(goal.percent),
                    icon = goal.icon
                )

                // The name and subtitle are spread evenly over the row height. fillMaxHeight has a
                // bound here because the Row is sized with IntrinsicSize.Min.
                Column(
                    modifier = Modifier
                        .padding(start = ListItemsParams.guideIconPadding)
                        .fillMaxHeight(),
                    verticalArrangement = Arrangement.SpaceEvenly
                ) {
                    Title(text = goal.name)
                    // The subtitle animates whenever achievementString changes, for example when a
                    // goal becomes configured or completable. The check icon fades separately
                    // through AnimatedVisibility.
                    AnimatedContent(
                        targetState = achievementString,
                        label = "goal_plan",
                    ) {
                        Row(
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Subtitle(text = it, color = MaterialTheme.moneyProTheme.tint)
                            AnimatedVisibility(
                                modifier = Modifier.padding(start = 4.dp),
                                visible = shouldShowCompleteButton
                            ) {
                                Icon(
                                    painter = painterResource(R.drawable.ic_transaction_state_registered),
                                    contentDescription = null,
                                    modifier = Modifier.size(16.dp),
                                    tint = MaterialTheme.moneyProTheme.tint
                                )
                            }
                        }
                    }

                }
                // The weighted spacer pushes the fact column to the trailing edge.
                Spacer(Modifier.weight(1f))

                Column(
                    modifier = Modifier.fillMaxHeight(),
                    verticalArrangement = Arrangement.SpaceEvenly,
                    horizontalAlignment = Alignment.End
                ) {
                    // A ReduceExpenses goal below target keeps a neutral tint. For example, 0.8f
                    // gives tint, while 1.0f gives primaryFactColor, which is negativeValue for
                    // this type. All other types use primaryFactColor.
                    val resultColor = if (goal.type == MPGoal.Type.ReduceExpenses && goal.percent < 1.0f) {
                        MaterialTheme.moneyProTheme.tint
                    } else {
                        primaryFactColor
                    }
                    // When percent crosses 1.0 the fact color cross-fades instead of switching
                    // abruptly.
                    val animatedColor by animateColorAsState(resultColor, label = "fact_color")
                    Title(text = goal.fact, color = animatedColor)
                    Spacer(modifier = Modifier.height(2.dp))
                    // The when covers every GoalPlan case without an else: Sum shows its amount
                    // text, while Overspent and Remaining show fixed localized labels.
                    AnimatedContent(
                        targetState = when (val plan = goal.plan) {
                            is GoalPlan.Sum -> plan.amount
                            GoalPlan.Overspent -> stringResource(R.string.GoalsOverspentAmount)
                            GoalPlan.Remaining -> stringResource(R.string.BudgetRemainingSegmentTitle)
                        },
                        label = "goal_plan",
                    ) {
                        Subtitle(text = it)
                    }
                }
            }
        }
    )
}

/**
 * The locked row is a dimmed line with a lock icon and a subscription-required notice. It shows no
 * progress, fact or plan, delete is its only swipe action, and tapping still calls onClick.
 */
@Composable
fun GoalItemLockedView(
    modifier: Modifier = Modifier,
    goal: Goal,
    drawDivider: Boolean = true,
    onDelete: () -> Unit,
    onClick: () -> Unit,
) {
    BaseSwipeListItem(
        modifier = modifier,
        onClick = onClick,
        drawDivider = drawDivider,
        menu = {
            SwipeableMenu(
                arrayOf(MenuIcon(R.drawable.ic_trash, onClick = onDelete))
            )
        },
        content = {
            Row(
                modifier = Modifier
                    .heightIn(min = GoalViewSettings.height)
                    .height(IntrinsicSize.Min),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The lock icon takes half the row height, which is bounded by the Row's
                // IntrinsicSize.Min height.
                GuideIcon(
                    modifier = Modifier.fillMaxHeight(.5f),
                    icon = GuideIcon.Resource(resId = R.drawable.ic_lock)
                )

                Column(
                    modifier = Modifier
                        .padding(start = ListItemsParams.guideIconPadding)
                        .fillMaxHeight(),
                    verticalArrangement = Arrangement.SpaceEvenly
                ) {
                    // Half-alpha tint on both the title and the notice marks the goal as
                    // unavailable.
                    Title(text = goal.name, color = MaterialTheme.moneyProTheme.tint.copy(alpha = .5f))
                    Subtitle(
                        text = stringResource(R.string.PushNotificationSubscriptionRequired),
                        color = MaterialTheme.moneyProTheme.tint.copy(alpha = .5f),
                    )
                }

                Spacer(Modifier.weight(1f))
            }
        }
    )
}

/**
 * Previews a regular goal with an asset icon and the ring half filled.
 */
@Preview
@Composable
private fun GoalListItemPreview() {
    val goal = MockData.goal
    GoalListItem(
        modifier = Modifier.padding(vertical = 10.dp),
        goal = goal.copy(
            icon = GuideIcon.Asset("car.jpg", "getting_started/icons", false),
            percent = 0.5f
        ),
        onCompleteClick = {},
        onInfoClick = {},
        onCopyClick = {},
        onDeleteClick = {},
        onClick = {}
    )
}

/**
 * With canBeCompleted set, this preview shows the complete action, the check icon and a formatted
 * achievement date, unless the mock goal's type is ReduceExpenses.
 */
@Preview
@Composable
private fun GoalCanBeCompletedListItemPreview() {
    val goal = MockData.goal
    GoalListItem(
        modifier = Modifier.padding(vertical = 10.dp),
        goal = goal.copy(
            icon = GuideIcon.Resource(resId = R.drawable.ic_goal_icon),
            canBeCompleted = true,
            dates = Dates(
                Date(System.currentTimeMillis() - (1000 * 60 * 60 * 12)), // 12 hours ago
                Date(),
                Date(),
                Date()
            )
        ),
        onCompleteClick = {},
        onInfoClick = {},
        onCopyClick = {},
        onDeleteClick = {},
        onClick = {}
    )
}

/**
 * Previews the locked row using the mock goal unchanged.
 */
@Preview
@Composable
private fun GoalItemLockedPreview() {
    val goal = MockData.goal
    GoalItemLockedView(
        modifier = Modifier.padding(vertical = 10.dp),
        goal = goal,
        onDelete = {},
        onClick = {}
    )
}
