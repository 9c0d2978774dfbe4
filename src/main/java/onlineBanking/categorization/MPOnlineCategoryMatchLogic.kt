/*
 * Provides the category-match logic type, creates match objects through the injected factory, and
 * loads every match that points at one local category. fetchForCategoryPK queries the data
 * manager's database directly and fills one new object per row with setContentValues.
 */
package onlineBanking.categorization

import android.database.Cursor

import com.jaltenia.moneyproandroid.datamanager.base.MPBaseLogicT
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager
import com.jaltenia.moneyproandroid.datamanager.base.MPLogicType
import com.jaltenia.moneyproandroid.logic.logs.ILogger

import javax.inject.Inject

class MPOnlineCategoryMatchLogic @Inject constructor(
        logger: ILogger,
        private val dataManager: MPDataManager,
        private val factoryOnlineCategoryMatch: MPOnlineCategoryMatch.Factory
) : MPBaseLogicT<MPOnlineCategoryMatch>(logger) {

    override fun getLogicType(): MPLogicType {
        return MPLogicType.MPOnlineCategoryMatch
    }

    override fun getObjects(): List<MPOnlineCategoryMatch> {
        return listOf()
    }

    override fun createObject(): MPOnlineCategoryMatch {
        return factoryOnlineCategoryMatch.create()
    }

    fun fetchForCategoryPK(categoryPrimaryKey: String) : List<MPOnlineCategoryMatch> {
        val result = mutableListOf<MPOnlineCategoryMatch>()

        // With no open database the query is skipped and an empty list is returned.
        dataManager.database?.let {
            val cursor: Cursor = it.rawQuery(
                "SELECT * FROM " + MPOnlineCategoryMatch.Entry.TABLE_NAME + " WHERE categoryPrimaryKey = ?",
                arrayOf(categoryPrimaryKey)
            )

            // moveToFirst guards the do-while, so an empty result adds nothing to the list.
            if (cursor.moveToFirst()) {
                do {
                    val match = factoryOnlineCategoryMatch.create()
                    match.setContentValues(cursor, logger)
                    result.add(match)
                } while (cursor.moveToNext())
            }

            cursor.close()
        }

        return result
    }
}
