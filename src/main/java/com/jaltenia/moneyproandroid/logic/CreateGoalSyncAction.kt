/*
 * Records an add sync entry for a goal when the runnable runs. It passes the runnable itself, the
 * goal's primary key and the goal table to the manager's sync helper.
 */
package com.jaltenia.moneyproandroid.logic

import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable
import com.jaltenia.moneyproandroid.datamanager.goals.MPGoal
import com.jaltenia.moneyproandroid.datamanager.goals.MPGoalModel
import sync.logic.MPSyncItem

class CreateGoalSyncAction(
    private val manager: MPGoalManager,
    private val goal: MPGoal
) : MPDatabaseRunnable() {

    override fun run() {
        // Action type 1: goal added
        manager.syncHelper.commitSyncAction(
            this,
            goal.primaryKey,
            MPGoalModel.tableID,
            MPSyncItem.SyncActionAdd
        )
    }

}
