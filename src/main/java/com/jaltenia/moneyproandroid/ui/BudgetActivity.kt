/*
 * Budget screen that reacts to the subscription dialog. When the dialog is used, focus returns to
 * the calculator keyboard's input field. When a feature is unavailable, the base handling runs
 * first and then the subscription dialog opens.
 */
package com.jaltenia.moneyproandroid.ui

import android.os.Bundle
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.ui.baseActivities.BudgetActivityBase
import com.jaltenia.moneyproandroid.ui.billing.SubscriptionsDialogFragment

class BudgetActivity : BudgetActivityBase(), SubscriptionsDialogFragment.Listener {
    override fun onSubscriptionFragmentInteraction() {
        // Refocuses the keyboard's input field and redraws the keyboard so input can continue
        // after the dialog.
        currentItem = calculatorKeyboard.inputField
        calculatorKeyboard.update()
    }

    override fun showFeatureUnavailable(feature: MPBillingManager.Companion.Feature, source: Bundle?) {
        super.showFeatureUnavailable(feature, source)

        // The optional source bundle is passed through to the dialog unchanged.
        showSubscriptionDialog(supportFragmentManager, 1, source)
    }
}
