/*
 * Maps billing enums and a subscription's validity to string resource ids for display. Each enum
 * mapping is an exhaustive when, so a new enum constant without a label stops compilation.
 * @get:StringRes lets lint check that callers use the results as string resources.
 */
package com.jaltenia.moneyproandroid.ui

import androidx.annotation.StringRes
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.ui.compose.listItems.Subscription

@get:StringRes
val MPBillingManager.SubscriptionType.labelRes: Int
    get() = when (this) {
        MPBillingManager.SubscriptionType.PLUS -> R.string.MoneyProSubscriptionTypePlus
        MPBillingManager.SubscriptionType.GOLD -> R.string.MoneyProSubscriptionTypeGold
    }

@get:StringRes
val MPBillingManager.Companion.Store.labelRes: Int
    get() = when (this) {
        MPBillingManager.Companion.Store.GooglePlay -> R.string.SubscriptionPlayStoreTitle
        MPBillingManager.Companion.Store.AppGallery -> R.string.SubscriptionAppGalleryTitle
        MPBillingManager.Companion.Store.Apple -> R.string.SubscriptionAppStoreTitle
        MPBillingManager.Companion.Store.Windows -> R.string.SubscriptionMicrosoftStoreTitle
    }

@get:StringRes
val Subscription.stateRes: Int
    get() = if (this.valid) {
        R.string.SubscriptionsStateActive
    } else {
        R.string.SubscriptionsStateExpired
    }
