/*
 * Builds monthly planned expenses through the transaction screen's model and follows them into the
 * database and into the Today page's state. The plan helper makes each draft. The tests then query
 * the transactions and periodicity tables directly, or poll TodayPageViewModel.uiState while its
 * actions register, reschedule or delete items. Items on Today are found by amount, so each test
 * gives its plans distinct sums.
 */
package com.jaltenia.moneyproandroid.jobs.data

import androidx.lifecycle.ViewModelProvider
import com.jaltenia.moneyproandroid.AppTestRunner
import com.jaltenia.moneyproandroid.datamanager.logic.MPCategory
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType
import com.jaltenia.moneyproandroid.jobs.data.Data.category
import com.jaltenia.moneyproandroid.jobs.data.Data.createBalance
import com.jaltenia.moneyproandroid.jobs.data.Data.openTransaction
import com.jaltenia.moneyproandroid.jobs.data.Data.rows
import com.jaltenia.moneyproandroid.jobs.data.Data.save
import com.jaltenia.moneyproandroid.jobs.data.Data.waitUntil
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.today.TodayPageViewModel
import com.jaltenia.moneyproandroid.ui.compose.views.Periodicity
import com.jaltenia.moneyproandroid.ui.compose.views.PeriodicityType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** Monthly planned expenses entered on the transaction screen, then registered and rescheduled on the Today tab. */
@RunWith(AppTestRunner::class)
class PlannedJobTest {
    /**
     * Opens an expense for the balance with an outflow category and puts amount on its only split;
     * single throws unless there is exactly one split. It then sets a monthly periodicity.
     * onPeriodicityClick is called only while the draft is still registered. The wait then
     * requires an unregistered PerMonth draft before saving, so what gets saved is a plan.
     */
    private fun plan(cash: String, amount: Double) {
        val screen = openTransaction(MPTransactionType.TransactionTypeIdentifierExpense, cash, category(MPCategory.FlowTypeOut))
        val model = screen.model()
        model.onSplitAmountChanged(model.transaction.value!!.splits.single().id, amount)
        model.onPeriodicityChanged(Periodicity(PeriodicityType.PerMonth))
        if (model.transaction.value!!.registered) model.onPeriodicityClick()
        waitUntil(what = "planned draft") { model.transaction.value!!.let { !it.registered && it.periodicity.type == PeriodicityType.PerMonth } }
        save(screen)
    }

    @Test
    fun plannedMonthlyItemIsStoredWithItsPeriodicity() {
        val cash = createBalance("Cash plan", 0.0)
        plan(cash, 9.99)
        // The join reaches the periodicity row through periodicityPrimaryKey; rows returns values
        // as strings, so the single expected row is compared as text.
        val stored = rows("SELECT t.sum, p.periodicityType FROM transactions t JOIN periodicity p ON p.primaryKey = t.periodicityPrimaryKey WHERE t.cashFlowPrimaryKey = ? AND t.transactionType = 0", cash)
        assertEquals(listOf(listOf("9.99", "4")), stored)
    }

    @Test
    fun plannedMonthlyItemsAreRegisteredAndRescheduledFromToday() {
        val cash = createBalance("Cash plan", 0.0)
        plan(cash, 9.99)
        plan(cash, 7.77)
        Data.settle()

        val host = openTransaction(MPTransactionType.TransactionTypeIdentifierExpense, cash)
        val today = ViewModelProvider(host)[TodayPageViewModel::class.java]
        // The empty collector keeps a subscriber on uiState for the rest of the test, while the
        // waits below poll uiState.value.
        CoroutineScope(Dispatchers.Main).launch { today.uiState.collect { } }
        // Exact Double equality works here because the same literals passed to plan are compared.
        fun planned(sum: Double) = today.uiState.value.plannedTransactions.orEmpty().firstOrNull { it.amount.sum == sum }
        fun registered(sum: Double) = today.uiState.value.registeredTransactions.orEmpty().any { it.amount.sum == sum }
        waitUntil(what = "planned on Today") { planned(9.99) != null && planned(7.77) != null }

        today.onTransactionRegister(planned(9.99)!!.id, host)
        waitUntil(what = "registered") { registered(9.99) && planned(9.99) == null }

        // Reschedules the 7.77 item by 2, the shift the date check below expects to have moved it
        // forward.
        today.rescheduleTransaction(planned(7.77)!!.id, 2)
        waitUntil(what = "rescheduled") { planned(7.77) == null }
        // In seconds, matching how the date column is compared: now plus 36 × 3600 = 129600
        // seconds, a margin under the two-day shift.
        val inTwoDays = System.currentTimeMillis() / 1000.0 + 36 * 3600
        assertTrue(rows("SELECT date FROM transactions WHERE cashFlowPrimaryKey = ? AND sum = 7.77 AND isDeleted = 0", cash).any { it[0]!!.toDouble() > inTwoDays })
    }

    @Test
    fun deletingThisOccurrenceKeepsThePlanAndDeletingAllFutureEndsIt() {
        val cash = createBalance("Cash plan delete", 0.0)
        plan(cash, 6.66)
        plan(cash, 5.55)
        Data.settle()
        val host = openTransaction(MPTransactionType.TransactionTypeIdentifierExpense, cash)
        val today = ViewModelProvider(host)[TodayPageViewModel::class.java]
        CoroutineScope(Dispatchers.Main).launch { today.uiState.collect { } }
        fun planned(sum: Double) = today.uiState.value.plannedTransactions.orEmpty().firstOrNull { it.amount.sum == sum }
        waitUntil(what = "planned on Today") { planned(6.66) != null && planned(5.55) != null }
        // Finds live rows of a plan whose periodicity type is the value the first test expects for
        // a monthly plan; the amount is bound as a string parameter.
        val live = "SELECT 1 FROM transactions t JOIN periodicity p ON p.primaryKey = t.periodicityPrimaryKey WHERE t.cashFlowPrimaryKey = ? AND t.sum = ? AND t.isDeleted = 0 AND p.periodicityType = 4"

        // "this": today's occurrence goes, the monthly plan stays
        today.deleteTransaction(planned(6.66)!!)
        waitUntil(what = "occurrence deleted") { planned(6.66) == null }
        // Exactly one live plan row for 6.66 remains, while a separate deleted row for the same
        // amount must exist.
        assertEquals(1, rows(live, cash, "6.66").size)
        assertTrue(rows("SELECT 1 FROM transactions WHERE cashFlowPrimaryKey = ? AND sum = 6.66 AND isDeleted = 1", cash).isNotEmpty())

        // "all future" from its first occurrence: the plan itself ends
        today.deleteAllFutureTransactions(planned(5.55)!!)
        // Both conditions are polled together: the item has left Today and no live plan row is
        // left.
        waitUntil(what = "plan ended") { planned(5.55) == null && rows(live, cash, "5.55").isEmpty() }
    }
}
