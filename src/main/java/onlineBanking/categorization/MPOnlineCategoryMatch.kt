/*
 * Stores a link from an online-banking category, identified by its name and an income flag, to a
 * local category's primary key held in categoryPrimaryKey. The object's primary key is derived
 * from that name and flag and is recomputed whenever either is set. The same pair, with the flag
 * written as "1" or "0", filters every query and update. getContentValues, saveToJson and
 * restoreFromJSON move the three fields to the table and to sync JSON. commit and update return
 * database runnables that write the row and record an add or edit sync action, and replace picks
 * between them by checking whether the row already exists.
 */
package onlineBanking.categorization

import android.content.ContentValues
import android.database.Cursor

import com.jaltenia.moneyproandroid.datamanager.base.IMPObject
import com.jaltenia.moneyproandroid.datamanager.base.MPContext
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable
import com.jaltenia.moneyproandroid.datamanager.base.MPField
import com.jaltenia.moneyproandroid.datamanager.base.MPInternalException
import com.jaltenia.moneyproandroid.datamanager.base.MPSyncContext
import com.jaltenia.moneyproandroid.datamanager.logic.MPObject
import com.jaltenia.moneyproandroid.datamanager.sync.MPSyncHelper
import com.jaltenia.moneyproandroid.logic.logs.ILogger

import javax.inject.Inject

import org.json.JSONObject

import sync.logic.MPSyncItem

class MPOnlineCategoryMatch(private val logger: ILogger) : MPObject() {
    private val syncHelper = MPSyncHelper(logger)

    @MPField
    var categoryName: String = ""
        set(value) {
            field = value
            // Recomputes the key on each assignment so it never lags behind the name;
            // restoreFromJSON relies on this to rebuild the key through plain assignments.
            primaryKey = primaryKey()
        }

    @MPField
    var isIncome: Boolean = false
        set(value) {
            field = value
            primaryKey = primaryKey()
        }

    @MPField
    var categoryPrimaryKey: String = ""

    object Entry {
        const val TABLE_NAME = "onlineCategoryMatch"
    }

    init {
        // Gives the key a value from the field defaults before any setter runs, since setters only
        // fire on later assignments.
        primaryKey = primaryKey()
    }

    override fun tableID(): String {
        return Entry.TABLE_NAME
    }

    // Primary key is the category name followed by "_1" for income or "_0" otherwise
    override fun primaryKey(): String {
        return categoryName + "_" + if (isIncome) "1" else "0"
    }

    override fun newObject(): IMPObject {
        return MPOnlineCategoryMatch(logger)
    }

    override fun factoryFetchWithDependencies(
        context: MPContext,
        primaryKey: String,
        info: IMPObject.DependenciesInfo?,
        logger: ILogger
    ): IMPObject? {
        var object_: MPOnlineCategoryMatch? = null
        // Splits the key back into its filter values by cutting the two-character suffix:
        // "Salary_1" gives "Salary" and "1", and underscores inside the name survive because only
        // the last two characters are removed. A key with no characters makes last() throw.
        val selectionArgs = arrayOf(primaryKey.dropLast(2), primaryKey.last().toString())
        val cursor: Cursor = context.database.rawQuery(
                "SELECT * FROM " + tableID() + " WHERE categoryName =  ? AND isIncome = ?",
                selectionArgs
        )
        cursor.moveToFirst()
        // If several rows match, the object built from the last row read is returned; with no rows
        // the result stays null.
        while (!cursor.isAfterLast) {
            object_ = newObject() as MPOnlineCategoryMatch
            object_.setContentValues(cursor, logger)
            cursor.moveToNext()
        }
        cursor.close()

        return object_
    }

    override fun getContentValues(): ContentValues {
        val values = ContentValues()

        values.put("categoryName", categoryName)
        values.put("isIncome", if (isIncome) 1 else 0)
        values.put("categoryPrimaryKey", categoryPrimaryKey)

        return values
    }

    override fun saveToJson(context: MPContext): JSONObject {
        val value = JSONObject()

        try {
            // The key is written out, but restoreFromJSON never reads it and rebuilds it from the
            // name and flag instead.
            value.put("primaryKey", primaryKey())
            value.put("categoryName", categoryName)
            value.put("isIncome", if (isIncome) 1 else 0)
            value.put("categoryPrimaryKey", categoryPrimaryKey)
        } catch (e: Exception) {
            logger.exception(tag(), e)
        }

        return value
    }

    override fun restoreFromJSON(json: JSONObject) {
        categoryName = json.optString("categoryName", "")
        // Any positive number counts as income, so 1 and 2 both give true; a missing key or 0
        // gives false.
        isIncome = json.optInt("isIncome", 0) > 0
        categoryPrimaryKey = json.optString("categoryPrimaryKey", "")
    }

    fun commit(): MPDatabaseRunnable {
        logger.d(tag(), "commit " + primaryKey())
        // Column values are captured here, when the runnable is built, not when it later runs.
        val values = contentValues

        return object : MPDatabaseRunnable() {
            override fun run() {
                val id = database.insert(Entry.TABLE_NAME, null, values)
                logger.d(this@MPOnlineCategoryMatch.tag(), "Inserted " + id)
                syncHelper.commitSyncAction(this, this@MPOnlineCategoryMatch, MPSyncItem.SyncActionAdd)
            }
        }
    }

    fun update(): MPDatabaseRunnable {
        logger.d(tag(), "update " + primaryKey())
        val values = contentValues

        return object : MPDatabaseRunnable() {
            override fun run() {
                val where = "categoryName =  ? AND isIncome = ?"
                // Unlike the column values, these filter arguments are read from the fields at the
                // moment the runnable runs.
                val args = arrayOf(categoryName, if (isIncome) "1" else "0")
                val count = database.update(Entry.TABLE_NAME, values, where, args)
                logger.d(this@MPOnlineCategoryMatch.tag(), "Updated " + count)
                syncHelper.commitSyncAction(this, this@MPOnlineCategoryMatch, MPSyncItem.SyncActionEdit)
            }
        }
    }

    @Throws(MPInternalException::class)
    override fun replace(context: MPSyncContext, userID: String,
                         syncAction: Int, version: Int, info: IMPObject.ReplacementInfo?) {
        super.replace(context, userID, syncAction, version, info)

        var exist = false
        val cursor: Cursor = context.database.rawQuery(
            "SELECT * FROM " + tableID() + " WHERE categoryName =  ? AND isIncome = ?",
            arrayOf(categoryName, if (isIncome) "1" else "0")
        )

        // Only whether a first row exists matters; none of its columns are read.
        if (cursor.moveToFirst()) {
            exist = true
        }

        cursor.close()

        // Choosing update when the name and flag already exist keeps a replayed sync item from
        // inserting a second row for the same key.
        if (exist) {
            context.runWithoutSync(update())
        } else {
            context.runWithoutSync(commit())
        }
    }


    class Factory @Inject constructor(private val logger: ILogger) {
        fun create() : MPOnlineCategoryMatch {
            return MPOnlineCategoryMatch(logger)
        }
    }
}
