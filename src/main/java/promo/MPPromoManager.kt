/*
 * Counts the transactions the user creates and decides when to show an online-banking promo
 * tooltip. The counter and promo state persist in a private SharedPreferences file. A subscription
 * started in the constructor increments the count on each transaction-create event. When the count
 * reaches a threshold for the user's purchase tier, it marks the state unprocessed and runs every
 * callback in the list. Tooltip source and provider live in memory and are copied to preferences
 * on a sign-in or sign-up action, so a later confirmed action can still be reported.
 */
package promo

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.analytics.MPAnalyticManager
import com.jaltenia.moneyproandroid.logic.events.IEventProvider
import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import onlineBanking.objects.MPOBProvider
import onlineBanking.utils.OnlineBankingUtils

class MPPromoManager @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val logger: ILogger,
    private val eventProvider: IEventProvider,
    private val billingManager: MPBillingManager,
    private val analyticManager: MPAnalyticManager
) {

    /**
     * SupervisorJob keeps a failing child coroutine from cancelling the whole scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    init {
        scope.launch {
            // collectLatest cancels handling of a previous event if a newer one arrives first;
            // only Create events reach the counter, and other events on the channel are ignored.
            eventProvider.subscribe(MPEventBus.Channel.TransactionsChannel).collectLatest {
                when (it) {
                    is MPTransaction.Event.Create -> notifyTransactionAdded()
                }
            }
        }
    }

    companion object {
        const val ACTION_SHOW = "Show"
        const val ACTION_TAP = "Tap"
        const val ACTION_SEARCH_BANK = "SearchBank";
        const val ACTION_SELECT_BANK = "SelectBank";
        const val ACTION_SIGN_IN = "MoneyProAccountSignIn";
        const val ACTION_SIGN_UP = "MoneyProAccountSignUp";

        const val SOURCE_TODAY = "TodayView"
        const val SOURCE_BALANCE = "BalanceView"

        @Retention(AnnotationRetention.RUNTIME)
        annotation class PromoType
        const val PROMO_BANKING = 0
        const val PROMO_SYNC = 1

        private const val PREFS_NAME = "MPPromoManager.PromoGold.Settings"
        private const val PREFS_CURRENT_TRANSACTION_COUNT = "PromoGold.CurrentTransactionCount"
        private const val PREFS_LAST_STATE_PROCESSED = "PromoGold.LastStateProcessed"
        private const val PREFS_BUY_FROM_PROMO = "PromoGold.BuyFromPromo"
        private const val PREFS_SOURCE = "PromoGold.Source"
        private const val PREFS_PROVIDER_SOURCE = "PromoGold.ProviderSource"

        /**
         * Transaction counts that trigger the promo for users with no purchase; conditionsPlus
         * applies to PLUS subscribers and conditionsUnlock to premium purchasers. For example, a
         * user with no purchase triggers it on the 35th transaction but not the 36th.
         */
        private val conditions = arrayListOf(15, 35, 80, 155)
        private val conditionsPlus = arrayListOf(15, 45)
        private val conditionsUnlock = arrayListOf(15, 60, 135)
    }


    /**
     * Set by notifyStateProcessed and cleared by clearTooltipStatus, or by sendAnalyticIfNeeded
     * after a MoneyProAccount action.
     */
    var tooltipInitiatedConnect = false
    private var source = ""
    private var providerSource: MPOBProvider.Source? = null
    private val callbacks: ArrayList<() -> Unit> = arrayListOf()

    /**
     * Stored state has three values: null (never written) notifies only when nothing is purchased;
     * false notifies, except for GOLD subscribers, whose state is marked processed instead; true
     * does nothing.
     */
    private fun checkState() {
        logger.d(tag(), "checkState")
        val stateIsProcessed = isLastStateProcessed()
        logger.d(tag(), "stateIsProcessed: $stateIsProcessed")

        val isPremiumPurchased = billingManager.isPremiumPurchased()
        val isSubscriptionPurchased = billingManager.isSubscriptionPurchased()

        if (stateIsProcessed == null && !(isPremiumPurchased || isSubscriptionPurchased)) {
            notifyListeners()
        } else if (stateIsProcessed == false) {
            if (billingManager.isSubscriptionPurchased(MPBillingManager.SubscriptionType.GOLD)) {//if stateIsProcessed do not need show promo
                processLastState(needShowPromo = true)
            } else {
                notifyListeners()
            }
        }
    }

    /**
     * Users without any purchase always get true, whatever the stored state. Purchasers get true
     * only while the state is false and they lack GOLD; for GOLD, a false state is quietly marked
     * processed as a side effect.
     */
    fun needShowPromo(): Boolean {
        val stateIsProcessed = isLastStateProcessed()
        logger.d(tag(), "stateIsProcessed: $stateIsProcessed")

        val isPremiumPurchased = billingManager.isPremiumPurchased()
        val isSubscriptionPurchased = billingManager.isSubscriptionPurchased()

        return when {
            (isPremiumPurchased || isSubscriptionPurchased) -> {
                if (stateIsProcessed == false) {
                    if (billingManager.isSubscriptionPurchased(MPBillingManager.SubscriptionType.GOLD)) {//if stateIsProcessed do not need show promo
                        processLastState(needShowPromo = true)
                        false
                    } else {
                        true
                    }
                } else {
                    false
                }

            }
            else -> {
                true
            }
        }
    }

    /**
     * The count is written before it is read back, so a match is checked against the new value.
     * For example, a PLUS user going from 44 to 45 hits conditionsPlus, sets the state to false
     * and notifies. For GOLD, the count still grows but nothing fires.
     */
    internal fun notifyTransactionAdded() {
        logger.d(tag(), "notifyTransactionAdded")
        implementCount()
        val transactionCount = getCount()
        currentConditions()?.takeIf { it.contains(transactionCount) }?.let {
            processLastState(needShowPromo = false)
            notifyListeners()
        }
    }

    /**
     * Marking the state processed makes needShowPromo return false for purchasers until the next
     * threshold resets it.
     */
    fun notifyStateProcessed(source: String) {
        this.source = source
        tooltipInitiatedConnect = true
        processLastState(needShowPromo = true)
    }

    fun selectProviderSource(providerSource: MPOBProvider.Source) {
        this.providerSource = providerSource
    }

    fun clearTooltipStatus() {
        source = ""
        providerSource = null
        tooltipInitiatedConnect = false
    }

    /**
     * While a tooltip flow is active, every action is reported with the in-memory source and
     * provider. A case-sensitive "MoneyProAccount" match (ACTION_SIGN_IN or ACTION_SIGN_UP)
     * persists them and ends the flow. Outside a flow, only a "confirmed" action with the stored
     * flag is reported, using the stored values, which are then cleared.
     */
    fun sendAnalyticIfNeeded(action: String) {
        if (tooltipInitiatedConnect) {
            analyticManager.eventOnlineBankingTooltipAction(action, source, providerSource)
            if (action.contains("MoneyProAccount")) {
                setIsBuyFromPromo(true)
                tooltipInitiatedConnect = false
            }
        } else {
            if (action.contains("confirmed") && isBuyFromPromo()) {
                analyticManager.eventOnlineBankingTooltipAction(action, source(), providerSource())
                setIsBuyFromPromo(false)
            }
        }
    }

    private fun notifyListeners() {
        logger.d(tag(), "notifyListeners: ${callbacks.size}")
        callbacks.forEach { it.invoke() }
    }

    /**
     * Order matters: GOLD is checked first, so a GOLD subscriber who also bought premium gets
     * null; PLUS is checked before premium.
     */
    private fun currentConditions(): ArrayList<Int>? {
        return when {
            billingManager.isSubscriptionPurchased(MPBillingManager.SubscriptionType.GOLD) -> {
                null
            }
            billingManager.isSubscriptionPurchased(MPBillingManager.SubscriptionType.PLUS) -> {
                conditionsPlus
            }
            billingManager.isPremiumPurchased() -> {
                conditionsUnlock
            }
            else -> {
                conditions
            }
        }
    }

    private fun preferences(): SharedPreferences {
        return applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    fun getCount(): Int {
        return preferences().getInt(PREFS_CURRENT_TRANSACTION_COUNT, 0)
    }

    /**
     * edit applies asynchronously to disk, but the in-memory value updates at once, so the
     * getCount that follows sees the new count.
     */
    private fun implementCount() {
        val count = getCount() + 1
        preferences().edit {
            putInt(PREFS_CURRENT_TRANSACTION_COUNT, count)
        }
        logger.d(tag(), "implementCount: $count")
    }

    /**
     * The contains check tells a never-written key apart from a stored false, which getBoolean
     * alone would report the same way.
     */
    private fun isLastStateProcessed(): Boolean? {
        return if (!preferences().contains(PREFS_LAST_STATE_PROCESSED)) {
            logger.d(tag(), "first start")
            null
        } else {
            preferences().getBoolean(PREFS_LAST_STATE_PROCESSED, false)
        }

    }

    /**
     * The flag stores true once the promo has been handled and false when a threshold has just
     * been reached.
     */
    private fun processLastState(needShowPromo: Boolean) {
        logger.d(tag(), "processLastState: $needShowPromo")
        preferences().edit {
            putBoolean(PREFS_LAST_STATE_PROCESSED, needShowPromo)
        }
    }

    private fun isBuyFromPromo(): Boolean {
        return preferences().getBoolean(PREFS_BUY_FROM_PROMO, false)
    }

    private fun source(): String {
        // The default is used only when the key is absent; after setIsBuyFromPromo(false) the
        // stored value is an empty string, not SOURCE_TODAY.
        return preferences().getString(PREFS_SOURCE, SOURCE_TODAY)!!
    }

    private fun providerSource(): MPOBProvider.Source? {
        // putString with null removes the key, so a null provider saved earlier, like a cleared
        // one, reads back as Saltedge here.
        val source = preferences().getString(PREFS_PROVIDER_SOURCE, "")
        return when {
            source.isNullOrEmpty() ->
                MPOBProvider.Source.Saltedge
            else ->
                OnlineBankingUtils.getSourceForName(source)
        }
    }

    private fun setIsBuyFromPromo(isBuyFromPromo: Boolean) {
        logger.d(tag(), "setIsBuyFromPromo: $isBuyFromPromo")
        // Flag, source and provider are written in one edit so they change together.
        preferences().edit {
            putBoolean(PREFS_BUY_FROM_PROMO, isBuyFromPromo)
            if (isBuyFromPromo) {
                putString(PREFS_SOURCE, source)
                putString(PREFS_PROVIDER_SOURCE, providerSource?.name)
            } else {
                putString(PREFS_SOURCE, "")
                putString(PREFS_PROVIDER_SOURCE, "")
            }
        }
    }
}
