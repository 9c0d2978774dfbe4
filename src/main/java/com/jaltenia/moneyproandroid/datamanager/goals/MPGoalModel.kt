/*
 * Holds one goal's stored fields and moves them between three forms: a key-value source or
 * destination through read and write, an Android ContentValues row for the goal table, and a
 * field-by-field copy through clone. Booleans are kept as 1 or 0 and dates as seconds since the
 * epoch in a Double, the same way in write and contentValues, so a row written by either can be
 * read back by read. currencyKey and creationDate are lateinit and read sets them only when their
 * keys are present, so write, clone and contentValues need both assigned before they run.
 */
package com.jaltenia.moneyproandroid.datamanager.goals

import android.content.ContentValues
import com.jaltenia.moneyproandroid.datamanager.base.IMPClonable
import com.jaltenia.moneyproandroid.datamanager.base.IMPStorable
import com.jaltenia.moneyproandroid.datamanager.base.IMPStorableDestination
import com.jaltenia.moneyproandroid.datamanager.base.IMPStorableSource
import java.util.Date
import java.util.UUID

class MPGoalModel : IMPClonable<MPGoalModel>, IMPStorable {

    var primaryKey: String
    var name: String
    var imageName: String
    var type: Int = 0
    var periodicityType: Int = MPGoal.PeriodicityTypeMonth
        get
        set

    var sum: Double = 0.toDouble()
    var isAllCategories: Boolean = false
        get
        set

    lateinit var currencyKey: String

    lateinit var creationDate: Date

    var isCompleted: Boolean = false
    var achievementSum: Double = 0.toDouble()
    /*
    Date when the goal was achieved
     */
    var achievementDate: Date

    /**
     * Runs after the property initializers above, so its values win: isAllCategories starts true
     * although declared false, and every new instance, each clone included, first gets a fresh
     * random primaryKey.
     */
    init {
        primaryKey = UUID.randomUUID().toString()
        name = ""
        imageName = ""
        type = 0
        sum = 0.0
        periodicityType = MPGoal.PeriodicityTypeMonth
        isAllCategories = true
        achievementDate = Date(0)
    }

    override fun read(src: IMPStorableSource) {
        primaryKey = src.getString("primaryKey")
        name = src.getString("name")
        imageName = src.getString("imageName")
        type = src.getInt("type")
        sum = src.getDouble("sum")
        periodicityType = src.getInt("periodicityType")
        isAllCategories = src.getInt("isAllCategories") == 1

        if (src.has("currencyKey")) {
            currencyKey = src.getString("currencyKey")
        }

        if (src.has("creationDate")) {
            // Stored seconds become milliseconds and are truncated to a Long, so a stored 1.5
            // gives 1500 ms.
            creationDate = Date((src.getDouble("creationDate") * 1000.0).toLong())
        }

        isCompleted = src.getInt("isCompleted") == 1
        achievementSum = src.getDouble("achievementSum")
        achievementDate = Date((src.optDouble("achievementDate") * 1000.0).toLong())
    }

    override fun write(dst: IMPStorableDestination) {
        dst.setString("primaryKey", primaryKey)
        dst.setString("name", name)
        dst.setString("imageName", imageName)
        dst.setInt("type", type)
        dst.setInt("periodicityType", periodicityType)
        dst.setInt("isAllCategories", if (isAllCategories) 1 else 0)
        dst.setDouble("sum", sum)
        dst.setString("currencyKey", currencyKey)
        // Milliseconds are divided by 1000.0, so 1500 ms is written as 1.5, which read turns back
        // into 1500.
        dst.setDouble("creationDate", creationDate.getTime() / 1000.0)
        dst.setInt("isCompleted", if (isCompleted) 1 else 0)
        dst.setDouble("achievementSum", achievementSum)
        dst.setDouble("achievementDate", achievementDate.getTime() / 1000.0)
    }

    /**
     * Copies each field into a new instance; the Date fields are assigned by reference, so the
     * copy and the original share the same Date objects.
     */
    override fun clone(): MPGoalModel {
        val goalModel = MPGoalModel()

        goalModel.primaryKey = primaryKey
        goalModel.name = name
        goalModel.imageName = imageName
        goalModel.type = type
        goalModel.periodicityType = periodicityType
        goalModel.isAllCategories = isAllCategories
        goalModel.sum = sum
        goalModel.currencyKey = currencyKey
        goalModel.creationDate = creationDate
        goalModel.isCompleted = isCompleted
        goalModel.achievementSum = achievementSum
        goalModel.achievementDate = achievementDate

        return goalModel
    }

    /**
     * Builds a row with the same keys and encodings as write, for storing in the goal table.
     */
    fun contentValues(): ContentValues {
        val contentValues = ContentValues()

        contentValues.put("primaryKey", primaryKey)
        contentValues.put("name", name)
        contentValues.put("imageName", imageName)
        contentValues.put("type", type)
        contentValues.put("periodicityType", periodicityType)
        contentValues.put("isAllCategories", if (isAllCategories) 1 else 0)
        contentValues.put("sum", sum)
        contentValues.put("currencyKey", currencyKey)
        contentValues.put("creationDate", creationDate.getTime() / 1000.0)
        contentValues.put("isCompleted", if (isCompleted) 1 else 0)
        contentValues.put("achievementSum", achievementSum)
        contentValues.put("achievementDate", achievementDate.getTime() / 1000.0)

        return contentValues
    }

    companion object {

        /**
         * Table name of goal rows, also used by the sync wrapper and by the queries in
         * MPGoalsInteractor.
         */
        val tableID: String
            get() = "goal"
    }
}
