package com.jaltenia.moneyproandroid.jobs.data

import android.content.Intent
import com.jaltenia.moneyproandroid.jobs.data.Data.app
import com.jaltenia.moneyproandroid.jobs.data.Data.rows
import com.jaltenia.moneyproandroid.jobs.data.Data.waitUntil
import com.jaltenia.moneyproandroid.ui.compose.balanceActivity.BalanceActivity
import org.robolectric.Robolectric
import com.jaltenia.moneyproandroid.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** J4: balances created, edited (adjustment), hidden and deleted on the balance screen. */
@RunWith(AppTestRunner::class)
class BalanceJobTest {
    @Test
    fun createBalanceStoresItWithOpeningTransaction() {
        val key = Data.createBalance("Wallet J4", 125.5)
        assertEquals("0", rows("SELECT balanceType FROM balance WHERE primaryKey = ?", key).single()[0])
        val opening = "SELECT sum, transactionType FROM transactions WHERE cashFlowPrimaryKey = ? AND isDeleted = 0"
        waitUntil(what = "opening transaction") { rows(opening, key).isNotEmpty() }
        assertEquals(listOf(listOf(125.5, 7.0)), rows(opening, key).map { r -> r.map { it!!.toDouble() } })
    }

    private fun editScreen(key: String): BalanceActivity {
        val intent = Intent(app, BalanceActivity::class.java).putExtra(BalanceActivity.PARAM_BALANCE_ID, key)
        val activity = Robolectric.buildActivity(BalanceActivity::class.java, intent).setup().get().also { Data.shown() }
        waitUntil(what = "balance loaded") { activity.model().balance.value != null }
        return activity
    }

    @Test
    fun editAdjustsThenHideAndDeleteBalance() {
        val key = Data.createBalance("Wallet J4 edit", 100.0)
        waitUntil(what = "opening transaction") { rows("SELECT 1 FROM transactions WHERE cashFlowPrimaryKey = ? AND transactionType = 7", key).isNotEmpty() }
        Data.settle()
        val edit = editScreen(key)
        edit.model().onNameChanged("Wallet J4 edited")
        edit.model().onAmountChanged(160.0)
        val closed = Data.closeRequested(edit.model())
        edit.model().onRightButtonClick()
        waitUntil(what = "edit saved") { closed() || edit.isFinishing }
        assertEquals("Wallet J4 edited", rows("SELECT name FROM balance WHERE primaryKey = ?", key).single()[0])
        // the new amount differs from the old one: an adjustment transaction of the difference
        val adjustment = "SELECT sum FROM transactions WHERE cashFlowPrimaryKey = ? AND transactionType = 8 AND isDeleted = 0"
        waitUntil(what = "adjustment transaction") { rows(adjustment, key).isNotEmpty() }
        assertEquals(listOf(60.0), rows(adjustment, key).map { it[0]!!.toDouble() })

        val hide = editScreen(key)
        hide.model().onHideClick()
        waitUntil(what = "hidden") { rows("SELECT isHidden FROM balance WHERE primaryKey = ?", key).single()[0] == "1" }

        val delete = editScreen(key)
        delete.model().onDeleteClick()
        waitUntil(what = "deleted") { rows("SELECT 1 FROM balance WHERE primaryKey = ? AND isDeleted = 0", key).isEmpty() }
    }
}
