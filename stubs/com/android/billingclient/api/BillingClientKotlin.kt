// Stand-in for Google Play Billing's Kotlin extensions (com.android.billingclient:billing-ktx), as there is no Play
// Store in the host (see BillingClient): the product-details and purchases queries as suspend calls, answered from the
// stand-in's price list and the purchases its account owns. As from a store, the answer comes from another thread
// and reaches the caller only after it has suspended (a store's listener answers on a later turn of the main thread).
package com.android.billingclient.api

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

class ProductDetailsResult(val billingResult: BillingResult, val productDetailsList: List<ProductDetails>?)

class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>)

/** The details of each asked product the store sells; no list when the client is not connected. */
suspend fun BillingClient.queryProductDetails(params: QueryProductDetailsParams): ProductDetailsResult = withContext(Dispatchers.IO) {
    val result = connectionResult()
    ProductDetailsResult(result, if (result.responseCode == BillingClient.BillingResponseCode.OK) productDetails(params) else null)
}.also { yield() }

/** The purchases of the asked product type that the store's account owns; none when the client is not connected. */
suspend fun BillingClient.queryPurchasesAsync(params: QueryPurchasesParams): PurchasesResult = withContext(Dispatchers.IO) {
    val result = connectionResult()
    PurchasesResult(result, if (result.responseCode == BillingClient.BillingResponseCode.OK) ownedPurchases(params.productType) else emptyList())
}.also { yield() }
