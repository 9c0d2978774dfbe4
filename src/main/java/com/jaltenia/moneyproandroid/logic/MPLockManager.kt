/*
 * Keeps a nullable premium-unlocked flag in sync with billing validation, purchase results and
 * account changes. Three main-thread coroutines, started at construction, each collect one source
 * and recompute the flag. The flag is true when the active profile has a subscription or the
 * purchase checker reports a premium or subscription purchase. While validation runs with neither
 * known, it is null, meaning undetermined. The account collector writes
 * hasSubscriptionForActiveProfile, and the other collectors and updateUnlockedFlow read it.
 */
package com.jaltenia.moneyproandroid.logic

import com.jaltenia.moneyproandroid.datamanager.billing.IBillingInfoProvider
import com.jaltenia.moneyproandroid.datamanager.billing.IPurchaseChecker
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager
import com.jaltenia.moneyproandroid.datamanager.n.MPLoadContext
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.events.IEventProvider
import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest

@Singleton
class MPLockManager @Inject constructor(
    private val logger: ILogger,
    private val billingInfoProvider: IBillingInfoProvider,
    private val purchaseChecker: IPurchaseChecker,
    private val eventProvider: IEventProvider) : ILockManager {

    /**
     * Starts false, so until an account event arrives only purchases can unlock.
     */
    private var hasSubscriptionForActiveProfile = false
    /**
     * Starts null so consumers can tell "not decided yet" from locked.
     */
    private val _isPremiumUnlockedFlow = MutableStateFlow<Boolean?>(null)

    override fun isPremiumUnlockedFlow(): StateFlow<Boolean?> = _isPremiumUnlockedFlow

    init {
        CoroutineScope(Dispatchers.Main).launch {
            billingInfoProvider.validationFlow
                .collectLatest { validationInProcess ->
                    if (validationInProcess) {
                        // Only a one-time premium purchase or a profile subscription protects the
                        // value here. For example, with no premium and no profile subscription,
                        // the flag becomes null. With a profile subscription, the current value is
                        // kept.
                        if (!purchaseChecker.isPremiumPurchased() && !hasSubscriptionForActiveProfile)
                            _isPremiumUnlockedFlow.value = null
                    } else {
                        // Validation finished, so a definite value is set. For example, a profile
                        // without a subscription but with a purchased subscription yields true.
                        _isPremiumUnlockedFlow.value =
                            hasSubscriptionForActiveProfile || isPremiumPurchased()
                    }
                }
        }

        CoroutineScope(Dispatchers.Main).launch {
            billingInfoProvider.purchaseResultFlow
                .collectLatest { premiumUnlocked ->
                    if (premiumUnlocked) {
                        // A false result is ignored, so a failed purchase does not change the
                        // flag.
                        updateUnlockedFlow()
                    }
                }
        }

        CoroutineScope(Dispatchers.Main).launch {
            eventProvider.subscribe(MPEventBus.Channel.AccountsEventChannel)
                .collectLatest { event ->
                    if (event is MPAccountManager.Event.AccountChangeEvent) {
                        logger.d(
                            tag(),
                            "AccountChangeEvent: account=${event.account.primaryKey}, has subscription=${event.hasSubscription}"
                        )
                        // Assigned before recomputing so updateUnlockedFlow sees the new account's
                        // state.
                        hasSubscriptionForActiveProfile = event.hasSubscription
                        updateUnlockedFlow()
                    }
                }
        }
    }

    private fun tryToSetLockStates(loadContext: MPLoadContext) {
        log("{tryToSetLockStates}")

        try {
            this.hasSubscriptionForActiveProfile = loadContext.hasActiveSubscription()
            log("{tryToSetLockStates} hasSubscriptionForActiveProfile ${this.hasSubscriptionForActiveProfile}")
        } catch (e: Exception) {
            exception(e)
        }
    }

    private fun updateUnlockedFlow() {
        // While validation is in process, keep the current state unless premium or a subscription is already known
        if (billingInfoProvider.isValidationInProcess && !purchaseChecker.isPremiumPurchased() && !hasSubscriptionForActiveProfile)
            // Returning leaves the previous value, possibly null, until validation ends and the
            // validation collector sets it.
            return
        // Unlocked if the active profile has a subscription or premium was purchased
        _isPremiumUnlockedFlow.value = hasSubscriptionForActiveProfile || isPremiumPurchased()
        logger.d(tag(), "updateUnlockedFlow: ${isPremiumUnlocked()}")
    }

    private fun isPremiumPurchased(): Boolean {
        // Broader than the check above, which looks only at the premium purchase.
        return purchaseChecker.isPremiumPurchased() || purchaseChecker.isSubscriptionPurchased()
    }

    private fun log(msg: String) {
        logger.d("MPLockManager", msg)
    }

    private fun exception(e: Exception) {
        logger.exception("MPLockManager", e)
    }
}
