/*
 * Loads one goal by primary key on the runnable's database, attaches its balances and categories,
 * then fills its computed state and passes it to onComplete. The nested Factory binds the injected
 * services to the caller's key and callback. Nested queries open their own cursors while the
 * goal's cursor is still open, and each is closed after its loop.
 */
package com.jaltenia.moneyproandroid.datamanager.goals

import android.database.sqlite.SQLiteDatabase
import com.jaltenia.moneyproandroid.datamanager.MPBalance
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseStore
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor
import com.jaltenia.moneyproandroid.domain.model.MPCategory
import javax.inject.Inject

class MPGoalGet(
    private val goalFactory : MPGoal.Factory,
    private val balanceLogic : MPBalanceLogic,
    private val categoryInteractor : CategoryInteractor,
    private val transactionFetcher : MPTransactionFetcher,
    private val primaryKey : String,
    private val onComplete : (MPGoal) -> Unit
) : MPDatabaseRunnable() {

    /**
     * Assigned in run just before onComplete; reading it before run has finished throws.
     */
    lateinit var goalResult : MPGoal

    override fun run() {
        goalResult = fetchGoal(database, primaryKey)
        onComplete(goalResult)
    }

    // MARK: - Private

    private fun fetchGoal(database: SQLiteDatabase, primaryKey: String) : MPGoal {
        val goal = goalFactory.create()
        goal.primaryKey = primaryKey

        // If no row matches, the lambda never runs. The returned goal then carries only the
        // primary key set above plus whatever state the factory gave it.
        val cursor = database.rawQuery("SELECT * FROM ${MPGoalModel.tableID} WHERE primaryKey = ?", arrayOf(primaryKey))
        val store = MPDatabaseStore(cursor)
        store.iterate { store ->
            goal.read(store)

            // The nested queries filter on goal.primaryKey as it stands after read. The derived
            // values below are computed only once both lists are attached.
            fetchGoalBalances(database, goal)
            fetchGoalCategories(database, goal)

            goal.isNew = goal.isNew(database)
            goal.percent = goal.percent(database)

            goal.progress = goal.progress(database)

            goal.canBeCompleted = goal.canBeCompleted(database)

            // Returning false stops iteration after the first row.
            false
        }
        store.close()

        return goal
    }

    private fun fetchGoalBalances(database: SQLiteDatabase, goal: MPGoal) {
        val balances = mutableListOf<MPBalance>()

        val cursor = database.rawQuery("SELECT balancePrimaryKey FROM ${MPGoalBalancesModel.tableID} WHERE goalPrimaryKey = ?",
            arrayOf(goal.primaryKey)
        )

        val store = MPDatabaseStore(cursor)
        store.iterate { store ->
            val balancePrimaryKey = store.getString("balancePrimaryKey")
            val balance = balanceLogic.getObject(balancePrimaryKey)
            // Keys with no loaded balance, or balances in the deleted state, are dropped.
            // updateBalances still receives the list even when it ends up empty.
            if (balance != null && !balance.isInDeletedState()) {
                balances.add(balance)
            }
            true
        }
        store.close()

        goal.updateBalances(balances)
    }

    private fun fetchGoalCategories(database: SQLiteDatabase, goal: MPGoal) {
        val categories = mutableListOf<MPCategory>()

        val cursor = database.rawQuery("SELECT categoryPrimaryKey FROM ${MPGoalCategoriesModel.tableID} WHERE goalPrimaryKey = ?",
            arrayOf(goal.primaryKey)
        )

        val store = MPDatabaseStore(cursor)
        store.iterate { store ->
            val categoryPrimaryKey = store.getString("categoryPrimaryKey")
            val category = categoryInteractor.fetchCategory(database, categoryPrimaryKey)
            // Missing categories are skipped silently, and returning true below visits every
            // linked row.
            if (category != null) {
                categories.add(category)
            }
            true
        }
        store.close()

        goal.updateCategories(categories)
    }

    // MARK: - Factory
    class Factory @Inject constructor(
        private val goalFactory : MPGoal.Factory,
        private val balanceLogic : MPBalanceLogic,
        private val categoryInteractor : CategoryInteractor,
        private val transactionFetcher : MPTransactionFetcher
    ) {
        /**
         * Bundles the injected services with the caller's key and callback into a new runnable.
         */
        fun create(primaryKey: String, onComplete : (MPGoal) -> Unit) : MPGoalGet {
            return MPGoalGet(goalFactory, balanceLogic, categoryInteractor, transactionFetcher, primaryKey, onComplete)
        }
    }
}
