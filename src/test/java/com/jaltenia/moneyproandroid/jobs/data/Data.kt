package com.jaltenia.moneyproandroid.jobs.data

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.jaltenia.moneyproandroid.MPApplication
import com.jaltenia.moneyproandroid.ui.compose.balanceActivity.BalanceActivity
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import com.jaltenia.moneyproandroid.ui.compose.transactionActivity.TransactionActivity
import kotlinx.coroutines.launch
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Shared steps of the data part's job tests: the app, its profile database, waiting for background work. */
internal object Data {
    val app: MPApplication get() = ApplicationProvider.getApplicationContext()

    /** Advances the main looper until [condition] holds (background threads do the work meanwhile). */
    fun waitUntil(timeoutMs: Long = 15_000, what: String = "condition", condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.`yield`()
        }
    }

    /** Rows of a query on the current profile's database, each column as text. */
    fun rows(sql: String, vararg args: String): List<List<String?>> {
        waitUntil(what = "profile database") { app.databaseProvider.get().database != null }
        val db = app.databaseProvider.get().database!!
        return db.rawQuery(sql, args).use { c ->
            generateSequence { if (c.moveToNext()) (0 until c.columnCount).map { c.getString(it) } else null }.toList()
        }
    }

    fun value(sql: String, vararg args: String): String? = rows(sql, *args).firstOrNull()?.firstOrNull()

    /** Creates a cash balance on the balance screen as a user does; returns its key. */
    fun createBalance(name: String, amount: Double, currency: String? = null, type: Int = 0, reconcile: Boolean = false): String {
        val intent = Intent(app, BalanceActivity::class.java).putExtra(BalanceActivity.PARAM_BALANCE_TYPE, type)
        val activity = Robolectric.buildActivity(BalanceActivity::class.java, intent).setup().get().also { Data.shown() }
        val model = activity.model()
        waitUntil(what = "balance loaded") { model.balance.value != null }
        model.onNameChanged(name)
        model.onAmountChanged(amount)
        currency?.let { model.onCurrencySelected(it) }
        if (reconcile) model.onReconciliationClick()
        val closed = closeRequested(model)
        model.onRightButtonClick()
        waitUntil(what = "balance stored") { value("SELECT primaryKey FROM balance WHERE name = ? AND isDeleted = 0", name) != null }
        waitUntil(what = "balance screen closed") { closed() || activity.isFinishing }
        return value("SELECT primaryKey FROM balance WHERE name = ? AND isDeleted = 0", name)!!
    }

    /** A top-level category of the flow type (MPCategory.FlowTypeIn / FlowTypeOut). */
    fun category(flowType: Int, skip: Int = 0): String =
        rows("SELECT primaryKey FROM category WHERE flowType = ? AND isDeleted = 0 AND (parentPrimaryKey = '' OR parentPrimaryKey IS NULL) ORDER BY indexNumber", flowType.toString())[skip][0]!!

    /** Opens the transaction screen for a new transaction, as the app's add buttons do. */
    fun openTransaction(type: Int, balanceId: String, categoryId: String? = null): TransactionActivity {
        val intent = Intent(app, TransactionActivity::class.java)
            .putExtra(TransactionActivity.PARAM_TRANSACTION_TYPE, type)
            .putExtra(TransactionActivity.PARAM_BALANCE_ID, balanceId)
        categoryId?.let { intent.putExtra(TransactionActivity.PARAM_CATEGORY_ID, it) }
        val activity = Robolectric.buildActivity(TransactionActivity::class.java, intent).setup().get().also { Data.shown() }
        waitUntil(what = "transaction loaded") { activity.model().transaction.value != null }
        return activity
    }

    fun save(activity: TransactionActivity) {
        val closed = closeRequested(activity.model())
        activity.model().onRightButtonClick()
        waitUntil(what = "transaction screen closed") { closed() || activity.isFinishing }
    }

    /** The app backend stand-in on the port the app's settings name; waits while another part's test holds the port. */
    fun startServer(): com.jaltenia.stubs.server.AppBackendServer {
        val end = System.currentTimeMillis() + 120_000
        while (true) {
            try {
                return com.jaltenia.stubs.server.AppBackendServer(8787).start()
            } catch (e: java.net.BindException) {
                if (System.currentTimeMillis() > end) throw e
                Thread.sleep(500)
            }
        }
    }

    /** Lets the app's refreshes after a write run (the screens read in-memory lists the write refreshes). */
    fun settle(ms: Long = 1500) {
        val end = System.currentTimeMillis() + ms
        waitUntil(what = "settle") { System.currentTimeMillis() > end }
    }

    /** A screen the test opened gets its first frames (its event collectors start there), as before a user's first tap. */
    fun shown() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    /** Whether the screen's model asked its activity to close (the request the activity's frame collector acts on). */
    fun closeRequested(model: BaseScreenModel): () -> Boolean {
        var requested = false
        kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Main).launch {
            model.baseEvent.collect {
                if (it is BaseScreenModel.ScreenEvent.FinishActivity || it is BaseScreenModel.ScreenEvent.FinishActivityWithResult) requested = true
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        return { requested }
    }

    /** Enters an expense on the transaction screen (first expense category); returns its key. */
    fun expense(balanceId: String, sum: Double, date: java.util.Date? = null): String {
        val before = rows("SELECT primaryKey FROM transactions WHERE cashFlowPrimaryKey = ? AND transactionType = 0", balanceId).map { it[0] }
        val screen = openTransaction(com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType.TransactionTypeIdentifierExpense,
            balanceId, category(com.jaltenia.moneyproandroid.datamanager.logic.MPCategory.FlowTypeOut))
        screen.model().onSplitAmountChanged(screen.model().transaction.value!!.splits.single().id, sum)
        date?.let { screen.model().onDateChanged(it) }
        save(screen)
        var key: String? = null
        waitUntil(what = "expense stored") {
            key = rows("SELECT primaryKey FROM transactions WHERE cashFlowPrimaryKey = ? AND transactionType = 0", balanceId).map { it[0] }.firstOrNull { it !in before }
            key != null
        }
        return key!!
    }

    /** Runs the layout pass the Compose views under [view] still wait for. Robolectric's window never draws, and Compose lays out
     *  a change that keeps its size on the draw (a lazy list composes its rows there): that pass runs here, as a frame on the phone. */
    fun layOut(view: android.view.View) {
        when (view) {
            is androidx.compose.ui.platform.ViewRootForTest -> if (view.hasPendingMeasureOrLayout) view.measureAndLayoutForTest()
            is android.view.ViewGroup -> (0 until view.childCount).forEach { layOut(view.getChildAt(it)) }
        }
    }

    /** The clickable node of [activity]'s screen showing the text [name] (a row's texts merge into it), once it is laid out. */
    fun clickableRow(activity: android.app.Activity, name: String): androidx.compose.ui.semantics.SemanticsNode? {
        layOut(activity.window.decorView)
        return com.jaltenia.moneyproandroid.jobs.start.nodes(activity.window.decorView).firstOrNull { n ->
            n.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.OnClick) != null &&
                n.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text).orEmpty().any { it.text == name }
        }
    }

    /** The rows of the action sheet shown last (each the view tagged with its item), in order. */
    fun sheetRows(): List<android.view.View> {
        fun rows(v: android.view.View): List<android.view.View> = when {
            v.tag is com.jaltenia.moneyproandroid.ActionSheetDialogItem -> listOf(v)
            v is android.view.ViewGroup -> (0 until v.childCount).flatMap { rows(v.getChildAt(it)) }
            else -> emptyList()
        }
        return rows(org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView)
    }

    /** The texts a Compose screen shows now (its semantics tree), laid out first. */
    fun texts(activity: android.app.Activity): List<String> {
        fun nodes(view: android.view.View): List<androidx.compose.ui.semantics.SemanticsNode> = when (view) {
            is androidx.compose.ui.platform.ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            is android.view.ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
            else -> emptyList()
        }
        layOut(activity.window.decorView)
        return nodes(activity.window.decorView).flatMap { n ->
            n.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text).orEmpty().map { it.text }
        }
    }
}
