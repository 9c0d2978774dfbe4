/*
 * Backs the sync user's profile screen. It exposes the signed-in user, the subscription state, the
 * synced devices and the online banking connections as LiveData, and sends one-shot navigation
 * requests through a SharedFlow. The init block loads everything once, then keeps the user and
 * subscription current by collecting the sign-in flow, the user event channel and the billing
 * validation flow. Deleting a device, removing a connection and signing out each show a progress
 * dialog, run the request on the IO dispatcher, then hide dialogs before applying the result. A
 * not-supported-version error from either backend opens a dialog that links to the store page.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.profileActivity

import android.content.ActivityNotFoundException
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.billing.IBillingInfoProvider
import com.jaltenia.moneyproandroid.datamanager.billing.IBillingStoreInfoProvider
import com.jaltenia.moneyproandroid.datamanager.billing.IPurchaseChecker
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.datamanager.billing.MPProductIdManager
import com.jaltenia.moneyproandroid.logic.events.IEventProvider
import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.ui.compose.aws.User
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogEvent
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import com.jaltenia.moneyproandroid.ui.compose.converters.AWSUserConverter
import com.jaltenia.moneyproandroid.ui.compose.converters.DeviceConverter
import com.jaltenia.moneyproandroid.ui.compose.listItems.Device
import com.jaltenia.moneyproandroid.ui.compose.listItems.Subscription
import com.jaltenia.moneyproandroid.ui.compose.listItems.ob.OnlineConnection
import com.jaltenia.moneyproandroid.ui.compose.services.ISnackbarEmitter
import com.jaltenia.moneyproandroid.utils.VersionNotSupportedException
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import onlineBanking.backend.objects.MPOBConnection
import onlineBanking.logic.MPOnlineBankingLogic
import sync.logic.MPSyncLogic
import sync.logic.MPSyncPurchaseManager
import sync.logic.MPSyncRequestManager
import sync.logic.auth.IAWSSignInInfoProvider

/**
 * The Factory supplies isFromPaywall for each instance, while every other dependency comes from
 * injection.
 */
class AWSUserScreenModel @AssistedInject constructor(
    @ApplicationContext applicationContext: Context,
    logger: ILogger,
    private val snackbarEmitter: ISnackbarEmitter,
    private val dialogEmitter: IAlertDialogEmitter,
    private val eventProvider: IEventProvider,
    private val syncPurchaseManager: MPSyncPurchaseManager,
    private val storeInfoProvider: IBillingStoreInfoProvider,
    private val signInInfoProvider: IAWSSignInInfoProvider,
    private val billingInfoProvider: IBillingInfoProvider,
    private val productIdManager: MPProductIdManager,
    private val purchaseChecker: IPurchaseChecker,
    private val syncLogic: MPSyncLogic,
    private val bankingLogic: MPOnlineBankingLogic,
    private val userConverter: AWSUserConverter,
    private val deviceConverter: DeviceConverter,
    @Assisted val isFromPaywall: Boolean
) : BaseScreenModel(applicationContext = applicationContext, logger = logger) {

    /**
     * Loading covers the time while billing validation runs. None means there is neither a current
     * nor a latest subscription. Active wraps the subscription's type, store and validity for
     * display.
     */
    sealed interface SubscriptionState {
        data object Loading : SubscriptionState
        data object None : SubscriptionState
        data class Active(val subscription: com.jaltenia.moneyproandroid.ui.compose.listItems.Subscription) : SubscriptionState
    }

    @AssistedFactory
    interface Factory {
        fun create(isFromPaywall: Boolean): AWSUserScreenModel
    }

    sealed class Event {
        data object ToSubscriptionSettingsActivity : Event()
        data object ToEmailConfirmationActivity : Event()
    }

    /**
     * This flow has no replay, so an event emitted while nothing is collecting is dropped rather
     * than delivered later.
     */
    private val _activityStartEvents = MutableSharedFlow<Event>()
    val activityStartEvents: SharedFlow<Event> = _activityStartEvents

    private val _user = MutableLiveData<User?>(null)
    val user: LiveData<User?> = _user

    private val _subscriptionState = MutableLiveData<SubscriptionState>(SubscriptionState.Loading)
    val subscriptionState: LiveData<SubscriptionState> = _subscriptionState

    private val _devices = MutableLiveData<List<Device>?>(null)
    val devices: LiveData<List<Device>?> = _devices

    /**
     * An empty string stands for "no current device" both here and in loadDevices.
     */
    private val _currentDeviceId = MutableLiveData<String?>("")
    val currentDeviceId: LiveData<String?> = _currentDeviceId

    private val _connections = MutableLiveData<List<OnlineConnection>?>(null)
    val connections: LiveData<List<OnlineConnection>?> = _connections

    /**
     * updateUser clears this flag once the user's email is verified. The init block reads it to
     * decide whether to ask for email confirmation.
     */
    private var needShowEmailConfirmation = true

    init {
        // This runs before the confirmation coroutine below, so an already verified user clears
        // the flag before it is checked.
        updateUser()
        updateSubscription()

        viewModelScope.launch {
            loadDevices()
        }
        viewModelScope.launch {
            loadConnections()
        }
        viewModelScope.launch {
            signInInfoProvider.currentUserFlow
                .collectLatest {
                    updateUser()
                }
        }
        viewModelScope.launch {
            eventProvider.subscribe(MPEventBus.Channel.AWSUserChannel)
                .collectLatest {
                    updateUser()
                }
        }
        // A true value means validation is running, so the state shows Loading. A false value
        // means it has finished, so the subscription is read again.
        viewModelScope.launch {
            billingInfoProvider.validationFlow
                .collectLatest {
                    if (it) {
                        _subscriptionState.postValue(SubscriptionState.Loading)
                    } else {
                        updateSubscription()
                    }
                }
        }
        viewModelScope.launch {
            // The flag is checked only before the delay. A verification that arrives during that
            // second does not stop the event.
            if (needShowEmailConfirmation) {
                needShowEmailConfirmation = false
                // The one-second wait gives the screen time to start collecting
                // activityStartEvents, since an emission without a collector would be lost.
                delay(1000)
                _activityStartEvents.emit(Event.ToEmailConfirmationActivity)
            }
        }
    }

    /**
     * Subscription settings open only when a subscription is purchased, a current subscription
     * exists and it is not a current-store purchase. Otherwise the feature-unavailable prompt uses
     * the purchase's type, or PLUS when there is no purchase.
     */
    fun onSubscriptionClick() {
        val purchase = purchaseChecker.currentSubscription
        if (purchaseChecker.isSubscriptionPurchased && purchase != null && !productIdManager.isCurrentStorePurchase(purchase)) {
            viewModelScope.launch {
                _activityStartEvents.emit(Event.ToSubscriptionSettingsActivity)
            }
        } else {
            val subscriptionType = purchase?.subscriptionType ?: MPBillingManager.SubscriptionType.PLUS
            showFeatureUnavailable(subscriptionType, MPBillingManager.Companion.Feature.Sync)
        }
    }

    fun onBuySubscriptionClick() {
        showFeatureUnavailable(MPBillingManager.SubscriptionType.PLUS, MPBillingManager.Companion.Feature.Sync)
    }

    fun onUserSettingsChanged() {
        updateUser()
    }

    fun onLoadDevicesAgainClick() {
        viewModelScope.launch {
            loadDevices()
        }
    }

    /**
     * Errors other than the unsupported-platform error only close the progress dialog. On success,
     * the list is reloaded in the same coroutine.
     */
    fun onDeleteDevice(device: Device) {
        showLoading()
        viewModelScope.launch(Dispatchers.IO) {
            val result = syncLogic.deleteDevice(device.id)
            dialogEmitter.hideDialogs()
            when (result) {
                is MPSyncRequestManager.RequestDevicesResult.Error -> {
                    // Only this exact error type string triggers the outdated-version dialog.
                    if (result.errorType == "App/PlatformNotSupported") {
                        showVersionIsOutDialog()
                    }
                }
                is MPSyncRequestManager.RequestDevicesResult.Success -> {
                    loadDevices()
                }
            }
        }
    }

    fun onDeleteConnection(connection: OnlineConnection) {
        showLoading()
        viewModelScope.launch(Dispatchers.IO) {
            val result = bankingLogic.connectionManager.removeConnection(connection.id, connection.source)
            dialogEmitter.hideDialogs()
            if (result.isSuccess) {
                // The removed connection is taken out of the current list without fetching again.
                // If the list was still null, the result is an empty list.
                _connections.postValue((_connections.value ?: emptyList()) - connection)
            } else {
                val message = applicationContext.getString(R.string.ErrorDirectConnectHeader)
                snackbarEmitter.showSnackbar(message)
            }
        }
    }

    /**
     * Stored purchases are cleared only after a successful sign-out. The activity finishes in both
     * cases.
     */
    fun onSignOut() {
        showLoading()
        viewModelScope.launch(Dispatchers.IO) {
            val result = syncLogic.signOut()
            dialogEmitter.hideDialogs()
            if (result) {
                syncPurchaseManager.purchaseDB.deleteAllPurchasesFormDatabase()
            }
            finishActivity()
        }
    }

    /**
     * The result is written with setValue, which LiveData accepts only on the main thread. A null
     * current user therefore clears the displayed user.
     */
    private fun updateUser() {
        val user = signInInfoProvider.currentUser?.let {
            if (it.emailVerified) {
                needShowEmailConfirmation = false
            }
            userConverter.convert(it)
        }
        _user.value = user
    }

    /**
     * When a subscription is purchased, the current one is shown. Otherwise the latest one is
     * shown, and its isValid flag carries its validity through. postValue lets this run from any
     * thread.
     */
    private fun updateSubscription() {
        val subscription = if (purchaseChecker.isSubscriptionPurchased) {
            purchaseChecker.currentSubscription
        } else {
            purchaseChecker.latestSubscription
        }
        subscription?.let {
            _subscriptionState.postValue(
                SubscriptionState.Active(
                    Subscription(
                        it.subscriptionType,
                        it.store,
                        it.isValid
                    )
                )
            )
        } ?: _subscriptionState.postValue(
            SubscriptionState.None,
        )
    }

    /**
     * On the unsupported-platform error, the device list is left as it was, possibly still null.
     * Other errors show an empty list.
     */
    private suspend fun loadDevices() {
        withContext(Dispatchers.IO) {
            when (val result = syncLogic.fetchDevices()) {
                is MPSyncRequestManager.RequestDevicesResult.Error -> {
                    if (result.errorType == "App/PlatformNotSupported") {
                        showVersionIsOutDialog()
                    } else {
                        _devices.postValue(emptyList())
                    }
                }
                is MPSyncRequestManager.RequestDevicesResult.Success -> {
                    // Example: for devices A, B (current) and C, the id becomes B's. Sorting by
                    // the boolean places true first, and the stable sort keeps A before C, giving
                    // B, A, C.
                    val currentDeviceId = result.devices.firstOrNull { it.isCurrent }?.deviceId ?: ""
                    // the current device goes first
                    val devices = result.devices
                        .map { deviceConverter.convert(it) }
                        .sortedByDescending { it.id == currentDeviceId }
                    // The current id is posted before the list, so observers receive both from the
                    // same fetch.
                    _currentDeviceId.postValue(currentDeviceId)
                    _devices.postValue(devices)
                }
            }
        }
    }

    /**
     * On success, each backend connection is mapped to a list item holding its id, provider name,
     * source and status. On failure, an empty list is posted, and a VersionNotSupportedException
     * also opens the outdated-version dialog.
     */
    private suspend fun loadConnections(): Result<List<MPOBConnection>> {
        return withContext(Dispatchers.IO) {
            bankingLogic.connectionManager.fetchConnections()
                .also { result ->
                    result.getOrNull()?.let { connections ->
                        _connections.postValue(
                            connections.map { OnlineConnection(it.id, it.providerName, it.source, it.status) }
                        )
                    }
                    result.exceptionOrNull()
                        ?.let { error ->
                            _connections.postValue(emptyList())
                            if (error is VersionNotSupportedException) {
                                showVersionIsOutDialog()
                            }
                        }
                }
        }
    }

    /**
     * The first action opens the store's app URL. If no activity can handle it, it falls back to
     * the browser URL. The second action simply closes the dialogs.
     */
    private fun showVersionIsOutDialog() {
        dialogEmitter.showDialog(
            DialogEvent.AppVersionIsOutDialog(
                {
                            try {
                                startBrowserActivity(storeInfoProvider.appUrlInStore)
                            } catch (e: ActivityNotFoundException) {
                                startBrowserActivity(storeInfoProvider.appUrlForBrowser)
                            }
                },
                {
                    dialogEmitter.hideDialogs()
                }
            )
        )
    }

    /**
     * Each caller pairs this with dialogEmitter.hideDialogs once its request returns, whether the
     * request succeeded or failed.
     */
    private fun showLoading() {
        val loadingMessage = applicationContext.getString(R.string.WaitMessage)
        dialogEmitter.showProgressDialog(message = loadingMessage)
    }

}
