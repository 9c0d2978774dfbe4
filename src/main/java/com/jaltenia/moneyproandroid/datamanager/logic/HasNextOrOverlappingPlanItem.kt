/*
 * Tells whether a plan item is followed or overlapped by another item of the same parent and
 * income flag with a non-zero sum, judged at the item's end date.
 */
package com.jaltenia.moneyproandroid.datamanager.logic

import android.database.sqlite.SQLiteDatabase
import com.jaltenia.moneyproandroid.datamanager.utils.MPDate

internal suspend fun MPPlanItemLogic.hasNextOrOverlappingPlanItem(planItem: MPPlanItem, database: SQLiteDatabase): Boolean? {
    // An item without an end date always yields false.
    if (planItem.endDate == null) {
        return false
    }

    val endDateObj = planItem.endDate ?: return false
    val endDate = MPDate.iosFormat(endDateObj)

    var overlappedItem: MPPlanItem? = null
    // Matches rows spanning the end date, where endDate 0 counts as open, or beginning after it.
    // Only the earliest by beginDate is read.
    val query =
        "SELECT DISTINCT `primaryKey` FROM `planItem` WHERE ((beginDate < ?1 AND (endDate = 0 OR endDate > ?1)) OR (beginDate > ?1)) AND `parentPrimaryKey` = ?2 AND `isIncome`= ?3 AND `sum` <> 0 ORDER BY `beginDate` ASC"

    val cursor =
        database.rawQuery(query, arrayOf(endDate, planItem.parentPrimaryKey, if (planItem.isIncome) "1" else "0"))

    if (cursor.moveToFirst()) {
        val pk = cursor.getString(0)
        overlappedItem = this.fetchWithPK(pk, false, database)
    }

    cursor?.close()

    val dateCollapsed = overlappedItem?.let { it.beginDate.time == planItem.beginDate.time} ?: false
    val dateIsLessEndDate = overlappedItem?.let { it.endDate?.time != planItem.endDate?.time} ?: false

    // A match with the same begin and end dates as planItem does not count.
    if (dateCollapsed && !dateIsLessEndDate) {
        return false
    }

    return overlappedItem != null
}
