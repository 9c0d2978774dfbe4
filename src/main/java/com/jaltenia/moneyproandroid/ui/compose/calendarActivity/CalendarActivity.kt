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

@AndroidEntryPoint
class CalendarActivity : Hilt_CalendarActivity<CalendarScreenModel>() {

    private val model: CalendarScreenModel by viewModels()

    override fun model(): CalendarScreenModel = model

    @Composable
    override fun Content(model: CalendarScreenModel) {
        val state by model.state.collectAsStateWithLifecycle()

        // Keyed on Unit, so the collector starts once and is not restarted by recomposition.
        // collectLatest cancels handling of an effect still running when a newer one arrives.
        LaunchedEffect(Unit) {
            model.activityStartEvents.collectLatest { effect ->
                when (effect) {
                    is CalendarScreenModel.UIEffect.ToSearchActivity -> startSearchActivity()
                    is CalendarScreenModel.UIEffect.ToCreateTransactionActivity -> startCreateTransactionActivity(effect.date)
                    is CalendarScreenModel.UIEffect.ToEditTransactionActivity -> {
                        if (effect.suggestedMode) {
                            startEditTransactionActivityInSuggestedMode(
                                this@CalendarActivity,
                                effect.transactionId
                            )
                        } else {
                            startEditTransactionActivity(
                                this@CalendarActivity,
                                transactionId = effect.transactionId
                            )
                        }
                    }
                    is CalendarScreenModel.UIEffect.ToCopyTransactionActivity -> startCopyTransactionActivity(
                        this@CalendarActivity,
                        effect.transactionId
                    )
                    is CalendarScreenModel.UIEffect.ShowRescheduleDialog -> {
                        // The count picked in the dialog is sent back together with the
                        // transaction id the effect carried.
                        showRescheduleBottomSheetDialog(
                            this@CalendarActivity,
                            { count -> model.handleAction(CalendarScreenModel.Action.ConfirmReschedule(effect.transactionId, count)) },
                            { list -> showBottomSheetDialog(list) }
                        )
                    }
                    is CalendarScreenModel.UIEffect.ShowDeleteDialog -> {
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

        Content(
            Modifier.padding(top = 8.dp),
            state,
            { model.handleAction(it) }
        )
    }

    @Composable
    override fun TopBar() {
        val locale: Locale = LocalAppLocale.current
        // TopBar is composed apart from Content, so it collects the same state flow itself to
        // track the displayed month.
        val state by model.state.collectAsStateWithLifecycle()
        // "LLLL" is the standalone month name, which differs from the "MMMM" form in languages
        // that inflect month names inside dates.
        val monthFormatter =
            remember { DateTimeFormatter.ofPattern("LLLL yyyy", locale) }
        // Some locales give lowercase month names, so the first character is title-cased with the
        // app locale, e.g. French "janvier" becomes "Janvier". A leading character that is already
        // uppercase is kept.
        val monthTitle =
            state.month.format(monthFormatter)
                .let { raw ->
                    raw.replaceFirstChar { if (it.isLowerCase()) it.titlecase(locale) else it.toString() }
                }

        MPAppBar(
            title = monthTitle,
            onCloseClick = { finish() },
            addIcon = R.drawable.ic_plus,
            searchIcon = R.drawable.ic_search,
            onAddClick = { model.handleAction(CalendarScreenModel.Action.OnAddClick) },
            onSearchClick = { model.handleAction(CalendarScreenModel.Action.OnSearchClick) }
        )
    }

    //------------------------
    //region Start activity
    //------------------------
    fun startSearchActivity() {
        val intent = Intent(this, SearchActivity::class.java)
        // The key string must match the one SearchActivity reads.
        intent.putExtra("SearchActivity.IncludePlan", true)
        startActivity(intent)
    }

    /**
     * Builds the start time for a new transaction: the calendar date comes from selectedDate, or
     * today when it is null, and the time of day comes from the current clock. For example, a
     * selected date at 00:00 opened at 14:30:12.345 gives that date at 14:30:12.345.
     */
    fun startCreateTransactionActivity(selectedDate: Date?) {
        val now = Calendar.getInstance()
        val target = Calendar.getInstance().apply {
            selectedDate?.let { time = it }
        }
        // Overwrites every field below the day, so any time carried in selectedDate is dropped and
        // only its year, month and day survive.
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
        const val PARAM_SELECTED_DATE = "CalendarActivity.SelectedDate"
    }
}
