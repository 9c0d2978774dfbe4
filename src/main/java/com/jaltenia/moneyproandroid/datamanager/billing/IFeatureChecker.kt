/*
 * Reports whether a given MPBillingManager feature is available.
 */
package com.jaltenia.moneyproandroid.datamanager.billing

interface IFeatureChecker {
    fun isFeatureAvailable(feature: MPBillingManager.Companion.Feature): Boolean
}
