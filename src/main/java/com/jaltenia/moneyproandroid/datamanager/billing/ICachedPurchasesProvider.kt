package com.jaltenia.moneyproandroid.datamanager.billing

/**
 * Gives access to purchase records kept as MPCachedPurchase database objects.
 */
interface ICachedPurchasesProvider {
    /**
     * Each MPCachedPurchase is information about one stored purchase.
     */
    fun getPurchases(): List<MPCachedPurchase>
}
