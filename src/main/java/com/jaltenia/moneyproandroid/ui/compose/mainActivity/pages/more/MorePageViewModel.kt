/*
 * Exposes the display state of the PLUS and GOLD subscription offers, a validation-in-progress
 * flag and the visibility of Meta social links for the More page. The init block starts coroutines
 * in viewModelScope that collect billing, account and event flows. The billing-country collector
 * only updates the social-links flag. Every other collector ends in updateSubscriptionsVisibility,
 * which recomputes both subscription states from the current sign-in status. All collectors share
 * the ViewModel's LiveData and stop when the scope is cleared.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaltenia.moneyproandroid.datamanager.billing.IBillingCountryProvider
import com.jaltenia.moneyproandroid.datamanager.billing.IBillingInfoProvider
import com.jaltenia.moneyproandroid.datamanager.billing.IBillingStoreInfoProvider
import com.jaltenia.moneyproandroid.datamanager.billing.IPurchaseChecker
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.events.IEventProvider
import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import sync.logic.auth.IAWSSignInInfoProvider

class MorePageViewModel @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val logger: ILogger,
    private val eventProvider: IEventProvider,
    private val awsCurrentAccountProvider: IAWSSignInInfoProvider,
    private val billingCountryProvider: IBillingCountryProvider,
    private val billingStoreInfoProvider: IBillingStoreInfoProvider,
    private val purchaseChecker: IPurchaseChecker,
    private val billingInfoProvider: IBillingInfoProvider
) : ViewModel() {

    /**
     * Per-tier state written only by updateSubscriptionsVisibility; PurchasedInAnotherStore
     * carries the subscription's store when it differs from billingStoreInfoProvider.getStore().
     */
    sealed class SubscriptionState {
        data object Hidden : SubscriptionState()
        data object NotPurchased : SubscriptionState()
        data object Purchased : SubscriptionState()
        data class PurchasedInAnotherStore(val store: MPBillingManager.Companion.Store) : SubscriptionState()
    }

    /**
     * Both tiers start as NotPurchased until a collector triggers the first recompute.
     */
    private val _plusState = MutableLiveData<SubscriptionState>(SubscriptionState.NotPurchased)
    val plusState: LiveData<SubscriptionState> = _plusState

    private val _goldState = MutableLiveData<SubscriptionState>(SubscriptionState.NotPurchased)
    val goldState: LiveData<SubscriptionState> = _goldState

    private val _isSubscriptionValidationInProgress = MutableLiveData<Boolean>(false)
    val isSubscriptionValidationInProgress: LiveData<Boolean>
        get() = _isSubscriptionValidationInProgress

    private val _isMetaSocialVisible = MutableLiveData(false)
    val isMetaSocialVisible: LiveData<Boolean>
        get() = _isMetaSocialVisible

    init {
        // Meta social links are hidden when the locale or billing country is Russia
        val countryFromLocale = applicationContext.resources.configuration.locales[0].country
        // The first value depends only on the device locale, so the flag is usable before any
        // billing country arrives.
        _isMetaSocialVisible.value = !countryFromLocale.equals("RU", ignoreCase = true)

        viewModelScope.launch {
            billingCountryProvider.countryCodeFlow.collectLatest { countryCode ->
                if (countryCode != null) {
                    // Both checks are needed so a non-RU billing country cannot re-show links the
                    // locale hid; for example, locale RU with billing country US gives false.
                    _isMetaSocialVisible.value = !countryCode.equals("RU", ignoreCase = true) &&
                        !countryFromLocale.equals("RU", ignoreCase = true)
                }
            }
        }

        viewModelScope.launch {
            billingInfoProvider.validationFlow.collectLatest {
                _isSubscriptionValidationInProgress.value = it
                // While validation runs, the tier states are left untouched; they are recomputed
                // once the flow emits false.
                if (!it) {
                    updateSubscriptionsVisibility(awsCurrentAccountProvider.currentUser != null)
                }
            }
        }

        viewModelScope.launch {
            awsCurrentAccountProvider.currentUserFlow.collectLatest { user ->
                updateSubscriptionsVisibility(user != null)
            }
        }

        viewModelScope.launch {
            billingInfoProvider.purchaseResultFlow.collectLatest { success ->
                if (!success) return@collectLatest
                updateSubscriptionsVisibility(awsCurrentAccountProvider.currentUser != null)
            }
        }

        viewModelScope.launch {
            eventProvider.subscribe(MPEventBus.Channel.PurchasesChannel).collectLatest {
                updateSubscriptionsVisibility(awsCurrentAccountProvider.currentUser != null)
            }
        }
    }

    /**
     * When signed in, each tier is checked through purchaseChecker, and the states are only Hidden
     * or NotPurchased. When signed out, the single currentSubscription decides, and the store
     * comparison picks between Purchased and PurchasedInAnotherStore.
     */
    private fun updateSubscriptionsVisibility(isSignedIn: Boolean) {
        logger.d(tag(), "updateSubscriptionsVisibility: isSignedIn=$isSignedIn")
        if (isSignedIn) {
            _plusState.value = if (purchaseChecker.isSubscriptionPurchased(MPBillingManager.SubscriptionType.PLUS)) {
                SubscriptionState.Hidden
            } else {
                SubscriptionState.NotPurchased
            }

            // GOLD is checked after PLUS so it can override the PLUS result. If both are
            // purchased, both tiers end up Hidden; if only PLUS is purchased, PLUS is Hidden and
            // GOLD is NotPurchased.
            if (purchaseChecker.isSubscriptionPurchased(MPBillingManager.SubscriptionType.GOLD)) {
                _goldState.value = SubscriptionState.Hidden
                _plusState.value = SubscriptionState.Hidden
                return
            }

            _goldState.value = SubscriptionState.NotPurchased
            return
        }

        // With no signed-in user, the state comes from currentSubscription instead of the per-type
        // checks.
        val subscription = purchaseChecker.currentSubscription
        if (subscription == null) {
            (_plusState to _goldState).let { (p, g) -> p.value = SubscriptionState.NotPurchased; g.value = SubscriptionState.NotPurchased }
            return
        }

        when (subscription.getSubscriptionType()) {
            MPBillingManager.SubscriptionType.PLUS -> {
                _goldState.value = SubscriptionState.NotPurchased
                // The same store gives Purchased; any other store gives PurchasedInAnotherStore,
                // which carries that store.
                _plusState.value = if (subscription.store == billingStoreInfoProvider.getStore()) {
                    SubscriptionState.Purchased
                } else {
                    SubscriptionState.PurchasedInAnotherStore(subscription.store)
                }
            }
            MPBillingManager.SubscriptionType.GOLD -> {
                // A GOLD subscription hides the PLUS offer, mirroring the signed-in branch where
                // owning GOLD sets PLUS to Hidden.
                _plusState.value = SubscriptionState.Hidden
                _goldState.value = if (subscription.store == billingStoreInfoProvider.getStore()) {
                    SubscriptionState.Purchased
                } else {
                    SubscriptionState.PurchasedInAnotherStore(subscription.store)
                }
            }
        }
    }
}
