/*
 * Walks the icon widget's configuration and quick-add path with real activities under Robolectric.
 * A widget id is bound to the provider given by class name. ConfigureBalanceActivity picks the
 * test balance and starts ConfigureCategoryActivity for a result, and the test feeds that result
 * back by hand with receiveResult, since separately built activities do not exchange results on
 * their own. The saved ids are read back from the icon widget settings. A WidgetClickAction with
 * the configured flag then starts InputTransactionActivity, and the saved expense is checked by
 * SQL.
 */
package com.jaltenia.moneyproandroid.jobs.widgets

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import androidx.glance.action.actionParametersOf
import androidx.glance.appwidget.GlanceAppWidgetManager
import com.jaltenia.moneyproandroid.AppTestRunner
import com.jaltenia.moneyproandroid.hilt.modules.WidgetEntryPoint
import com.jaltenia.moneyproandroid.jobs.widgets.Widgets.app
import com.jaltenia.moneyproandroid.jobs.widgets.Widgets.value
import com.jaltenia.moneyproandroid.jobs.widgets.Widgets.waitUntil
import com.jaltenia.moneyproandroid.ui.glance.iconWidget.WidgetClickAction
import com.jaltenia.moneyproandroid.ui.glance.iconWidget.configureBalanceActivity.ConfigureBalanceActivity
import com.jaltenia.moneyproandroid.ui.glance.iconWidget.configureCategoryActivity.ConfigureCategoryActivity
import com.jaltenia.moneyproandroid.ui.glance.iconWidget.inputTransactionActivity.InputTransactionActivity
import com.jaltenia.moneyproandroid.ui.glance.iconWidget.inputTransactionActivity.InputTransactionModel
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The icon widget placed on the home screen is configured for a balance and a category
 * through its configure screens; a tap on it opens the quick-add screen, whose transaction lands
 * in the database.
 */
@RunWith(AppTestRunner::class)
class IconWidgetJobTest {
    @Test
    fun configureIconWidgetThenQuickAddTransaction() {
        val balance = Widgets.balance("Icon widget")

        // The launcher places the widget and opens its configure activity.
        val widgetId = 4201
        // The provider is given as a class-name string rather than a class reference.
        val provider = ComponentName(app, "com.jaltenia.moneyproandroid.datamanager.widgets.icon.IconWidgetProvider")
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        widgets.addInstalledProvider(AppWidgetProviderInfo().apply { this.provider = provider })
        widgets.bindAppWidgetId(widgetId, provider)
        // The app's launch intent is retargeted to ConfigureBalanceActivity and carries the widget
        // id extra. The !! throws if the package has no launch intent.
        val configure = Robolectric.buildActivity(ConfigureBalanceActivity::class.java,
            app.packageManager.getLaunchIntentForPackage(app.packageName)!!.setClass(app, ConfigureBalanceActivity::class.java)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)).setup().get()
        val balances = configure.model()
        // Balances come as a map of lists, and the test balance may sit in any group, so all
        // groups are flattened before searching.
        waitUntil(what = "balance list") { balances.uiState.value.balances?.values?.flatten()?.any { it.id == balance.primaryKey } == true }
        balances.onBalanceSelected(balances.uiState.value.balances!!.values.flatten().first { it.id == balance.primaryKey })
        // Selecting a balance starts the category chooser for a result. peek waits without
        // consuming the intent, and the next line takes it off the queue.
        waitUntil(what = "category screen opened") { shadowOf(configure).peekNextStartedActivityForResult() != null }
        val categoryIntent = shadowOf(configure).nextStartedActivityForResult

        // The chooser is built from the recorded intent, so it receives whatever extras the
        // balance screen passed.
        val chooser = Robolectric.buildActivity(ConfigureCategoryActivity::class.java, categoryIntent.intent).setup().get()
        val categories = chooser.model()
        waitUntil(what = "expense categories") { !categories.uiState.value.expenses.isNullOrEmpty() }
        // The first key of the expense map is taken; any expense category serves.
        val category = categories.uiState.value.expenses!!.keys.first()
        categories.onCategorySelected(category)
        // onDoneClick is what finishes the chooser with its result; selection alone leaves it
        // open.
        categories.onDoneClick()
        waitUntil(what = "category screen closed") { chooser.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).resultCode)
        // Hands the chooser's result code and data to the configure screen under the original
        // request intent, which leads it to finish with RESULT_OK.
        shadowOf(configure).receiveResult(categoryIntent.intent, shadowOf(chooser).resultCode, shadowOf(chooser).resultIntent)
        waitUntil(what = "configure screen closed") { configure.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(configure).resultCode)

        val settings = EntryPointAccessors.fromApplication(app, WidgetEntryPoint::class.java).iconWidgetSettings()
        // Both settings getters are suspend functions, run here with runBlocking on the test
        // thread.
        assertEquals(balance.primaryKey, runBlocking { settings.getBalanceExternally(widgetId) })
        assertEquals(category.id, runBlocking { settings.getCategoryExternally(widgetId) })

        // A tap on the configured widget opens the quick-add screen.
        runBlocking {
            // KEY_IS_CONFIGURED set to true makes the action start the quick-add screen. The
            // action runs on the application context, so the started intent is taken from the
            // application's shadow.
            WidgetClickAction().onAction(app, GlanceAppWidgetManager(app).getGlanceIdBy(widgetId),
                actionParametersOf(WidgetClickAction.KEY_IS_CONFIGURED to true))
        }
        val quickAddIntent = shadowOf(app).nextStartedActivity
        assertEquals(InputTransactionActivity::class.java.name, quickAddIntent.component!!.className)
        val quickAdd = Robolectric.buildActivity(InputTransactionActivity::class.java, quickAddIntent).setup().get()
        val input = quickAdd.model()
        // The state is only Input once loading ends, and the balance it carries must be the one
        // configured above.
        waitUntil(what = "quick-add balance") { (input.state.value as? InputTransactionModel.UIState.Input)?.balance?.id == balance.primaryKey }
        input.onAmountChanged(42.5)
        input.onSaveClick()
        waitUntil(what = "done") { input.state.value is InputTransactionModel.UIState.Done }
        waitUntil(what = "quick-add closed") { quickAdd.isFinishing }
        // The count of 1 matches a single expense (transactionClassType 0) of exactly 42.5 on this
        // balance, so a duplicate save would fail.
        assertEquals("1", value("SELECT count(*) FROM transactions WHERE sum = 42.5 AND cashFlowPrimaryKey = ? AND transactionClassType = 0 AND isDeleted = 0", balance.primaryKey))
    }
}
