/*
 * Backs a screen that shows the signed-in sync user, their subscription, synced devices and
 * online-banking connections, each exposed as a StateFlow or LiveData for the UI to observe. On
 * creation it starts separate coroutines. They load devices and connections, refresh the user
 * whenever the sign-in provider or the user event channel emits, and re-read subscription state
 * when billing validation ends. The delete and sign-out handlers share one pattern: they show a
 * progress dialog, run the request on the IO dispatcher, hide dialogs, then update state or report
 * the error. Navigation to other activities is requested through a shared flow that the screen
 * collects.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.userActivity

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
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import onlineBanking.backend.objects.MPOBConnection
import onlineBanking.logic.MPOnlineBankingLogic
import sync.logic.MPSyncLogic
import sync.logic.MPSyncPurchaseManager
import sync.logic.MPSyncRequestManager
import sync.logic.auth.IAWSSignInInfoProvider

/**
 * The assisted isFromPaywall flag is supplied through Factory.create when the model is built,
 * while every other dependency comes from injection.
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
    @Assisted val isFromPaywall: Boolean,
) : BaseScreenModel(applicationContext = applicationContext, logger = logger) {

    /**
     * Navigation requests that the UI turns into activity starts.
     */
    sealed class Event {
        data object ToEmailConfirmationActivity : Event()
        data object ToSubscriptionSettingsActivity : Event()
    }

    /**
     * Loading is the initial state and is set again while billing validation runs, so the UI can
     * show progress before Active or None arrives.
     */
    sealed interface SubscriptionState {
        data object None : SubscriptionState
        data object Loading : SubscriptionState
        data class Active(val subscription: Subscription) : SubscriptionState
    }

    @AssistedFactory
    interface Factory {
        fun create(isFromPaywall: Boolean): AWSUserScreenModel
    }

    /**
     * With no replay, an event emitted while nothing collects is lost, so the screen must be
     * collecting before these are sent.
     */
    private val _activityStartEvents = MutableSharedFlow<Event>()
    val activityStartEvents: SharedFlow<Event> = _activityStartEvents

    /**
     * Null while no user is signed in.
     */
    private val _user = MutableStateFlow<User?>(null)
    val user: StateFlow<User?> = _user

    internal val _subscriptionState = MutableLiveData<SubscriptionState>(SubscriptionState.Loading)
    val subscriptionState: LiveData<SubscriptionState> = _subscriptionState

    /**
     * Null until a fetch posts a list; a failed fetch posts an empty list, except the
     * unsupported-version error, which posts nothing.
     */
    private val _devices = MutableLiveData<List<Device>?>(null)
    val devices: LiveData<List<Device>?> = _devices

    /**
     * Empty when the last successful fetch had no device flagged as current.
     */
    private val _currentDeviceId = MutableLiveData<String>("")
    val currentDeviceId: LiveData<String> = _currentDeviceId

    /**
     * Null until the first fetch finishes; a failed fetch posts an empty list.
     */
    private val _connections = MutableLiveData<List<OnlineConnection>?>(null)
    val connections: LiveData<List<OnlineConnection>?> = _connections

    /**
     * Read once by the delayed coroutine in init; cleared there, and by updateUser once the email
     * is verified.
     */
    private var needShowEmailConfirmation = true

    init {
        updateSubscription()

        viewModelScope.launch {
            loadDevices()
        }

        viewModelScope.launch {
            loadConnections()
        }

        viewModelScope.launch {
            // collectLatest cancels an unfinished updateUser when a newer emission arrives, so
            // only the latest state is written.
            signInInfoProvider.currentUserFlow.collectLatest {
                updateUser()
            }
        }

        viewModelScope.launch {
            eventProvider
                .subscribe(MPEventBus.Channel.AWSUserChannel)
                .collectLatest {
                    updateUser()
                }
        }

        viewModelScope.launch {
            billingInfoProvider.validationFlow.collectLatest {
                // True means validation is in progress; the false that follows triggers a fresh
                // read of the purchase state.
                if (it) {
                    _subscriptionState.postValue(SubscriptionState.Loading)
                } else {
                    updateSubscription()
                }
            }
        }

        viewModelScope.launch {
            if (needShowEmailConfirmation) {
                // Cleared before the 1000 ms delay, so one model instance emits the confirmation
                // navigation at most once.
                needShowEmailConfirmation = false
                delay(1000)
                _activityStartEvents.emit(Event.ToEmailConfirmationActivity)
            }
        }
    }

    fun onSubscriptionClick() {
        val subscription = purchaseChecker.currentSubscription
        // A purchased subscription from another store cannot be managed here, so the user is sent
        // to the subscription settings screen instead of the unavailable-feature dialog.
        if (purchaseChecker.isSubscriptionPurchased() && subscription != null && !productIdManager.isCurrentStorePurchase(subscription)) {
            viewModelScope.launch {
                _activityStartEvents.emit(Event.ToSubscriptionSettingsActivity)
            }
            return
        }

        // With no current subscription, the dialog is shown for the PLUS tier.
        val subscriptionType = subscription?.getSubscriptionType() ?: MPBillingManager.SubscriptionType.PLUS

        showFeatureUnavailable(
            subscriptionType = subscriptionType,
            feature = MPBillingManager.Companion.Feature.Sync
        )
    }

    fun onBuySubscriptionClick() {
        showFeatureUnavailable(
            subscriptionType = MPBillingManager.SubscriptionType.PLUS,
            feature = MPBillingManager.Companion.Feature.Sync
        )
    }

    fun onUserSettingsChanged() {
        viewModelScope.launch {
            updateUser()
        }
    }

    fun onLoadDevicesAgainClick() {
        viewModelScope.launch {
            loadDevices()
        }
    }

    fun onDeleteDevice(device: Device) {
        showLoading()
        viewModelScope.launch(Dispatchers.IO) {
            val result = syncLogic.deleteDevice(device.id)
            // The progress dialog from showLoading is dismissed before the result is handled, on
            // both branches.
            dialogEmitter.hideDialogs()
            when (result) {
                is MPSyncRequestManager.RequestDevicesResult.Error -> {
                    // Only the unsupported-platform error gives feedback; other errors leave the
                    // device list as it was.
                    if (result.errorType == "App/PlatformNotSupported") {
                        showVersionIsOutDialog()
                    }
                }

                is MPSyncRequestManager.RequestDevicesResult.Success -> {
                    // Reloads the whole list instead of removing the item locally, so the
                    // current-device id is refreshed too.
                    loadDevices()
                }
            }
        }
    }

    fun onDeleteConnection(connection: OnlineConnection) {
        showLoading()
        viewModelScope.launch(Dispatchers.IO) {
            val result = bankingLogic.connectionManager.removeConnection(
                connectionId = connection.id,
                source = connection.source
            )

            dialogEmitter.hideDialogs()
            if (result.isSuccess) {
                // List minus an element drops only the first entry equal to it; the list is
                // updated locally, without a refetch.
                _connections.postValue(connections.value.orEmpty() - connection)
            } else {
                val errorMessage =
                    applicationContext.getString(R.string.ErrorDirectConnectHeader)
                snackbarEmitter.showSnackbar(errorMessage)
            }
        }
    }

    fun onSignOut() {
        showLoading()
        viewModelScope.launch(Dispatchers.IO) {
            // signOut returns a nullable Boolean; only an explicit true clears the stored
            // purchases, and the activity closes whatever the outcome.
            val isSuccess = syncLogic.signOut()
            dialogEmitter.hideDialogs()

            if (isSuccess == true) {
                syncPurchaseManager.purchaseDB.deleteAllPurchasesFormDatabase()
            }
            finishActivity()
        }
    }

    internal suspend fun updateUser() {
        val awsUser = signInInfoProvider.currentUser

        // Writing a StateFlow's value is allowed from any thread, unlike the LiveData fields,
        // which are updated with postValue from IO work.
        _user.value = if (awsUser == null) {
            null
        } else {
            if (awsUser.emailVerified) {
                needShowEmailConfirmation = false
            }
            userConverter.convert(awsUser)
        }
    }

    internal fun updateSubscription() {
        // An active purchase shows the current subscription; otherwise the latest one, which may
        // be invalid, is shown with valid set to false by isValid, and None appears only when both
        // are absent.
        val isSubscriptionPurchased = purchaseChecker.isSubscriptionPurchased()
        val subscription = if (isSubscriptionPurchased) {
            purchaseChecker.currentSubscription
        } else {
            purchaseChecker.latestSubscription
        }

        subscription?.let {
            _subscriptionState.postValue(
                SubscriptionState.Active(
                    Subscription(
                        type = it.getSubscriptionType(),
                        store = it.store,
                        valid = it.isValid()
                    )
                )
            )
        } ?: run {
            _subscriptionState.postValue(SubscriptionState.None)
        }
    }

    /**
     * Runs the fetch on the IO dispatcher and posts results, so it is safe to call from the init
     * block or from a click handler.
     */
    private suspend fun loadDevices(): Unit = withContext(Dispatchers.IO) {
        val result = syncLogic.fetchDevices()
        when (result) {
            is MPSyncRequestManager.RequestDevicesResult.Error -> {
                if (result.errorType == "App/PlatformNotSupported") {
                    showVersionIsOutDialog()
                } else {
                    _devices.postValue(listOf())
                }
            }

            is MPSyncRequestManager.RequestDevicesResult.Success -> {
                val current = result.devices.firstOrNull { it.isCurrent }
                // Sorting by a Boolean puts true first, and the stable sort keeps the other
                // devices in server order: for A, B(current), C the result is B, A, C.
                val currentId = current?.deviceId ?: ""
                // The current device is listed first
                val devices = result.devices
                    .map { device ->
                        deviceConverter.convert(device)
                    }
                    .sortedByDescending { it.id == currentId }
                // The id is posted even when empty, so the UI will not keep a current-device id
                // from an earlier fetch.
                _currentDeviceId.postValue(currentId)
                _devices.postValue(devices)
            }
        }
    }

    /**
     * Returns the fetch result to its caller, while the UI receives it through the posted
     * connections list.
     */
    private suspend fun loadConnections(): Result<List<MPOBConnection>> =
        withContext(Dispatchers.IO) {
            val result = bankingLogic.connectionManager.fetchConnections()
            result.onSuccess { connections ->
                val data = connections.map { connection ->
                    OnlineConnection(
                        id = connection.id,
                        name = connection.providerName,
                        source = connection.source,
                        status = connection.status,
                    )
                }
                _connections.postValue(data)
            }.onFailure {
                _connections.postValue(listOf())
                // Only a VersionNotSupportedException prompts an update; other failures just leave
                // an empty list.
                val exception = result.exceptionOrNull()
                if (exception is VersionNotSupportedException) {
                    showVersionIsOutDialog()
                }
            }

            result
        }

    /**
     * The update dialog opens the store page on confirm. If no activity can handle that link,
     * ActivityNotFoundException is caught and the browser URL is opened instead.
     */
    private fun showVersionIsOutDialog() {
        dialogEmitter.showDialog(
            DialogEvent.AppVersionIsOutDialog(
                onConfirm = {
                    try {
                        startBrowserActivity(storeInfoProvider.appUrlInStore)
                    } catch (e: ActivityNotFoundException) {
                        startBrowserActivity(storeInfoProvider.appUrlForBrowser)
                    }
                },
                onCancel = {
                    dialogEmitter.hideDialogs()
                }
            )
        )
    }

    /**
     * Each handler that calls this dismisses the dialog with hideDialogs once its request returns.
     */
    private fun showLoading() {
        dialogEmitter.showProgressDialog(
            message = applicationContext.getString(R.string.WaitMessage)
        )
    }
}
