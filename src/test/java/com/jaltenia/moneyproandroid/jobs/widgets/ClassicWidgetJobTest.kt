/*
 * Exercises the classic home-screen widget within one test. It installs and binds a widget id for
 * ClassicWidgetProvider, sends the first update broadcast, then records a balance with two
 * transactions due later today. The widget's data is read through its Hilt entry point, from the
 * categories use case and the today-transactions provider, rather than from rendered views. Paying
 * goes through PayTransactionAction, after which the budget percent in the widget's Glance
 * preferences state is compared with MPBudgetLogic. Deleting goes through DialogActivity and its
 * model. Each step waits on effects of the previous one, so the order matters.
 */
package com.jaltenia.moneyproandroid.jobs.widgets

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import androidx.glance.action.actionParametersOf
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.glance.state.PreferencesGlanceStateDefinition
import com.jaltenia.moneyproandroid.datamanager.logic.MPBudgetLogic
import com.jaltenia.moneyproandroid.AppTestRunner
import com.jaltenia.moneyproandroid.datamanager.widgets.classical.ClassicWidgetProvider
import com.jaltenia.moneyproandroid.jobs.widgets.Widgets.app
import com.jaltenia.moneyproandroid.jobs.widgets.Widgets.value
import com.jaltenia.moneyproandroid.jobs.widgets.Widgets.waitUntil
import com.jaltenia.moneyproandroid.ui.glance.classicWidget.ClassicGlanceWidget
import com.jaltenia.moneyproandroid.ui.glance.classicWidget.KEY_TRANSACTION_ID
import com.jaltenia.moneyproandroid.ui.glance.classicWidget.PayTransactionAction
import com.jaltenia.moneyproandroid.ui.glance.classicWidget.dialogActivity.DialogActivity
import com.jaltenia.moneyproandroid.ui.glance.classicWidget.dialogActivity.DialogModel
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The classic widget's content is the data its provideGlance reads (the categories of the
 * grid, today's unpaid transactions); pay runs its PayTransactionAction, delete its DialogActivity.
 */
@RunWith(AppTestRunner::class)
class ClassicWidgetJobTest {
    @Test
    fun classicWidgetContentPayAndDelete() {
        // Any id works as long as the same one is bound below and sent in the update broadcast.
        val widgetId = 4301
        val provider = ComponentName(app, ClassicWidgetProvider::class.java)
        // The shadow AppWidgetManager knows no providers until one is installed, and an id can
        // only be bound to an installed provider.
        shadowOf(AppWidgetManager.getInstance(app)).apply {
            addInstalledProvider(AppWidgetProviderInfo().apply { this.provider = provider })
            bindAppWidgetId(widgetId, provider)
        }
        // The launcher's first update of the placed widget.
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(widgetId)))
        // The Glance id for the bound widget id, needed by the pay action and by the widget-state
        // reads below.
        val glanceId = GlanceAppWidgetManager(app).getGlanceIdBy(widgetId)
        val widget = EntryPointAccessors.fromApplication(app, ClassicGlanceWidget.ClassicalWidgetEntryPoint::class.java)

        val balance = Widgets.balance("Classic widget")
        // Both transactions fall one and two hours ahead, later than now, so Widgets.transaction
        // marks them planned with transactionClassType 1.
        val toPay = Widgets.transaction(balance, 15.0, Widgets.hours(1))
        val toDelete = Widgets.transaction(balance, 16.0, Widgets.hours(2))

        // Content: the category grid and today's unpaid transactions.
        assertTrue(Widgets.await { widget.categoriesForWidgetUseCase().invoke(30) }.isNotEmpty())
        // Polled because the provider reads what the logic stores in the background. containsAll
        // tolerates other transactions listed for the same day.
        waitUntil(what = "today's transactions on the widget") {
            widget.todayTransactionsProvider().getTransactionsWidget().map { it.primaryKey }.containsAll(listOf(toPay.primaryKey, toDelete.primaryKey))
        }

        // Pay from the widget.
        Widgets.await { PayTransactionAction().onAction(app, glanceId, actionParametersOf(KEY_TRANSACTION_ID to toPay.key())) }
        // Paying turns the planned transaction into a regular one: transactionClassType goes from
        // 1 to 0 while the row stays undeleted.
        waitUntil(what = "paid") { value("SELECT transactionClassType FROM transactions WHERE primaryKey = ? AND isDeleted = 0", toPay.primaryKey) == "0" }

        // Budget % of the grid's categories: written to the widget's state after the change.
        val gridIds = Widgets.await { widget.categoriesForWidgetUseCase().invoke(18) }.map { it.primaryKey }
        // Progress is computed for the grid's category ids. A value may be null, which the next
        // line skips.
        val progress = Widgets.await { Widgets.singleton<MPBudgetLogic>().progressForCategories(gridIds) }
        // first() throws if every category's value is null, failing the test at this point.
        val (budgetCategory, budget) = progress.entries.first { it.value != null }
        // The widget state is re-read on each poll, because the percent is written only after the
        // pay change has been processed.
        waitUntil(what = "budget % on the widget") {
            val prefs = Widgets.await { getAppWidgetState(app, PreferencesGlanceStateDefinition, glanceId) }
            widget.classicalWidgetSettings().categoryBudgetPercent(prefs, budgetCategory) == budget!!.percent
        }

        // Delete from the widget: its dialog opens with the action's parameters as extras.
        val intent = Intent(app, DialogActivity::class.java)
            .putExtra(DialogModel.PARAM_ACTION_TYPE, DialogModel.ACTION_DELETE)
            .putExtra(DialogModel.PARAM_TRANSACTION_KEY, toDelete.key() as java.io.Serializable)
        // setup() runs create, start and resume, so the model begins loading from the intent's
        // extras.
        val dialog = Robolectric.buildActivity(DialogActivity::class.java, intent).setup().get()
        val model = dialog.model()
        // onDelete is called only once the model has reached DeleteConfirmation.
        waitUntil(what = "delete confirmation") { model.state.value is DialogModel.UIState.DeleteConfirmation }
        model.onDelete()
        // Counting only rows with isDeleted = 0 lets a row that is flagged deleted satisfy the
        // wait as well as one that is removed.
        waitUntil(what = "deleted") { value("SELECT count(*) FROM transactions WHERE primaryKey = ? AND isDeleted = 0", toDelete.primaryKey) == "0" }
        waitUntil(what = "dialog closed") { dialog.isFinishing }
        // Both keys must leave the list: the paid one is no longer unpaid, and the deleted one is
        // gone.
        waitUntil(what = "widget list updated") {
            widget.todayTransactionsProvider().getTransactionsWidget().none { it.primaryKey == toPay.primaryKey || it.primaryKey == toDelete.primaryKey }
        }
    }
}
