/*
 * Builds the state for a screen showing the user's current subscription. On construction it reads
 * the subscription from the purchase checker once and turns it into a Purchase record published
 * through LiveData. If there is no subscription, it closes the activity. The store action later
 * passes that same subscription's product id and purchase token to the billing manager for
 * editing.
 */
package com.jaltenia.moneyproandroid.ui.compose.billing.subscriptionSettingsActivity

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jaltenia.moneyproandroid.datamanager.billing.IBillingManager
import com.jaltenia.moneyproandroid.datamanager.billing.IPurchaseChecker
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.datamanager.billing.MPProductIdManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class SubscriptionSettingsScreenModel @Inject constructor(
    @ApplicationContext applicationContext: Context,
    logger: ILogger,
    purchaseChecker: IPurchaseChecker,
    productIdManager: MPProductIdManager,
    private val billingManager: IBillingManager
) : BaseScreenModel(true, applicationContext, logger) {

    /**
     * Display-only snapshot of the subscription; isCurrentStore holds whatever productIdManager
     * reports for the purchase.
     */
    data class Purchase(
        val store: MPBillingManager.Companion.Store,
        val subscriptionType: MPBillingManager.SubscriptionType,
        val isCurrentStore: Boolean
    )

    /**
     * Starts as null, so observers get no purchase until init runs, and it stays null when the
     * activity is finished.
     */
    private val _purchase = MutableLiveData<Purchase>(null)

    val purchase: LiveData<Purchase> = _purchase

    /**
     * Read a single time at construction, so changes the checker makes later are not seen by this
     * model.
     */
    private val purchaseObject = purchaseChecker.currentSubscription

    init {
        // Without an active subscription there is nothing to show, so the screen closes.
        purchaseObject?.let {
            _purchase.value = Purchase(
                store = it.store,
                subscriptionType = it.getSubscriptionType(),
                isCurrentStore = productIdManager.isCurrentStorePurchase(it)
            )
        } ?: finishActivity()
    }

    fun onOpenStoreClick(activity: Activity) {
        // Returns without action when there is no subscription, the same case in which init
        // already finished the activity.
        val currentPurchase = purchaseObject ?: return
        billingManager.editSubscription(
            activity = activity,
            sku = currentPurchase.productId,
            token = currentPurchase.purchaseToken
        )
    }
}
