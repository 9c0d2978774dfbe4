/*
 * Renders one row of a goals list as a swipeable item, in a full form for active goals and a
 * dimmed form for locked ones. Both composables wrap their content in BaseSwipeListItem, pass it a
 * SwipeableMenu of action icons, and lay out a leading icon, a text column and trailing space
 * inside a Row. The leading icon has no size until the text column first reports its height, and
 * then takes 60% of it. The full row derives its colours, subtitle and trailing texts from the
 * Goal's type, configuration state, dates and plan. Two previews render both forms with
 * MockData.Goal.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils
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
import java.util.Locale

@Composable
fun GoalItemView(
    modifier: Modifier = Modifier,
    goal: Goal,
    drawDivider: Boolean = true,
    onInfoClick: () -> Unit,
    onCopyClick: () -> Unit,
    onDeleteClick: () -> Unit,
    onClick: () -> Unit
) {
    // Pixels per dp, needed to turn the column height that onSizeChanged reports in pixels into
    // dp.
    val density = LocalDensity.current.density
    // Goal types 0 and 3 draw in the positive theme colour and every other type in the negative
    // one; the icon ring and the trailing amount share this colour.
    val color = if (goal.type == 0 || goal.type == 3)
        MaterialTheme.moneyProTheme.positiveValue else MaterialTheme.moneyProTheme.negativeValue

    // The swipe menu shows info, copy and delete icons in that order, and each icon calls its own
    // callback.
    val swipeMenu: @Composable () -> Unit = {
        SwipeableMenu(
            arrayOf(
                MenuIcon(R.drawable.ic_info, onClick = { onInfoClick() }),
                MenuIcon(R.drawable.ic_copy, onClick = { onCopyClick() }),
                MenuIcon(R.drawable.ic_trash, onClick = { onDeleteClick() })
            ))
    }

    BaseSwipeListItem(
        modifier = modifier,
        drawDivider = drawDivider,
        onClick = onClick,
        menu = swipeMenu
    ) {
        // IntrinsicSize.Min sets the Row's height from its children's intrinsic heights, which
        // gives the fillMaxHeight columns below a bounded height to fill and to measure.
        Row(
            modifier = Modifier
                .padding(vertical = GoalSettings.outerPadding)
                .height(IntrinsicSize.Min),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Starts at 0.dp, so the icon takes no space until the text column has been measured
            // once.
            var iconSize by remember { mutableStateOf(0.dp) }
            GuideIconWithProgress(
                modifier = Modifier.size(iconSize),
                icon = goal.icon,
                color = color,
                strokeWidth = 1.5.dp,
                progress = Progress.Percent(goal.percent)
            )
            Column(
                modifier = Modifier
                    .padding(start = ListItemsParams.guideIconPadding)
                    .fillMaxHeight()
                    .onSizeChanged {
                        // Size the icon once, to 60% of the text column's height
                        if (iconSize > 0.dp)
                            // Once iconSize is above zero, later size changes are ignored, so the
                            // icon keeps its first size; a first report of zero height leaves it
                            // at 0.dp and the next change is tried.
                            return@onSizeChanged
                        // For example, a column 100 px tall at density 2.0 gives 50.dp, times 0.6
                        // is a 30.dp icon.
                        iconSize = (it.height / density).dp * 0.6f
                    },
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                Title(text = goal.name)
                Spacer(modifier = Modifier.height(2.dp))
                // An unconfigured goal gets a setup hint: accounts for types 0 and 1, categories
                // otherwise. A configured goal that can be completed, and is not of type 2 or 3,
                // shows its achievement date. Types 0 and 1 otherwise show either the "new" label
                // or the last-30-days progression. All remaining types show a period label chosen
                // by periodicityType.
                val subtitle =
                    if (!goal.configured)
                        if (goal.type == 0 || goal.type == 1)
                            stringResource(R.string.GoalSelectAccountsHint)
                        else
                            stringResource(R.string.SelectCategoriesToTrackTitle)
                    else
                        if (goal.canBeCompleted && goal.type != 2 && goal.type != 3)
                            if (MPDateUtils.isCurrentYear(goal.dates.achievement))
                                // SimpleDateFormat is built without a locale, so it uses the
                                // default locale, and "LLL" gives the stand-alone short month
                                // name; the year is added only for dates outside the current year.
                                SimpleDateFormat("LLL d").format(goal.dates.achievement)
                            else
                                SimpleDateFormat("LLL d, yyyy").format(goal.dates.achievement)
                        else
                            if (goal.type == 1 || goal.type == 0) {
                                if (goal.isNew)
                                    // replaceFirstChar title-cases only a lowercase first
                                    // character under the default locale and leaves the rest of
                                    // the string unchanged.
                                    stringResource(R.string.NewTitle)
                                        .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
                                else
                                    stringResource(R.string.PeriodLast30Days) + ": " + goal.progression
                            } else
                                when (goal.periodicityType) {
                                    // Periodicity 2 shows the full stand-alone month name of the
                                    // creation date, with its first letter capitalised.
                                    2 -> SimpleDateFormat("LLLL").format(
                                        goal.dates.creation
                                    )
                                        .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }

                                    // Periodicity 0, 1 and 3 show the range "start - end", each
                                    // side formatted as short month and day and capitalised
                                    // separately by one shared formatter.
                                    0, 1, 3 ->
                                        SimpleDateFormat("MMM d").let {
                                            "${
                                                it.format(goal.dates.start)
                                                    .replaceFirstChar {
                                                        if (it.isLowerCase()) it.titlecase(
                                                            Locale.getDefault()
                                                        ) else it.toString()
                                                    }
                                            } - " +
                                                    it.format(goal.dates.end)
                                                        .replaceFirstChar {
                                                            if (it.isLowerCase()) it.titlecase(
                                                                Locale.getDefault()
                                                            ) else it.toString()
                                                        }
                                        }

                                    // Periodicity 4 shows the creation year followed by the
                                    // trailing space from the pattern; any other periodicity gives
                                    // an empty subtitle.
                                    4 ->
                                        SimpleDateFormat("yyyy ").format(goal.dates.creation)

                                    else -> ""
                                }
                // A change to the subtitle string is animated instead of swapped at once.
                AnimatedContent(targetState = subtitle, label = "goal_plan") {
                    Subtitle(text = it)
                }
            }
            // The weighted spacer takes all free width and pushes the amount column to the end of
            // the row.
            Spacer(modifier = Modifier.weight(1f))
            Column(
                modifier = Modifier.fillMaxHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                // A type 2 goal below 100% (percent under 1f) shows its amount in the neutral
                // tint; otherwise it uses the row colour.
                val amountColor =
                    if (goal.type == 2 && goal.percent < 1f) MaterialTheme.moneyProTheme.tint else color
                // Animating the colour makes the amount fade between tint and row colour when
                // percent crosses 1f or the type changes.
                val animatedAmountColor by animateColorAsState(
                    targetValue = amountColor,
                    label = "fact_color"
                )
                Title(text = goal.fact, color = animatedAmountColor)
                Spacer(modifier = Modifier.height(2.dp))
                // The when has no else branch, so the plan always resolves to one of these three
                // cases: two fixed labels or the amount carried by Sum.
                val title = when (val plan = goal.plan) {
                    GoalPlan.Overspent -> stringResource(R.string.GoalsOverspentAmount)
                    GoalPlan.Remaining -> stringResource(R.string.BudgetRemainingSegmentTitle)
                    is GoalPlan.Sum -> plan.amount
                }
                AnimatedContent(targetState = title, label = "goal_plan") {
                    Subtitle(text = it)
                }
            }
        }
    }
}

/**
 * Locked form of the row. It offers only a delete action, shows a lock icon with no progress, and
 * draws the name and a subscription-required note at half-alpha tint.
 */
@Composable
fun GoalItemLockedView(
    modifier: Modifier = Modifier,
    goal: Goal,
    drawDivider: Boolean = true,
    onDelete: () -> Unit,
    onClick: () -> Unit
) {
    val density = LocalDensity.current.density
    val swipeMenu: @Composable () -> Unit = {
        SwipeableMenu(
            arrayOf(
                MenuIcon(R.drawable.ic_trash, onClick = { onDelete() })
            ))
    }

    BaseSwipeListItem(
        modifier = modifier,
        drawDivider = drawDivider,
        onClick = onClick,
        menu = swipeMenu
    ) {
        Row(
            modifier = Modifier
                .padding(vertical = GoalSettings.outerPadding)
                .height(IntrinsicSize.Min),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Same deferred icon sizing as the full row: zero until the column is first measured,
            // then fixed at 60% of its height.
            var iconSize by remember { mutableStateOf(0.dp) }
            GuideIcon(
                modifier = Modifier.size(iconSize),
                icon = GuideIcon.Resource(R.drawable.ic_lock)
            )
            // The start padding here is a fixed 8.dp, while the full row takes it from
            // ListItemsParams.guideIconPadding.
            Column(
                modifier = Modifier
                    .padding(start = 8.dp)
                    .fillMaxHeight()
                    .onSizeChanged {
                        // Size the icon once, to 60% of the text column's height
                        if (iconSize > 0.dp)
                            return@onSizeChanged
                        iconSize = (it.height / density).dp * 0.6f
                    },
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                Title(
                    text = goal.name,
                    color = MaterialTheme.moneyProTheme.tint.copy(alpha = 0.5f)
                )
                // The gap uses GoalSettings.innerPadding, while the full row uses a fixed 2.dp.
                Spacer(modifier = Modifier.height(GoalSettings.innerPadding))
                Subtitle(
                    text = stringResource(id = R.string.PushNotificationSubscriptionRequired),
                    color = MaterialTheme.moneyProTheme.tint.copy(alpha = 0.5f)
                )
            }
            // With no trailing column, the weighted spacer just fills the rest of the row's width.
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}

/**
 * Preview of the full row, built from MockData.Goal with no-op callbacks and no divider.
 */
@Composable
@Preview
private fun GoalItemPreview() {
    GoalItemView(
        modifier = Modifier.padding(vertical = 10.dp),
        goal = MockData.Goal,
        drawDivider = false,
        onInfoClick = {},
        onCopyClick = {},
        onDeleteClick = {},
        onClick = {}
    )
}

/**
 * Preview of the locked row, built from the same mock goal.
 */
@Composable
@Preview
private fun GoalItemLockedPreview() {
    GoalItemLockedView(
        modifier = Modifier.padding(vertical = 10.dp),
        goal = MockData.Goal,
        drawDivider = false,
        onDelete = {},
        onClick = {}
    )
}
