/*
 * Connects to Google Play Billing and turns its product, purchase and configuration data into the
 * app's own types. The constructor builds the billing client and starts the connection, and the
 * setup callback reports readiness and the store country to the base class. Each query and restore
 * first waits for that readiness value. Product queries fill a cache of raw product details, and a
 * purchase can only be launched for a product held in that cache. Purchase outcomes come back
 * through the client's listener, which feeds the result flow that a launched purchase waits on.
 */
package com.jaltenia.moneyproandroid.datamanager.billing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.GetBillingConfigParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import com.google.firebase.crashlytics.CustomKeysAndValues
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class MPBillingEngine(
    @ApplicationContext private val applicationContext: Context,
    logger: ILogger
    ): MPBillingEngineBase<Purchase>(logger) {

    /**
     * Identifies this engine as the Google Play store to the shared billing code.
     */
    override val store: MPBillingManager.Companion.Store = MPBillingManager.Companion.Store.GooglePlay
    override fun getMarketName() = "Google Play"
    /**
     * Web page for the app's store listing, built from the installed package name.
     */
    override val appUrlForBrowser = "https://play.google.com/store/apps/details?id=${applicationContext.packageName}"
    /**
     * The market scheme opens the store app directly rather than a browser.
     */
    override val appUrl = "market://details?id=${applicationContext.packageName}"

    /**
     * Holds the raw product details from the latest product query, in the order the store returned
     * them. The purchase code looks products up here, so a product must be queried before it can
     * be bought. The cache is cleared at the start of every query, so querying in-apps after
     * subscriptions drops the subscription entries.
     */
    private val skuDetailsCache = arrayListOf<ProductDetails>()

    /**
     * Assigned once in the init block, before the connection is started.
     */
    private val client: BillingClient

    init {
        log("{init}")

        client = BillingClient.newBuilder(applicationContext)
            .setListener { result, purchases ->
                log("{BillingResult} Response code: ${result.responseCode}")
                // Any response code other than OK, including a user cancel, is reported as false.
                updatePurchaseResult(result.responseCode == BillingClient.BillingResponseCode.OK)
                // The purchases list from the listener may be null and is passed on unchanged.
                pushOwnedPurchasesToFlow(purchases)
            }
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder()
                    .enablePrepaidPlans()
                    .enableOneTimeProducts()
                    .build()
            )
            .build()

        // Runs once during construction; readiness is reported later through the setup callback.
        startConnection()
    }

    private fun startConnection() {
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                logger.d(tag(), "{startConnection} Setup finished. Response code: ${billingResult.responseCode}")
                when (billingResult.responseCode) {
                    BillingClient.BillingResponseCode.OK -> {
                        setInitialized(true)
                        val params = GetBillingConfigParams.newBuilder().build()
                        // The country code arrives in a second async callback, so it may be
                        // published after readiness is already true; a null config is published as
                        // an empty string.
                        client.getBillingConfigAsync(params) { _, config ->
                            val countryCode = config?.countryCode ?: ""
                            updateCountryCode(countryCode)
                            log("countryCode updated: ${countryCodeFlow.value}")
                        }
                    }
                    else -> {
                        setInitialized(false)
                        // An empty code is published only when none has been set, so a code
                        // fetched earlier survives a later failed setup or disconnect. For
                        // example, "DE" stays "DE".
                        if (countryCodeFlow.value == null) {
                            updateCountryCode("")
                        }
                    }
                }
            }
            override fun onBillingServiceDisconnected() {
                // Marks the client as not ready, so later queries return a not-initialized failure
                // until setup succeeds again.
                setInitialized(false)
                if (countryCodeFlow.value == null) {
                    updateCountryCode("")
                }
                logger.d(tag(), "{startConnection} onBillingServiceDisconnected")
            }
        })
    }

    override suspend fun queryInAppsDetails(skuIds: Array<String>): Result<List<MPProductDetails>> {
        return queryPurchaseDetails(skuIds, BillingClient.ProductType.INAPP)
    }

    override suspend fun querySubscriptionDetails(skuIds: Array<String>): Result<List<MPProductDetails>> {
        return queryPurchaseDetails(skuIds, BillingClient.ProductType.SUBS)
    }

    /**
     * Builds one request for all ids with the same product type, then maps each returned product
     * to MPProductDetails. Subscriptions take their price from the offers and pricing phases, and
     * in-apps take it from the one-time offer. The result follows the order of the given ids.
     */
    private suspend fun queryPurchaseDetails(
        productIds: Array<String>,
        type: String
    ): Result<List<MPProductDetails>> {
        log("{queryPurchaseDetails}")
        // Suspends until the readiness flow has a non-null value. If that value is false, the
        // method fails without querying.
        if (!isInitializedFlow().filterNotNull().first()) return Result.failure(
            ClientNotInitializedException()
        )

        // Cleared before the request, so a failed or empty query leaves the cache empty and later
        // purchases of those products fail.
        skuDetailsCache.clear()
        val productsList = arrayListOf<QueryProductDetailsParams.Product>()
        val products = QueryProductDetailsParams.newBuilder()
        for (id in productIds) {
            val product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(id)
                .setProductType(type)
                .build()
            productsList.add(product)
        }
        products.setProductList(productsList)

        val result = client.queryProductDetails(products.build())
        if (result.billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            log("{queryPurchaseDetails} ERROR! Response code: ${result.billingResult.responseCode}")
            // Any non-OK response is reported with the same exception type used for an
            // uninitialized client.
            return Result.failure(ClientNotInitializedException())
        }

        // A null details list is treated as no products found rather than as an error.
        val productDetailsList = result.productDetailsList ?: return Result.success(listOf())

        val subscriptions = arrayListOf<MPProductDetails>()
        for (skuDetail in productDetailsList) {
            val offers = arrayListOf<MPProductDetails.Offer>()
            var formattedPrice: String? = null
            var priceAmountMicros: Long? = null
            var priceCurrencyCode: String? = null
            var billingPeriod: String? = null
            if (type == BillingClient.ProductType.SUBS) {
                val subsOfferDetails = skuDetail.subscriptionOfferDetails
                if (subsOfferDetails == null) {
                    log("{queryPurchaseDetails} ERROR: null subscriptionOfferDetails")
                    // A null or empty offer list on any subscription ends the whole query with an
                    // empty success, and products already mapped are dropped.
                    return Result.success(emptyList())
                }
                if (subsOfferDetails.isEmpty()) {
                    log("{queryPurchaseDetails} ERROR: empty subscriptionOfferDetails")
                    return Result.success(emptyList())
                } else {
                    log("{queryPurchaseDetails} fetched subsOfferDetails(${subsOfferDetails.size})")
                    for (offer in subsOfferDetails) log("{queryPurchaseDetails} Offer Id: ${offer.offerId}")
                }

                // exclude 6 months from here
                subsOfferDetails.removeIf { sub -> sub.offerId == "freetrial-6m" }

                val mainOffer: ProductDetails.SubscriptionOfferDetails
                // Any count other than one is treated as having an introductory offer, and offer 0
                // is used as the main offer.
                if (subsOfferDetails.size != 1) {
                    log("{queryPurchaseDetails} contains introductory offer")
                    mainOffer = subsOfferDetails[0]
                    var mainPhase: ProductDetails.PricingPhase?
                    // a free phase becomes a free trial offer
                    val introPhase =
                        mainOffer.pricingPhases.pricingPhaseList.firstOrNull { phase ->
                            phase.priceAmountMicros == 0L
                        }
                    // The free phase is removed from the phase list so the phase indexes below
                    // point to paid phases. For example, phases [free P1W, 4.99 P1M] give a
                    // FreeTrial offer for P1W and leave one phase.
                    if (introPhase != null) {
                        mainOffer.pricingPhases.pricingPhaseList.remove(introPhase)
                        offers.add(
                            MPProductDetails.Offer(
                                MPProductDetails.OfferType.FreeTrial,
                                "",
                                introPhase.billingPeriod
                            )
                        )
                    }
                    // A main offer whose only phase was free yields an empty result for the whole
                    // query.
                    if (mainOffer.pricingPhases.pricingPhaseList.isEmpty()) return Result.success(
                        arrayListOf()
                    )

                    val regularPrice: ProductDetails.PricingPhase
                    // With one phase left, that phase is the regular price and there is no paid
                    // intro. With two or more, phase 0 is the paid intro and phase 1 is the
                    // regular price, and later phases are ignored.
                    if (mainOffer.pricingPhases.pricingPhaseList.size == 1) {
                        regularPrice = mainOffer.pricingPhases.pricingPhaseList.getOrNull(0) ?: return Result.success(
                                emptyList()
                            )
                        mainPhase = null
                    } else {
                        mainPhase = mainOffer.pricingPhases.pricingPhaseList.getOrNull(0) ?: return Result.success(
                                emptyList()
                            )
                        regularPrice = mainOffer.pricingPhases.pricingPhaseList.getOrNull(1) ?: return Result.success(
                                emptyList()
                            )
                    }
                    if (mainPhase != null) {
                        log("{queryPurchaseDetails} fetched introPrices")
                        // The intro counts as a Discount when it bills on the same period as the
                        // regular price or repeats. For example, P1M for 3 cycles before a P1M
                        // regular price is a Discount, while a single P3M payment before a P1Y
                        // price is a SinglePayment.
                        val offerType = if (
                            mainPhase.billingPeriod == regularPrice.billingPeriod ||
                            mainPhase.billingCycleCount > 1
                        ) MPProductDetails.OfferType.Discount else MPProductDetails.OfferType.SinglePayment
                        offers.add(
                            MPProductDetails.Offer(
                                offerType,
                                mainPhase.formattedPrice,
                                mainPhase.billingPeriod,
                                mainPhase.billingCycleCount,
                                mainPhase.priceAmountMicros
                            )
                        )
                    }
                    // The regular phase supplies the product's main price and billing period;
                    // intro offers only go into the offers list.
                    formattedPrice = regularPrice.formattedPrice
                    priceAmountMicros = regularPrice.priceAmountMicros
                    priceCurrencyCode = regularPrice.priceCurrencyCode
                    billingPeriod = regularPrice.billingPeriod
                } else {
                    log("{queryPurchaseDetails} NO introductory offer")
                    // The single remaining offer is used, and its first pricing phase is taken as
                    // the regular price.
                    mainOffer = subsOfferDetails.firstOrNull() ?: return Result.success(
                        emptyList()
                    )
                    val regularPrice = mainOffer.pricingPhases.pricingPhaseList.firstOrNull()
                        ?: return Result.success(emptyList())
                    formattedPrice = regularPrice.formattedPrice
                    priceAmountMicros = regularPrice.priceAmountMicros
                    priceCurrencyCode = regularPrice.priceCurrencyCode
                    billingPeriod = regularPrice.billingPeriod
                }
            } else {
                val price = skuDetail.oneTimePurchaseOfferDetails
                // In-app products without one-time offer details keep null fields, which become an
                // empty price, 0 micros and an empty currency below.
                if (type == BillingClient.ProductType.INAPP && price != null) {
                    formattedPrice = price.formattedPrice
                    priceAmountMicros = price.priceAmountMicros
                    priceCurrencyCode = price.priceCurrencyCode
                }
            }
            val subscription = MPProductDetails(
                if (skuDetail.productId.uppercase().contains("PLUS")) {
                    MPBillingManager.SubscriptionType.PLUS
                } else {
                    MPBillingManager.SubscriptionType.GOLD
                },
                skuDetail.productId,
                skuDetail.productType,
                formattedPrice ?: "",
                priceAmountMicros ?: 0,
                priceCurrencyCode ?: "",
                skuDetail.title,
                skuDetail.description,
                billingPeriod ?: "",
                offers
            )
            subscriptions.add(subscription)
            // Only products that reach this line are cached, so a product dropped by an early
            // return cannot be purchased.
            skuDetailsCache.add(skuDetail)
        }

        // Sort subscriptions
        val sortedSubscriptions = arrayListOf<MPProductDetails>()
        // Re-orders the results to match the requested ids. Ids the store did not return are
        // skipped, and a repeated id adds the same product twice.
        for (id in productIds) {
            val product = subscriptions.firstOrNull { s -> s.id == id }
            if (product != null) sortedSubscriptions.add(product)
        }
        return Result.success(sortedSubscriptions)
    }

    /**
     * RESTORE / FETCH PURCHASES
     */
    override suspend fun restorePurchases(): Result<Boolean> {
        if (!isInitializedFlow().filterNotNull().first()) return Result.failure(
            ClientNotInitializedException()
        )

        // A failed fetch becomes null here, so restore reports false instead of passing the error
        // on.
        val purchases = fetchOwnedPurchasesFromStore().getOrNull()
        // True when any purchase was found, including pending ones, since purchase state is not
        // checked here.
        return Result.success(!purchases.isNullOrEmpty())
    }

    /**
     * Queries in-apps, then subscriptions, and merges both lists. A type whose query fails is
     * logged and left out, so the method can succeed with a partial or empty list.
     */
    override suspend fun fetchOwnedPurchasesFromStore(): Result<List<Purchase>> {
        if (!isInitializedFlow().filterNotNull().first()) return Result.failure(
            ClientNotInitializedException()
        )

        val purchases = arrayListOf<Purchase>()
        val inappsParams = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
        val inappsResult = client.queryPurchasesAsync(inappsParams)
        // The list size is logged before the response code is checked.
        log("{fetchOwnedPurchasesFromStore} In-Apps fetched: ${inappsResult.purchasesList.size}")
        if (inappsResult.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            purchases.addAll(inappsResult.purchasesList)
        } else {
            log("{fetchOwnedPurchasesFromStore} WARNING: In-Apps fetch error: ${inappsResult.billingResult.responseCode}")
        }

        val subsParams =QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        val subsResult = client.queryPurchasesAsync(subsParams)
        log("{fetchOwnedPurchasesFromStore} Subscriptions fetched: ${subsResult.purchasesList.size}")
        if (subsResult.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            purchases.addAll(subsResult.purchasesList)
        } else {
            log("{fetchOwnedPurchasesFromStore} WARNING: Subscriptions fetch error: ${subsResult.billingResult.responseCode}")
        }

        // Acknowledging purchases
        for (purchase in purchases) {
            // Only completed purchases that are not yet acknowledged are acknowledged; pending
            // ones are skipped.
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
                val acknowledgePurchaseParams = AcknowledgePurchaseParams
                    .newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
                // The acknowledgement is asynchronous and only logged, so the method returns
                // before it completes and the returned objects still show their earlier
                // acknowledgement state.
                client.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
                    log("{fetchOwnedPurchasesFromStore} responseCode: ${billingResult.responseCode}")
                    if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                        log("{fetchOwnedPurchasesFromStore} ERROR! info: ${billingResult.debugMessage}")
                    }
                }
            }
        }

        return Result.success(purchases)
    }

    /**
     * MANAGE SUBSCRIPTION MANUALLY
     */
    override fun editSubscription(activity: Activity, sku: String, token: String) {
        // Opens the store's subscription management page for this sku and package; the token
        // parameter is not used.
        val urlString =
            "https://play.google.com/store/account/subscriptions?sku=%s&package=%s".format(
                sku,
                applicationContext.packageName
            )
        // Launched from the given activity because it starts a new screen.
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(urlString)))
    }

    /**
     * LAUNCH PURCHASE
     */
    override suspend fun purchasePremium(activity: Activity, sku: String): Result<Boolean> {
        return purchase(activity, sku, null, BillingClient.ProductType.INAPP)
    }

    override suspend fun purchaseSubscription(activity: Activity, sku: String): Result<Boolean>  {
        return purchase(activity, sku, null, BillingClient.ProductType.SUBS)
    }

    override suspend fun changeSubscription(
        activity: Activity,
        sku: String,
        oldPurchaseToken: String
    ): Result<Boolean> {
        return purchase(activity, sku, oldPurchaseToken, BillingClient.ProductType.SUBS)
    }

    /**
     * Launches the store purchase sheet for a cached product, optionally replacing an existing
     * subscription, then suspends until the listener reports the outcome.
     */
    private suspend fun purchase(activity: Activity, productId: String, oldPurchaseToken: String?, type: String): Result<Boolean> {
        log("{purchase} productId=$productId, type=$type, oldPurchaseToken=$oldPurchaseToken")
        val skuDetails = skuDetailsCache.firstOrNull { it.productId == productId }
        if (skuDetails == null) {
            log("{purchase} Launching Billing Flow failed with error: SkuDetails not found ($productId)")
            // Happens when the product was not returned by the most recent details query.
            return Result.failure(UndefinedProductException(productId))
        }
        val productDetailsParamsList = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(skuDetails)
        // Subscriptions use the token of their first offer; in-app products have no subscription
        // offers, so no token is set.
        val offerToken = skuDetails.subscriptionOfferDetails?.first()
        if (offerToken != null) productDetailsParamsList.setOfferToken(offerToken.offerToken)
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productDetailsParamsList.build()))
        // The old token is applied only to subscriptions and only when it is non-empty; otherwise
        // the flow is a plain purchase.
        if (oldPurchaseToken != null && oldPurchaseToken.isNotEmpty() && type == BillingClient.ProductType.SUBS) {
            try {
                billingFlowParams.setSubscriptionUpdateParams(
                    BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                        .setOldPurchaseToken(oldPurchaseToken)
                        .build()
                )
            } catch (e: Exception) {
                exception(e)
                // Attaches the product id, old token and type as custom keys before the exception
                // is recorded, so the report carries them.
                FirebaseCrashlytics.getInstance().setCustomKeys(
                    CustomKeysAndValues.Builder()
                        .putString("productId", productId)
                        .putString("oldPurchaseToken", oldPurchaseToken)
                        .putString("type", type)
                        .build()
                )
                FirebaseCrashlytics.getInstance().recordException(e)
                return Result.failure(UpdateSubscriptionException(productId, oldPurchaseToken))
            }
        }
        val billingResult = client.launchBillingFlow(activity, billingFlowParams.build())
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                log("{purchase} Launching Billing Flow ($productId)")
                // OK only means the flow was shown. This waits for the next value from the
                // purchase listener: true when the purchase went through, false on cancel or error.
                val purchaseResult = purchaseResultFlow.first()
                log("{purchase} Result: $purchaseResult")
                return Result.success(purchaseResult)
            }
            else -> {
                log("{purchase} Launching Billing Flow failed with error: ${billingResult.responseCode} ($productId)")
                // Returns the launch response code to the caller inside the exception.
                return Result.failure(BillingFlowException(billingResult.responseCode))
            }
        }
    }

    /**
     * UTILS
     */
    override suspend fun subscriptionForPayWall(): MPBillingManager.SubscriptionType = when {
        // Falls back to GOLD without contacting the store when readiness reports false.
        !isInitializedFlow().filterNotNull().first() -> MPBillingManager.SubscriptionType.GOLD
        else -> suspendCancellableCoroutine { continuation ->
            val params = GetBillingConfigParams.newBuilder().build()
            // Fetches the billing country again rather than reading the stored one, and resumes
            // with the tier for that country. A null config gives an empty code, which selects
            // GOLD only if the gold country list contains an empty string.
            client.getBillingConfigAsync(params) { _, config ->
                val countryCode = config?.countryCode ?: ""
                log("Country Code was updated: $countryCode")
                when {
                    MPBillingManager.payWallGoldCountries.contains(countryCode) -> continuation.resume(
                        MPBillingManager.SubscriptionType.GOLD
                    )
                    else -> continuation.resume(MPBillingManager.SubscriptionType.PLUS)
                }
            }
        }
    }

    /**
     * Every log line from this engine goes through the shared logger under this class's tag.
     */
    private fun log(msg: String) = logger.d(tag(), msg)
    private fun exception(e: Exception) = logger.exception(tag(), e)

    // Unused
    override fun initializeWithActivity(activity: Activity) {}
    /**
     * No work is needed on resume or activity results, since purchase results arrive through the
     * client listener.
     */
    override fun onResume() {}
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}
}
