/*
 * Links ad opt-in to the mailing preferences. Enabling or disabling ads first runs the base hook,
 * then reads the current MailingSettings and writes them back with the second field set to true or
 * false, keeping tipsAndRecommendations as it was. isAdsDisabled reads that same
 * salesAndPromotions field, so the base class's update check sees whatever the last write left.
 */
package com.jaltenia.moneyproandroid.logic.advertising

import android.content.Context

import com.jaltenia.moneyproandroid.datamanager.logic.HttpRequestManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import utils.MPMailingManager

@Singleton
class AdvertisingManager @Inject constructor(private val mailingManager: MPMailingManager,
                                             @ApplicationContext applicationContext: Context,
                                             httpRequestManager: HttpRequestManager,
                                             logger: ILogger) : AdvertisingManagerBase(applicationContext, logger, httpRequestManager) {

    override fun disableAds() {
        super.disableAds()

        // The read and update run on a new IO scope that is not tied to any lifecycle, so this
        // method returns before the mailing state changes, and an isAdsDisabled call made right
        // after may still see the old value.
        CoroutineScope(Dispatchers.IO).launch {
            val currentSettings = mailingManager.mailingSettings()
            mailingManager.updateMailingState(
                MPMailingManager.MailingSettings(
                    currentSettings.tipsAndRecommendations,
                    false
                )
            )
        }
    }

    override fun enableAds() {
        super.enableAds()

        CoroutineScope(Dispatchers.IO).launch {
            val currentSettings = mailingManager.mailingSettings()
            mailingManager.updateMailingState(
                MPMailingManager.MailingSettings(
                    currentSettings.tipsAndRecommendations,
                    true
                )
            )
        }
    }

    override suspend fun isAdsDisabled(): Boolean {
        return mailingManager.mailingSettings().salesAndPromotions
    }
}
