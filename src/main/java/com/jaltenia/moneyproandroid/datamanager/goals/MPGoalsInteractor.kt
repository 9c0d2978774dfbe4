/*
 * Loads goals from the database for the rest of the app. get fetches one goal through the executor
 * and hands it back on the main loop, getGoals reads every goal row and fills each goal's balances
 * and categories from the two link tables, and getGoalsCount counts goals not yet completed.
 */
package com.jaltenia.moneyproandroid.datamanager.goals

import android.database.sqlite.SQLiteDatabase
import com.jaltenia.moneyproandroid.datamanager.MPBalance
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseStore
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor
import com.jaltenia.moneyproandroid.domain.model.MPCategory
import javax.inject.Inject

class MPGoalsInteractor @Inject constructor(
    private val executor: IExecutor,
    private val balanceLogic: MPBalanceLogic,
    private val categoryInteractor: CategoryInteractor,
    private val factoryGoal: MPGoal.Factory,
    private val factoryMPGoalGet: MPGoalGet.Factory,
    private val dataManager: MPDataManager
) {

    /**
     * The MPGoalGet work runs on the executor; its result is wrapped in executeOnUI so onComplete
     * is called on the main loop.
     */
    fun get(primaryKey: String, onComplete: (goal: MPGoal) -> Void?) {
        executor.execute(factoryMPGoalGet.create(primaryKey) { goal -> executeOnUI { onComplete(goal) } })
    }

    /**
     * For each goal row, two more queries read the link tables by goal key; a linked balance or
     * category that is not found or is marked deleted is left out, so a goal with 3 linked
     * balances of which one is deleted ends up with 2. Each inner store is closed before the goal
     * is added.
     */
    fun getGoals(database: SQLiteDatabase): List<MPGoal> {
        val goals = ArrayList<MPGoal>()

        val rs = database.rawQuery("SELECT * FROM " + MPGoalModel.tableID, arrayOf())

        val storeGoal = MPDatabaseStore(rs)
        storeGoal.iterate {
            val goal = factoryGoal.create()
            goal.read(it)

            val balances = ArrayList<MPBalance>()

            val rsGoalBalances = database.rawQuery("SELECT balancePrimaryKey FROM " + MPGoalBalancesModel.tableID + " WHERE goalPrimaryKey = ?", arrayOf(goal.primaryKey))
            val storeBalances = MPDatabaseStore(rsGoalBalances)
            storeBalances.iterate {
                val balanceUID = storeBalances.getString("balancePrimaryKey")
                val balance = balanceLogic.getObject(balanceUID)
                if (balance != null && !balance.isInDeletedState)
                    balances.add(balance)
                true
            }
            storeBalances.close()
            goal.updateBalances(balances)


            val categories = ArrayList<MPCategory>()

            val rsGoalCategories = database.rawQuery("SELECT categoryPrimaryKey FROM " + MPGoalCategoriesModel.tableID + " WHERE goalPrimaryKey = ?", arrayOf(goal.primaryKey))

            val storeCategories = MPDatabaseStore(rsGoalCategories)
            storeCategories.iterate {
                val categoryUID = storeCategories.getString("categoryPrimaryKey")
                val category = categoryInteractor.fetchCategory(database, categoryUID)
                if (category != null && !category.isDeleted)
                    categories.add(category)
                true
            }
            storeCategories.close()

            goal.updateCategories(categories)
            goals.add(goal)
            true
        }
        storeGoal.close()

        return goals
    }

    fun getGoalsCount(): Int {
        // Uses the data manager's database, unlike getGoals, which takes one as an argument; the
        // !! throws if it is null.
        val db = dataManager.database!!
        // Counts by stepping through the rows: with 4 goals of which 1 has isCompleted = 1, the
        // result is 3.
        val rsGoals = db.rawQuery("SELECT * FROM " + MPGoalModel.tableID + " WHERE isCompleted = 0", arrayOf())

        var count = 0
        val store = MPDatabaseStore(rsGoals)
        store.iterate {
            count++
            true
        }
        store.close()

        return count
    }

    /**
     * Posts the block as a Runnable to the executor's main loop.
     */
    private fun executeOnUI(block: () -> Void?) {
        executor.executeOnMainLoop(Runnable { block() })
    }
}
