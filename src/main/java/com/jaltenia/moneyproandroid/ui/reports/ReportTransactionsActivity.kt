/*
 * Report transactions activity that, after the base handling of an unavailable feature, also opens
 * the subscription dialog through the support fragment manager; the dialog interaction callback
 * does nothing.
 */
package com.jaltenia.moneyproandroid.ui.reports

import android.os.Bundle

import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.reports.ReportTransactionsActivityBase
import com.jaltenia.moneyproandroid.ui.billing.SubscriptionsDialogFragment

class ReportTransactionsActivity : ReportTransactionsActivityBase(), SubscriptionsDialogFragment.Listener {

    override fun showFeatureUnavailable(feature: MPBillingManager.Companion.Feature, source: Bundle?) {
        super.showFeatureUnavailable(feature, source)
        showSubscriptionDialog(supportFragmentManager, 1)
    }

    override fun onSubscriptionFragmentInteraction() {}
}
