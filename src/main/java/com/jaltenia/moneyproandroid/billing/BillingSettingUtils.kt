/*
 * Counts the days the app is used and decides when to show the subscription offer, gives each
 * install a stored A or B sales model, and keeps a purchase snapshot so that a confirmed
 * subscription can be reported once its trial is over. All state lives in the "MoneyPro" shared
 * preferences. Writes go through one lazily created editor, and each writing method ends with
 * apply(). addUsingDayIfNeeded feeds the counter that checkForNeedToShow reads, and setShowedState
 * hides the offer for the rest of that day. rememberSubscriptionPurchaseDate must run first so
 * that checkSubscriptionPurchaseDate has a snapshot to check.
 */
package com.jaltenia.moneyproandroid.billing

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.datamanager.billing.MPProductDetails
import com.jaltenia.moneyproandroid.datamanager.billing.MPProductIdManager
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils
import com.jaltenia.moneyproandroid.logic.advertising.AdvertisingManager
import com.jaltenia.moneyproandroid.logic.analytics.MPAnalyticManager
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Date
import java.util.Random
import javax.inject.Inject
import promo.MPPromoManager

class BillingSettingUtils @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val advertisingManager: AdvertisingManager,
    private val productIdManager: MPProductIdManager,
    private val billingManager: MPBillingManager,
    private val promoManager: MPPromoManager,
    private val analyticManager: MPAnalyticManager
) {
    // Shared editor so that the puts made before apply() are the ones committed
    private val editor: SharedPreferences.Editor by lazy { getPreferences().edit() }

    /**
     * The first call seeds the start and last dates with a counter of 0. Later calls add one only
     * when the stored last date is not today, however many calendar days have passed. Example:
     * first used Monday (0), opened again Thursday (1), opened again Thursday (still 1).
     */
    fun addUsingDayIfNeeded() {
        val today = MPDateUtils.today()
        if (!getPreferences().contains("SubscriptionsSchedulingStartDate")) {
            getEditor().putLong("SubscriptionsSchedulingStartDate", today.time)
            getEditor().putLong("SubscriptionsSchedulingLastDate", today.time)
            getEditor().putInt("SubscriptionsSchedulingDaysCounter", 0)
        } else if (!MPDateUtils.isToday(
                Date(
                    getPreferences().getLong(
                        "SubscriptionsSchedulingLastDate",
                        0
                    )
                )
            )
        ) {
            val daysCount: Int =
                getPreferences().getInt("SubscriptionsSchedulingDaysCounter", 0) + 1
            getEditor().putLong("SubscriptionsSchedulingLastDate", today.time)
            getEditor().putInt("SubscriptionsSchedulingDaysCounter", daysCount)
        }
        getEditor().apply()
    }

    /**
     * Gives the counter as a Double, or 0.0 before addUsingDayIfNeeded has seeded it.
     */
    val usingDays: Double
        get() = getPreferences().getInt("SubscriptionsSchedulingDaysCounter", 0).toDouble()

    /**
     * Storing today here makes checkForNeedToShow return false until the date changes.
     */
    fun setShowedState() {
        val today = MPDateUtils.today()
        getEditor().putLong("SubscriptionsSchedulingLastDateShown", today.time)
        getEditor().apply()
    }

    /**
     * Returns true only when ads are not disabled, no subscription is active, the offer has not
     * been shown today, scheduling has started and the counter is exactly 15. The counter rises at
     * most once per day, so this can only be true on the fifteenth counted day. Example: counter
     * 15 and last shown yesterday gives true; counter 16 gives false.
     */
    suspend fun checkForNeedToShow(): Boolean {
        if (advertisingManager.isAdsDisabled()) {
            return false
        }
        if (billingManager.isSubscriptionPurchased()) {
            return false
        }
        // Same "MoneyPro" file that getPreferences opens.
        val sharedPreferences = applicationContext.getSharedPreferences("MoneyPro", Context.MODE_PRIVATE)
        if (sharedPreferences.contains("SubscriptionsSchedulingLastDateShown")
            && MPDateUtils.isToday(
                Date(
                    sharedPreferences.getLong(
                        "SubscriptionsSchedulingLastDateShown",
                        0L
                    )
                )
            )
        ) {
            return false
        } else if (sharedPreferences.contains("SubscriptionsSchedulingStartDate")) {
            return sharedPreferences.getInt("SubscriptionsSchedulingDaysCounter", 0) == 15
        }
        return false
    }

    /**
     * A stored non-empty model is returned unchanged. Otherwise nextInt(100) % 2 picks "A" for an
     * even draw or "B" for an odd one, and the pick is saved so that later calls return it.
     */
    fun salesModel(): String {
        var salesModel: String? = ""
        if (getPreferences().contains("SubscriptionsSalesModel")) {
            salesModel = getPreferences().getString("SubscriptionsSalesModel", "")
        }
        if (TextUtils.isEmpty(salesModel)) {
            val models = arrayOf("A", "B")
            val randomIndex = (Random().nextInt(100) % models.size)
            val randomModel = models[randomIndex]
            getEditor().putString("SubscriptionsSalesModel", randomModel)
            getEditor().apply()
            return randomModel
        }
        // TextUtils.isEmpty treats null as empty, so salesModel is non-null here.
        return salesModel!!
    }

    /**
     * Trial days come from the free-trial period length, or 0 when there is no trial. A Discount
     * intro offer is stored as "PayAsYouGo", any other intro type as "PayUpFront", and no intro
     * offer as "None".
     */
    fun rememberSubscriptionPurchaseDate(
        date: Date,
        details: MPProductDetails,
        source: String?,
        sku: String?
    ) {
        getEditor().putLong("SubscriptionPurchaseDate", date.time)
        getEditor().putString("SubscriptionPurchaseSource", source)
        getEditor().putString("SubscriptionPurchaseSKU", sku)
        getEditor()
            .putInt("SubscriptionPurchaseTrialDays", details.freeTrialOffer?.subscriptionPeriod?.lengthInDays() ?: 0)
        getEditor().putString(
            "SubscriptionPurchaseOfferType",
            details.introOffer?.let { offer ->
                if (offer.type == MPProductDetails.OfferType.Discount) "PayAsYouGo" else "PayUpFront"
            } ?: "None"
        )
        getEditor().apply()
    }

    /**
     * Acts only when a purchase date is stored and the current time is past that date plus
     * trialDays + 1 days. Example: a purchase with a 7-day trial is handled once 8 days have gone
     * by.
     */
    fun checkSubscriptionPurchaseDate() {
        val dateLong: Long = getPreferences().getLong("SubscriptionPurchaseDate", 0)
        if (dateLong > 0) {
            val date = Date(dateLong)
            val trialDays: Int = getPreferences().getInt("SubscriptionPurchaseTrialDays", 0)
            val subscriptionAvailabilityDate =
                MPDateUtils.getDateByAddingDays(date, trialDays + 1)
            val today = Date()
            if (today.time > subscriptionAvailabilityDate.time) {
                if (billingManager.isSubscriptionPurchased()) {
                    getPreferences().getString("SubscriptionPurchaseSource", "")
                    val sku: String? = getPreferences().getString("SubscriptionPurchaseSKU", "")
                    val offerType = getPreferences().getString("SubscriptionPurchaseOfferType", "")
                    var purchaseLabel = ""
                    var subscriptionConfirmedLabelReference = ""
                    var subscriptionConfirmedMonthsReference = ""
                    // A SKU in none of the lists leaves the label reference and the months
                    // reference as empty strings.
                    if (productIdManager.yearSubIds.contains(sku)) {
                        subscriptionConfirmedLabelReference = "confirmed_12mo"
                        subscriptionConfirmedMonthsReference = "12"
                    } else if (productIdManager.halfYearSubIds.contains(sku)) {
                        subscriptionConfirmedLabelReference = "confirmed_6mo"
                        subscriptionConfirmedMonthsReference = "6"
                    } else if (productIdManager.monthSubIds.contains(sku)) {
                        subscriptionConfirmedLabelReference = "confirmed_1mo"
                        subscriptionConfirmedMonthsReference = "1"
                    }
                    // Any SKU outside these six leaves purchaseLabel empty.
                    when (sku) {
                        "com.jaltenia.moneyproandroid.subscription_gold_1", "com.jaltenia.moneyproandroid.subscription_gold_6", "com.jaltenia.moneyproandroid.subscription_gold_12" -> {
                            purchaseLabel = "GOLD"
                        }
                        "com.jaltenia.moneyproandroid.subscription_plus_1", "com.jaltenia.moneyproandroid.subscription_plus_6", "com.jaltenia.moneyproandroid.subscription_plus_12" -> {
                            purchaseLabel = "PLUS"
                        }
                    }
                    // The promo analytic is sent only when a GOLD subscription is active.
                    if (billingManager.isSubscriptionPurchased(MPBillingManager.SubscriptionType.GOLD)) {
                        promoManager.sendAnalyticIfNeeded(subscriptionConfirmedLabelReference)
                    }
                    // A trialDays value of 0 is reported as "None"; any other value is reported as
                    // "Active".
                    analyticManager.subscriptionIntroductoryOfferAction(
                        "A",
                        purchaseLabel,
                        offerType,
                        if (trialDays == 0) "None" else "Active",
                        subscriptionConfirmedMonthsReference,
                        "subscriptionConfirmed"
                    )
                }
                // The snapshot is cleared whether or not the subscription is still active, so each
                // purchase is checked at most once.
                getEditor().remove("SubscriptionPurchaseDate")
                getEditor().remove("SubscriptionPurchaseSource")
                getEditor().remove("SubscriptionPurchaseSKU")
                getEditor().remove("SubscriptionPurchaseTrialDays")
                getEditor().remove("SubscriptionPurchaseOfferType")
                getEditor().apply()
            }
        }
    }

    private fun getPreferences(): SharedPreferences {
        return applicationContext.getSharedPreferences("MoneyPro", Context.MODE_PRIVATE)
    }

    /**
     * Always returns the single lazy editor, so puts made by several calls build up on one editor
     * until apply() commits them.
     */
    @JvmName("sharedEditor") // the lazy property above already takes the JVM name getEditor
    private fun getEditor(): SharedPreferences.Editor {
        return editor
    }
}
