package com.jaltenia.moneyproandroid.ui.compose.calendarActivity

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.jaltenia.moneyproandroid.ui.compose.common.ListItemsParams
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.LazyItemLoadingStub
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.LoadingList
import com.jaltenia.moneyproandroid.ui.compose.views.TransactionListLazy

import java.time.YearMonth

// Number of week rows needed to show the month, with weeks starting on Monday.
private fun getCalendarRows(month: YearMonth): Int {
    // Pads the month length with the weekdays before the 1st, counting Monday as 0. A 31-day month
    // starting on Wednesday gives 2 + 31 = 33.
    val firstDayOffset =
        (month.atDay(1).dayOfWeek.value - 1) + month.lengthOfMonth()
    // Rounds up to a whole week. The outer % 7 stops an exact multiple from gaining an extra row:
    // 33 becomes 35, which is 5 rows, while a 28-day month starting on Monday stays at 28, which
    // is 4 rows.
    return (firstDayOffset + (7 - firstDayOffset % 7) % 7) / 7
}

@Composable
fun Content(
    modifier: Modifier = Modifier,
    state: CalendarScreenModel.UIState,
    onAction: (CalendarScreenModel.Action) -> Unit
) {
    // The pager starts in the middle of an effectively endless page range so months can be scrolled both ways.
    val monthsScrollState = rememberPagerState(
        initialPage = Int.MAX_VALUE / 2,
        pageCount = Int.Companion::MAX_VALUE
    )

    // Kept once as the month of the middle page. Later changes to state.month do not shift this
    // anchor, so each page keeps mapping to the same month.
    val currentMonth = remember { state.month }

    LaunchedEffect(monthsScrollState) {
        // snapshotFlow emits only when the pair changes. OnMonthSelect is sent only once scrolling
        // stops, and always before OnMonthScroll(false).
        snapshotFlow { monthsScrollState.isScrollInProgress to monthsScrollState.settledPage }
            .collect { (isScrolling, page) ->
                if (!isScrolling)
                    onAction(
                        CalendarScreenModel.Action.OnMonthSelect(
                            currentMonth.plusMonths((page - Int.MAX_VALUE / 2).toLong())
                        )
                    )
                onAction(CalendarScreenModel.Action.OnMonthScroll(isScrolling))
            }
    }

    // Uses targetPage, not settledPage, so the box height follows the month being scrolled to
    // before the pager settles.
    val calculatedMonth = remember(monthsScrollState.targetPage, currentMonth) {
        currentMonth.plusMonths((monthsScrollState.targetPage - Int.MAX_VALUE / 2).toLong())
    }

    val monthRows = remember(calculatedMonth) {
        getCalendarRows(calculatedMonth)
    }

    // The height grows with the row count, so a 6-row month makes the box one cellHeight taller
    // than a 5-row one.
    val calendarBoxHeight =
        CalendarParams.weekdayHeaderHeight + monthRows * CalendarParams.cellHeight + CalendarParams.dividerTopPadding

    CalendarContentLayout(
        modifier = modifier
            .fillMaxSize(),
        calendarBoxHeight = calendarBoxHeight,
        calendarFirstComponent = {
            HorizontalPager(
                state = monthsScrollState,
                modifier = Modifier.fillMaxSize(),
                beyondViewportPageCount = 1,
                verticalAlignment = Alignment.Top
            ) { page ->

                val month = currentMonth.plusMonths((page - Int.MAX_VALUE / 2).toLong())
                val today = state.currentDay
                val selectedDay = state.selectedDay
                // A month with no entry in transactionsInfoByMonth still draws, with no day info.
                val transactionsInfo = state.transactionsInfoByMonth[month] ?: emptyMap()

                CalendarGrid(
                    month = month,
                    currentDay = today,
                    selectedDay = selectedDay,
                    transactionsInfo = transactionsInfo,
                    onDaySelected = { onAction(CalendarScreenModel.Action.OnDaySelect(it)) }
                )
            }
        },
        calendarWeekdaysLayer = {
            CalendarWeekdays()
            Divider(color = theme.dividerColor, thickness = 1.dp)
        },
        transactionsComponent = {

            val transactions = state.transactions

            val listState = rememberLazyListState()
            LaunchedEffect(state.transactionsFilter) { listState.scrollToItem(0) }

            if (transactions != null) {
                TransactionListLazy(
                    listState = listState,
                    state = transactions,
                    onRegister = { onAction(CalendarScreenModel.Action.OnTransactionRegister(it)) },
                    onReschedule = { onAction(CalendarScreenModel.Action.OnTransactionReschedule(it)) },
                    onCopy = { onAction(CalendarScreenModel.Action.OnTransactionCopy(it)) },
                    onDelete = { onAction(CalendarScreenModel.Action.OnTransactionDelete(it)) },
                    onItemClick = {
                        onAction(
                            CalendarScreenModel.Action.OnTransactionClick(
                                it
                            )
                        )
                    }
                )

            } else {
                // Shown while transactions is null.
                LoadingList(
                    modifier = Modifier
                        .padding(top = 10.dp)
                        .padding(horizontal = ListItemsParams.horizontalPadding),
                    listSize = 3,
                    listItem = {
                        LazyItemLoadingStub(
                            modifier = null,
                            hasLogo = false,
                            textPadding = PaddingValues(all = ListItemsParams.contentPadding),
                            width = .55F
                        )
                    }
                )
            }

        }
    )
}

@Preview
@Composable
private fun ContentPreview() {
    val uiState = CalendarScreenModel.UIState()
    Content(
        state = uiState,
        onAction = {}
    )
}
