/*
 * Robolectric tests for budgets, using the helpers inherited from ReportsJob. Planning logic is
 * fetched by name with dep, a monthly plan for the CLOTHES category is saved as the budget screen
 * saves it, expenses are added with transaction, and each period is read back through
 * budgetsForPeriod. The tests check plan, fact, rollover and progress across two months, close the
 * plan both through the plan logic and through the budget screen's delete action, and open the
 * category's transaction list for the current and the previous period.
 */
package com.jaltenia.moneyproandroid.jobs.reports

import com.jaltenia.moneyproandroid.AppTestRunner
import com.jaltenia.moneyproandroid.datamanager.logic.MPBudgetLogic
import com.jaltenia.moneyproandroid.datamanager.logic.MPPlanItemLogic
import com.jaltenia.moneyproandroid.datamanager.utils.MPDate
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor
import android.content.Intent
import com.jaltenia.moneyproandroid.ui.compose.budgetActivity.BudgetActivity
import com.jaltenia.moneyproandroid.ui.compose.budgetActivity.BudgetScreenModel
import com.jaltenia.moneyproandroid.ui.compose.budgetTransactionListActivity.BudgetTransactionListActivity
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.junit.Test
import org.junit.runner.RunWith
import java.util.Calendar
import java.util.Date

/** A budget plan saved as the budget screen saves it; plan, fact, remaining and rollover per period; closing it. */
@RunWith(AppTestRunner::class)
class BudgetJobTest : ReportsJob() {

    @Test
    fun planFactRolloverAndClose() {
        // dep resolves the app's objects by these names, and the typed declarations fix what each
        // one is used as.
        val categories: CategoryInteractor = dep("categoryInteractor")
        val plans: MPPlanItemLogic = dep("providePlanItemLogic")
        val budgets: MPBudgetLogic = dep("mPBudgetLogic")
        val curStart = MPDateUtils.startOfMonth(Date()); val curEnd = MPDateUtils.endOfMonth(Date())
        // Going back one day from the current month's start lands in the previous month, whose
        // start is then taken.
        val prevStart = MPDateUtils.startOfMonth(Calendar.getInstance().apply { time = curStart; add(Calendar.DAY_OF_MONTH, -1) }.time)
        val prevEnd = MPDateUtils.endOfMonth(prevStart)

        // the budget screen: plan of 200 a month for Clothes from the previous month on, rollover on
        val clothes = await { categories.safeFetchCategory(CLOTHES) }!!
        val plan = await { plans.fetchPlanItemForEdit(clothes, MPDate(prevStart), MPDate(prevEnd)) }
        plan.sum = 200.0
        plan.beginDate = MPDateUtils.toGlobalTime(prevStart)
        // With no end date, the plan that begins last month also covers this month, which is why
        // both months show a plan of 200.
        plan.endDate = null
        // Rollover is set on the category before it is saved together with the plan.
        clothes.isRollover = true
        await { plans.savePlanItemForCategory(plan, clothes, false) }
        // Polls for up to 10000 until the plan row exists under the category's key.
        until("plan written", 10000) { count("SELECT COUNT(*) FROM planItem WHERE parentPrimaryKey = ?", CLOTHES) > 0 }

        val wallet = balance("Budget wallet", 1000.0)
        transaction(wallet, EXPENSE, 50.0, Date(prevStart.time + 3 * DAY), CLOTHES, "Shirt")
        // The Shirt falls three days into last month and the Socks one hour (3,600,000 ms) into
        // this month, so each month has one expense.
        transaction(wallet, EXPENSE, 30.0, Date(curStart.time + 3600_000), CLOTHES, "Socks")

        // Picks the single CLOTHES row out of all the budgets for the given period.
        fun clothesBudget(from: Date, to: Date) =
            await { budgets.budgetsForPeriod(from, to, false, 0) }.single { it.category.primaryKey == CLOTHES }

        val prev = clothesBudget(prevStart, prevEnd)
        assertEquals(200.0, prev.planSum, 0.001)
        assertEquals(50.0, prev.factSum, 0.001)

        val cur = clothesBudget(curStart, curEnd)
        assertEquals(200.0, cur.planSum, 0.001)
        assertEquals(30.0, cur.factSum, 0.001)
        assertEquals(150.0, cur.rolloverSum(), 0.001) // 200 planned - 50 spent last month
        // Progress is the fact over the plan plus rollover: 30 / (200 + 150) ≈ 0.0857.
        assertEquals(30.0 / 350.0, cur.progressValue(), 0.0001) // remaining = 350 - 30

        // close the budget from this month on ("all future")
        await { plans.deletePlanItemsForCategory(CLOTHES, clothes.flowType, curStart, null) }
        // Summing planSum over the CLOTHES rows also gives 0 when no row is returned at all.
        assertEquals(0.0, await { budgets.budgetsForPeriod(curStart, curEnd, false, 1) }
            .filter { it.category.primaryKey == CLOTHES }.sumOf { it.planSum }, 0.001)
    }

    @Test
    fun budgetScreenClosesAnOpenEndedPlanForAllFuture() {
        val categories: CategoryInteractor = dep("categoryInteractor")
        val plans: MPPlanItemLogic = dep("providePlanItemLogic")
        val budgets: MPBudgetLogic = dep("mPBudgetLogic")
        val curStart = MPDateUtils.startOfMonth(Date()); val curEnd = MPDateUtils.endOfMonth(Date())

        // a plan of 200 a month for Clothes from this month on, with no end
        val clothes = await { categories.safeFetchCategory(CLOTHES) }!!
        val plan = await { plans.fetchPlanItemForEdit(clothes, MPDate(curStart), MPDate(curEnd)) }
        plan.sum = 200.0
        plan.beginDate = MPDateUtils.toGlobalTime(curStart)
        plan.endDate = null
        await { plans.savePlanItemForCategory(plan, clothes, false) }
        until("plan written", 10000) { count("SELECT COUNT(*) FROM planItem WHERE parentPrimaryKey = ?", CLOTHES) > 0 }
        fun planned() = await { budgets.budgetsForPeriod(curStart, curEnd, false, 1) }
            .filter { it.category.primaryKey == CLOTHES }.sumOf { it.planSum }
        assertEquals(200.0, planned(), 0.001)

        // the budget tab's row opens the budget screen; its delete sheet's "all future"
        val intent = Intent(app, BudgetActivity::class.java)
            .putExtra(BudgetActivity.PARAM_CATEGORY_ID, CLOTHES)
            .putExtra(BudgetActivity.PARAM_FLOW_TYPE, clothes.flowType)
        // The budget screen is opened with the category key and flow type, and only its model is
        // used.
        val model = Robolectric.buildActivity(BudgetActivity::class.java, intent).setup().get().model()
        until("plan loaded") { model.state.value.planItem != null }
        // The action is the same one the delete sheet's "all future" sends; the plan is then
        // polled until this month's planned sum reaches 0.
        model.handleAction(BudgetScreenModel.Action.OnDeleteAllFuture)
        until("plan closed") { planned() == 0.0 }
    }

    @Test
    fun categoryTransactionsScreenListsThePeriodsTransactions() {
        val curStart = MPDateUtils.startOfMonth(Date())
        val prevStart = MPDateUtils.startOfMonth(Calendar.getInstance().apply { time = curStart; add(Calendar.DAY_OF_MONTH, -1) }.time)
        val wallet = balance("Budget list wallet", 500.0)
        val coat = transaction(wallet, EXPENSE, 120.0, Date(prevStart.time + 3 * DAY), CLOTHES, "Coat")
        val hat = transaction(wallet, EXPENSE, 25.0, Date(curStart.time + 3600_000), CLOTHES, "Hat")
        // A FOOD expense in the same period must not appear in the Clothes list.
        transaction(wallet, EXPENSE, 8.0, Date(curStart.time + 3600_000), ReportsJob.FOOD, "Bread")

        // the budget tab's category row opens the list with the category, its flow and the period shown (0 = this one)
        fun listed(periods: Int): List<String> {
            val intent = Intent(app, BudgetTransactionListActivity::class.java)
                .putExtra("BudgetTransactionListActivity.CategoryPrimaryKey", CLOTHES)
                .putExtra("BudgetTransactionListActivity.FlowType", 2)
                .putExtra("BudgetTransactionListActivity.Periods", periods)
            val model = Robolectric.buildActivity(BudgetTransactionListActivity::class.java, intent).setup().get().model()
            // Waits for the first non-null list of transactions and returns their ids.
            return await { model.transactions.first { it != null } }!!.map { it.id }
        }
        // Period 0 lists only the Hat; period −1 lists only the Coat from last month.
        assertEquals(listOf(hat.primaryKey), listed(0))
        assertEquals(listOf(coat.primaryKey), listed(-1))
    }

    companion object {
        /**
         * The fixed primary key of the Clothes category, used both as the category key and as the
         * planItem parentPrimaryKey.
         */
        const val CLOTHES = "8BD91A73-E89D-5FC8-A2EB-BB17272046AF"
        /**
         * One day in milliseconds: 24 × 3,600,000 = 86,400,000.
         */
        const val DAY = 24 * 3600_000L
    }
}
