/*
 * View model for one goal in a list that passes injected services to its base class and overrides
 * only the text shown when a feature is unavailable. A nested injectable factory holds the same
 * dependencies and builds a new instance on each create call, so callers never construct the view
 * model by hand.
 */
package com.jaltenia.moneyproandroid.ui.viewModel

import android.content.Context

import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.controls.GoalBackgroundDrawable
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager
import com.jaltenia.moneyproandroid.datamanager.base.MPObjectUtils
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter
import com.jaltenia.moneyproandroid.ui.common.viewModel.base.MVPGoalListItemViewModelBase

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

/**
 * The parameters are plain values passed straight to the base constructor. The base takes
 * formatter, data manager, billing manager and fetcher in a different order from the one declared
 * here, so these positional arguments must follow the base's order.
 */
class MVPGoalListItemViewModel(
    @ApplicationContext applicationContext: Context,
    objectUtils: MPObjectUtils,
    themeManager: MPThemeManager,
    transactionFetcher: MPTransactionFetcher,
    dataManager: MPDataManager,
    billingManager: MPBillingManager,
    goalBackgroundDrawableFactory: GoalBackgroundDrawable.Factory,
    formatter: MPNumberFormatter
) : MVPGoalListItemViewModelBase(
    applicationContext,
    objectUtils,
    themeManager,
    formatter,
    dataManager,
    billingManager,
    transactionFetcher,
    goalBackgroundDrawableFactory
) {
    /**
     * The constructor parameter is not a property, so this reads the base class's
     * applicationContext and returns the localized push-notification-subscription-required string.
     */
    override fun featureUnavailableString(): String =
        applicationContext.getString(R.string.PushNotificationSubscriptionRequired)

    class Factory @Inject constructor(
        @ApplicationContext private val applicationContext: Context,
        private val objectUtils: MPObjectUtils,
        private val themeManager: MPThemeManager,
        private val dataManager: MPDataManager,
        private val transactionFetcher: MPTransactionFetcher,
        private val billingManager: MPBillingManager,
        private val goalBackgroundDrawableFactory: GoalBackgroundDrawable.Factory,
        private val formatter: MPNumberFormatter
    ) {
        // Each call returns a fresh instance. Named arguments keep the mapping correct whatever
        // the constructor's parameter order.
        fun create(): MVPGoalListItemViewModel {
            return MVPGoalListItemViewModel(
                applicationContext = applicationContext,
                objectUtils = objectUtils,
                themeManager = themeManager,
                transactionFetcher = transactionFetcher,
                dataManager = dataManager,
                billingManager = billingManager,
                goalBackgroundDrawableFactory = goalBackgroundDrawableFactory,
                formatter = formatter
            )
        }
    }
}
