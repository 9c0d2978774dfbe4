/*
 * Ties ad switching to the mailing state. Each toggle first runs the base behaviour, then, in a
 * background IO coroutine, reads the mailing info and writes it back with tipsAndRecommendations
 * kept and the other flag set. isAdsDisabled reads the same mailing info.
 */
package com.jaltenia.moneyproandroid.logic.adveristing

import android.content.Context
import com.jaltenia.moneyproandroid.logic.advertising.AdvertisingManagerBase
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import utils.MPMailingManager

@Singleton
class AdvertisingManager @Inject constructor(
    private val mailingManager: MPMailingManager,
    @ApplicationContext applicationContext: Context, logger: ILogger
) : AdvertisingManagerBase(applicationContext, logger) {

    override fun disableAds() {
        super.disableAds()
        // The scope is new and unowned, so this method returns before the write lands and nothing
        // cancels it.
        CoroutineScope(Dispatchers.IO).launch {
            // Read first so the tips setting is carried over unchanged.
            val mailingInfo = mailingManager.mailingInfo()
            mailingManager.updateMailingState(MPMailingManager.MailingInfo(mailingInfo.tipsAndRecommendations, false))
        }
    }

    override fun enableAds() {
        super.enableAds()
        CoroutineScope(Dispatchers.IO).launch {
            val mailingInfo = mailingManager.mailingInfo()
            mailingManager.updateMailingState(MPMailingManager.MailingInfo(mailingInfo.tipsAndRecommendations, true))
        }
    }

    override suspend fun isAdsDisabled(): Boolean {
        val mailingInfo = mailingManager.mailingInfo()
        return mailingInfo.salesAndPromotions
    }
}
