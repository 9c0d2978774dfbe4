/*
 * Maps one link between a goal and a category, both held as primary-key strings, to and from a
 * key-value storage record under the goal_category table ID. factory is a shared blank instance.
 */
package com.jaltenia.moneyproandroid.datamanager.goals

import com.jaltenia.moneyproandroid.datamanager.base.IMPStorable
import com.jaltenia.moneyproandroid.datamanager.base.IMPStorableDestination
import com.jaltenia.moneyproandroid.datamanager.base.IMPStorableSource

import org.json.JSONException

class MPGoalCategoriesModel : IMPStorable {
    
    companion object {
        val tableID: String
            get() = "goal_category"
        
        val factory = MPGoalCategoriesModel()
    }

    /**
     * Both lateinit properties must be set, by read or by the caller, before write. Otherwise
     * access throws UninitializedPropertyAccessException.
     */
    lateinit var goalPrimaryKey: String
    lateinit var categoryPrimaryKey: String

    @Throws(JSONException::class)
    override fun read(src: IMPStorableSource) {
        goalPrimaryKey = src.getString("goalPrimaryKey")
        categoryPrimaryKey = src.getString("categoriesPrimaryKey ")
    }

    @Throws(JSONException::class)
    override fun write(dst: IMPStorableDestination) {
        dst.setString("goalPrimaryKey", goalPrimaryKey)
        dst.setString("categoriesPrimaryKey ", categoryPrimaryKey)
    }
}
