/*
 * Builds the plan item to edit for a category over a date range, using the same steps as the
 * variant that may receive an item: reuse an overlapping item with the range applied, or create
 * one for the category. An open end is then capped before the next item.
 */
package com.jaltenia.moneyproandroid.datamanager.logic

import android.database.sqlite.SQLiteDatabase
import com.jaltenia.moneyproandroid.datamanager.utils.MPDate
import com.jaltenia.moneyproandroid.domain.model.MPCategory
import java.util.Date

internal suspend fun MPPlanItemLogic.fetchPlanItemForEditWithoutItem(fromDate: Date, toDate: Date, forCategory: MPCategory, database: SQLiteDatabase): MPPlanItem {
    val startDate = MPDate(fromDate).startOfDay().toGlobalTime()
    val endDate = MPDate(toDate).endOfDay().toGlobalTime()

    var singlePlanItem: MPPlanItem? = null

    val startDateLocalTime = startDate.toLocalTime()
    val endDateLocalTime = endDate.toLocalTime()

    val foundOverlappedItem = fetchFirstOverlappingPlanItemForCategory(forCategory, startDateLocalTime, endDateLocalTime, database)

    if (foundOverlappedItem != null) {
        singlePlanItem = foundOverlappedItem.fieldsCopy(createObject()) as MPPlanItem

        // The bounds are widened to whole days, from the start of fromDate to the end of toDate.
        singlePlanItem.beginDate = startDate
        singlePlanItem.endDate = endDate
    } else {
        singlePlanItem = createPlanItemForCategory(forCategory, startDate.toLocalTime(), database)

        singlePlanItem = singlePlanItem.fieldsCopy(createObject()) as MPPlanItem
    }

    // Only an open-ended result is capped, and only when a later item of the category exists.
    if (singlePlanItem.endDate == null) {
        val endDateLocalTime = endDate.toLocalTime()
        val nextPlanItem = fetchFirstPlanItemAfterDate(forCategory, endDateLocalTime, database)
        if (nextPlanItem != null) {
            val beginDate = MPDate(nextPlanItem.beginDate).byAddingDays(-1).endOfDay().date()
            singlePlanItem.endDate = beginDate
        }
    }

    return singlePlanItem
}
