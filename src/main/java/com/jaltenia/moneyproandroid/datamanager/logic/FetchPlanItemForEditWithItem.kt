/*
 * Picks the plan item to edit for a category and date range: a passed-in item comes back
 * unchanged, otherwise the result of fieldsCopy(createObject()) on an item overlapping the range,
 * or on a new one from createPlanItemForCategory. Lookups run in local time on whole-day bounds.
 */
package com.jaltenia.moneyproandroid.datamanager.logic

import android.database.sqlite.SQLiteDatabase
import com.jaltenia.moneyproandroid.datamanager.utils.MPDate
import com.jaltenia.moneyproandroid.domain.model.MPCategory
import java.util.Date

internal suspend fun MPPlanItemLogic.fetchPlanItemForEditWithItem(
    planItem: MPPlanItem?,
    fromDate: Date,
    toDate: Date,
    forCategory: MPCategory,
    database: SQLiteDatabase
): MPPlanItem {
    val startDate = MPDate(fromDate).startOfDay().toGlobalTime()
    val endDate = MPDate(toDate).endOfDay().toGlobalTime()

    // A supplied item is returned as is, and the requested range is not applied to it.
    if (planItem != null) {
        return planItem
    }

    var singlePlanItem: MPPlanItem? = null

    val startDateLocalTime = startDate.toLocalTime()
    val endDateLocalTime = endDate.toLocalTime()

    val foundOverlappedItem = fetchFirstOverlappingPlanItemForCategory(forCategory, startDateLocalTime, endDateLocalTime, database)

    if (foundOverlappedItem != null) {
        singlePlanItem = foundOverlappedItem.fieldsCopy(createObject()) as MPPlanItem

        // The result takes the requested whole-day range, not the overlapping item's own dates.
        singlePlanItem.beginDate = startDate
        singlePlanItem.endDate = endDate
    } else {
        singlePlanItem = createPlanItemForCategory(forCategory, startDate.toLocalTime(), database)

        singlePlanItem = singlePlanItem.fieldsCopy(createObject()) as MPPlanItem
    }

    if (singlePlanItem.endDate == null) {
        val endDateLocalTime = endDate.toLocalTime()
        val nextPlanItem = fetchFirstPlanItemAfterDate(forCategory, endDateLocalTime, database)
        if (nextPlanItem != null) {
            // A next item beginning on the 10th gives an end at the end of the 9th, so the two do
            // not touch.
            val beginDate = MPDate(nextPlanItem.beginDate).byAddingDays(-1).endOfDay().date()
            singlePlanItem.endDate = beginDate
        }
    }

    return singlePlanItem
}
