/*
 * Builds the main screen's top bar and its swipeable five-page body from page and mode values
 * supplied by the caller, and reports user actions only through callbacks. TopBar chooses one bar
 * per page and hands off to private builders that turn each mode into a title, icons and button
 * labels. Content keeps a pager in step with the currentPage argument and reports the settled page
 * back through onCurrentPageChanged, which the bottom tab selector also calls. The budget period
 * menu's open state lives inside BudgetTopBar and is passed upward through onMenuInteract.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.budget.PeriodicityMenu
import com.jaltenia.moneyproandroid.ui.compose.common.views.MPAppBar
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.balance.BalancesPageView
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.budget.BudgetPageView
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.MorePageView
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.reports.ReportsPageView
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.today.TodayPageView
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.today.TodayTopBar

import kotlinx.coroutines.flow.distinctUntilChanged

// Top bars

@Composable
internal fun TopBar(
    currentPage: MainActivityScreenModel.Page,
    balancePageMode: MainActivityScreenModel.BalancePageMode,
    budgetPageMode: MainActivityScreenModel.BudgetPageMode,
    budgetTitle: String,
    onBalancesLeftClick: () -> Unit,
    onBalancesRightClick: () -> Unit,
    onBudgetRightClick: () -> Unit,
    onBudgetPeriodMenuInteract: (Boolean) -> Unit,
    onReportsLeftClick: () -> Unit,
    onReportsRightClick: () -> Unit,
) {
    // The animated target is only whether Today is showing, so the transition runs on entering or
    // leaving Today; moving between two other pages keeps the same target, and the bar inside
    // simply switches without animating.
    AnimatedContent(
        targetState = currentPage == MainActivityScreenModel.Page.Today,
        label = "top_bar",
    ) { isToday ->
        when {
            isToday -> {
                TodayTopBar(modifier = Modifier.padding(top = 12.dp))
            }
            // Any page other than Today, Balances, Budget or Reports falls through to a plain
            // titled bar with no left icon.
            currentPage == MainActivityScreenModel.Page.Balances -> {
                BalancesTopBar(
                    mode = balancePageMode,
                    onLeftClick = { onBalancesLeftClick() },
                    onRightClick = { onBalancesRightClick() },
                )
            }
            currentPage == MainActivityScreenModel.Page.Budget -> {
                BudgetTopBar(
                    mode = budgetPageMode,
                    title = budgetTitle,
                    onRightClick = onBudgetRightClick,
                    onMenuInteract = onBudgetPeriodMenuInteract,
                )
            }
            currentPage == MainActivityScreenModel.Page.Reports -> {
                ReportsTopBar(
                    onLeftClick = onReportsLeftClick,
                    onRightClick = onReportsRightClick,
                )
            }
            else -> {
                MPAppBar(
                    title = stringResource(R.string.MoreControllerTitle),
                    leftIconId = null,
                )
            }
        }
    }
}

@Composable
private fun BalancesTopBar(
    mode: MainActivityScreenModel.BalancePageMode,
    onLeftClick: () -> Unit,
    onRightClick: () -> Unit,
) {
    // Import mode gets its own selection title; Regular and Edit share the balance page title.
    val title = when (mode) {
        MainActivityScreenModel.BalancePageMode.Import -> stringResource(R.string.SelectBalanceTitle)
        else -> stringResource(R.string.BalancePageTitle)
    }
    // Icons appear only in Regular mode (import, left) and Import mode (help, right); Edit shows
    // text buttons only.
    val leftIcon = if (mode == MainActivityScreenModel.BalancePageMode.Regular)
        R.drawable.ic_import else null
    val rightIcon = if (mode == MainActivityScreenModel.BalancePageMode.Import)
        R.drawable.ic_help else null
    // Left and right labels are exhaustive over the three modes, so adding a mode forces a
    // decision here. Edit mode, for example, gives "Add" on the left and "Done" on the right.
    // Every mode uses the same two click callbacks, so the caller must tell actions apart by mode.
    val leftText = when (mode) {
        MainActivityScreenModel.BalancePageMode.Regular -> null
        MainActivityScreenModel.BalancePageMode.Import -> stringResource(R.string.CancelButtonTitle)
        MainActivityScreenModel.BalancePageMode.Edit -> stringResource(R.string.AddButtonTitle)
    }
    val rightText = when (mode) {
        MainActivityScreenModel.BalancePageMode.Regular -> stringResource(R.string.EditButtonTitle)
        MainActivityScreenModel.BalancePageMode.Import -> null
        MainActivityScreenModel.BalancePageMode.Edit -> stringResource(R.string.DoneButtonTitle)
    }
    MPAppBar(
        title = title,
        leftIconId = leftIcon,
        leftButtonTitle = leftText,
        onLeftClick = onLeftClick,
        rightIconId = rightIcon,
        rightButtonTitle = rightText,
        onRightClick = onRightClick,
    )
}

@Composable
private fun BudgetTopBar(
    mode: MainActivityScreenModel.BudgetPageMode,
    title: String,
    onRightClick: () -> Unit,
    onMenuInteract: (Boolean) -> Unit,
) {
    // Only a title tap sets this to true, and only the menu's dismiss sets it to false. Each
    // change is mirrored to onMenuInteract so the parent can track whether the menu is open. It
    // also drives the expand/collapse title icon.
    var periodMenuExpanded by remember { mutableStateOf(false) }
    Column {
        val rightText = when (mode) {
            MainActivityScreenModel.BudgetPageMode.Edit -> stringResource(R.string.DoneButtonTitle)
            MainActivityScreenModel.BudgetPageMode.Regular -> stringResource(R.string.EditButtonTitle)
        }
        MPAppBar(
            title = title,
            titleIcon = if (periodMenuExpanded) R.drawable.ic_expand_less else R.drawable.ic_expand_more,
            onTitleClick = { periodMenuExpanded = true; onMenuInteract(true) },
            leftIconId = null,
            rightButtonTitle = rightText,
            onRightClick = onRightClick,
        )
        // The menu sits below the bar in the Column, which anchors it under the title.
        PeriodicityMenu(
            expanded = periodMenuExpanded,
            onDismiss = { periodMenuExpanded = false; onMenuInteract(false) },
        )
    }
}

@Composable
private fun ReportsTopBar(
    onLeftClick: () -> Unit,
    onRightClick: () -> Unit,
) {
    MPAppBar(
        title = stringResource(R.string.ReportsPageTitle),
        leftIconId = R.drawable.ic_ar,
        rightIconId = R.drawable.ic_help,
        onLeftClick = onLeftClick,
        onRightClick = onRightClick,
    )
}

// Content with swipe pager

@Composable
internal fun Content(
    currentPage: Int,
    menuExpanded: Boolean,
    balancePageMode: MainActivityScreenModel.BalancePageMode,
    budgetPageMode: MainActivityScreenModel.BudgetPageMode,
    onCurrentPageChanged: (Int) -> Unit,
    onFinish: () -> Unit,
) {
    // The page count is fixed at 5 to match indices 0–4 below. currentPage only sets the starting
    // page on first composition; later changes go through the effect below.
    val pagerState = rememberPagerState(currentPage) { 5 }
    // This re-runs whenever currentPage changes and animates the pager there. That is how a tab
    // tap, once echoed back by the caller as a new currentPage, moves the pager.
    LaunchedEffect(currentPage) { pagerState.animateScrollToPage(currentPage) }
    // The collector is keyed on pagerState, so it starts once. settledPage changes only after a
    // swipe or animation comes to rest, so pages passed mid-swipe are not reported. For example, a
    // swipe from 1 to 2 emits 2 once. When 2 returns as currentPage, the pager is already there.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.settledPage }
            .distinctUntilChanged()
            .collect { onCurrentPageChanged(it) }
    }

    Column(Modifier.fillMaxSize()) {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
        ) { page ->
            when (page) {
                0 -> TodayPageView()
                1 -> BalancesPageView(balancePageMode)
                // The Budget page receives a boolean edit flag derived from the mode, plus the
                // menu state reported by BudgetTopBar.
                2 -> BudgetPageView(budgetPageMode == MainActivityScreenModel.BudgetPageMode.Edit, menuExpanded, { onFinish() })
                3 -> ReportsPageView()
                4 -> MorePageView()
            }
        }

        // The highlighted tab follows the caller's currentPage rather than the pager, so it
        // changes only once the caller updates that value.
        BottomTabSelector(
            selectedTab = currentPage,
            onTabSelected = { onCurrentPageChanged(it) },
        )
    }
}

/**
 * Renders TopBar on the Today page with no-op callbacks, so only TodayTopBar shows.
 */
@Composable
private fun TopBarPreview() {
    TopBar(
        currentPage = MainActivityScreenModel.Page.Today,
        balancePageMode = MainActivityScreenModel.BalancePageMode.Regular,
        budgetPageMode = MainActivityScreenModel.BudgetPageMode.Regular,
        budgetTitle = "Budget",
        onBalancesLeftClick = {},
        onBalancesRightClick = {},
        onBudgetRightClick = {},
        onBudgetPeriodMenuInteract = {},
        onReportsLeftClick = {},
        onReportsRightClick = {},
    )
}
