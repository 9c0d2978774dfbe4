/*
 * Bundles a subscription tier, its store and a validity flag; equality compares all three.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems

import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager.Companion.Store

data class Subscription(
    val type: MPBillingManager.SubscriptionType,
    val store: Store,
    val valid:Boolean
)
