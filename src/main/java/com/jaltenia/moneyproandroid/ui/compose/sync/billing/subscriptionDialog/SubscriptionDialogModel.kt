/*
 * Base view model for a subscription purchase dialog: subclasses supply the product ids, default
 * selection, subscription tier and page order, and the base class loads prices as soon as it is
 * built. Prices go through priceInfoModel, and a load failure shows storeErrorDialogModel, whose
 * two callbacks each emit DismissEvent on events after 300 ms. onPurchaseButtonClick takes the
 * selected price, then either changes the current subscription using its purchase token or starts
 * a new purchase. A true result records the purchase date for GOLD and runs the success callback
 * 100 ms later.
 */
package com.jaltenia.moneyproandroid.ui.compose.sync.billing.subscriptionDialog

import android.app.Activity
import android.content.Context

import androidx.lifecycle.viewModelScope

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.billing.BillingSettingUtils
import com.jaltenia.moneyproandroid.datamanager.billing.IBillingManager
import com.jaltenia.moneyproandroid.datamanager.billing.IPurchaseChecker
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager.SubscriptionType
import com.jaltenia.moneyproandroid.datamanager.billing.MPProductIdManager
import com.jaltenia.moneyproandroid.datamanager.utils.executeWithDelay
import com.jaltenia.moneyproandroid.datamanager.utils.executeWithDelayUIThread
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.AlertDialogModel
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseViewModel
import com.jaltenia.moneyproandroid.ui.compose.sync.billing.subscriptionDialog.logic.PriceInfoModel

import dagger.hilt.android.qualifiers.ApplicationContext

import java.util.Date

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

abstract class SubscriptionDialogModel (
    logger: ILogger,
    factoryPriceInfoModel: PriceInfoModel.Factory,
    @ApplicationContext private val applicationContext: Context,
    protected val purchaseChecker: IPurchaseChecker,
    protected val productIdManager: MPProductIdManager,
    private val billingManager: IBillingManager,
    private val billingSettingUtils: BillingSettingUtils
) : BaseViewModel(logger) {
    /**
     * With no replay or buffer, emit waits for the current collectors, and an event emitted while
     * nothing collects is dropped, so the dialog has to be collecting before a dismiss can reach
     * it.
     */
    private val _events = MutableSharedFlow<Events>()
    val events: SharedFlow<Events> = _events

    /**
     * Called from init during base construction, so overrides of this and defaultSelectedIndex run
     * before subclass properties are initialised and must not depend on them.
     */
    abstract fun productIdList(): Array<String>
    abstract fun defaultSelectedIndex(): Int
    abstract fun subscriptionType(): MPBillingManager.SubscriptionType
    abstract fun pageTypes(): Array<UnlockType>

    /**
     * Declared above init because property initialisers and init blocks run in source order, and
     * loadPrices needs both of these models to exist.
     */
    val priceInfoModel: PriceInfoModel = factoryPriceInfoModel.create()
    val storeErrorDialogModel: AlertDialogModel = AlertDialogModel(
        { executeWithDelay(300) { viewModelScope.launch { _events.emit(Events.DismissEvent) } } },
        { executeWithDelay(300) { viewModelScope.launch { _events.emit(Events.DismissEvent) } } }
    )

    fun getTitle(): String {
        val titleRes = when(subscriptionType()) {
            SubscriptionType.GOLD -> R.string.MoneyProSubscriptionTypeGold
            SubscriptionType.PLUS -> R.string.MoneyProSubscriptionTypePlus
        }
        return applicationContext.getString(titleRes)
    }

    fun startPageIndex(unlockType: UnlockType): Int {
        // For example, pageTypes [Features, Sync, AR] gives 2 for AR, while Goals, which is
        // absent, falls back to page 0.
        return if (pageTypes().contains(unlockType)) pageTypes().indexOf(unlockType) else 0
    }

    init {
        loadPrices()
    }

    private fun loadPrices() {
        viewModelScope.launch {
            priceInfoModel.loadPurchases(
                productIdList(),
                defaultSelectedIndex()
            ).exceptionOrNull()?.let {
                // Only a failed result opens the error dialog; a successful load leaves the dialog
                // hidden.
                storeErrorDialogModel.show()
            }
        }
    }

    fun onPurchaseButtonClick(activity: Activity, onPurchaseSuccess: () -> Unit) {
        val selectedPriceInfo = priceInfoModel.selectedDetails

        // With no price selected, prices are reloaded and nothing is bought, so the user has to
        // tap again once prices arrive.
        if (selectedPriceInfo == null) {
            loadPrices()
            return
        }

        val selectedProductId = selectedPriceInfo.id

        // Read at click time, before the coroutine starts, so this value picks between upgrade and
        // new purchase.
        val currentSubscription = purchaseChecker.currentSubscription

        // Shared by both branches so the date record and the success callback run the same way
        // whichever billing call succeeds.
        val updateCallback = {
            if (subscriptionType() == SubscriptionType.GOLD) {
                billingSettingUtils.rememberSubscriptionPurchaseDate(
                    Date(),
                    selectedPriceInfo,
                    "",
                    selectedProductId,
                )
            }

            executeWithDelayUIThread(100, onPurchaseSuccess)
        }

        viewModelScope.launch {
            if (currentSubscription != null) {
                billingManager.changeSubscription(activity, selectedProductId, currentSubscription.purchaseToken).let { result ->
                    if (result.isSuccess && result.getOrNull() == true) {
                        updateCallback()
                    }
                }
            } else {
                billingManager.purchaseSubscription(activity, selectedProductId).let { result ->
                    if (result.isSuccess && result.getOrNull() == true) {
                        updateCallback()
                    }
                }

                // Runs the billing flow once more against whatever subscription is current now
                viewModelScope.launch {
                    val subscription = purchaseChecker.currentSubscription

                    if (subscription != null) billingManager.changeSubscription(activity, selectedProductId, subscription.purchaseToken)
                    else billingManager.purchaseSubscription(activity, selectedProductId)
                }
            }
        }
    }

    sealed class Events {
        data object DismissEvent : Events()
    }

    sealed class UnlockType {
        data object Features : UnlockType()
        data object Sync : UnlockType()
        data object AR : UnlockType()
        data object Goals : UnlockType()
        data object OnlineBanking : UnlockType()
    }
}
