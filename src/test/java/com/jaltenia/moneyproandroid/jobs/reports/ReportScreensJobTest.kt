/*
 * Drives the real screens under Robolectric. A test starts MainActivity and taps Compose semantics
 * nodes by their text. It then takes the intent each tap records and builds that activity itself,
 * because started activities are only recorded, not launched. Figures are read from private fields
 * and view models through the reflective field helper and compared with numbers derived from the
 * written transactions. Each test starts a local backend server and stops it in finally. The first
 * test buys GOLD so the lockable reports open; the second leaves it unbought and checks that the
 * lock holds.
 */
package com.jaltenia.moneyproandroid.jobs.reports

import android.app.Activity
import android.view.View
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import com.jaltenia.moneyproandroid.AppTestRunner
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.controls.MPReportChartViewController
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.datamanager.reports.MPChartData
import com.jaltenia.moneyproandroid.datamanager.reports.MPReportIncomeExpenseComparison
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils
import com.jaltenia.moneyproandroid.logic.MPLockManager
import com.jaltenia.moneyproandroid.reports.ChartReportActivity
import com.jaltenia.moneyproandroid.reports.ReportHelpActivity
import com.jaltenia.moneyproandroid.reports.ReportTransactionListActivityBase
import com.jaltenia.moneyproandroid.ui.charts.MPBaseChartView
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPChartReportViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPFilterViewModel
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.MainActivity
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.reports.ReportsPageViewModel
import com.jaltenia.moneyproandroid.ui.compose.reports.pieBarChart.ChartController
import com.jaltenia.moneyproandroid.ui.compose.reports.reportFactActivity.chart.FactChartModel
import com.jaltenia.moneyproandroid.ui.filters.filterListActivity.FilterListActivity
import com.jaltenia.stubs.server.AppBackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.Date

/**
 * The Reports tab lists the reports; each opens its screen with the figures of the transactions the test wrote
 * (debt balance, projected balance, net worth with its balance filter, income vs expense comparison); the fact
 * report's category opens the transactions behind it, back leads out level by level; the help button opens the help.
 */
@RunWith(AppTestRunner::class)
class ReportScreensJobTest : ReportsJob() {

    @Test
    fun reportsTabOpensEachReportWithItsFigures() {
        // The server must be running before buyGold registers the purchase. The finally block
        // stops it even when an assertion fails.
        val server = AppBackendServer(8787).start()
        try {
            buyGold(server)
            until("premium unlocked") { dep<MPLockManager>("mPLockManager").isPremiumUnlocked() == true }
            // One minute past local midnight keeps "today" inside the start-of-day and end-of-day
            // bounds below on the same day.
            val today = Date(MPDateUtils.startOfDay(Date()).time + 60_000)
            // the period the reports' date picker saves: 5 days back to 20 days ahead
            val settings = await { dataManager.accountSettings() }
            // The period runs from 5 days back to 20 days ahead. Both today's transactions and the
            // planned one 10 days ahead fall inside it.
            settings.setPeriodBeginDate(MPDateUtils.startOfDay(MPDateUtils.getDateByAddingDays(today, -5)))
            settings.setPeriodEndDate(MPDateUtils.endOfDay(MPDateUtils.getDateByAddingDays(today, 20)))
            settings.save()
            // The wallet opens with 1000 and the card with 500. Every figure asserted below is
            // derived from these two sums and the three transactions.
            val wallet = balance("Report wallet", 1000.0)
            val loan = balance("Credit card", 500.0, type = 1) // a credit card
            transaction(wallet, EXPENSE, 100.0, today, FOOD, "Groceries")
            transaction(loan, EXPENSE, 40.0, today, FOOD, "Card lunch")
            // Planned: this one should appear in the projected balance, not in the debt line or
            // the food totals.
            transaction(wallet, EXPENSE, 200.0, MPDateUtils.getDateByAddingDays(today, 10), FOOD, "Planned", classType = 1)

            // setup() takes the activity through create, start and resume. The idle that follows
            // advances the main looper so the Compose content gets its first frames.
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            idle(1000)
            click(main, "Reports page")
            // Waits until the reports list shows a row titled "Debt balance", allowing up to 10
            // seconds.
            until("reports listed", 10000) { "Debt balance" in texts(main) }
            // the lockable rows open once the app knows premium is unlocked
            val reportsPage = ViewModelProvider(main)[ReportsPageViewModel::class.java]
            // Waits for the page model to mark the reports unlocked. The second test shows that a
            // tap on a locked row starts no chart screen.
            until("reports unlocked") { reportsPage.isReportsLocked.value == false }
            idle(500)

            // debt balance (today to 30 days ahead): the loan owes 500 + 40 all along
            val debt = open(main, "Debt balance")
            // The chart view's model is filled after the screen opens, so its private field is
            // polled until it is set.
            val debtView = field<MPBaseChartView>(debt, "mReportChart")
            until("debt chart") { field<MVPChartReportViewModel?>(debtView, "model", MPBaseChartView::class.java) != null }
            // single requires exactly one series named after the card.
            val debtLine = field<MVPChartReportViewModel>(debtView, "model", MPBaseChartView::class.java).chartData.lines.single { it.name == "Credit card" }
            // 500 opening plus the 40 card lunch gives 540. Every point of the line must hold that
            // value, so the set has one element.
            assertEquals(setOf(540.0), debtLine.values.toSet())

            // projected balance: nothing before the wallet was opened, 1000 - 100 from today, - 200 from the planned day
            val projected = chartData(open(main, "Future balance report")).single { it.balanceName == "Report wallet" }
            // distinct keeps the order of first appearance, so the assertion checks both the
            // values and the order of the steps.
            assertEquals(listOf(0.0, 900.0, 700.0), projected.values.distinct())

            // net worth: 900 in the wallet - 540 owed; without the loan (the report's balance filter) 900
            val netWorth = open(main, "Balance total")
            // single() requires the net worth chart to draw exactly one series. Its points step
            // from 0 to 900 - 540 = 360.
            assertEquals(listOf(0.0, 360.0), chartData(netWorth).single().values.distinct())
            // Calls the method by reflection with a null View, since it is declared on
            // ChartReportActivity and not reached through a public call. It is expected to start
            // the filter screen that next() then catches.
            ChartReportActivity::class.java.getDeclaredMethod("onRightBarButtonClick", View::class.java).apply { isAccessible = true }.invoke(netWorth, null)
            val filterIntent = next(netWorth)
            val filter = Robolectric.buildActivity(FilterListActivity::class.java, filterIntent).setup().get()
            val rows = filter.presenter.configureViewModels()
            // Finds the row whose settings value is the loan's key and triggers its click handler
            // with that index, as a tap on the list would.
            val loanRow = rows.indexOfFirst { (it as? MVPFilterViewModel)?.valueForSettings == loan.primaryKey }
            (rows[loanRow] as MVPFilterViewModel).handler!!.onClick(loanRow)
            // Hands the filter's request back to the report with RESULT_OK and no data. The report
            // is then polled until its series drops the loan and reads 0, then 900.
            shadowOf(netWorth).receiveResult(filterIntent, Activity.RESULT_OK, null)
            until("net worth without the loan") { chartData(netWorth).single().values.distinct() == listOf(0.0, 900.0) }

            // income vs expense comparison: 140 spent on food this period, nothing in the one before
            val comparison = open(main, "Income expense comparison")
            // getPresenter is reached by reflection because open() returns a plain Activity.
            val presenter = comparison.javaClass.getMethod("getPresenter").invoke(comparison)
            // Keeps polling until the presenter's report field can be read without an exception.
            until("comparison") { runCatching { field<MPReportIncomeExpenseComparison>(presenter, "report") }.isSuccess }
            val food = field<MPReportIncomeExpenseComparison>(presenter, "report").expenseRows.single { it.categoryPK == FOOD }
            // Food this period is 100 + 40 = 140. The period before has none, so the difference is
            // 140 - 0 = 140.
            assertEquals(140.0 to 140.0, food.currentAmount to food.difference)

            // the fact report: outcome, then its food entry lists the transactions behind it
            val fact = open(main, "Fact report") as ComponentActivity
            val factChart = ViewModelProvider(fact)[FactChartModel::class.java]
            // Two top-level segments stand for income and outcome. segmentSelected(1) goes into
            // the second one, which the test treats as outcome.
            until("fact chart") { factChart.state.value.segments?.size == 2 }
            factChart.segmentSelected(1); idle(500)
            until("outcome entries") { factChart.state.value.segments.orEmpty().any { it.title == "Food" } }
            // Selecting the Food entry starts the list of transactions behind it. Its activity
            // class is read from the intent, not named here.
            factChart.segmentSelected(factChart.state.value.segments!!.indexOfFirst { it.title == "Food" }); idle(500)
            val listIntent = next(fact)
            @Suppress("UNCHECKED_CAST")
            val list = Robolectric.buildActivity(Class.forName(listIntent.component!!.className) as Class<Activity>, listIntent).setup().get()
            val behind = field<List<MPTransaction>>(list, "transactions", ReportTransactionListActivityBase::class.java)
            until("transactions behind food") { behind.isNotEmpty() }
            // Both the wallet's groceries and the card's lunch are food expenses in the period, so
            // both must be listed.
            assertEquals(setOf("Groceries", "Card lunch"), behind.map { it.description }.toSet())
            // the bar's back button: first up to income/outcome, then out of the report
            barButton(fact, left = true); idle(500)
            // The first back step only climbs from the outcome level to the two top segments; the
            // screen must still be open.
            until("top level") { factChart.state.value.segments?.size == 2 }
            assertTrue(!fact.isFinishing)
            val chartController = field<ChartController>(fact, "chartController")
            // The second back step is taken only after the chart controller reports no deeper
            // level, so it has to leave the screen.
            until("the chart offers no more back") { !chartController.canGoBack }
            barButton(fact, left = true); idle(500)
            assertTrue("the fact report is left from its top level", fact.isFinishing)
            // The assets report opens at its top level, so a single back must finish it.
            val assets = open(main, "Report type balance name")
            until("the assets chart at its top level") { !field<ChartController>(assets, "chartController").canGoBack }
            barButton(assets, left = true); idle(500)
            assertTrue("the assets report is left from its top level", assets.isFinishing)

            // help: the Reports tab bar's help button calls its screen model
            (main as MainActivity).model().onReportsRightClick(); idle(500)
            var helpIntent: android.content.Intent? = null
            // nextStartedActivity removes each intent it returns. The lambda keeps the last intent
            // that has a component so it is not lost between polls, and it stops once that intent
            // targets ReportHelpActivity.
            until("help opened") { helpIntent = shadowOf(main).nextStartedActivity?.takeIf { it.component != null } ?: helpIntent; helpIntent?.component?.className == ReportHelpActivity::class.java.name }
            val helpScreen = Robolectric.buildActivity(ReportHelpActivity::class.java, helpIntent!!).setup().get()
            idle(500)
            // its list: each report's title and help text
            val helpTexts = field<List<String>>(field<Any>(helpScreen, "mListViewAdapter"), "descList")
            // The list itself is passed as the failure message, so a missing title or help text
            // shows what the list held.
            assertTrue(helpTexts.toString(), helpTexts.containsAll(listOf("Balance total", app.getString(R.string.ReportHelp1), app.getString(R.string.ReportHelp9))))
        } finally {
            server.stop()
        }
    }

    @Test
    fun lockedReportsOpenOnlyWithPremium() {
        // No GOLD is bought here, so billing stays unpaid and the reports page must report itself
        // locked.
        val server = AppBackendServer(8787).start()
        try {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            idle(1000)
            click(main, "Reports page")
            until("reports listed", 10000) { "Debt balance" in texts(main) }
            val reportsPage = ViewModelProvider(main)[ReportsPageViewModel::class.java]
            until("reports locked (billing unpaid)") { reportsPage.isReportsLocked.value == true }
            click(main, "Debt balance"); idle(1000)
            // generateSequence drains every intent started so far and stops at the first null.
            val started = generateSequence { shadowOf(main).nextStartedActivity }.map { it.component?.className }.toList()
            assertTrue(started.toString(), com.jaltenia.moneyproandroid.ui.charts.chartReportActivity.ChartReportActivity::class.java.name !in started)
        } finally {
            server.stop()
        }
    }

    /** Taps the top bar's left (back) or right icon button: the topmost clickable nodes without text. */
    private fun barButton(activity: Activity, left: Boolean) {
        // Icon buttons are the nodes that have a click action but no text.
        val icons = nodes(activity.window.decorView).filter { it.config.getOrNull(SemanticsActions.OnClick) != null && it.config.getOrNull(SemanticsProperties.Text) == null }
        val top = icons.minOf { it.boundsInRoot.top }
        // Only nodes whose top edge lies within 10 px of the highest one count as the bar's row.
        val bar = icons.filter { it.boundsInRoot.top < top + 10 }
        // Left picks the smallest left edge and right picks the largest right edge. Both throw if
        // the screen has no such node.
        val node = if (left) bar.minBy { it.boundsInRoot.left } else bar.maxBy { it.boundsInRoot.right }
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun texts(activity: Activity) =
        nodes(activity.window.decorView).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /** The series the chart view of a (projected balance / net worth) chart screen draws. */
    private fun chartData(chart: Activity): List<MPChartData> {
        val controller = field<MPReportChartViewController>(chart, "mReportChart")
        // dataArr fills in after the screen opens. The field is read again after the wait, so the
        // list returned is the filled one.
        until("chart data") { field<List<MPChartData>>(controller, "dataArr").isNotEmpty() }
        return field(controller, "dataArr")
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> field(o: Any, name: String, cls: Class<*> = o.javaClass): T {
        // Starts at cls and climbs the superclasses. The first class that declares name and whose
        // value casts wins. If get or the cast fails, the search moves up one level; if no class
        // matches, NoSuchFieldException is thrown.
        var c: Class<*>? = cls
        while (c != null) {
            runCatching { return c.getDeclaredField(name).apply { isAccessible = true }.get(o) as T }
            c = c.superclass
        }
        throw NoSuchFieldException(name)
    }

    /** Taps the Reports tab's row titled [title], then opens the screen it starts. */
    @Suppress("UNCHECKED_CAST")
    private fun open(main: Activity, title: String): Activity {
        // The idle lets the tap's intent be recorded before next() starts polling for it.
        click(main, title); idle(500)
        val intent = next(main)
        // The screen is built with the started intent so that its extras reach the activity.
        val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        idle(500)
        return screen
    }
}
