/*
 * Sets the model's featureUnlocked to whether purchaseChecker reports the GOLD subscription as
 * purchased, overwriting any earlier value, null included.
 */
package com.jaltenia.moneyproandroid.ui.compose.goalActivity

import com.jaltenia.moneyproandroid.datamanager.billing.IPurchaseChecker
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager

internal class GoldSubscriptionCheck(
    private val model: GoalScreenModel,
    private val purchaseChecker: IPurchaseChecker
) {
    fun run() {
        model._featureUnlocked.value = purchaseChecker.isSubscriptionPurchased(MPBillingManager.SubscriptionType.GOLD)
    }
}
