package com.jaltenia.moneyproandroid.datamanager.billing

interface IPurchaseChecker {
    /**
     * Both are null when there is no matching subscription.
     */
    val latestSubscription: MPCachedPurchase?
    val currentSubscription: MPCachedPurchase?

    fun isPremiumPurchased(): Boolean

    /**
     * Check if any subscription was purchased.
     * @return Is any subscription purchased or not.
     */
    fun isSubscriptionPurchased(): Boolean

    /**
     * Check if only specific subscription type was purchased.
     * @param type Specific subscription type.
     * @return Is this specific subscription was purchased or not
     */
    fun isSubscriptionPurchased(type: MPBillingManager.SubscriptionType): Boolean
}
