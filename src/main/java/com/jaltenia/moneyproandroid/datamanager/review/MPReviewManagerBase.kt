/*
 * Decides whether the app should ask the user for a review, and leaves the actual request to
 * subclasses through tryToRequestReview. isNeedToShowReview needs two conditions together: a
 * transaction fetch capped at 24 comes back full, and enough days have passed since the stored
 * last update date. The wait after an update grows with each earlier review request.
 */
package com.jaltenia.moneyproandroid.datamanager.review

import android.app.Activity

import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase

import java.util.Date

abstract class MPReviewManagerBase(
    private val dataManager: MPDataManager,
    private val transactionFetcher: MPTransactionFetcher,
    protected val commonSettings: MPCommonSettingsBase,
    protected val logger: ILogger,
) {
    fun isNeedToShowReview(): Boolean {
        val transactions = transactionFetcher.fetchFactTransactionsWithLimit(
            dataManager.database,
            null,
            null,
            24
        )

        // Only a full 24 results counts as enough, so fewer fact transactions fail this check.
        val isTransactionCountEnough = transactions.size == 24
        logger.d(tag(this), "{isNeedToShowReview} transactions count is enough: $isTransactionCountEnough")

        // A stored update date of 0 means no update is recorded; then the time condition stays
        // false and no review is shown at all.
        val appUpdated = commonSettings.lastUpdateDate() != 0L
        logger.d(tag(this), "{isNeedToShowReview} the app was updated earlier: $appUpdated")
        var isTimeoutAfterUpdateEnough = false
        if (appUpdated) {
            // Compute the days after update
            val updateDate = Date(commonSettings.lastUpdateDate())
            val daysCountAfterUpdate = MPDateUtils.daysCountBetweenDates(updateDate, Date())
            val reviewRequestCount = commonSettings.getReviewRequestCount()

            // With no earlier requests the wait is more than 3 days. After 2 requests it is more
            // than 3 + 2 * 4 = 11 days, so day 12 is the first to qualify.
            isTimeoutAfterUpdateEnough = daysCountAfterUpdate > 3 +
                    reviewRequestCount * 4

            logger.d(tag(this), "{isNeedToShowReview} days after update: $daysCountAfterUpdate")
            logger.d(tag(this), "{isNeedToShowReview} days before the new review request: $reviewRequestCount")
        }

        logger.d(tag(this), "{isNeedToShowReview} transaction condition ($isTransactionCountEnough), time condition ($isTimeoutAfterUpdateEnough)")

        return isTimeoutAfterUpdateEnough && isTransactionCountEnough
    }

    abstract fun tryToRequestReview(activity: Activity)
}
