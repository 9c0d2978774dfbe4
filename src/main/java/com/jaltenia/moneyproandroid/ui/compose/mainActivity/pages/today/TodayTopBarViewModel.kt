/*
 * Keeps a StateFlow snapshot of the current date for the today page top bar: the Date, the day of
 * month, the weekday name and the month-and-year text. The snapshot is built once during
 * construction and rebuilt when the system broadcasts a clock or time zone change. The receiver is
 * registered on the application context in init and unregistered in onCleared, tying its lifetime
 * to the view model's.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.today

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.ViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class TodayTopBarViewModel @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
) : ViewModel() {

    data class TodayData(
        val date: Date,
        val dayOfMonth: Int,
        val dayOfWeek: String,
        val month: String
    )

    /**
     * This initializer runs before init, so the flow already holds a value when the receiver is
     * registered.
     */
    private val _todayData = MutableStateFlow(createTodayInfo())
    val todayData: StateFlow<TodayData> = _todayData.asStateFlow()

    private val timeChangedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                Intent.ACTION_TIME_CHANGED,
                Intent.ACTION_TIMEZONE_CHANGED -> {
                    // The previous value is ignored; a fresh snapshot is read from the clock.
                    _todayData.update { createTodayInfo() }
                }
            }
        }
    }

    init {
        registerTimeChangedReceiver()
    }

    private fun registerTimeChangedReceiver() {
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_TIME_CHANGED)
            addAction(Intent.ACTION_TIMEZONE_CHANGED)
        }
        // Only the two actions added to the filter are delivered here.
        applicationContext.registerReceiver(timeChangedReceiver, filter)
    }

    override fun onCleared() {
        super.onCleared()
        // Pairs with the registration in init; without it the application context would keep this
        // receiver.
        applicationContext.unregisterReceiver(timeChangedReceiver)
    }

    private fun createTodayInfo(): TodayData {
        val cal = Calendar.getInstance()
        val date = cal.time
        val dayOfMonth = cal.get(Calendar.DAY_OF_MONTH)
        val dayOfWeek = getDayOfWeekName(cal)
        val month = getMonthName(cal)
        return TodayData(date, dayOfMonth, dayOfWeek, month)
    }

    private fun getDayOfWeekName(cal: Calendar): String {
        // The default locale is read on every call, so a refresh also uses the current locale.
        return SimpleDateFormat("EEEE", Locale.getDefault()).format(cal.time)
    }

    private fun getMonthName(cal: Calendar): String {
        return SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(cal.time)
    }
}
