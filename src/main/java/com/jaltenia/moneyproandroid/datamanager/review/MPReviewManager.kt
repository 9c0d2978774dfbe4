/*
 * Decides whether to ask the user for an in-app store review and, if so, runs the Google Play
 * review flow. isNeedToShowReview combines a database check on the number of fact transactions
 * with a time check based on the last app update date and the count of earlier requests kept in
 * settings. tryToRequestReview calls it first, then requests review info and launches the flow on
 * the given activity, raising the stored request count once the launch completes.
 */
package com.jaltenia.moneyproandroid.datamanager.review

import android.app.Activity
import android.content.Context
import com.google.android.play.core.review.ReviewManagerFactory
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MPReviewManager @Inject constructor(
    @ApplicationContext applicationContext: Context,
    private val logger: ILogger,
    private val commonSettings: MPCommonSettingsBase,
    private val dataManager: MPDataManager,
    private val transactionFetcher: MPTransactionFetcher,
) {
    private val TRANSACTION_COUNT = 24
    private val REVIEW_REQUEST_INTERVAL = 3
    private val DAY_INTERVAL = 4
    private val manager = ReviewManagerFactory.create(applicationContext)

    fun tryToRequestReview(activity: Activity) {
        if (isNeedToShowReview()) {
            val request = manager.requestReviewFlow()
            request.addOnCompleteListener { request ->
                if (request.isSuccessful) {
                    val reviewInfo = request.result
                    val flow = manager.launchReviewFlow(activity, reviewInfo)
                    // The listener does not check whether the launch succeeded, so the count is
                    // incremented on any completion, which pushes the next allowed request further
                    // out.
                    flow.addOnCompleteListener {
                        logger.d(tag(), "{tryToRequestReview} completed")
                        commonSettings.incrementReviewRequestCount()
                    }
                } else {
                    logger.d(
                        tag(),
                        "{tryToRequestReview} ERROR (${request.exception})"
                    )
                    request.exception?.let { exception ->
                        logger.exception(tag(), exception)
                    }
                }
            }
        }
    }

    fun isNeedToShowReview(): Boolean {
        // The fetch is capped at TRANSACTION_COUNT, so a size equal to it means at least 24 fact
        // transactions exist; anything fewer fails the condition.
        val isEnoughTransactions = transactionFetcher.fetchFactTransactionsWithLimit(
            dataManager.database,
            null,
            null,
            TRANSACTION_COUNT,
        ).size == TRANSACTION_COUNT

        logger.d(tag(), "{isNeedToShowReview} transactions count is enough: $isEnoughTransactions")

        // A stored value of 0 means no update date was recorded, and the time condition is then
        // false.
        val isUpdateExists = commonSettings.lastUpdateDate() != 0L
        logger.d(tag(), "{isNeedToShowReview} the app was updated earlier: $isUpdateExists")

        // Every earlier review request moves the next one further away from the last update
        val isEnoughTime = if (isUpdateExists) {
            val daysAfterUpdate = MPDateUtils.daysCountBetweenDates(Date(commonSettings.lastUpdateDate()), Date())
            val reviewRequestCount = commonSettings.getReviewRequestCount()
            logger.d(tag(), "{isNeedToShowReview} days after update: $daysAfterUpdate")
            logger.d(tag(), "{isNeedToShowReview} days before the new review request: $reviewRequestCount")
            // Example: with 0 earlier requests the threshold is 0*4+3 = 3, so daysAfterUpdate must
            // exceed 3; with 2 requests it is 2*4+3 = 11.
            daysAfterUpdate > reviewRequestCount * DAY_INTERVAL + REVIEW_REQUEST_INTERVAL
        } else {
            false
        }

        logger.d(tag(), "{isNeedToShowReview} transaction condition ($isEnoughTransactions), time condition ($isEnoughTime)")

        // Both conditions must hold, and the transaction query runs even when the time condition
        // is already false.
        return isEnoughTime && isEnoughTransactions
    }
}
