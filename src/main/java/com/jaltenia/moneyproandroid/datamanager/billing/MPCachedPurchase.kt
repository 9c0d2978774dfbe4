/*
 * Play Billing flavour of the cached purchase. Besides the inherited constructors, it can be built
 * straight from a billing-library Purchase, which always starts out Pending.
 */
package com.jaltenia.moneyproandroid.datamanager.billing

import com.android.billingclient.api.Purchase

/**
 * Cached purchase object built from a Google Play Billing purchase.
 */
class MPCachedPurchase : MPBaseCachedPurchase<Purchase?> {
    constructor() : super() {
    }

    constructor(purchase: MPPurchase) : super(purchase) {
    }

    constructor(storePurchase: Purchase) {
        packageName = storePurchase.packageName
        // Only the first product is kept, and first() throws if the purchase lists no products.
        productId = storePurchase.products.first()
        purchaseToken = storePurchase.purchaseToken
        // A missing order id is stored as an empty string, because the field is non-null.
        orderId = storePurchase.orderId ?: ""
        startDate = storePurchase.purchaseTime
        state = PurchaseState.Pending.id
    }
}
