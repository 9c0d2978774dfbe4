/*
 * Wraps an MPGoal so the sync layer can handle goals as generic IMPObject items: it serializes the
 * goal to JSON and restores it, fetches a stored goal by key, replaces the local copy when a sync
 * item arrives, and reports which balances and categories the goal refers to that the context does
 * not yet hold. A goal restored by restoreFromJSON can be checked with hasUnresolvedDependencies,
 * and replace writes it through the deleter and creator. The nested Factory carries the injected
 * collaborators so each wrapper it builds gets the same set.
 */
package com.jaltenia.moneyproandroid.datamanager.goals

import com.jaltenia.moneyproandroid.datamanager.base.IMPObject
import com.jaltenia.moneyproandroid.datamanager.base.MPContext
import com.jaltenia.moneyproandroid.datamanager.base.MPJsonStoreIn
import com.jaltenia.moneyproandroid.datamanager.base.MPJsonStoreOut
import com.jaltenia.moneyproandroid.datamanager.base.MPSyncContext
import com.jaltenia.moneyproandroid.datamanager.sync.MPSyncHelper
import com.jaltenia.moneyproandroid.logic.IGoalCreator
import com.jaltenia.moneyproandroid.logic.IGoalDeleter
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import java.io.File
import javax.inject.Inject
import org.json.JSONException
import org.json.JSONObject
import sync.logic.MPSyncItem

class MPGoalSyncModelBC(val model: MPGoal,
                          private val goalDeleter: IGoalDeleter,
                          private val goalCreator: IGoalCreator,
                          private val syncHelper: MPSyncHelper,
                          private val factoryGoalGet: MPGoalGet.Factory,
                          private val factoryGoal: MPGoal.Factory) : IMPObject {

    /**
     * Starts from a fresh goal made by factoryGoal, giving a blank wrapper for restoreFromJSON to
     * fill.
     */
    constructor(syncHelper: MPSyncHelper,
                goalDeleter: IGoalDeleter,
                goalCreator: IGoalCreator,
                factoryGoalGet: MPGoalGet.Factory,
                factoryGoal: MPGoal.Factory) : this(factoryGoal.create(), goalDeleter, goalCreator, syncHelper, factoryGoalGet, factoryGoal)

    /**
     * Returns a blank wrapper sharing this one's collaborators, not a copy of the goal.
     */
    override fun newObject(): IMPObject {
        return MPGoalSyncModelBC(syncHelper, goalDeleter, goalCreator, factoryGoalGet, factoryGoal)
    }

    override fun tableID(): String {
        return MPGoalModel.tableID
    }

    override fun primaryKey(): String {
        return model.primaryKey
    }

    override fun objectDataUID(): File? {
        return null
    }

    override fun saveToJson(context: MPContext): JSONObject {
        val jsonStore = MPJsonStoreOut()
        model.write(jsonStore)
        return jsonStore.json
    }

    /**
     * Scalar fields are read first, then the reference lists; balances are emptied with an empty
     * list before the keys are added, so only the JSON's balances remain, while each category key
     * is passed to addCategory as it comes.
     */
    @Throws(JSONException::class)
    override fun restoreFromJSON(json: JSONObject) {
        model.read(MPJsonStoreIn(json))

        if (json.has("categories")) {
            val categories = json.getJSONArray("categories")
            for (i in 0 until categories.length()) {
                model.addCategory(categories.getString(i))
            }
        }

        if (json.has("balances")) {
            val balances = json.getJSONArray("balances")
            model.updateBalances(emptyList())
            for (i in 0 until balances.length()) {
                model.addBalance(balances.getString(i))
            }
        }
    }

    /**
     * Runs the fetch synchronously through context.run with a no-op callback, then reads
     * goalResult; the !! throws a NullPointerException if no goal was found for the key.
     */
    override fun factoryFetchWithDependencies(context: MPContext, primaryKey: String, info: IMPObject.DependenciesInfo?, logger: ILogger): IMPObject {
        val get = factoryGoalGet.create(primaryKey) { }

        context.run(get)

        return MPGoalSyncModelBC(get.goalResult!!, goalDeleter, goalCreator, syncHelper, factoryGoalGet, factoryGoal)
    }

    override fun replace(context: MPSyncContext, userID: String, syncAction: Int, version: Int, info: IMPObject.ReplacementInfo?) {
        // Each action first removes the stored goal, so any non-delete action creates it again in
        // full from model.
        goalDeleter.delete(model.primaryKey, false)
        // a delete removes the goal, so it is not recreated
        if (syncAction != MPSyncItem.SyncActionDelete) {
            goalCreator.create(model, false)
        }
    }

    /**
     * Returns keys prefixed with their table, such as balance.<key> or category.<key>, for each
     * reference the context lacks; an empty list means every balance and category is present.
     */
    override fun hasUnresolvedDependencies(context: MPContext): List<String> {
        val missing = ArrayList<String>()
        for (balance in model.balances) {
            if (!context.hasObject("balance", balance.primaryKey)) {
                missing.add("balance." + balance.primaryKey)
            }
        }
        for (category in model.categories) {
            if (!context.hasObject("category", category.primaryKey)) {
                missing.add("category." + category.primaryKey)
            }
        }

        return missing
    }

    /**
     * Builds wrappers with the injected collaborators: create() starts from a fresh goal,
     * create(model) wraps an existing one.
     */
    class Factory @Inject constructor(private val syncHelper: MPSyncHelper,
                                      private val goalDeleter: IGoalDeleter,
                                      private val goalCreator: IGoalCreator,
                                      private val factoryGoalGet: MPGoalGet.Factory,
                                      private val factoryGoal: MPGoal.Factory) {

        fun create(): MPGoalSyncModelBC {
            return MPGoalSyncModelBC(syncHelper, goalDeleter, goalCreator, factoryGoalGet, factoryGoal)
        }

        fun create(model: MPGoal): MPGoalSyncModelBC {
            return MPGoalSyncModelBC(model, goalDeleter, goalCreator, syncHelper, factoryGoalGet, factoryGoal)
        }
    }
}
