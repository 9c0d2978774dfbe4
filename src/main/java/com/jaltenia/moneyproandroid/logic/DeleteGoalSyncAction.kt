/*
 * Records a delete sync entry through the manager's sync helper. It needs only the goal's key, not
 * a goal object, and targets the goal table.
 */
package com.jaltenia.moneyproandroid.logic

import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable
import com.jaltenia.moneyproandroid.datamanager.goals.MPGoalModel
import sync.logic.MPSyncItem

class DeleteGoalSyncAction(
    private val manager: MPGoalManager,
    private val goalId: String,
) : MPDatabaseRunnable() {

    override fun run() {
        // Action type 3: goal removed
        manager.syncHelper.commitSyncAction(
            this,
            goalId,
            MPGoalModel.tableID,
            MPSyncItem.SyncActionDelete
        )
    }

}
