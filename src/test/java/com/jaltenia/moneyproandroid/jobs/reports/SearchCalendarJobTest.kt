/*
 * Writes a paid transaction 40 days back, a planned one 40 days ahead and a second paid one on the
 * paid day. It then queries the search logic by text, case and amount, and drives the calendar
 * screen model through its actions. Each result is awaited by polling the model's state.
 */
package com.jaltenia.moneyproandroid.jobs.reports

import android.content.Intent
import com.jaltenia.moneyproandroid.AppTestRunner
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionSearchLogic
import com.jaltenia.moneyproandroid.ui.compose.calendarActivity.CalendarActivity
import com.jaltenia.moneyproandroid.ui.compose.calendarActivity.CalendarScreenModel
import com.jaltenia.moneyproandroid.ui.compose.calendarActivity.DayTransactionStatus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId
import java.util.Date

/** Text search of transactions; the calendar's month data (day status) and the list for a day. */
@RunWith(AppTestRunner::class)
class SearchCalendarJobTest : ReportsJob() {

    @Test
    fun searchFindsTextAndCalendarShowsDays() {
        val wallet = balance("Search wallet", 100.0)
        // With 40 days on either side of today, the paid day and the planned day always fall in
        // different months.
        val paidDay = LocalDate.now().minusDays(40)
        val planDay = LocalDate.now().plusDays(40)
        fun at(d: LocalDate) = Date.from(d.atTime(10, 0).atZone(ZoneId.systemDefault()).toInstant())
        val paid = transaction(wallet, EXPENSE, 17.25, at(paidDay), FOOD, "Coffee beans")
        val plan = transaction(wallet, EXPENSE, 60.0, at(planDay), FOOD, "coffee machine service", classType = 1)
        transaction(wallet, EXPENSE, 5.0, at(paidDay), FOOD, "tea")

        // search: text in the description, case-insensitive; plans only when asked; an amount
        val search: MPTransactionSearchLogic = dep("mPTransactionSearchLogic")
        // "coffee" matches the paid "Coffee beans" but not "tea". The planned match is left out
        // because plans are not asked for.
        assertEquals(listOf(paid.primaryKey), await { search.searchTransactions("coffee", false, 50) }.allKeys)
        // With plans included, the upper-case query also finds the planned "coffee machine
        // service".
        assertEquals(setOf(paid.primaryKey, plan.primaryKey), await { search.searchTransactions("COFFEE", true, 50) }.allKeys.toSet())
        // An amount written with a decimal comma must find the 17.25 transaction only.
        assertEquals(listOf(paid.primaryKey), await { search.searchTransactions("17,25", false, 50) }.allKeys)

        // calendar: month of the paid day, then the month of the planned one; the list of one day
        val calendar = Robolectric.buildActivity(CalendarActivity::class.java, Intent(app, CalendarActivity::class.java)).setup().get().model()
        fun status(day: LocalDate): DayTransactionStatus? {
            // Selects the month first, then polls that month's map in the state until the day has
            // a status.
            calendar.handleAction(CalendarScreenModel.Action.OnMonthSelect(YearMonth.from(day)))
            var s: DayTransactionStatus? = null
            until("calendar month ${YearMonth.from(day)}") {
                s = calendar.state.value.transactionsInfoByMonth[YearMonth.from(day)]?.get(day); s != null
            }
            return s
        }
        assertEquals(DayTransactionStatus.Paid, status(paidDay))
        calendar.handleAction(CalendarScreenModel.Action.OnDaySelect(paidDay))
        // The paid day holds both the coffee beans and the tea, so its list must have exactly two
        // entries.
        until("list for ${paidDay}") { calendar.state.value.transactions?.size == 2 }
        // The month is switched again, this time to the planned day's, whose day must show as
        // planned.
        assertEquals(DayTransactionStatus.Planned, status(planDay))
    }
}
