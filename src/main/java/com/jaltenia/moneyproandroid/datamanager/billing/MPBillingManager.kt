/*
 * Keeps the app's purchase state and answers the paid-feature checks from it. Store purchases
 * enter through syncPurchasesFromStore, which reads them from the engine and hands them to
 * handlePurchases; each completed one is cached in purchaseDatabase and sent to the backend by
 * validatePurchase, and the backend's reply is written back through updatePurchases and
 * setPurchaseValid. Purchases the sync delivers take the same last step through
 * handlePurchasesFromSync. The purchase and subscription checks query purchaseDatabase on every
 * call instead of holding state here. A successful purchase, plan change or restore is followed by
 * a store resync, and the Java variants bridge the suspend calls to callbacks.
 */
package com.jaltenia.moneyproandroid.datamanager.billing

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.Purchase
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrentAccountProvider
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter
import com.jaltenia.moneyproandroid.logic.logs.MPLog
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import sync.logic.MPSharedProfile
import sync.logic.MPSyncPurchaseManager
import sync.logic.auth.IAWSSignInInfoProvider
import sync.logic.db.IAWSProfilesProvider
import sync.logic.db.MPSyncProfilesDatabase

/**
 * The app's purchase state. Purchases come from the store (MPBillingEngine over Play Billing) and
 * from the backend (verification replies and the purchases the sync receives); they are kept in
 * MPPurchaseDatabase, and only a purchase the backend reported valid counts as paid. Without such
 * a purchase every check answers unpaid.
 */
@Singleton
class MPBillingManager @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val commonSettings: MPCommonSettingsBase,
    private val account: ICurrentAccountProvider,
    private val awsAccount: IAWSSignInInfoProvider,
    private val awsProfiles: IAWSProfilesProvider,
    private val syncPurchaseManager: MPSyncPurchaseManager,
    private val purchaseDatabase: MPPurchaseDatabase,
    private val syncProfilesDatabase: MPSyncProfilesDatabase,
    private val eventEmitter: IEventEmitter,
    private val productIdManager: MPProductIdManager,
    private val log: MPLog
) : MPPurchaseHelperBase(),
    IBillingCountryProvider,
    IBillingInfoProvider,
    IBillingManager,
    IBillingStoreInfoProvider,
    IFeatureChecker,
    IIntroductoryInfoProvider,
    IPayWallInfoProvider,
    IPurchaseChecker,
    ISubscriptionPlansProvider,
    ISyncRestrictedProvider {

    /**
     * GOLD ranks above PLUS when currentSubscription picks among valid subscriptions, and only
     * GOLD unlocks Goals, Banking and AR.
     */
    enum class SubscriptionType { GOLD, PLUS }

    companion object {
        /**
         * getPurchaseSubtitle maps each store to its own title string, so a new store needs a
         * branch there.
         */
        sealed class Store {
            data object GooglePlay : Store()
            data object AppGallery : Store()
            data object Apple : Store()
            data object Windows : Store()
        }

        /**
         * The when in isFeatureAvailable has no else branch, so a new feature must get a branch
         * there before the code compiles.
         */
        sealed class Feature {
            data object Sync : Feature()
            data object Goals : Feature()
            data object Themes : Feature()
            data object Reports : Feature()
            data object Calc : Feature()
            data object AR : Feature()
            data object Banking : Feature()
        }

        /**
         * getPurchaseTitle catches this and shows the raw product id instead.
         */
        class IncorrectProductException(productId: String) : Exception("Incorrect product: $productId")

        /**
         * Store countries whose pay wall offers GOLD; every other country gets PLUS.
         */
        val payWallGoldCountries: List<String> = listOf("US", "CA", "GB", "AU", "NZ", "IE")

        @JvmStatic
        fun getPurchaseTypeTitle(type: SubscriptionType, context: Context): String = context.getString(
            when (type) {
                SubscriptionType.GOLD -> R.string.MoneyProSubscriptionTypeGold
                SubscriptionType.PLUS -> R.string.MoneyProSubscriptionTypePlus
            }
        )

        /**
         * The subscription type of the purchase, or the product id for a product of no type.
         */
        @JvmStatic
        fun getPurchaseTitle(purchase: MPCachedPurchase, context: Context): String =
            try {
                getPurchaseTypeTitle(purchase.getSubscriptionType(), context)
            } catch (e: IncorrectProductException) {
                // A product of no subscription type, such as the premium purchase, is titled by
                // its product id.
                purchase.productId
            }

        /**
         * The store the purchase was made in.
         */
        @JvmStatic
        fun getPurchaseSubtitle(purchase: MPCachedPurchase, context: Context): String =
            try {
                // Any RuntimeException while reading the store or the string gives an empty
                // subtitle instead of failing the screen.
                context.getString(
                    when (purchase.store) {
                        Store.GooglePlay -> R.string.SubscriptionPlayStoreTitle
                        Store.AppGallery -> R.string.SubscriptionAppGalleryTitle
                        Store.Apple -> R.string.SubscriptionAppStoreTitle
                        Store.Windows -> R.string.SubscriptionMicrosoftStoreTitle
                    }
                )
            } catch (e: RuntimeException) {
                ""
            }
    }

    /**
     * Used by querySubscriptionDetailsForJava; exactly one of the two methods is called per query,
     * on the main thread.
     */
    interface QuerySubscriptionDetailsCallback {
        fun onSuccess(details: List<MPProductDetails>)
        fun onFailure(throwable: Throwable)
    }

    /**
     * SupervisorJob keeps one failed child from cancelling the rest;
     * querySubscriptionDetailsForJava and updatePurchasesJava launch here on the IO dispatcher.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * The engine is built here from the application context, so this singleton owns the only
     * engine it talks to.
     */
    private val engine = MPBillingEngine(applicationContext, log)

    init {
        log("{init}")
        // Runs once, when the instance is created, before any of its checks can read the product
        // ids.
        productIdManager.updatePurchasesList()
    }

    //
    // IBillingCountryProvider, IBillingInfoProvider
    //

    override val countryCodeFlow: StateFlow<String?>
        get() = engine.countryCodeFlow

    /**
     * The store country, or "" while it is not known.
     */
    val countryCode: String
        get() = engine.countryCodeFlow.value ?: ""

    /**
     * Passed straight through from the engine.
     */
    override val purchaseResultFlow: SharedFlow<Boolean>
        get() = engine.purchaseResultFlow

    /**
     * Runs callback on the main thread every time a validation ends.
     */
    fun subscribeToValidation(callback: () -> Unit) {
        // Each call starts its own collector on the main thread; the callback runs for each false
        // value and never for a true one.
        CoroutineScope(Dispatchers.Main).launch {
            validationFlow.collect { inProcess ->
                if (!inProcess) callback()
            }
        }
    }

    //
    // IBillingStoreInfoProvider
    //

    override fun getStore(): Companion.Store = engine.store

    /**
     * These store details all come from the engine.
     */
    override val appUrlInStore: String
        get() = engine.appUrl

    override val appUrlForBrowser: String
        get() = engine.appUrlForBrowser

    override val storeName: String
        get() = engine.getMarketName()

    //
    // IPurchaseChecker
    //

    private fun subscriptionIds(): List<String> =
        MPProductIdManagerBase.getAllGoldIds() + MPProductIdManagerBase.getAllPlusIds()

    /**
     * Only GOLD and PLUS product ids count as subscriptions, so the premium purchase never appears
     * here.
     */
    private fun subscriptions(): List<MPCachedPurchase> =
        purchaseDatabase.getPurchases().filter { subscriptionIds().contains(it.productId) }

    /**
     * A subscription must be both valid and allowed for use to count.
     */
    private fun validSubscriptions(): List<MPCachedPurchase> =
        subscriptions().filter { it.isValid() && it.isAllowedForUse() }

    /**
     * The newest by start date, whether valid or not; null when there was never a subscription.
     */
    override val latestSubscription: MPCachedPurchase?
        get() = subscriptions().maxByOrNull { it.startDate }

    /**
     * The valid subscription, GOLD before PLUS, the one running longest first.
     */
    override val currentSubscription: MPCachedPurchase?
        get() = validSubscriptions().sortedWith(
            compareBy<MPCachedPurchase> { if (it.getSubscriptionType() == SubscriptionType.GOLD) 0 else 1 }
                .thenByDescending { it.endDate }
        ).firstOrNull()

    override fun getLastSubscription(): MPCachedPurchase? = latestSubscription

    override fun currentSubscription(): MPCachedPurchase? = currentSubscription

    /**
     * Premium goes through isSkuPurchased, which checks only isValid and not isAllowedForUse.
     */
    override fun isPremiumPurchased(): Boolean = isSkuPurchased(productIdManager.premiumProductId)

    override fun isSubscriptionPurchased(): Boolean = validSubscriptions().isNotEmpty()

    override fun isSubscriptionPurchased(type: SubscriptionType): Boolean =
        validSubscriptions().any { it.getSubscriptionType() == type }

    /**
     * True when any cached purchase of this one product id is valid; an unknown id gives false.
     */
    override fun isSkuPurchased(sku: String): Boolean =
        purchaseDatabase.getPurchases(listOf(sku)).any { it.isValid() }

    //
    // IFeatureChecker
    //

    /**
     * Goals, online banking and AR reports need GOLD; sync needs a subscription; themes, reports
     * and the calculator need a subscription or the premium purchase.
     */
    override fun isFeatureAvailable(feature: Companion.Feature): Boolean = when (feature) {
        // For example, a user with only the premium purchase gets Themes, Reports and Calc, but
        // not Sync, Goals, Banking or AR.
        Companion.Feature.Goals, Companion.Feature.Banking, Companion.Feature.AR ->
            isSubscriptionPurchased(SubscriptionType.GOLD)
        Companion.Feature.Sync -> isSubscriptionPurchased()
        Companion.Feature.Themes, Companion.Feature.Reports, Companion.Feature.Calc ->
            isSubscriptionPurchased() || isPremiumPurchased()
    }

    //
    // ISyncRestrictedProvider
    //

    override fun isSyncRestricted(profile: MPSharedProfile): Boolean =
        if (profile.isShared) profile.isSyncRestricted else isSubRestricted(this)

    /**
     * The answer depends only on whether a valid subscription exists.
     */
    override fun isSubRestricted(syncRestrictedProvider: ISyncRestrictedProvider): Boolean =
        !isFeatureAvailable(Companion.Feature.Sync)

    //
    // IIntroductoryInfoProvider, IPayWallInfoProvider
    //

    /**
     * The introductory offer is for those who never had a subscription.
     */
    override fun needShowIntroductoryOfferForSKU(sku: String): Boolean = subscriptions().isEmpty()

    /**
     * The engine decides the pay wall type; anything other than GOLD counts as not gold.
     */
    override suspend fun isGoldPayWall(): Boolean = engine.subscriptionForPayWall() == SubscriptionType.GOLD

    //
    // ISubscriptionPlansProvider
    //

    override suspend fun querySubscriptionDetails(skuList: Array<String>): Result<List<MPProductDetails>> =
        engine.querySubscriptionDetails(skuList)

    /**
     * Both id arrays come from productIdManager on every read.
     */
    val getGoldSKUList: Array<String>
        get() = productIdManager.goldSubIds

    val getPlusSKUList: Array<String>
        get() = productIdManager.plusSubIds

    fun goldDefaultIndex(): Int = productIdManager.goldDefaultIndex()

    fun plusDefaultIndex(): Int = productIdManager.plusDefaultIndex()

    /**
     * The query runs in scope on the IO dispatcher and the callback on the main thread.
     */
    fun querySubscriptionDetailsForJava(skuList: Array<String>, callback: QuerySubscriptionDetailsCallback) {
        scope.launch {
            val result = querySubscriptionDetails(skuList)
            withContext(Dispatchers.Main) {
                // A success calls onSuccess and a failure calls onFailure, never both.
                result.onSuccess { callback.onSuccess(it) }.onFailure { callback.onFailure(it) }
            }
        }
    }

    //
    // IBillingManager
    //

    override suspend fun purchaseSubscription(activity: Activity, productId: String): Result<Boolean> =
        engine.purchaseSubscription(activity, productId).also { result ->
            if (result.getOrNull() == true) syncPurchasesFromStore()
        }

    /**
     * As with a new purchase, only a true result triggers the resync; the resync's own result is
     * not returned.
     */
    override suspend fun changeSubscription(activity: Activity, sku: String, oldPurchaseToken: String): Result<Boolean> =
        engine.changeSubscription(activity, sku, oldPurchaseToken).also { result ->
            if (result.getOrNull() == true) syncPurchasesFromStore()
        }

    /**
     * Not followed by a resync, unlike purchase and change.
     */
    override fun editSubscription(activity: Activity, sku: String, token: String) =
        engine.editSubscription(activity, sku, token)

    override suspend fun restorePurchases(): Result<Boolean> {
        // The restored purchases are picked up by the resync that follows, not from this result.
        val result = engine.restorePurchases()
        if (result.getOrNull() == true) syncPurchasesFromStore()
        // The engine's result is returned as it was, whatever the resync gives.
        return result
    }

    /**
     * A failure and a false result both reach completion as false.
     */
    fun purchaseSubscriptionJava(activity: Activity, sku: String, completion: (Boolean) -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            completion(purchaseSubscription(activity, sku).getOrNull() == true)
        }
    }

    fun changeSubscriptionJava(activity: Activity, sku: String, oldPurchaseToken: String, completion: (Boolean) -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            completion(changeSubscription(activity, sku, oldPurchaseToken).getOrNull() == true)
        }
    }

    //
    // Purchases
    //

    /**
     * Reads the purchases the store holds for this user and has the backend verify them. The
     * result tells whether the store holds any purchase.
     */
    suspend fun syncPurchasesFromStore(): Result<Boolean> {
        // A failed fetch skips handlePurchases and is passed on as the same failure.
        val purchases = engine.fetchOwnedPurchasesFromStore()
        purchases.onSuccess { handlePurchases(it) }
        // For example, two owned purchases give success(true), and an empty list gives
        // success(false) after handlePurchases has run on it.
        return purchases.map { it.isNotEmpty() }
    }

    fun updatePurchasesJava() {
        // The result is dropped; callers learn of the outcome only through the cached purchases.
        scope.launch { syncPurchasesFromStore() }
    }

    override suspend fun handlePurchases(purchasesFromStore: List<Purchase>) {
        // A true is pushed before any purchase is checked and is matched by the false in the
        // finally block.
        pushValidationEvent(true)
        try {
            for (storePurchase in purchasesFromStore) {
                // Purchases in any other state, such as pending ones, are neither cached nor
                // verified.
                if (storePurchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
                    log("{handlePurchases} skip purchase in state ${storePurchase.purchaseState}")
                    continue
                }
                // A purchase already cached is reused; a new one is written before validation, so
                // it is in the database even if verification never answers.
                val cached = purchaseDatabase.getPurchase(storePurchase)
                    ?: MPCachedPurchase(storePurchase).also { purchaseDatabase.writePurchase(it) }
                // Names the purchase being verified while its check runs; the finally block clears
                // it.
                purchaseForValidation = cached
                // The backend's reply may list more purchases than the one checked, and all of
                // them are written.
                updatePurchases(validatePurchase(cached))
            }
        } finally {
            purchaseForValidation = null
            pushValidationEvent(false)
        }
    }

    /**
     * Asks the backend for the state of the purchase; the reply lists the purchases it knows.
     */
    override suspend fun validatePurchase(purchase: MPCachedPurchase): List<MPPurchase> =
        suspendCancellableCoroutine { continuation ->
            syncPurchaseManager.checkPurchase(
                purchase.orderId,
                purchase.purchaseToken,
                engine.getMarketName(),
                purchase.packageName,
                purchase.startDate
            ) { purchases -> if (continuation.isActive) continuation.resume(purchases) }
        }

    /**
     * Purchases the backend reported (from verification or from the sync) replace the cached ones.
     */
    fun handlePurchasesFromSync(purchases: List<MPPurchase>) {
        // Takes the same path as verification replies, so each listed purchase overwrites its
        // cached state and dates.
        updatePurchases(purchases)
    }

    override fun updatePurchases(purchaseList: List<MPPurchase>) {
        for (purchase in purchaseList) {
            // Each purchase's own isValid decides its cached state.
            setPurchaseValid(purchase, purchase.isValid())
        }
    }

    override fun setPurchaseValid(purchase: MPPurchase, isValid: Boolean) {
        // A purchase not yet cached gets a new entry built from the backend data.
        val cached = purchaseDatabase.getPurchase(purchase) ?: MPCachedPurchase(purchase)
        cached.state = if (isValid) MPBaseCachedPurchase.PurchaseState.Valid.id else MPBaseCachedPurchase.PurchaseState.Invalid.id
        // The backend's dates replace whatever the store or an earlier reply left.
        cached.startDate = purchase.startDate
        cached.endDate = purchase.endDate
        // Stamped with the current time on every write, valid or invalid.
        cached.lastVerificationDate = java.util.Date()
        purchaseDatabase.writePurchase(cached)
        log("{setPurchaseValid} ${purchase.productId} valid=$isValid")
    }

    /**
     * Debug logging under this class's tag.
     */
    private fun log(msg: String) = log.d(tag(), msg)
}
