package com.jaltenia.moneyproandroid.datamanager.billing

import android.app.Activity
import android.content.Intent

import com.jaltenia.moneyproandroid.logic.logs.ILogger

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Base class for a store billing engine, where T is the store's own purchase type. State goes out
 * through flows, and subclasses feed them through the protected update functions.
 */
abstract class MPBillingEngineBase<T>(protected val logger: ILogger) {
    abstract fun initializeWithActivity(activity: Activity)
    abstract fun onResume()
    /**
     * Passes activity results on for stores whose purchase flow finishes through onActivityResult.
     */
    abstract fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    /** region Events */
    // A buffer of one lets tryEmit reach collectors that are waiting (without one it fails while any collects).
    private var _purchaseResultFlow: MutableSharedFlow<Boolean> = MutableSharedFlow(extraBufferCapacity = 1)
    val purchaseResultFlow: SharedFlow<Boolean>
        get() = _purchaseResultFlow
    protected fun updatePurchaseResult(isPurchaseSuccess: Boolean) {
        _purchaseResultFlow.tryEmit(isPurchaseSuccess)
    }

    /**
     * Stays null until a subclass reports a country code; after that it holds the latest one.
     */
    private val _countryCodeFlow = MutableStateFlow<String?>(null)
    val countryCodeFlow: StateFlow<String?>
        get() = _countryCodeFlow
    protected fun updateCountryCode(countryCode: String) {
        _countryCodeFlow.value = countryCode
    }

    private val _ownedPurchasesFlow: MutableSharedFlow<List<T?>?> = MutableSharedFlow()
    val ownedPurchasesFlow: SharedFlow<List<T?>?>
        get() = _ownedPurchasesFlow
    protected fun pushOwnedPurchasesToFlow(purchases: List<T?>?) {
        _ownedPurchasesFlow.tryEmit(purchases)
    }

    /**
     * Stays null until setInitialized is first called; after that it holds the last reported
     * result.
     */
    private var _isInitializedFlow = MutableStateFlow<Boolean?>(null)
    public fun isInitializedFlow(): StateFlow<Boolean?> {
        return _isInitializedFlow
    }
    protected fun setInitialized(isInitialized: Boolean) {
        _isInitializedFlow.value = isInitialized
    }
    /** endregion */

    abstract val store: MPBillingManager.Companion.Store

    abstract fun getMarketName(): String

    /** region App URL (for browser or another app) */
    /**
     * Link for redirecting user to the app.
     */
    abstract val appUrl: String

    /**
     * Link to the app for opening in a browser.
     */
    abstract val appUrlForBrowser: String
    /** endregion */


    /** region Premium (In-app product) */
    /**
     * Starting in-app product purchase:
     * Premium.
     * Activity is wanted by Android Billing Api.
     */
    abstract suspend fun purchasePremium(activity: Activity, sku: String): Result<Boolean>
    /** endregion */


    /** region Subscriptions */
    /**
     * Query subscription details
     */
    abstract suspend fun querySubscriptionDetails(skuIds: Array<String>): Result<List<MPProductDetails>>

    abstract suspend fun queryInAppsDetails(skuIds: Array<String>): Result<List<MPProductDetails>>

    /**
     * Returns the subscription tier the pay wall should offer.
     */
    abstract suspend fun subscriptionForPayWall(): MPBillingManager.SubscriptionType

    /**
     * Starting subscription purchase.
     * For change subscription - consider to use "changeSubscription" function instead.
     * Activity is wanted by Android Billing Api.
     */
    abstract suspend fun purchaseSubscription(activity: Activity, sku: String): Result<Boolean>

    /**
     * Changing existent subscription.
     * Activity is wanted by Android Billing Api.
     */
    abstract suspend fun changeSubscription(activity: Activity, sku: String, oldPurchaseToken: String): Result<Boolean>

    /**
     * Does not suspend and returns nothing, so the caller gets no outcome.
     */
    abstract fun editSubscription(activity: Activity, sku: String, token: String)
    /** endregion */


    /** region Restore purchases */
    /**
     * Fetching purchases from store.
     */
    abstract suspend fun restorePurchases(): Result<Boolean>

    /**
     * Returns purchases in the store's own type T, not as cached records.
     */
    abstract suspend fun fetchOwnedPurchasesFromStore(): Result<List<T>>
    /** endregion */
    /** region Exception classes */
    class UpdateSubscriptionException(productId: String, oldToken: String) : Exception("Changing subscription with token=" + oldToken + " was failed for productId=" + productId)

    /**
     * Holds the numeric code returned when starting the purchase flow failed.
     */
    class BillingFlowException(code: Int) : Exception("Billing flow start failed with code: " + code)

    class ClientNotInitializedException : Exception("Billing client was not initialized")

    class UndefinedProductException(productID: String) : Exception("Product details did not found for: " + productID)
    /** endregion */
}
