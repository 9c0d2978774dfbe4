/*
 * Builds one wallet with four expenses dated now, opens MainActivity under Robolectric and reads
 * the Today page's view model from that activity. It first waits for a ui state that lists three
 * expenses as planned and one as registered. It then registers one planned expense, reschedules
 * another and deletes the third, each through the view model. Each action is confirmed by polling
 * a SQL query on the database, and the last check shows the registered expense survived the
 * delete.
 */
package com.jaltenia.moneyproandroid.jobs.reports

import androidx.lifecycle.ViewModelProvider
import com.jaltenia.moneyproandroid.AppTestRunner
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.MainActivity
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.today.TodayPageViewModel
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import java.util.Date

/** The Today tab lists today's planned and registered transactions; register, reschedule and delete a planned one. */
@RunWith(AppTestRunner::class)
class TodayJobTest : ReportsJob() {

    @Test
    fun todayListsPlannedAndRegisteredAndActsOnThem() {
        val wallet = balance("Daily wallet", 100.0)
        val now = Date()
        val coffee = transaction(wallet, EXPENSE, 4.0, now, FOOD, "Coffee")
        // The three expenses built with classType = 1 are expected in the planned list; coffee,
        // built without it, is expected in the registered list.
        val rent = transaction(wallet, EXPENSE, 700.0, now, FOOD, "Rent", classType = 1)
        val gym = transaction(wallet, EXPENSE, 30.0, now, FOOD, "Gym", classType = 1)
        val phone = transaction(wallet, EXPENSE, 20.0, now, FOOD, "Phone", classType = 1)

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(1000)
        val today = ViewModelProvider(activity)[TodayPageViewModel::class.java]
        val state = await {
            today.uiState.first { s ->
                s.plannedTransactions.orEmpty().map { it.id }.containsAll(listOf(rent.primaryKey, gym.primaryKey, phone.primaryKey)) &&
                    s.registeredTransactions.orEmpty().any { it.id == coffee.primaryKey }
            }
        }
        // Coffee must show up only as registered, so the two lists must not share it.
        assertTrue(state.plannedTransactions!!.none { it.id == coffee.primaryKey })

        today.onTransactionRegister(rent.primaryKey, activity)
        // The row keeps its primary key; registering counts as done once that row's
        // transactionClassType reads 0.
        until("rent registered") { count("SELECT COUNT(*) FROM transactions WHERE primaryKey = ? AND transactionClassType = 0", rent.primaryKey) == 1 }

        today.rescheduleTransaction(gym.primaryKey, 2)
        // This is the start of today plus two days, then normalised again. An expense created at
        // 15:30 on day D passes if its stored date falls anywhere on day D+2.
        val inTwoDays = MPDateUtils.startOfDay(MPDateUtils.getDateByAddingDays(MPDateUtils.startOfDay(now), 2))
        until("gym rescheduled") {
            db().rawQuery("SELECT date FROM transactions WHERE primaryKey = ?", arrayOf(gym.primaryKey)).use {
                it.moveToFirst() && MPDateUtils.startOfDay(dateOf(it.getDouble(0))) == inTwoDays
            }
        }

        // The item comes from the snapshot taken before the register and reschedule steps, not
        // from a fresh state.
        today.deleteTransaction(state.plannedTransactions.first { it.id == phone.primaryKey })
        until("phone deleted") { count("SELECT COUNT(*) FROM transactions WHERE primaryKey = ? AND isDeleted = 0", phone.primaryKey) == 0 }
        assertEquals(1, count("SELECT COUNT(*) FROM transactions WHERE primaryKey = ? AND isDeleted = 0", coffee.primaryKey))
    }

    /**
     * The date column holds seconds since the epoch as a double, which becomes milliseconds for
     * Date; 1.5 becomes 1500 ms.
     */
    private fun dateOf(seconds: Double) = Date((seconds * 1000).toLong())
}
