package com.jaltenia.moneyproandroid.ui.compose.common

import androidx.compose.material3.SheetState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManagerEvent
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.datamanager.n.MPUIManagerBase
import com.jaltenia.moneyproandroid.logic.MPAppStateManagerBase
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogEvent
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.SyncMessageType
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import com.jaltenia.moneyproandroid.ui.compose.common.views.MPBackdropAppBar
import com.jaltenia.moneyproandroid.ui.compose.sync.billing.subscriptionDialog.SubscriptionDialogModel
import java.util.Observable
import java.util.Observer
import kotlin.math.max
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import sync.events.MPSyncEventDevicesLimit
import sync.events.MPSyncEventProfileDelete
import sync.logic.MPSyncManager

abstract class MPComponentActivity<T : BaseScreenModel> : MPBaseComponentActivity() {
    protected open fun isAWSTheme(): Boolean = model().themeAWS
    protected open fun onBackNavigation() { finish() }

    internal lateinit var modalBottomSheetState: SheetState
    private var subscriptionParams = MutableLiveData<SubscriptionParams?>(null)
    private val overlayMutex = Mutex()

    fun showFeatureUnavailable(
        subscriptionType: MPBillingManager.SubscriptionType,
        feature: MPBillingManager.Companion.Feature,
        onDismiss: () -> Unit = {}
    ) {
        // Features without a dedicated unlock screen fall back to the generic Features variant.
        val unlockType = when (feature) {
            MPBillingManager.Companion.Feature.Sync -> SubscriptionDialogModel.UnlockType.Sync
            MPBillingManager.Companion.Feature.Banking -> SubscriptionDialogModel.UnlockType.OnlineBanking
            MPBillingManager.Companion.Feature.Goals -> SubscriptionDialogModel.UnlockType.Goals
            MPBillingManager.Companion.Feature.AR -> SubscriptionDialogModel.UnlockType.AR
            else -> SubscriptionDialogModel.UnlockType.Features
        }
        // LiveData.setValue must be called on the main thread. The dismiss callback travels with
        // the params.
        subscriptionParams.value = SubscriptionParams(subscriptionType, unlockType, onDismiss)
    }

    /**
     * Hides whichever overlays are open, then suspends until the slowest hide animation is
     * expected to finish. Nothing is awaited when no overlay is open.
     */
    protected suspend fun hideCurrentActiveOverlays() {
        var extraDelayMs = 0L
        if (customKeyboardState.value is CustomKeyboardState.Shown) {
            hideCustomKeyboard()
            extraDelayMs = max(extraDelayMs, 250L)
        }
        // With nothing focused, the decor view serves as the target for reading insets and
        // controlling the IME.
        val imeTarget = currentFocus ?: window.decorView
        // Missing root insets count as the IME not being visible.
        val imeVisible = ViewCompat.getRootWindowInsets(imeTarget)
            ?.isVisible(WindowInsetsCompat.Type.ime()) == true
        if (imeVisible) {
            val imm = WindowInsetsControllerCompat(window, imeTarget)
            imm.hide(WindowInsetsCompat.Type.ime())
            // Focus is cleared together with hiding the IME.
            currentFocus?.clearFocus()
            extraDelayMs = max(extraDelayMs, 300L)
        }
        if (_backdropVisible.value == true) {
            hideBackdrop()
            extraDelayMs = max(extraDelayMs, 450L)
        }
        if (bottomSheetVisible.value == true) {
            hideBottomSheetDialog()
            extraDelayMs = max(extraDelayMs, 450L)
        }
        // The waits are maxed, not summed, because the hide animations run at the same time.
        // Hiding the custom keyboard and the backdrop together waits 450 ms, not 700 ms.
        if (extraDelayMs > 0L) delay(extraDelayMs.toDuration(DurationUnit.MILLISECONDS))
    }

    private val _backdropVisible = MutableLiveData(false)
    val backdropVisible: LiveData<Boolean> = _backdropVisible

    private var backdrop: BackdropConfig? = null

    protected fun showBackdrop(
        title: String,
        onDismiss: () -> Unit,
        content: @Composable () -> Unit
    ) {
        println("Backdrop: showBackdrop")
        lifecycleScope.launch {
            // The lock serializes overlapping showBackdrop calls. A second call waits until the
            // first has hidden the old overlays and set its config, so both cannot run the
            // hide-and-wait step at once.
            overlayMutex.withLock {
                // Overlays are hidden before the new config is assigned, so the backdrop opens
                // only after the keyboard, IME or bottom sheet has animated away.
                hideCurrentActiveOverlays()

                backdrop = BackdropConfig(
                    {
                        MPBackdropAppBar(
                            title = title,
                            onDismiss = { onDismiss() }
                        )
                    },
                    onDismiss,
                    content
                )

                // The flag is set last, so observers never see the backdrop as visible while its
                // config is still the previous one.
                _backdropVisible.value = true
            }
        }
    }

    internal val bottomSheetVisible = MutableLiveData(false)
    /**
     * This is Compose state, so replacing the list recomposes the sheet content.
     */
    private var bottomSheetModels by mutableStateOf(emptyList<Any>())

    private var statusBarColor by mutableStateOf(Color.Transparent)
    private var navigationBarColor by mutableStateOf(Color.Transparent)

    // Custom keyboard controller implementation
    private val customKeyboardController by lazy { CustomKeyboardControllerImpl(this) }

    /**
     * Starts at 0.dp until the custom keyboard reports its height.
     */
    private val _customKeyboardHeight = MutableStateFlow(0.dp) // Store the height of the custom keyboard
    private val customKeyboardHeight: StateFlow<Dp> = _customKeyboardHeight
    private var customKeyboardState: MutableStateFlow<CustomKeyboardState> =
        MutableStateFlow(CustomKeyboardState.Hidden)
    private val snackbarHostState = SnackbarHostState()

    private val appStateListener = object : MPAppStateManagerBase.Listener {
        override fun appDidEnterBackground() {
            logger.d("AppStateListener", "appDidEnterBackground")
        }

        override fun appDidBecomeActive() {
            logger.d("AppStateListener", "appDidBecomeActive")
            // The login screen is started only when the current activity has a password and the
            // app-state manager asks for it.
            currentActivityProvider.current.takeIf { it.hasPassword() }?.let {
                if (appStateManager.needShowLogin(this@MPComponentActivity)) {
                    startLoginActivity()
                }
            }
        }
    }

    private val syncEventsObserver = object : Observer {
        override fun update(o: Observable?, arg: Any?) {
            (arg as? MPDataManagerEvent)?.let {
                when {
                    it.isEvent(MPSyncManager.Events.AWSProfileRestore) -> {
                        dialogEmitter.showDialog(
                            DialogEvent.SyncMessageDialog(
                                SyncMessageType.RestoreBackup,
                                { dialogEmitter.hideDialogs() },
                                { dialogEmitter.hideDialogs() }
                            )
                        )
                    }

                    it.isEvent(MPSyncManager.Events.AWSProfileDelete) -> {
                        // This relies on every AWSProfileDelete event being an
                        // MPSyncEventProfileDelete, or the cast throws.
                        val profileName = (it as MPSyncEventProfileDelete).profileName
                        dialogEmitter.showDialog(
                            DialogEvent.SyncMessageDialog(
                                SyncMessageType.ProfileDeleted(profileName),
                                { dialogEmitter.hideDialogs() },
                                { dialogEmitter.hideDialogs() }
                            )
                        )
                    }

                    it.isEvent(MPSyncManager.Events.AWSSignInLimitDevicesPerUser) -> {
                        // Likewise, AWSSignInLimitDevicesPerUser events must be
                        // MPSyncEventDevicesLimit.
                        val error = (it as MPSyncEventDevicesLimit).getContinuation()
                        dialogEmitter.showDialog(
                            DialogEvent.ErrorDialog(
                                getString(R.string.LimitDevicesPerUserErrorTitle),
                                getString(
                                    R.string.LimitDevicesPerUserErrorMessage,
                                    error.devicesLimit.toString()
                                ),
                                { dialogEmitter.hideDialogs() }
                            )
                        )
                    }

                    it.isEvent(MPUIManagerBase.Events.LoadAccountFailed) -> {
                        dialogEmitter.showDialog(
                            DialogEvent.ErrorDialog(
                                getString(R.string.ErrorDialogTitle),
                                getString(R.string.ProfileLoadingError, 10),
                                { dialogEmitter.hideDialogs() }
                            )
                        )
                    }
                }
            }
        }
    }
}
