/*
 * Declares the store actions a screen can start: buying or switching a subscription, opening
 * subscription editing, and restoring purchases. The suspending calls report their outcome as a
 * Result.
 */
package com.jaltenia.moneyproandroid.datamanager.billing

import android.app.Activity

interface IBillingManager {
    suspend fun purchaseSubscription(activity: Activity, productId: String): Result<Boolean>
    suspend fun changeSubscription(
        activity: Activity,
        sku: String,
        oldPurchaseToken: String
    ): Result<Boolean>

    fun editSubscription(activity: Activity, sku: String, token: String)
    suspend fun restorePurchases(): Result<Boolean>
}
