/*
 * Shows a month calendar with a day-transaction list and turns the screen model's one-off effects
 * into navigation and bottom-sheet dialogs. The activity collects the model's state for both the
 * top bar and the body, and forwards each user action to the model as an Action. The model answers
 * with UIEffect events, which the activity maps to activity launches or dialogs, and the dialogs'
 * confirm callbacks become further Actions. The body pages month by month in a horizontal pager
 * whose page index is an offset from the month seen at first composition.
 */
package com.jaltenia.moneyproandroid.ui.compose.calendarActivity

import android.content.Intent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProCalendarColors
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.common.views.MPAppBar
import com.jaltenia.moneyproandroid.ui.compose.searchActivity.SearchActivity
import com.jaltenia.moneyproandroid.ui.compose.themes.LocalAppLocale
import com.jaltenia.moneyproandroid.ui.compose.showDeleteTransactionBottomSheetDialog
import com.jaltenia.moneyproandroid.ui.compose.showRescheduleBottomSheetDialog
import com.jaltenia.moneyproandroid.ui.compose.startCopyTransactionActivity
import com.jaltenia.moneyproandroid.ui.compose.startCreateTransactionActivity
import com.jaltenia.moneyproandroid.ui.compose.startEditTransactionActivity
import com.jaltenia.moneyproandroid.ui.compose.startEditTransactionActivityInSuggestedMode
import dagger.hilt.android.AndroidEntryPoint
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.collectLatest
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Divider
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.tooling.preview.Preview
import com.jaltenia.moneyproandroid.ui.compose.common.ListItemsParams
import androidx.compose.material3.MaterialTheme
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.LazyItemLoadingStub
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.LoadingList
import com.jaltenia.moneyproandroid.ui.compose.views.TransactionListLazy
import java.time.YearMonth

/**
 * Hilt-injected activity whose screen model comes from the viewModels delegate, so the same
 * instance survives configuration changes and is returned by model().
 */
@AndroidEntryPoint
class CalendarActivity : Hilt_CalendarActivity<CalendarScreenModel>() {

    private val model: CalendarScreenModel by viewModels()

    override fun model(): CalendarScreenModel = model

    @Composable
    override fun Content(model: CalendarScreenModel) {
        val state by model.state.collectAsStateWithLifecycle()

        // Keyed on Unit, so one collector runs for as long as this composable stays in
        // composition. collectLatest cancels the handling of an effect still running when a newer
        // one arrives.
        LaunchedEffect(Unit) {
            model.activityStartEvents.collectLatest { effect ->
                when (effect) {
                    is CalendarScreenModel.UIEffect.ToSearchActivity -> startSearchActivity()
                    is CalendarScreenModel.UIEffect.ToCreateTransactionActivity -> startCreateTransactionActivity(effect.date)
                    is CalendarScreenModel.UIEffect.ToEditTransactionActivity -> {
                        // suggestedMode chooses between two edit launchers, and only the
                        // non-suggested one takes the id as a named transactionKey argument.
                        if (effect.suggestedMode) {
                            startEditTransactionActivityInSuggestedMode(
                                this@CalendarActivity,
                                effect.transactionId
                            )
                        } else {
                            startEditTransactionActivity(
                                this@CalendarActivity,
                                transactionKey = effect.transactionId
                            )
                        }
                    }
                    is CalendarScreenModel.UIEffect.ToCopyTransactionActivity -> startCopyTransactionActivity(
                        this@CalendarActivity,
                        effect.transactionId
                    )
                    is CalendarScreenModel.UIEffect.ShowRescheduleDialog -> {
                        // The reschedule sheet reports the count the user picked. It is sent back
                        // to the model together with the transaction id captured from this effect.
                        showRescheduleBottomSheetDialog(
                            this@CalendarActivity,
                            { count -> model.handleAction(CalendarScreenModel.Action.ConfirmReschedule(effect.transactionId, count)) },
                            { list -> showBottomSheetDialog(list) }
                        )
                    }
                    is CalendarScreenModel.UIEffect.ShowDeleteDialog -> {
                        // The two confirm callbacks differ only in the Boolean passed to
                        // ConfirmDelete. isRegistered and isOnce are handed to the dialog as they
                        // are.
                        showDeleteTransactionBottomSheetDialog(
                            this@CalendarActivity,
                            effect.isRegistered,
                            effect.isOnce,
                            { model.handleAction(CalendarScreenModel.Action.ConfirmDelete(effect.transactionId, false)) },
                            { model.handleAction(CalendarScreenModel.Action.ConfirmDelete(effect.transactionId, true)) },
                            { list -> showBottomSheetDialog(list) }
                        )
                    }
                }
            }
        }

        // Delegates to the top-level Content composable with an 8dp top inset. Every UI event
        // flows back through handleAction.
        Content(
            Modifier.padding(top = 8.dp),
            state,
            { model.handleAction(it) }
        )
    }

    @Composable
    override fun TopBar() {
        val locale: Locale = LocalAppLocale.current
        // The title reads the same state flow as the body, so it follows the month the pager
        // settles on.
        val state by model.state.collectAsStateWithLifecycle()
        // "LLLL" is the standalone month name. The formatter is remembered once with the locale
        // current at first composition.
        val monthFormatter =
            remember { DateTimeFormatter.ofPattern("LLLL yyyy", locale) }
        // Some locales give lowercase month names, so only the first character is title-cased,
        // using the app locale.
        val monthTitle =
            state.month.format(monthFormatter)
                .let { raw ->
                    raw.replaceFirstChar { if (it.isLowerCase()) it.titlecase(locale) else it.toString() }
                }

        MPAppBar(
            title = monthTitle,
            onLeftClick = { finish() },
            rightIconId = R.drawable.ic_plus,
            secondRightIconId = R.drawable.ic_search,
            onRightClick = { model.handleAction(CalendarScreenModel.Action.OnAddClick) },
            onSecondRightClick = { model.handleAction(CalendarScreenModel.Action.OnSearchClick) }
        )
    }

    //------------------------
    //region Start activity
    //------------------------
    fun startSearchActivity() {
        val intent = Intent(this, SearchActivity::class.java)
        // Asks the search screen to include planned transactions.
        intent.putExtra("SearchActivity.IncludePlan", true)
        startActivity(intent)
    }

    /**
     * Keeps the calendar date of selectedDate, or today when it is null, and stamps it with the
     * current clock time. A selected day at midnight becomes that day at the current hour, minute,
     * second and millisecond.
     */
    fun startCreateTransactionActivity(selectedDate: Date?) {
        val now = Calendar.getInstance()
        val target = Calendar.getInstance().apply {
            selectedDate?.let { time = it }
        }
        target.set(Calendar.HOUR_OF_DAY, now.get(Calendar.HOUR_OF_DAY))
        target.set(Calendar.MINUTE, now.get(Calendar.MINUTE))
        target.set(Calendar.SECOND, now.get(Calendar.SECOND))
        target.set(Calendar.MILLISECOND, now.get(Calendar.MILLISECOND))
        startCreateTransactionActivity(
            this,
            null,
            target.time,
            null,
            null
        )
    }
    //endregion

    companion object {
        /**
         * Intent extra key naming the selected date for this screen.
         */
        const val PARAM_SELECTED_DATE = "CalendarActivity.SelectedDate"
    }
}

// Number of week rows needed to show the month, with weeks starting on Monday.
private fun getCalendarRows(month: YearMonth): Int {
    // Days from the first Monday on the grid to the end of the month. A month starting on
    // Wednesday (value 3) with 31 days gives 2 + 31 = 33.
    val firstDayOffset =
        (month.atDay(1).dayOfWeek.value - 1) + month.lengthOfMonth()
    // Rounds up to whole weeks. 33 % 7 = 5, so 2 cells are added and 35 / 7 = 5 rows. A 28-day
    // month starting on Monday gives 28 with 0 padding and 4 rows, because the outer % 7 turns a
    // padding of 7 into 0.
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

    // Captured once, so page offsets stay anchored to the month at first composition even after
    // state.month changes.
    val currentMonth = remember { state.month }

    // snapshotFlow emits on first collection and whenever either value changes. The first emission
    // therefore selects the starting month.
    LaunchedEffect(monthsScrollState) {
        snapshotFlow { monthsScrollState.isScrollInProgress to monthsScrollState.settledPage }
            .collect { (isScrolling, page) ->
                if (!isScrolling)
                    // A month is selected only once scrolling stops. Page MAX/2 + 2 maps to two
                    // months after the anchor month.
                    onAction(
                        CalendarScreenModel.Action.OnMonthSelect(
                            currentMonth.plusMonths((page - Int.MAX_VALUE / 2).toLong())
                        )
                    )
                // Sent on every emission, so the model learns both when scrolling starts and when
                // it ends.
                onAction(CalendarScreenModel.Action.OnMonthScroll(isScrolling))
            }
    }

    // Uses targetPage rather than settledPage, so the height below follows the month being
    // scrolled toward before the scroll settles.
    val calculatedMonth = remember(monthsScrollState.targetPage, currentMonth) {
        currentMonth.plusMonths((monthsScrollState.targetPage - Int.MAX_VALUE / 2).toLong())
    }

    val monthRows = remember(calculatedMonth) {
        getCalendarRows(calculatedMonth)
    }

    // The calendar area grows or shrinks with the row count. A 4-row month is one cellHeight
    // shorter than a 5-row month.
    val calendarBoxHeight =
        CalendarParams.weekdayHeaderHeight + CalendarParams.cellHeight * monthRows + CalendarParams.dividerTopPadding

    CalendarContentLayout(
        modifier = modifier
            .fillMaxSize(),
        calendarHeight = calendarBoxHeight,
        calendar = {
            HorizontalPager(
                state = monthsScrollState,
                modifier = Modifier.fillMaxSize(),
                beyondViewportPageCount = 1,
                verticalAlignment = Alignment.Top
            ) { page ->

                val month = currentMonth.plusMonths((page - Int.MAX_VALUE / 2).toLong())
                // beyondViewportPageCount = 1 keeps the neighbouring months composed. Each page
                // reads the same today and selected day from state.
                val today = state.currentDay
                val selectedDay = state.selectedDay
                // Months with no entry in the map yet render with no transaction markers instead
                // of failing.
                val transactionsInfo = state.transactionsInfoByMonth[month] ?: emptyMap()

                CalendarGrid(
                    currentMonth = month,
                    currentDay = today,
                    selectedDay = selectedDay,
                    transactionsInfo = transactionsInfo,
                    onDaySelected = { onAction(CalendarScreenModel.Action.OnDaySelect(it)) }
                )
            }
        },
        divider = {
            androidx.compose.foundation.layout.Column {
                // Weekday names sit with the divider, outside the pager, so they stay put while
                // months swipe.
                CalendarWeekdays()
                Divider(color = MaterialTheme.moneyProTheme.tableViewCellSeparator, thickness = 1.dp)
            }
        },
        transactions = {

            val transactions = state.transactions

            val listState = rememberLazyListState()
            LaunchedEffect(state.transactionsFilter) { listState.scrollToItem(0) }

            if (transactions != null) {
                // Every row callback wraps the transaction in the matching Action and forwards it
                // through onAction.
                TransactionListLazy(
                    listState = listState,
                    transactions = transactions,
                    onRegister = { onAction(CalendarScreenModel.Action.OnTransactionRegister(it)) },
                    onReschedule = { onAction(CalendarScreenModel.Action.OnTransactionReschedule(it)) },
                    onCopy = { onAction(CalendarScreenModel.Action.OnTransactionCopy(it)) },
                    onDelete = { onAction(CalendarScreenModel.Action.OnTransactionDelete(it)) },
                    onClick = {
                        onAction(
                            CalendarScreenModel.Action.OnTransactionClick(
                                it
                            )
                        )
                    }
                )

            } else {
                // A null list means the data is still loading. An empty list is still passed to
                // the list composable above.
                LoadingList(
                    modifier = Modifier
                        .padding(top = 10.dp)
                        .padding(horizontal = ListItemsParams.horizontalPadding),
                    count = 3,
                    item = {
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
    // A default UIState gives the preview no transactions, so the loading placeholder is drawn.
    val uiState = CalendarScreenModel.UIState()
    Content(
        state = uiState,
        onAction = {}
    )
}

/**
 * Header row of short weekday names above the calendar grid. Like the grid, weeks start on Monday;
 * Saturday and Sunday take the weekend text colour.
 */
@Composable
fun CalendarWeekdays(
    modifier: Modifier = Modifier,
    colors: CalendarColors = moneyProCalendarColors(),
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(CalendarParams.weekdayHeaderHeight),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // DayOfWeek.entries runs from MONDAY to SUNDAY, which gives the Monday-first order used by
        // getCalendarRows.
        java.time.DayOfWeek.entries.forEach { day ->
            val isWeekend = day == java.time.DayOfWeek.SATURDAY || day == java.time.DayOfWeek.SUNDAY
            // Each label takes an equal weight, so the seven columns line up with the grid cells
            // below. Names come from the JVM default locale.
            Text(
                modifier = Modifier.weight(1f),
                text = day.getDisplayName(java.time.format.TextStyle.SHORT, java.util.Locale.getDefault()),
                color = if (isWeekend) colors.weekendDayText else colors.regularDayText,
                fontSize = 12.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}
