/*
 * Maps one link between a goal and a balance, both held as primary-key strings, to and from a
 * key-value storage record under the goal_balance table ID. factory is a shared blank instance.
 */
package com.jaltenia.moneyproandroid.datamanager.goals

import com.jaltenia.moneyproandroid.datamanager.base.IMPStorable
import com.jaltenia.moneyproandroid.datamanager.base.IMPStorableDestination
import com.jaltenia.moneyproandroid.datamanager.base.IMPStorableSource

import org.json.JSONException

class MPGoalBalancesModel : IMPStorable {

    companion object {
        val tableID: String
            get() = "goal_balance"

        val factory = MPGoalBalancesModel()
    }

    lateinit var goalPrimaryKey: String
    lateinit var balancePrimaryKey: String

    @Throws(JSONException::class)
    override fun read(src: IMPStorableSource) {
        goalPrimaryKey = src.getString("goalPrimaryKey")
        // The stored key is balancesPrimaryKey while the property is balancePrimaryKey. write uses
        // the same key, so records round-trip.
        balancePrimaryKey = src.getString("balancesPrimaryKey")
    }

    @Throws(JSONException::class)
    override fun write(dst: IMPStorableDestination) {
        dst.setString("goalPrimaryKey", goalPrimaryKey)
        dst.setString("balancesPrimaryKey", balancePrimaryKey)
    }
}
