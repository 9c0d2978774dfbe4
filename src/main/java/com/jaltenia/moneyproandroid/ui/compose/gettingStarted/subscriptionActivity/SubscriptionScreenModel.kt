/*
 * Backs the subscription screen, where the user can buy or change a subscription, restore
 * purchases, or enter a sharing code to join shared profiles. Prices come from priceInfoModel, and
 * which product ids it loads or shows depends on the selected CurrentPage. Screen state goes out
 * through LiveData, and navigation requests go out as Event values on activityStartEvents. The
 * model reacts to sync events from connector (as a java.util.Observer), to the shared-profiles
 * flow and to the current-user flow. Each of these can send the user on to the main or sign-in
 * screen. init registers the observer, so disconnect must be called to stop update calls.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.subscriptionActivity

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.billing.BillingSettingUtils
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManagerEvent
import com.jaltenia.moneyproandroid.datamanager.billing.IBillingManager
import com.jaltenia.moneyproandroid.datamanager.billing.IBillingStoreInfoProvider
import com.jaltenia.moneyproandroid.datamanager.billing.IPayWallInfoProvider
import com.jaltenia.moneyproandroid.datamanager.billing.IPurchaseChecker
import com.jaltenia.moneyproandroid.datamanager.billing.MPProductIdManager
import com.jaltenia.moneyproandroid.datamanager.utils.executeWithDelay
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.PaywallManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogEvent
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import com.jaltenia.moneyproandroid.ui.compose.listItems.State
import com.jaltenia.moneyproandroid.ui.compose.listItems.Template
import com.jaltenia.moneyproandroid.ui.compose.services.IDisableUIEmitter
import com.jaltenia.moneyproandroid.ui.compose.services.ISnackbarEmitter
import com.jaltenia.moneyproandroid.ui.compose.sync.billing.subscriptionDialog.logic.PriceInfoModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Date
import java.util.Observable
import java.util.Observer
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sync.logic.MPSyncLogic
import sync.logic.MPSyncManager
import sync.logic.MPSyncRequestManager
import sync.logic.auth.IAWSSignInInfoProvider
import sync.logic.db.IAWSProfilesProvider
import sync.logic.db.IProfilesUpdateProvider

/**
 * Registered with connector in init, so update keeps being called until disconnect runs.
 */
class SubscriptionScreenModel @Inject constructor(
    @ApplicationContext applicationContext: Context,
    logger: ILogger,
    factoryPriceInfoModel: PriceInfoModel.Factory,
    private val dialogEmitter: IAlertDialogEmitter,
    private val disableUIEmitter: IDisableUIEmitter,
    private val snackbarEmitter: ISnackbarEmitter,
    private val connector: IMPObserverConnector,
    private val paywallManager: PaywallManager,
    private val purchaseChecker: IPurchaseChecker,
    private val billingManager: IBillingManager,
    private val storeInfoProvider: IBillingStoreInfoProvider,
    private val paywallInfoProvider: IPayWallInfoProvider,
    private val productIdManager: MPProductIdManager,
    private val signInInfoProvider: IAWSSignInInfoProvider,
    private val awsIProfilesUpdateProvider: IProfilesUpdateProvider,
    private val awsProfilesProvider: IAWSProfilesProvider,
    private val billingSettingUtils: BillingSettingUtils,
    private val syncLogic: MPSyncLogic
) : BaseScreenModel(applicationContext = applicationContext, logger = logger), Observer {

    /**
     * Plus maps to plusSubIds, while Gold and Qr both map to goldSubIds in productIdListForPage.
     */
    sealed class CurrentPage {
        data object Plus : CurrentPage()
        data object Gold : CurrentPage()
        data object Qr : CurrentPage()
    }

    sealed class Event {
        data object ToScanCodeActivityEvent : Event()
        data object ToSearchProvidersEvent : Event()
        data object ToMainActivityEvent : Event()
        data class ToBrowserActivity(val url: String) : Event()
        data object ToSignInActivityEvent : Event()
    }

    private var isSharingInProcess = false

    /**
     * Created with no replay, so an event emitted while no collector is subscribed is dropped
     * rather than delivered later.
     */
    private val _activityStartEvents = MutableSharedFlow<Event>()
    val activityStartEvents: SharedFlow<Event> = _activityStartEvents

    private val _currentPage = MutableLiveData<CurrentPage>(CurrentPage.Plus)
    val currentPage: LiveData<CurrentPage> = _currentPage

    private val _sharingCode = MutableLiveData("")
    val sharingCode: LiveData<String> = _sharingCode

    private val _state = MutableLiveData<State>(State.Default)
    val state: LiveData<State> = _state

    /**
     * Starts false and only becomes true once template.isCorrect accepts the typed code in
     * onCodeChanged.
     */
    private val _submitCodeButtonEnabled = MutableLiveData(false)
    val submitCodeButtonEnabled: LiveData<Boolean> = _submitCodeButtonEnabled

    private val _hasData = MutableLiveData(false)
    val hasData: LiveData<Boolean> = _hasData

    val template = Template.EightNumbers

    val priceInfoModel: PriceInfoModel = factoryPriceInfoModel.create()

    init {
        connector.connect(MPDataManagerEvent(MPSyncManager.Events.AWSUserInternalsSyncedEvent),
                this, true)

        // loadPrices at the end of init reads the page at the time it is called, so Plus ids are
        // loaded unless this check has already switched the page to Gold.
        viewModelScope.launch {
             if (paywallInfoProvider.isGoldPayWall()) {
                 onPageSelected(CurrentPage.Gold)
             }
        }

        viewModelScope.launch {
            // Each emission rechecks the provider's sharedProfiles list rather than the emitted
            // value, and any non-empty list leaves this screen; this is what ends the wait begun
            // in waitForShareProfile.
            awsIProfilesUpdateProvider.sharedProfilesFlow.collectLatest {
                if (!awsProfilesProvider.sharedProfiles.isEmpty()) {
                    log("Shared profiles have updated")
                    returnToMainActivity()
                }
            }
        }

        viewModelScope.launch {
            signInInfoProvider.currentUserFlow.collectLatest {
                // A null current user counts as signed out, and the UI is asked to open sign-in.
                if (it == null) {
                    _activityStartEvents.emit(Event.ToSignInActivityEvent)
                }
            }
        }

        loadPrices()
    }

    fun disconnect() {
        connector.disconnect(this)
    }

    override fun update(observable: Observable?, arg0: Any?) {
        // arg0 must be null or an MPDataManagerEvent, or the cast throws; because && binds tighter
        // than ||, only the two sync events named below pass, and null or any other event returns
        // early.
        val event = arg0 as MPDataManagerEvent?
        if (event == null || !event.isEvent(MPSyncManager.Events.AWSUserInternalsSyncedEvent) &&
            !event.isEvent(MPSyncManager.Events.AWSUserUpdateEvent)) {
            return
        }

        checkPurchasesAndReturnToMainIfNeeded()
    }

    private fun loadPrices() {
        // Falls back to Plus when the LiveData has no value.
        val page = currentPage.value ?: CurrentPage.Plus
        viewModelScope.launch {
            // loadPurchases fetches details for the ids, whereas onPageSelected only calls
            // showPurchases to switch which ids are displayed.
            priceInfoModel.loadPurchases(productIdListForPage(page))
        }
    }

    fun onCodeChanged(code: String) {
        _sharingCode.value = code
        // Validity is recomputed on every change, so deleting a digit from an accepted code
        // disables submit again.
        _submitCodeButtonEnabled.value = template.isCorrect(code)
    }

    fun onPageSelected(page: CurrentPage) {
        _currentPage.value = page

        priceInfoModel.showPurchases(productIdListForPage(page))
    }

    private fun productIdListForPage(page: CurrentPage): Array<String> {
        // For example, Qr is not Plus, so it gets goldSubIds.
        return if (page is CurrentPage.Plus) {
            productIdManager.plusSubIds
        } else {
            productIdManager.goldSubIds
        }
    }

    fun startProviderSearchActivity() {
        viewModelScope.launch {
            _activityStartEvents.emit(Event.ToSearchProvidersEvent)
        }
    }

    fun startScanCodeActivity() {
        viewModelScope.launch {
            _activityStartEvents.emit(Event.ToScanCodeActivityEvent)
        }
    }

    fun onCodeSubmit() {
        // A null code does nothing; the template is not checked again here, so the button state is
        // what gates invalid input.
        tryToProcessCode(sharingCode.value ?: return)
    }

    fun onRestorePurchasesClick() {
        // The UI stays disabled through the one-second delay and the restore call, and is
        // re-enabled only after restorePurchases returns.
        disableUIEmitter.disable()

        executeWithDelay(1000) {
            viewModelScope.launch {
                billingManager.restorePurchases()

                disableUIEmitter.enable()
                checkPurchasesAndReturnToMainIfNeeded()
            }
        }
    }

    fun onPurchaseButtonClick(activity: Activity) {
        val selectedProduct = priceInfoModel.selectedDetails

        // With no selected product yet, prices are reloaded instead, and the user has to tap
        // purchase again.
        if (selectedProduct == null) {
            loadPrices()

            return
        }

        val productId = selectedProduct.id;

        // Runs only after a successful purchase or change. It records the purchase date for the
        // chosen product, turns sync on if a subscription now counts as purchased, and leaves for
        // the main screen after 100 ms.
        val afterPurchaseAction = {
            val currentDate = Date()
            billingSettingUtils.rememberSubscriptionPurchaseDate(
                currentDate,
                selectedProduct,
                "",
                productId
            )

            if (purchaseChecker.isSubscriptionPurchased()) {
                logger.d(tag(), "PayWall action: Turn On Sync")

                syncLogic.setSyncEnabled(true)
            }

            executeWithDelay(100) {
                returnToMainActivity()
            }
        }

        viewModelScope.launch {
            val previousSubscription = purchaseChecker.currentSubscription

            // With no current subscription this is a new purchase; otherwise the existing one is
            // changed using its purchaseToken. In both branches only a successful Result holding
            // true runs afterPurchaseAction, so a failure or false leaves the screen as it is.
            if (previousSubscription == null) {
                val result = billingManager.purchaseSubscription(activity, productId)

                if (result.isSuccess && result.getOrNull() == true) {
                    afterPurchaseAction()
                }
            } else {
                val billingResult = billingManager.changeSubscription(
                    activity,
                    productId,
                    previousSubscription.purchaseToken
                )
                if (billingResult.isSuccess && billingResult.getOrNull() == true) {
                    afterPurchaseAction()
                }
            }
        }
    }

    fun waitForShareProfile() {
        // If shared profiles are already present there is nothing to wait for.
        if (!awsProfilesProvider.sharedProfiles.isEmpty()) {
            log("Own shared profile(s), return to Main")
            returnToMainActivity()

            return
        }

        // The UI stays disabled and the progress dialog stays open until returnToMainActivity
        // runs, normally from the sharedProfilesFlow collector once profiles arrive.
        disableUIEmitter.disable()

        isSharingInProcess = true
        syncLogic.setSyncEnabled(true)

        dialogEmitter.showProgressDialog(
            message = applicationContext.getString(R.string.WaitMessage)
        )
    }

    private fun returnToMainActivity() {
        // The emit is only launched, so enabling the UI and hiding dialogs below can happen before
        // the event is delivered.
        viewModelScope.launch {
            _activityStartEvents.emit(Event.ToMainActivityEvent)
        }

        disableUIEmitter.enable()
        dialogEmitter.hideDialogs()
    }

    private fun tryToProcessCode(codeString: String) {
        log("{tryToProcessCode} start")

        disableUIEmitter.disable()

        // Loading is set on the caller's thread before the IO work starts; later state changes are
        // posted with launch(Dispatchers.Main), because LiveData.value must be set on the main
        // thread.
        _state.value = State.Loading

        viewModelScope.launch(Dispatchers.IO) {
            val applyResult = withContext(Dispatchers.IO) {
                syncLogic.applySharingCode(codeString)
            }

            when (applyResult) {
                is MPSyncRequestManager.RequestApplySharingCodeResult.Error -> {
                    log("{tryToProcessCode} ${applyResult.errorType}")

                    launch(Dispatchers.Main) {
                        _state.value = State.Error
                        disableUIEmitter.enable()
                    }

                    // Only this exact errorType string leads to the version dialog; every other
                    // error shows the invalid-code snackbar.
                    val isVersionOut =
                        applyResult.errorType == "App/PlatformNotSupported"

                    if (isVersionOut) {
                        showVersionIsOutDialog()
                    } else {
                        snackbarEmitter.showSnackbar(
                            applicationContext.getString(
                                R.string.MPCInvalidInvitationCode
                            )
                        )
                    }
                }

                MPSyncRequestManager.RequestApplySharingCodeResult.Success -> {
                    log("{tryToProcessCode} success")

                    // The UI is not re-enabled on success, because waitForShareProfile either
                    // leaves at once or keeps it disabled behind a progress dialog.
                    launch(Dispatchers.Main) {
                        _state.value = State.Success
                    }

                    syncLogic.setSyncEnabled(true)
                    waitForShareProfile()
                }

                is MPSyncRequestManager.RequestApplySharingCodeResult.UserLimitError -> {
                    log("{tryToProcessCode} UserLimitError")

                    launch(Dispatchers.Main) {
                        _state.value = State.Error
                        disableUIEmitter.enable()
                    }

                    val title =
                        applicationContext.getString(R.string.ShareLimitUsersPerProfileErrorShareAcceptTitle)

                    val message =
                        applicationContext.getString(R.string.ShareLimitUsersPerProfileErrorTitle)

                    // The dialog's confirm action only closes dialogs, and the user stays on this
                    // screen to try another code.
                    dialogEmitter.showDialog(
                        DialogEvent.ErrorDialog(title, message) {
                            dialogEmitter.hideDialogs()
                        }
                    )
                }
            }
        }
    }

    private fun showVersionIsOutDialog() {
        dialogEmitter.showDialog(
            DialogEvent.AppVersionIsOutDialog(
                onConfirm = {
                    try {
                        // If starting the store URL throws ActivityNotFoundException, the browser
                        // URL is opened instead.
                        startBrowserActivity(storeInfoProvider.appUrlInStore)
                    } catch (_: ActivityNotFoundException) {
                        startBrowserActivity(storeInfoProvider.appUrlForBrowser)
                    }
                },
                onCancel = {
                    dialogEmitter.hideDialogs()
                }
            )
        )
    }

    private fun checkPurchasesAndReturnToMainIfNeeded() {
        viewModelScope.launch {
            // Nothing happens while the paywall is still active; otherwise sync is enabled for a
            // purchased subscription and the user is sent to main. This is reached from sync
            // events in update and after restoring purchases.
            if (!paywallManager.isPayWallActive()) {
                if (purchaseChecker.isSubscriptionPurchased()) {
                    logger.d(tag(), "PayWall action: Turn On Sync")

                    syncLogic.setSyncEnabled(true)
                }

                returnToMainActivity()
            }
        }
    }
}
