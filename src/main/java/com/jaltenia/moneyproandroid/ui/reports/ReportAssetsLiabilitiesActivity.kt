/*
 * Assets-and-liabilities report screen that handles subscription callbacks: after subscription
 * interaction it picks the report view by premium status, and for an unavailable feature it also
 * opens the subscription dialog.
 */
package com.jaltenia.moneyproandroid.ui.reports

import android.os.Bundle
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.logic.ILockManager
import com.jaltenia.moneyproandroid.ui.billing.SubscriptionsDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ReportAssetsLiabilitiesActivity : Hilt_ReportAssetsLiabilitiesActivity(), SubscriptionsDialogFragment.Listener {

    @Inject
    lateinit var lockManager: ILockManager

    override fun onSubscriptionFragmentInteraction() {
        // Only a true result picks view type 2; any other result picks 1.
        if (lockManager.isPremiumUnlocked() == true) {
            changeReportViewType(2)
        } else {
            changeReportViewType(1)
        }
    }

    override fun showFeatureUnavailable(feature: MPBillingManager.Companion.Feature, source: Bundle?) {
        super.showFeatureUnavailable(feature, source)
        val ft = supportFragmentManager
        showSubscriptionDialog(ft, 1)
    }


}
