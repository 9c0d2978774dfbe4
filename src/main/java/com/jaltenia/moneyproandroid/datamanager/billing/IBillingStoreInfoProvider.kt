/*
 * Exposes which billing store is in use, its name and app links.
 */
package com.jaltenia.moneyproandroid.datamanager.billing

interface IBillingStoreInfoProvider {
    fun getStore(): MPBillingManager.Companion.Store
    val appUrlInStore: String
    val appUrlForBrowser: String
    val storeName: String
}
