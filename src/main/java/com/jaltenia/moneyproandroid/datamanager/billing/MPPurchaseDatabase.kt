/*
 * Looks up a cached purchase for a Play Billing purchase, on top of the shared purchase database
 * base class.
 */
package com.jaltenia.moneyproandroid.datamanager.billing

import com.android.billingclient.api.Purchase
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import javax.inject.Inject
import javax.inject.Singleton
import sync.logic.db.MPPurchaseDatabaseBase
import sync.logic.db.MPSyncDatabase

@Singleton
class MPPurchaseDatabase @Inject constructor(
    database: MPSyncDatabase,
    logger: ILogger
) : MPPurchaseDatabaseBase(database, logger) {

    fun getPurchase(purchase: Purchase): MPCachedPurchase? {
        // Only the first product id is used. A purchase with no orderId is logged and gives null
        // instead of a lookup, so a null result means either "not cached" or "not usable".
        return if (purchase.products.first() != null && purchase.orderId != null) {
            getPurchase(
                purchase.products.first(),
                purchase.purchaseToken,
                purchase.orderId!!,
                purchase.purchaseTime
            )
        } else {
            logger.d(
                tag(),
                "{getPurchase} WARNING! Incorrect Purchase: productId=${purchase.products.first()}, orderId=${purchase.orderId}"
            )
            null
        }
    }
}
