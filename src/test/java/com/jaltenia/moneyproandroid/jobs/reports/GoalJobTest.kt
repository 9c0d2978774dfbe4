package com.jaltenia.moneyproandroid.jobs.reports

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import com.jaltenia.moneyproandroid.AppTestRunner
import com.jaltenia.moneyproandroid.domain.interactor.GoalInteractor
import com.jaltenia.moneyproandroid.domain.model.MPGoal
import com.jaltenia.moneyproandroid.ui.compose.goalActivity.GoalActivity
import com.jaltenia.moneyproandroid.ui.compose.goalActivity.GoalScreenModel
import com.jaltenia.stubs.server.AppBackendServer
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.jobs.data.Data
import com.jaltenia.moneyproandroid.jobs.start.click as tap
import com.jaltenia.moneyproandroid.jobs.start.texts
import java.util.Date
import com.jaltenia.moneyproandroid.controls.MPReportChartViewController
import com.jaltenia.moneyproandroid.datamanager.reports.MPChartData
import com.jaltenia.moneyproandroid.reports.ChartReportActivity
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.MainActivity
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.today.TodayPageViewModel
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/** Goals created on the goal screen (SaveMoney free, the other types need GOLD: unpaid first, then the test's purchase); edit, copy, the goal's chart, complete and delete. */
@RunWith(AppTestRunner::class)
class GoalJobTest : ReportsJob() {

    private fun goalScreen(intent: Intent = Intent(app, GoalActivity::class.java)): GoalScreenModel {
        val activity = Robolectric.buildActivity(GoalActivity::class.java, intent).setup().get()
        idle(500)
        val model = activity.model()
        until("goal loaded") { model.goal.value != null }
        return model
    }

    private fun save(model: GoalScreenModel, name: String, sum: Double) {
        model.onNameChanged(name)
        model.onSumChanged(sum)
        model.onRightButtonClick()
        until("goal $name saved") { count("SELECT COUNT(*) FROM goal WHERE name = ?", name) == 1 }
    }

    private fun keyOf(name: String) =
        db().rawQuery("SELECT primaryKey FROM goal WHERE name = ?", arrayOf(name)).use { it.moveToFirst(); it.getString(0) }

    private fun typeOf(name: String) =
        db().rawQuery("SELECT type, sum FROM goal WHERE name = ?", arrayOf(name)).use { it.moveToFirst(); it.getInt(0) to it.getDouble(1) }

    /** The Today tab's row of the goal named [name] (its texts merged into the clickable row), once the tab is laid out. */
    private fun goalRow(main: MainActivity, name: String) = Data.clickableRow(main, name)

    /** The icon buttons of the goal row's swipe menu, in order (complete when reached, info, copy, delete). */
    private fun menu(main: MainActivity, name: String): List<SemanticsNode> {
        fun clickables(n: SemanticsNode): List<SemanticsNode> =
            n.children.flatMap { c -> (if (c.config.getOrNull(SemanticsActions.OnClick) != null) listOf(c) else emptyList()) + clickables(c) }
        return clickables(goalRow(main, name) ?: throw AssertionError("no goal $name on the Today tab"))
    }

    /** Taps [item] on the bottom sheet once it has slid in (its own window, after a few frames). */
    private fun sheetTap(main: MainActivity, item: String) {
        until("sheet item $item") { item in texts(main) }
        tap(main, item)
    }

    @Test
    fun saveMoneyIsFreeOtherTypesNeedGold() {
        val server = AppBackendServer(8787).start()
        try {
            balance("Savings", 300.0)
            val unpaid = goalScreen()
            assertEquals(MPGoal.Type.SaveMoney, unpaid.goal.value!!.type)
            assertEquals(false, unpaid.featureUnlocked.value) // the type menu offers the other types locked
            save(unpaid, "Holiday", 1500.0)
            assertEquals(0 to 1500.0, typeOf("Holiday"))

            buyGold(server)
            val gold = goalScreen()
            until("goal types unlocked") { gold.featureUnlocked.value == true }
            gold.onGoalTypeChanged(MPGoal.Type.PayOffDebt)
            until("type changed") { gold.goal.value!!.type == MPGoal.Type.PayOffDebt }
            save(gold, "Loan", 800.0)
            assertEquals(1 to 800.0, typeOf("Loan"))
        } finally {
            server.stop()
        }
    }

    @Test
    fun increaseIncomeGoalCountsItsIncomeOnce() {
        val server = AppBackendServer(8787).start()
        try {
            val wallet = balance("Income wallet", 0.0)
            buyGold(server)
            val model = goalScreen()
            until("goal types unlocked") { model.featureUnlocked.value == true }
            model.onGoalTypeChanged(MPGoal.Type.IncreaseIncome)
            until("type changed") { model.goal.value!!.type == MPGoal.Type.IncreaseIncome }
            save(model, "Raise", 1000.0)
            val key = keyOf("Raise")

            // one salary of 300 this month: the goal has 300 of its 1000
            transaction(wallet, INCOME, 300.0, Date(), SALARY, "Salary")
            val goals: GoalInteractor = dep("goalInteractor")
            until("salary counted") { goals.goals.orEmpty().any { it.primaryKey == key && it.progression != 0.0 } }
            assertEquals(300.0, goals.goals!!.single { it.primaryKey == key }.progression, 0.001)
        } finally {
            server.stop()
        }
    }

    @Test
    fun pickerAnswerForARemovedGoalChangesNothing() {
        val jar = balance("Jar", 50.0)
        save(goalScreen(), "Trip", 400.0)
        val key = keyOf("Trip")
        val goals: GoalInteractor = dep("goalInteractor")
        until("goal listed") { goals.goals.orEmpty().any { it.primaryKey == key } }

        // the Today tab opened the goal's balance (or category) picker; the goal is removed meanwhile, then the picker answers
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(1000)
        val today = ViewModelProvider(main)[TodayPageViewModel::class.java]
        today.onDeleteGoal(key)
        until("goal removed") { goals.goals?.none { it.primaryKey == key } == true }
        today.onGoalBalancesSelected(key, listOf(jar.primaryKey))
        today.onGoalCategoriesSelected(key, emptyList())
        assertEquals(0, count("SELECT COUNT(*) FROM goal WHERE primaryKey = ?", key))
    }

    @Test
    fun goalEditCopyChartCompleteAndDelete() {
        val box = balance("Box", 300.0)
        // the goal screen preselects the balances the app lists
        await { balanceLogic.balancesFlow.first { b -> b.orEmpty().any { it.primaryKey == box.primaryKey } } }
        save(goalScreen(), "Bike", 1000.0)
        val key = keyOf("Bike")
        val goals: GoalInteractor = dep("goalInteractor")
        // a new SaveMoney goal tracks the asset balances (the Today tab lists it configured)
        until("balances of the goal stored") { count("SELECT COUNT(*) FROM goal_balance WHERE goalPrimaryKey = ? AND balancePrimaryKey = ?", key, box.primaryKey) == 1 }
        until("goal listed with its balances") { goals.goals.orEmpty().any { it.primaryKey == key && it.balances.isNotEmpty() } }

        // the Today tab's goal menu: edit opens the goal screen with the goal's id, copy adds the copy flag
        val edit = goalScreen(Intent(app, GoalActivity::class.java).putExtra(GoalActivity.PARAM_GOAL_ID, key))
        assertEquals(GoalScreenModel.Mode.Edit, edit.mode.value)
        assertEquals("Bike", edit.goal.value!!.name)
        edit.onSumChanged(1200.0)
        edit.onRightButtonClick()
        until("goal edited") { goals.goals.orEmpty().any { it.primaryKey == key && it.sum == 1200.0 } }

        val copy = goalScreen(Intent(app, GoalActivity::class.java).putExtra(GoalActivity.PARAM_GOAL_ID, key).putExtra(GoalActivity.PARAM_COPY, true))
        assertEquals(GoalScreenModel.Mode.Copy, copy.mode.value)
        // the copy starts as the goal it copies
        assertEquals(MPGoal.Type.SaveMoney to 1200.0, copy.goal.value!!.type to copy.goal.value!!.sum)
        assertEquals(edit.goal.value!!.balances.map { it.id }.toSet(), copy.goal.value!!.balances.map { it.id }.toSet())
        save(copy, "Bike copy", 700.0)
        val copyKey = keyOf("Bike copy")
        assertNotEquals(key, copyKey)
        assertEquals(1, count("SELECT COUNT(*) FROM goal WHERE primaryKey = ? AND name = 'Bike' AND sum = 1200.0", key))
        // the copy tracks the same balances; the edit kept them
        for (goal in listOf(key, copyKey)) {
            until("balances of $goal stored") { count("SELECT COUNT(*) FROM goal_balance WHERE goalPrimaryKey = ? AND balancePrimaryKey = ?", goal, box.primaryKey) == 1 }
        }

        // the box reaches the goal (1200): the Today tab offers to complete it
        transaction(box, INCOME, 900.0, Date(), SALARY, "Bonus")
        until("goal reached") { goals.goals.orEmpty().any { it.primaryKey == key && it.canBeCompleted } }

        // the Today tab, behind the paywall for an unpaid user: the test's purchase lifts it
        val server = AppBackendServer(8787).start()
        try {
            buyGold(server)
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            until("Today tab shown") { !main.model.paywallProcessing.value }
            try { until("goals on the Today tab") { goalRow(main, "Bike") != null && goalRow(main, "Bike copy") != null } }
            catch (e: AssertionError) { throw AssertionError("the Today tab shows " + texts(main), e) }

            // a tap on the configured SaveMoney goal opens its chart: the projected balance of its balances
            goalRow(main, "Bike")!!.config[SemanticsActions.OnClick].action!!.invoke()
            val chartIntent = next(main)
            assertEquals(ChartReportActivity::class.java.name, chartIntent.component!!.className)
            val chart = Robolectric.buildActivity(ChartReportActivity::class.java, chartIntent).setup().get()
            val controller = ChartReportActivity::class.java.getDeclaredField("mReportChart").apply { isAccessible = true }.get(chart) as MPReportChartViewController
            @Suppress("UNCHECKED_CAST")
            val data = MPReportChartViewController::class.java.getDeclaredField("dataArr").apply { isAccessible = true }.get(controller) as List<MPChartData>
            until("goal chart data") { data.isNotEmpty() }
            assertEquals("Bike", data.single().balanceName)
            assertEquals(1200.0, data.single().values.last(), 0.001) // today: what the box holds

            // the goal's menu: complete (then the sheet's Complete), delete the copy (then Remove)
            menu(main, "Bike").first().config[SemanticsActions.OnClick].action!!.invoke()
            sheetTap(main, app.getString(R.string.GoalComplete))
            until("goal completed") { count("SELECT COUNT(*) FROM goal WHERE primaryKey = ? AND isCompleted = 1", key) == 1 }
            idle(1000)
            menu(main, "Bike copy").last().config[SemanticsActions.OnClick].action!!.invoke()
            sheetTap(main, app.getString(R.string.RemoveButtonTitle))
            until("copy deleted") { count("SELECT COUNT(*) FROM goal WHERE primaryKey = ?", copyKey) == 0 }
            assertEquals(1, count("SELECT COUNT(*) FROM goal WHERE primaryKey = ?", key))
        } finally {
            server.stop()
        }
    }
}
