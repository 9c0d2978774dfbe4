/*
 * Sets the contract for tracking store purchases. Subclasses answer the entitlement queries and do
 * the work of handlePurchases, validatePurchase, updatePurchases and setPurchaseValid. The base
 * class holds the purchase waiting for validation and the list of pending purchases, which
 * subclasses fill and read. It also holds a boolean StateFlow that observers watch to learn
 * whether a validation is running. Subclasses report that state through pushValidationEvent.
 */
package com.jaltenia.moneyproandroid.datamanager.billing

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

abstract class MPPurchaseHelperBase {
    /**
     * Subclasses set and clear this; the base class itself never reads it.
     */
    protected var purchaseForValidation: MPCachedPurchase? = null
    protected var pendingPurchases = arrayListOf<MPCachedPurchase>()
    /**
     * Starts as false. A StateFlow keeps only its latest value and skips a value equal to the
     * current one, so pushing the same flag twice gives observers no new emission.
     */
    private val _validationFlow = MutableStateFlow(false)
    val validationFlow: StateFlow<Boolean>
        get() = _validationFlow

    fun pushValidationEvent(isValidationInProgress: Boolean) {
        // tryEmit on a MutableStateFlow never suspends and always succeeds, so non-suspending code
        // can call this.
        _validationFlow.tryEmit(isValidationInProgress)
    }

    abstract fun isSubscriptionPurchased(): Boolean
    abstract fun isSubscriptionPurchased(type: MPBillingManager.SubscriptionType): Boolean
    abstract fun isFeatureAvailable(feature: MPBillingManager.Companion.Feature): Boolean
    abstract fun isSkuPurchased(sku: String): Boolean
    abstract fun isSubRestricted(syncRestrictedProvider: ISyncRestrictedProvider): Boolean
    abstract fun getLastSubscription(): MPCachedPurchase?
    abstract fun currentSubscription(): MPCachedPurchase?
    abstract fun needShowIntroductoryOfferForSKU(sku: String): Boolean
    abstract suspend fun handlePurchases(purchasesFromStore: List<Purchase>)

    abstract suspend fun validatePurchase(purchase: MPCachedPurchase): List<MPPurchase>
    abstract fun updatePurchases(purchaseList: List<MPPurchase>)
    abstract fun setPurchaseValid(
        purchase: MPPurchase,
        isValid: Boolean
    )
}
