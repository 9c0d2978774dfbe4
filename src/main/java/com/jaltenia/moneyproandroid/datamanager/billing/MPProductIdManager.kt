/*
 * Supplies the store product identifiers the billing layer works with: subscription IDs grouped by
 * tier (plus, gold) and by period (1, 6 and 12 months), a one-time unlock product, and a
 * subscriptions link. The tier lists use the plusSKUList and goldSKUList values from the base
 * class when these are non-empty, and otherwise fall back to fixed defaults.
 */
package com.jaltenia.moneyproandroid.datamanager.billing

import com.jaltenia.moneyproandroid.logic.logs.ILogger
import javax.inject.Inject
import javax.inject.Singleton

/**
 * One shared instance is injected; the logger is only passed on to the base class.
 */
@Singleton
class MPProductIdManager @Inject constructor(logger: ILogger) : MPProductIdManagerBase(logger) {

    // Product IDs
    override val currentStoreSubIds: Array<String> get() {
        // A new array is built from getGooglePlayIds() on every read.
        return getGooglePlayIds().toTypedArray()
    }

    /**
     * Returns all six tier and period combinations as fixed values, even when configured SKU lists
     * exist.
     */
    fun getAllSubscriptionIds(): Array<String> {
        return arrayOf(
            "com.jaltenia.moneyproandroid.subscription_gold_1",
            "com.jaltenia.moneyproandroid.subscription_gold_6",
            "com.jaltenia.moneyproandroid.subscription_gold_12",
            "com.jaltenia.moneyproandroid.subscription_plus_1",
            "com.jaltenia.moneyproandroid.subscription_plus_6",
            "com.jaltenia.moneyproandroid.subscription_plus_12"
        )
    }

    override val plusSubIds: Array<String> get() {
        // Use the configured SKU list when present, otherwise the built-in defaults
        val remoteValues = plusSKUList
        if (remoteValues.isNotEmpty()) return remoteValues.toTypedArray()

        return arrayOf(
            "com.jaltenia.moneyproandroid.subscription_plus_1",
            "com.jaltenia.moneyproandroid.subscription_plus_6",
            "com.jaltenia.moneyproandroid.subscription_plus_12"
        )
    }

    override val goldSubIds: Array<String> get() {
        // Use the configured SKU list when present, otherwise the built-in defaults
        val remoteValues = goldSKUList
        if (remoteValues.isNotEmpty()) return remoteValues.toTypedArray()

        return arrayOf(
            "com.jaltenia.moneyproandroid.subscription_gold_1",
            "com.jaltenia.moneyproandroid.subscription_gold_6",
            "com.jaltenia.moneyproandroid.subscription_gold_12"
        )
    }

    /**
     * The period groupings are fixed, so a configured SKU outside the defaults appears in none of
     * them.
     */
    override val monthSubIds: Array<String> get() {
        return arrayOf(
            "com.jaltenia.moneyproandroid.subscription_plus_1",
            "com.jaltenia.moneyproandroid.subscription_gold_1",
        )
    }

    override val halfYearSubIds: Array<String> get() {
        return arrayOf(
            "com.jaltenia.moneyproandroid.subscription_plus_6",
            "com.jaltenia.moneyproandroid.subscription_gold_6",
        )
    }

    override val yearSubIds: Array<String> get() {
        return arrayOf(
            "com.jaltenia.moneyproandroid.subscription_plus_12",
            "com.jaltenia.moneyproandroid.subscription_gold_12",
        )
    }

    /**
     * This one-time product is not part of any subscription list.
     */
    override val premiumProductId: String get() {
        return "com.jaltenia.moneyproandroid.unlock_all"
    }

    override val subsURL: String get() {
        return "https://store.example/links/subscriptions"
    }


    // Helper methods
    fun isCurrentStorePurchase(purchase: MPCachedPurchase): Boolean {
        // Matches on the exact product ID string, so a purchase whose ID is not in the current
        // store list returns false.
        return currentStoreSubIds.contains(purchase.productId)
    }
}
