/*
 * Currency screen that refocuses the calculator keyboard's input field and redraws the keyboard
 * after the subscription dialog is used.
 */
package com.jaltenia.moneyproandroid.ui

import com.jaltenia.moneyproandroid.ui.baseActivities.CurrencyActivityBase
import com.jaltenia.moneyproandroid.ui.billing.SubscriptionsDialogFragment

class CurrencyActivity : CurrencyActivityBase(), SubscriptionsDialogFragment.Listener {
    override fun onSubscriptionFragmentInteraction() {
        currentItem = calculatorKeyboard.inputField
        calculatorKeyboard.update()
    }
}
