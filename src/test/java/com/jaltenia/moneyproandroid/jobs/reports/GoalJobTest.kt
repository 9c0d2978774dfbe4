package com.jaltenia.moneyproandroid.jobs.reports

import android.content.Intent
import com.jaltenia.moneyproandroid.AppTestRunner
import com.jaltenia.moneyproandroid.domain.model.MPGoal
import com.jaltenia.moneyproandroid.ui.compose.goalActivity.GoalActivity
import com.jaltenia.moneyproandroid.ui.compose.goalActivity.GoalScreenModel
import com.jaltenia.stubs.server.AppBackendServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/** J9: goals created on the goal screen; SaveMoney is free, the other types need GOLD (unpaid first, then the test's purchase). */
@RunWith(AppTestRunner::class)
class GoalJobTest : ReportsJob() {

    private fun goalScreen(): GoalScreenModel {
        val activity = Robolectric.buildActivity(GoalActivity::class.java, Intent(app, GoalActivity::class.java)).setup().get()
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

    private fun typeOf(name: String) =
        db().rawQuery("SELECT type, sum FROM goal WHERE name = ?", arrayOf(name)).use { it.moveToFirst(); it.getInt(0) to it.getDouble(1) }

    @Test
    fun saveMoneyIsFreeOtherTypesNeedGold() {
        val server = AppBackendServer(8787).start()
        try {
            balance("J9 savings", 300.0)
            val unpaid = goalScreen()
            assertEquals(MPGoal.Type.SaveMoney, unpaid.goal.value!!.type)
            assertEquals(false, unpaid.featureUnlocked.value) // the type menu offers the other types locked
            save(unpaid, "J9 holiday", 1500.0)
            assertEquals(0 to 1500.0, typeOf("J9 holiday"))

            buyGold(server)
            val gold = goalScreen()
            until("goal types unlocked") { gold.featureUnlocked.value == true }
            gold.onGoalTypeChanged(MPGoal.Type.PayOffDebt)
            until("type changed") { gold.goal.value!!.type == MPGoal.Type.PayOffDebt }
            save(gold, "J9 loan", 800.0)
            assertEquals(1 to 800.0, typeOf("J9 loan"))
        } finally {
            server.stop()
        }
    }
}
