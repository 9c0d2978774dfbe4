/*
 * Exercises balances through their screens' models and reads the results straight from the
 * database with Data.rows and Data.value. A created balance must get an opening transaction of
 * type 7, and a changed amount an adjustment of type 8 for the difference; hiding and deleting are
 * checked by their flags. Other tests drive the register's date range, cleared mark and uncleared
 * filter, the Add sheet of the main screen's Balances tab, reordering on the balance list, and the
 * currency row of the view-based balance screen. Saves and loads complete later than the calls, so
 * each step waits on stored or shown state.
 */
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
import com.jaltenia.moneyproandroid.jobs.data.Data.expense
import com.jaltenia.moneyproandroid.jobs.data.Data.texts
import com.jaltenia.moneyproandroid.jobs.data.Data.value
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils
import com.jaltenia.moneyproandroid.ui.compose.balanceListActivity.BalanceListActivity
import com.jaltenia.moneyproandroid.ui.compose.balanceTransactionListActivity.BalanceTransactionListActivity
import org.junit.Assert.assertTrue
import java.util.Calendar
import java.util.Date
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.logic.MPBalanceBase
import com.jaltenia.moneyproandroid.datamanager.logic.MPBalanceDatabaseLayer
import com.jaltenia.moneyproandroid.jobs.start.screenNodes
import com.jaltenia.moneyproandroid.jobs.start.settle
import com.jaltenia.moneyproandroid.jobs.start.waitFor
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.MainActivity
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

/** Balances created, edited (adjustment), hidden and deleted on the balance screen. */
@RunWith(AppTestRunner::class)
class BalanceJobTest {
    @Test
    fun createBalanceStoresItWithOpeningTransaction() {
        val key = Data.createBalance("New wallet", 125.5)
        // A balance made by Data.createBalance is stored with balanceType "0".
        assertEquals("0", rows("SELECT balanceType FROM balance WHERE primaryKey = ?", key).single()[0])
        val opening = "SELECT sum, transactionType FROM transactions WHERE cashFlowPrimaryKey = ? AND isDeleted = 0"
        waitUntil(what = "opening transaction") { rows(opening, key).isNotEmpty() }
        // The opening transaction carries the full starting amount, 125.5, with type 7. Both
        // columns are parsed to doubles, so the check does not depend on how the numbers are
        // stored as text.
        assertEquals(listOf(listOf(125.5, 7.0)), rows(opening, key).map { r -> r.map { it!!.toDouble() } })
    }

    /**
     * Opens BalanceActivity on a stored balance and waits for its model to load it. Each edit step
     * below opens a fresh screen, so it starts from what was saved.
     */
    private fun editScreen(key: String): BalanceActivity {
        val intent = Intent(app, BalanceActivity::class.java).putExtra(BalanceActivity.PARAM_BALANCE_ID, key)
        val activity = Robolectric.buildActivity(BalanceActivity::class.java, intent).setup().get().also { Data.shown() }
        waitUntil(what = "balance loaded") { activity.model().balance.value != null }
        return activity
    }

    @Test
    fun editAdjustsThenHideAndDeleteBalance() {
        val key = Data.createBalance("Wallet to edit", 100.0)
        // The edit is made only once the opening transaction is stored, so the new amount is
        // compared with a stored start.
        waitUntil(what = "opening transaction") { rows("SELECT 1 FROM transactions WHERE cashFlowPrimaryKey = ? AND transactionType = 7", key).isNotEmpty() }
        Data.settle()
        val edit = editScreen(key)
        edit.model().onNameChanged("Wallet edited")
        edit.model().onAmountChanged(160.0)
        // closeRequested is set up before the click that saves, and either it or isFinishing ends
        // the wait.
        val closed = Data.closeRequested(edit.model())
        edit.model().onRightButtonClick()
        waitUntil(what = "edit saved") { closed() || edit.isFinishing }
        assertEquals("Wallet edited", rows("SELECT name FROM balance WHERE primaryKey = ?", key).single()[0])
        // the new amount differs from the old one: an adjustment transaction of the difference
        val adjustment = "SELECT sum FROM transactions WHERE cashFlowPrimaryKey = ? AND transactionType = 8 AND isDeleted = 0"
        waitUntil(what = "adjustment transaction") { rows(adjustment, key).isNotEmpty() }
        // Going from 100.0 to 160.0 gives one adjustment of 60.0.
        assertEquals(listOf(60.0), rows(adjustment, key).map { it[0]!!.toDouble() })

        val hide = editScreen(key)
        hide.model().onHideClick()
        waitUntil(what = "hidden") { rows("SELECT isHidden FROM balance WHERE primaryKey = ?", key).single()[0] == "1" }

        val delete = editScreen(key)
        delete.model().onDeleteClick()
        // The query looks for a live row, so it passes whether the deleted row is removed or only
        // flagged.
        waitUntil(what = "deleted") { rows("SELECT 1 FROM balance WHERE primaryKey = ? AND isDeleted = 0", key).isEmpty() }
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h1400dp")   // a tall screen: every row of the register composed
    fun registerShowsTheDateRangeFiltersUnclearedAndTogglesCleared() {
        val key = Data.createBalance("Cash register", 0.0, reconcile = true)   // reconciliation on: the cleared filter and mark
        // Ten days before the first of this month, so the date falls in the previous month on any
        // day it runs.
        val lastMonth = Calendar.getInstance().apply { time = MPDateUtils.startOfMonth(Date()); add(Calendar.DAY_OF_MONTH, -10) }.time
        val first = expense(key, 41.17)
        expense(key, 33.08)
        // The three amounts are distinct enough to find as screen text; only the first one's key
        // is kept, for the cleared mark.
        expense(key, 52.29, lastMonth)

        // the register as the balance list opens it: this month
        val register = Robolectric.buildActivity(BalanceTransactionListActivity::class.java,
            Intent(app, BalanceTransactionListActivity::class.java).putExtra(BalanceTransactionListActivity.PARAM_BALANCE_ID, key)).setup().get()
        try {
            // On timeout the assertion is thrown again with the screen's texts added, to show what
            // the register did list.
            waitUntil(what = "this month's transactions") { texts(register).let { t -> t.any { "41.17" in it } && t.any { "33.08" in it } } }
        } catch (e: AssertionError) { throw AssertionError("${e.message}; on screen: ${texts(register)}") }
        // The register opens on this month, so last month's 52.29 must be absent.
        assertTrue(texts(register).none { "52.29" in it })

        // mark one cleared from the register
        assertEquals("0", value("SELECT isCleared FROM transactions WHERE primaryKey = ?", first))
        register.model().changeClearedStatusForTransaction(first)
        waitUntil(what = "cleared stored") { value("SELECT isCleared FROM transactions WHERE primaryKey = ?", first) == "1" }

        // a wider range: last month's expense joins the list; then only the uncleared: the cleared one leaves it
        register.model().onStartDateChange(MPDateUtils.startOfMonth(lastMonth))
        waitUntil(what = "last month's expense on screen") { "\$52.29" in texts(register) }
        // true keeps only uncleared rows: 41.17, marked cleared above, must leave, while 33.08 and
        // 52.29 stay.
        register.model().onClearedFilterItemSelected(true)
        waitUntil(what = "only uncleared on screen") { texts(register).let { "\$41.17" !in it && "\$33.08" in it && "\$52.29" in it } }
    }

    @Test
    fun addOnTheBalancesTabOffersEachTypeWithItsIcon() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Each step is followed by settle() so the next click acts on the composed result.
        settle()
        main.model().onCurrentPageChanged(1); settle()   // the Balances tab: Edit, then Add
        main.model().onBalancesRightClick(); settle()
        main.model().onBalancesLeftClick()
        // the sheet (its own window) lists each balance type with its guide image, then online banking
        val types = MPBalanceBase.balanceTypes().map { app.getString(MPBalanceDatabaseLayer.stringResource(it)) }
        waitFor { com.jaltenia.moneyproandroid.jobs.start.texts(main).containsAll(types + app.getString(R.string.OnlineBankingTitle)) }
        // each row shows its icon (a missing image crashed the sheet, an unreadable one leaves a gap)
        val icons = screenNodes(main).count { "item_icon" in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
        assertEquals(types.size + 1, icons)
    }

    @Test
    fun balancesAreReorderedOnTheBalanceList() {
        val a = Data.createBalance("Wallet A", 1.0)
        val b = Data.createBalance("Wallet B", 2.0)
        Data.settle()
        val list = Robolectric.buildActivity(BalanceListActivity::class.java).setup().get().also { Data.shown() }
        val model = list.model()
        // The wait ends once key 0 of balancesMap lists both new balance ids.
        waitUntil(what = "balances listed") { model.balancesMap.value?.get(0)?.map { it.id }?.containsAll(listOf(a, b)) == true }
        val ids = model.balancesMap.value!![0]!!.map { it.id }
        model.onRightButtonClick()   // edit mode
        // a moves to b's position. With ids [x, a, b], a goes from 1 to 2, so the test expects a's
        // indexNumber to become 2 and b's to become 1.
        model.handleItemReplace(0, ids.indexOf(a), ids.indexOf(b))
        model.onRightButtonClick()   // done: the order is saved
        // indexNumber is read as text and parsed; the !! requires the row to exist.
        fun index(id: String) = value("SELECT indexNumber FROM balance WHERE primaryKey = ?", id)!!.toInt()
        waitUntil(what = "order saved") { index(a) == ids.indexOf(b) && index(b) == ids.indexOf(a) }
    }

    @Test
    fun currencyRowOfTheNewBalanceScreenOpensTheCurrencyList() {
        // This is the view-based BalanceActivity in the ui package, opened for a new balance
        // (is_editing false) with object_type 0.
        val intent = Intent(app, com.jaltenia.moneyproandroid.ui.BalanceActivity::class.java)
            .putExtra("com.jaltenia.moneypro.balance_activity.is_editing", false)
            .putExtra("com.jaltenia.moneypro.balance_activity.object_type", 0)
        val activity = Robolectric.buildActivity(com.jaltenia.moneyproandroid.ui.BalanceActivity::class.java, intent).setup().get().also { Data.shown() }
        // Searches the view tree depth first for the TextView showing the OneCurrency string and
        // returns the first match, or null.
        fun row(v: android.view.View): android.view.View? = when {
            v is android.widget.TextView && v.text.toString() == activity.getString(R.string.OneCurrency) -> v
            v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { row(v.getChildAt(it)) }
            else -> null
        }
        var clickable = row(activity.window.decorView)!!
        // The label itself need not be clickable, so the loop climbs the parents until one has a
        // click listener. The cast throws if it climbs past the root view without finding one.
        while (!clickable.hasOnClickListeners()) clickable = clickable.parent as android.view.View
        clickable.performClick()
        // next returns the intent the click started, and building CurrencyListActivity from that
        // intent checks the list can start from it.
        val started = com.jaltenia.moneyproandroid.jobs.start.next(activity)
        // The list opens in its picking mode, so a tapped currency comes back to this screen.
        Robolectric.buildActivity(com.jaltenia.moneyproandroid.ui.compose.currencyListActivity.CurrencyListActivity::class.java, started).setup().also { Data.shown() }
    }
}
