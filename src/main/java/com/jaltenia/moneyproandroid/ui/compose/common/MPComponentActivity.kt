/*
 * An abstract base activity that hosts one Compose screen for a screen model T and layers app-wide
 * overlays above it: a backdrop, a modal bottom sheet, custom on-screen keyboards, alert dialogs,
 * snackbars and subscription dialogs. A request to show a backdrop, bottom sheet or custom
 * keyboard launches on lifecycleScope and takes overlayMutex. It first closes whatever overlay is
 * open and waits for that overlay's exit animation, then publishes the new state. onCreate builds
 * a single composition whose layers read that state: LiveData for backdrop and sheet visibility,
 * StateFlows for keyboard state and height. DecorationBox dims the screen and recolours the system
 * bar strips to match. Subclasses supply model(), TopBar() and Content(model). onStart and onStop
 * attach and detach the app-state listener and the sync-event observer as a pair.
 */
package com.jaltenia.moneyproandroid.ui.compose.common

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.animation.core.tween
import androidx.compose.ui.graphics.Color
import com.jaltenia.moneyproandroid.ui.compose.services.SnackbarService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.coroutineScope
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SheetState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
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
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import sync.events.MPSyncEventDevicesLimit
import sync.events.MPSyncEventProfileDelete
import sync.logic.MPSyncManager
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.LocalOverscrollFactory
import androidx.compose.foundation.background
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.BottomSheetItem
import com.jaltenia.moneyproandroid.ui.compose.keyboard.CustomKeyboardControllerImpl
import com.jaltenia.moneyproandroid.ui.compose.keyboard.KeyType
import com.jaltenia.moneyproandroid.ui.compose.keyboard.KeyboardType
import java.util.UUID
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Surface
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.BackdropScreen
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.DialogDefaults
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.BottomSheetDialog
import com.jaltenia.moneyproandroid.ui.compose.disableAllChildrenClickable
import com.jaltenia.moneyproandroid.ui.compose.inputFields.calculatable.AmountInputRegistry
import com.jaltenia.moneyproandroid.ui.compose.inputFields.calculatable.LocalAmountInputRegistry
import com.jaltenia.moneyproandroid.ui.compose.keyboard.LocalCustomKeyboardController
import com.jaltenia.moneyproandroid.ui.compose.sync.billing.subscriptionDialog.GoldSubscriptionDialog
import com.jaltenia.moneyproandroid.ui.compose.sync.billing.subscriptionDialog.PlusSubscriptionDialog
import com.jaltenia.moneyproandroid.ui.compose.themes.LocalAppLocale
import com.jaltenia.moneyproandroid.ui.compose.themes.MoneyProTheme
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import kotlinx.coroutines.flow.asStateFlow
import java.util.Locale
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.jaltenia.moneyproandroid.ui.compose.keyboard.CalculatorKeyboard
import com.jaltenia.moneyproandroid.ui.compose.keyboard.PasswordKeyboard
import com.jaltenia.moneyproandroid.ui.compose.keyboard.RateCalculatorKeyboard
import com.jaltenia.moneyproandroid.ui.compose.keyboard.WidgetCalculatorKeyboard
import androidx.compose.animation.Animatable
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.navigationBars
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.BackdropSettings
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogBankingError
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogAppVersionIsOut
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogAssetCurrencyNotMatch
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogBankingCategory
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogBudgetPlanIntersection
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogConfirmEmail
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogDeleteMPA
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogDeleteSharedProfile
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogDetachUser
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogDisableSync
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogDisconnectOnlineAccount
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogEmailRegistered
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.ErrorDialog
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogForgotProfilePassword
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogLiabilityCurrencyNotMatch
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.ProgressDialog
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogSignInBanking
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogSignIn
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogSyncError
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogSyncMessage
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogSyncTurnOff
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogSyncTurnOn
import android.content.Context
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarResult
import com.jaltenia.moneyproandroid.MPLanguageManager
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.ui.compose.themes.awsColors
import kotlinx.coroutines.flow.collectLatest
import android.app.Activity
import android.content.Intent
import android.graphics.Color as AndroidColor
import android.os.Build
import android.view.Window
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.SystemBarStyle
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import com.jaltenia.moneyproandroid.ui.compose.localAuthentification.loginActivity.LoginActivity
import android.graphics.drawable.Drawable

/**
 * Keeps the system bar background colors in Compose state, so writing them during composition
 * redraws the bar boxes drawn by DecorationBox.
 */
// The dialog host maps the current dialog event to its dialog.
// The snackbar host launches an effect tied to the lifecycle owner.
@OptIn(ExperimentalMaterial3Api::class)
abstract class MPComponentActivity<T : BaseScreenModel> : MPBaseComponentActivity() {




    private fun CoroutineScope.animateDecorationBox(
        scrimAlphaAnimatable: Animatable<Float, AnimationVector1D>,
        isShowSheet: Boolean,
        navBarColorAnimatable: Animatable<Color, AnimationVector4D>,
        sheetBackgroundColor: Color
    ) {
        // scrim
        launch {
            scrimAlphaAnimatable.animateTo(
                targetValue = if (isShowSheet) 1f else 0f,
                animationSpec = tween(durationMillis = 400) // 400мс анимация
            )
        }
        // navBarColor
        launch {
            navBarColorAnimatable.animateTo(
                targetValue = if (isShowSheet) sheetBackgroundColor else Settings.navigationBarColor(),
                animationSpec = tween(durationMillis = 400)
            )
        }
    }


    /**
     * coroutineScope makes every snackbar job launched by collectSnackbarEvents a child of this
     * call, so cancelling the caller also cancels a snackbar still on screen. The call only
     * returns once the flow ends and those children have finished.
     */
    internal suspend fun collectSnackbars() = coroutineScope { collectSnackbarEvents() }

    /**
     * Each incoming event first dismisses the visible snackbar and waits for its coroutine to end
     * before it starts the next one. Snackbars therefore never overlap, and the earlier snackbar's
     * result callback runs before the next snackbar appears.
     */
    private suspend fun CoroutineScope.collectSnackbarEvents() {
        var job: Job? = null

        snackbarProvider.snackbarFlow.collect { event ->
            hideSnackbars()

            // join returns once the dismissed snackbar's showSnackbar has returned. For the result
            // variant, that includes running its onDismissed callback, because dismissal yields
            // SnackbarResult.Dismissed.
            job?.join()

            job = when (event) {
                is SnackbarService.Event.ShowSnackbar -> {
                    // UNDISPATCHED runs showSnackbar at once on the collector's thread, so the
                    // snackbar becomes current on snackbarHostState before the collector takes the
                    // next event. The next event's hideSnackbars then finds it and dismisses it,
                    // instead of seeing nothing and waiting in join.
                    launch(start = CoroutineStart.UNDISPATCHED) {
                        showSnackbar(event.text, event.duration)
                    }
                }
                is SnackbarService.Event.ShowSnackbarWithResult -> {
                    launch(start = CoroutineStart.UNDISPATCHED) {
                        showSnackbar(event.text, event.buttonText, event.onPerformed, event.onDismissed)
                    }
                }
                // HideSnackbars needs no job: the dismiss at the top of the loop has already done
                // its work, and a null job makes the next join return at once.
                SnackbarService.Event.HideSnackbars -> null
            }
        }
    }

    /**
     * The default takes the flag from the model. It picks the AWS spinner colour in ScreenContent
     * and the plain white window background in ApplyTheme.
     */
    protected open fun isAWSTheme(): Boolean = model().themeAWS

    /**
     * This runs only when back reaches the screen itself, that is, when handleBackPress found the
     * UI enabled, no custom keyboard and no backdrop. Subclasses override it to navigate instead
     * of finishing.
     */
    protected open fun onBackNavigation() { finish() }

    /**
     * Assigned inside the setContent composition on every recomposition of that block. Reading it
     * before the first composition throws UninitializedPropertyAccessException.
     */
    internal lateinit var modalBottomSheetState: SheetState

    /**
     * A non-null value makes the composition show the Plus or Gold subscription dialog. Dismissing
     * the dialog writes null back, which removes it.
     */
    private var subscriptionParams = MutableLiveData<SubscriptionParams?>(null)

    // Serializes overlay changes so that only one overlay is shown at a time
    private val overlayMutex = Mutex()

    /**
     * Maps the feature to the dialog's unlock type. For example, Feature.Goals becomes
     * UnlockType.Goals, and any feature other than Sync, Banking, Goals and AR becomes
     * UnlockType.Features. Setting a LiveData value must happen on the main thread.
     */
    fun showFeatureUnavailable(
        subscriptionType: MPBillingManager.SubscriptionType,
        feature: MPBillingManager.Companion.Feature,
        onDismiss: () -> Unit = {}
    ) {
        val unlockType = when (feature) {
            MPBillingManager.Companion.Feature.Sync -> SubscriptionDialogModel.UnlockType.Sync
            MPBillingManager.Companion.Feature.Banking -> SubscriptionDialogModel.UnlockType.OnlineBanking
            MPBillingManager.Companion.Feature.Goals -> SubscriptionDialogModel.UnlockType.Goals
            MPBillingManager.Companion.Feature.AR -> SubscriptionDialogModel.UnlockType.AR
            else -> SubscriptionDialogModel.UnlockType.Features
        }
        // A call made while a subscription dialog is open replaces its params. The dialog on
        // screen switches to the new ones, and the earlier onDismiss is not invoked.
        subscriptionParams.value = SubscriptionParams(subscriptionType, unlockType, onDismiss)
    }

    /**
     * Closes each overlay that is open, then suspends once for the longest of their exit times,
     * not their sum, because all the exits animate in parallel. For example, a shown custom
     * keyboard (250 ms) plus a visible backdrop (450 ms) gives one 450 ms wait. With nothing open
     * it returns without suspending. The show methods call it while holding overlayMutex, so no
     * new overlay can appear during the wait.
     */
    protected suspend fun hideCurrentActiveOverlays() {
        var extraDelayMs = 0L
        if (customKeyboardState.value is CustomKeyboardState.Shown) {
            hideCustomKeyboard()
            extraDelayMs = max(extraDelayMs, 250L)
        }
        // The IME state is read from the root insets of the focused view, or the decor view when
        // nothing has focus. Null insets, as for a detached view, count as not visible.
        val imeTarget = currentFocus ?: window.decorView
        val imeVisible = ViewCompat.getRootWindowInsets(imeTarget)
            ?.isVisible(WindowInsetsCompat.Type.ime()) == true
        if (imeVisible) {
            val imm = WindowInsetsControllerCompat(window, imeTarget)
            imm.hide(WindowInsetsCompat.Type.ime())
            // Focus is dropped together with the IME, so no text field stays focused behind the
            // overlay that comes next.
            currentFocus?.clearFocus()
            extraDelayMs = max(extraDelayMs, 300L)
        }
        // The comparison with true is needed because a LiveData value is nullable; a null counts
        // as hidden.
        if (_backdropVisible.value == true) {
            hideBackdrop()
            extraDelayMs = max(extraDelayMs, 450L)
        }
        if (bottomSheetVisible.value == true) {
            hideBottomSheetDialog()
            extraDelayMs = max(extraDelayMs, 450L)
        }
        // This is the only suspension point. Its length is the maximum collected above, for
        // example 300 ms when only the system keyboard was open.
        if (extraDelayMs > 0L) delay(extraDelayMs.toDuration(DurationUnit.MILLISECONDS))
    }

    /**
     * The mutable backing flag. backdropVisible below is the read-only view that the composition
     * observes.
     */
    internal var _backdropVisible = MutableLiveData(false)

    val backdropVisible: LiveData<Boolean> = _backdropVisible

    /**
     * Plain field, not Compose state. showBackdrop assigns it before raising the visibility flag,
     * so the recomposition triggered by the flag already sees the new config. hideBackdrop leaves
     * it in place, so the exit animation can still draw the content.
     */
    private var backdrop: BackdropConfig? = null

    /**
     * Returns at once. The backdrop appears only after the coroutine acquires the mutex and
     * hideCurrentActiveOverlays has waited out any closing overlays. This variant builds a default
     * MPBackdropAppBar whose back button runs onDismiss and then hides the backdrop.
     */
    protected fun showBackdrop(
        title: String,
        onDismiss: () -> Unit,
        content: @Composable () -> Unit
    ) {
        println("Backdrop: showBackdrop")
        lifecycleScope.launch {
            overlayMutex.withLock {
                hideCurrentActiveOverlays()

                backdrop = BackdropConfig(
                    {
                        MPBackdropAppBar(
                            title = title,
                            onBackClick = { onDismiss(); hideBackdrop() }
                        )
                    },
                    onDismiss,
                    content
                )

                _backdropVisible.value = true
            }
        }
    }

    /**
     * Decides whether ModalBottomSheet is composed in onCreate and whether
     * hideCurrentActiveOverlays must close a sheet first. DecorationBox animates the dim and the
     * navigation strip from it.
     */
    internal val bottomSheetVisible = MutableLiveData(false)

    /**
     * Held in Compose state, so replacing the list through setBottomSheetModels recomposes the
     * sheet content, which reads it through getBottomSheetModels.
     */
    private val bottomSheetModels: MutableState<List<BottomSheetItem>> = mutableStateOf(
        listOf()
    )

    //region ----------- Properties -----------

    private var statusBarColor by mutableStateOf(Color.Unspecified)

    /**
     * Rewritten by DecorationBox on each of its compositions from the animated mask colour, and
     * read by NavigationBarBackground. It starts transparent, matching
     * Settings.navigationBarColor.
     */
    private var navigationBarColor by mutableStateOf(Color.Transparent)

    /**
     * Created on first use, when the composition provides it through
     * LocalCustomKeyboardController. It routes keyboard requests from composables to
     * showCustomKeyboard and hideCustomKeyboard on lifecycleScope.
     */
    private val customKeyboardController by lazy {
        CustomKeyboardControllerImpl(lifecycleScope, ::showCustomKeyboard, ::hideCustomKeyboard)
    }

    /**
     * Set from the keyboard container's measured height in onSizeChanged. The screen uses it as
     * bottom padding while a custom keyboard is shown. It stays 0.dp until the first measurement.
     */
    internal var _customKeyboardHeight = MutableStateFlow(0.dp)

    private val customKeyboardHeight: StateFlow<Dp> = _customKeyboardHeight.asStateFlow()

    /**
     * Hidden or Shown(type, callback). It drives the keyboard layer, the screen's bottom padding,
     * the IME hiding effect, the mask colour and the back handling order.
     */
    private var customKeyboardState: MutableStateFlow<CustomKeyboardState> =
        MutableStateFlow(CustomKeyboardState.Hidden)

    /**
     * One instance shared by the Scaffold's SnackbarHost and by showSnackbar and hideSnackbars, so
     * they all act on the same queue.
     */
    private val snackbarHostState = SnackbarHostState()

    /**
     * Registered in onStart and removed in onStop, so callbacks reach only a started activity.
     */
    private val appStateListener = object : MPAppStateManagerBase.Listener {
        override fun appDidEnterBackground() {
            logger.d("AppStateListener", "appDidEnterBackground")
        }

        override fun appDidBecomeActive() {
            logger.d("AppStateListener", "appDidBecomeActive")
            // The login screen is started only when the current activity from
            // currentActivityProvider has a password and appStateManager says a login is due for
            // this activity; otherwise nothing happens.
            currentActivityProvider.current.takeIf { it.hasPassword() }?.let {
                if (appStateManager.needShowLogin(this@MPComponentActivity)) {
                    startLoginActivity()
                }
            }
        }
    }

    /**
     * Turns sync manager events into alert dialogs through dialogEmitter. Arguments that are not
     * MPDataManagerEvent, and events outside the four cases, are ignored. Every dialog built here
     * closes itself by calling hideDialogs from each of its buttons.
     */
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
                        // The cast relies on an AWSProfileDelete event being an
                        // MPSyncEventProfileDelete, so the profile name can appear in the message.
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
                        // Same pattern: the event must be an MPSyncEventDevicesLimit. Its
                        // devicesLimit is converted to text and filled into the localized message.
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

                    // The value 10 is passed as the format argument of the ProfileLoadingError
                    // string.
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

    /**
     * The same mutex-guarded sequence as the title variant, except that the caller supplies the
     * whole top bar, so its back handling is the caller's job.
     */
    protected fun showBackdrop(
        topBar: @Composable () -> Unit,
        onDismiss: () -> Unit,
        content: @Composable () -> Unit,
    ) {
        println("Backdrop: showBackdrop")
        lifecycleScope.launch {
            overlayMutex.withLock {
                hideCurrentActiveOverlays()
                backdrop = BackdropConfig(topBar, onDismiss, content)
                _backdropVisible.value = true
            }
        }
    }

    /**
     * Only lowers the flag, immediately and without the mutex. It does not call the config's
     * onDismiss, so callers needing that, such as handleBackPress and BackdropScreen's onDismiss,
     * invoke it first.
     */
    fun hideBackdrop() {
        println("Backdrop: hideBackdrop")
        _backdropVisible.value = false
    }

    private fun getBottomSheetModels() = bottomSheetModels.value

    /**
     * Replaces the items the sheet renders. Because the list is Compose state, an open sheet
     * redraws with the new items.
     */
    internal fun setBottomSheetModels(models: List<BottomSheetItem>) {
        bottomSheetModels.value = models
    }

    /**
     * Hands the items to bottomSheetDialogEmitter only after other overlays are closed and their
     * exit delay has passed. The composition reacts through bottomSheetDialogProvider.dialogEvents
     * in handleBottomSheetEvent.
     */
    fun showBottomSheetDialog(items: List<BottomSheetItem>) {
        lifecycleScope.launch {
            overlayMutex.withLock {
                hideCurrentActiveOverlays()
                bottomSheetDialogEmitter.showDialog(items)
            }
        }
    }

    /**
     * Hiding also goes through the emitter, not the visibility flag, so it follows the same event
     * path as showing.
     */
    protected fun hideBottomSheetDialog() {
        bottomSheetDialogEmitter.hideDialog()
    }

    /**
     * If another custom keyboard is already shown, hideCurrentActiveOverlays hides it first and
     * waits 250 ms. Switching keyboards therefore animates out and back in rather than swapping
     * content in place.
     */
    internal fun showCustomKeyboard(type: KeyboardType, onPress: (KeyType) -> Unit) {
        lifecycleScope.launch {
            overlayMutex.withLock {
                hideCurrentActiveOverlays()
                customKeyboardState.value = CustomKeyboardState.Shown(type, onPress)
            }
        }
    }

    /**
     * Immediate and outside the mutex. The layer, padding and mask colour all follow this state
     * change.
     */
    internal fun hideCustomKeyboard() {
        customKeyboardState.value = CustomKeyboardState.Hidden
    }

    /**
     * Closes the custom keyboard through its controller and the system IME through the window
     * insets controller, and clears focus. The sheet branch in onCreate calls it on every
     * composition while the sheet is visible.
     */
    internal fun hideAllKeyboards() {
        customKeyboardController.hide()
        WindowInsetsControllerCompat(window, currentFocus ?: window.decorView)
            .hide(WindowInsetsCompat.Type.ime())
        currentFocus?.clearFocus()
    }

    /**
     * setContent must run before anything reads modalBottomSheetState, which is first assigned
     * inside this composition.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MoneyProTheme {

                val registry = remember { AmountInputRegistry() }
                val languageManagerState = languageManager.currentLanguageFlow.collectAsStateWithLifecycle()
                // The Locale is rebuilt only when the collected language changes, from its
                // language code and country code, and is provided as LocalAppLocale to the whole
                // screen.
                val locale = remember(languageManagerState.value) { Locale.Builder().setLanguage(languageManagerState.value.code).setRegion(languageManagerState.value.countryCode).build() }

                CompositionLocalProvider(
                    LocalCustomKeyboardController provides customKeyboardController,
                    LocalAmountInputRegistry provides registry,
                    LocalAppLocale provides locale
                ) {
                    ApplyTheme()

                    val lifecycleOwner = LocalLifecycleOwner.current

                    // Keyed on the lifecycle owner: if the owner changes, the old observer is
                    // removed and a new one registered.
                    DisposableEffect(lifecycleOwner) {
                        observeScreenLifecycle(lifecycleOwner, this@MPComponentActivity, this)
                    }

                    val density = LocalDensity.current
                    val topBarHeight = remember { mutableStateOf(0.dp) }
                    // Reads false until the flow's first emission, so the UI starts out enabled.
                    val uiDisabled by disableUIProvider.uiDisabledFlow.collectAsState(false)

                    val keyboardController = LocalSoftwareKeyboardController.current
                    val coroutineScope = rememberCoroutineScope()

                    // Despite its name this is the custom keyboard state. It is collected only
                    // while the lifecycle is at least STARTED.
                    val lifecycleState = customKeyboardState.collectAsStateWithLifecycle()
                    val keyboardHeight by customKeyboardHeight.collectAsStateWithLifecycle()
                    val isShown = lifecycleState.value is CustomKeyboardState.Shown
                    // Example: with a keyboard measured at 280.dp, showing it animates the bottom
                    // padding from 0 to 280.dp over 275 ms with decelerating easing, and hiding
                    // animates it back over 200 ms with accelerating easing. These match
                    // CustomKeyboard's enter and exit timings, so content and keyboard move
                    // together.
                    val targetPadding = if (isShown) keyboardHeight else 0.dp
                    val animatedPadding = animateDpAsState(
                        targetValue = targetPadding,
                        animationSpec = tween(
                            durationMillis = if (isShown) 275 else 200,
                            easing = if (isShown) LinearOutSlowInEasing else FastOutLinearInEasing
                        ),
                        label = "customKeyboardPadding"
                    )

                    // The system keyboard gives way while the custom keyboard is shown
                    LaunchedEffect(lifecycleState.value) {
                        if (lifecycleState.value is CustomKeyboardState.Shown) {
                            keyboardController?.hide()
                        }
                    }

                    val keyboard = keyboardAsState()
                    // Restarts whenever the value from keyboardAsState changes and passes that
                    // state to hideCustomKeyboardIfOpened.
                    LaunchedEffect(keyboard.value) { hideCustomKeyboardIfOpened(keyboard) }

                    val backdropState = backdropVisible.observeAsState(false)
                    // Inside this block the name shadows the field: _backdropVisible is the
                    // observed Boolean here, not the MutableLiveData.
                    val _backdropVisible by backdropState
                    LaunchedEffect(_backdropVisible) { hideAllKeyboardsIfBackdropVisible(backdropState) }

                    // Reassigned on each recomposition, but rememberModalBottomSheetState returns
                    // the same remembered instance, so the field keeps pointing at one state
                    // object.
                    modalBottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
                    val _bottomSheetVisible by bottomSheetVisible.observeAsState(false)
                    // Events arrive through a flow collected with initial null. The effect below
                    // restarts only when the value changes, so an event equal to the previous one
                    // does not restart it.
                    val event = bottomSheetDialogProvider.dialogEvents.collectAsState(null)
                    LaunchedEffect(event.value) { handleBottomSheetEvent(this, event) }

                    // Snackbars and ActivityStartEvents only start effects. AlertDialogs composes
                    // whichever dialog the latest dialog event selects.
                    Snackbars()
                    ActivityStartEvents()
                    AlertDialogs()

                    val params by subscriptionParams.observeAsState(null)
                    // Both dialog variants clear the params before calling the caller's onDismiss,
                    // so that callback may safely call showFeatureUnavailable again.
                    params?.let { _params ->
                        when (_params.subscriptionType) {
                            MPBillingManager.SubscriptionType.PLUS -> {
                                PlusSubscriptionDialog(_params.unlockType, onDismissRequest = { subscriptionParams.value = null; _params.onDismiss() })
                            }
                            MPBillingManager.SubscriptionType.GOLD -> {
                                GoldSubscriptionDialog(_params.unlockType, onDismissRequest = { subscriptionParams.value = null; _params.onDismiss() })
                            }
                        }
                    }

                    // With uiDisabled true, every child click is disabled. Otherwise takeIf yields
                    // null and the Box gets a bare Modifier.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .takeIf { uiDisabled }
                            ?.disableAllChildrenClickable() ?: Modifier
                    ) {
                        // The screen layer. It is padded for the system bars unless the activity
                        // is full screen.
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .let { if (!isFullScreen()) it.systemBarsPadding() else it }
                        ) {
                            Scaffold(
                                topBar = {
                                    Box(
                                        modifier = Modifier.onSizeChanged {
                                            // The top bar's measured height, converted to dp,
                                            // positions the backdrop layer so the top bar stays
                                            // uncovered.
                                            topBarHeight.value = with(density) { it.height.toDp() }
                                        }
                                    ) { TopBar() }
                                },
                                snackbarHost = { SnackbarHost(snackbarHostState) },
                                containerColor = Color.Transparent,
                                contentColor = MaterialTheme.moneyProTheme.tint,
                            ) { paddingValues ->
                                paddedScreenBox(this@MPComponentActivity, isShown, animatedPadding, paddingValues)
                            }
                        }

                        // Later children of a Box draw on top. The dim and bar strips therefore
                        // cover the screen and top bar but sit beneath the backdrop, sheet and
                        // custom keyboard.
                        DecorationBox(_backdropVisible, _bottomSheetVisible, lifecycleState.value is CustomKeyboardState.Shown)

                        // Offsets the backdrop by the measured top bar height plus 2.dp; before
                        // the first measurement that offset is just 2.dp.
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .let { if (!isFullScreen()) it.systemBarsPadding() else it }
                                .padding(top = topBarHeight.value + 2.dp)
                        ) {
                            // Backdrop screen
                            AnimatedVisibility(
                                visible = _backdropVisible,
                                enter = slideInVertically(initialOffsetY = { it }) + fadeIn(),
                                exit = slideOutVertically(targetOffsetY = { it }) + fadeOut(),
                            ) {
                                Surface(
                                    modifier = Modifier.fillMaxSize(),
                                    color = Color.Transparent
                                ) {
                                    // With no config yet, the surface stays empty. The dismiss
                                    // path runs the config's onDismiss, then hides, the same order
                                    // as handleBackPress.
                                    backdrop?.let { config ->
                                        BackdropScreen(
                                            topBar = config.topBar,
                                            onDismiss = {
                                                config.onDismiss()
                                                hideBackdrop()
                                            },
                                            content = { config.content() }
                                        )
                                    }
                                }
                            }
                        }

                        with(modalBottomSheetState) {
                            val currentState = targetValue
                            // Both alphas follow the sheet's target value over 400 ms. The
                            // container fades between 0.1 and 1 and the items between 0 and 1, so
                            // the items appear only as the sheet heads to Expanded.
                            val backgroundAlpha by animateFloatAsState(
                                targetValue = if (currentState == SheetValue.Expanded) 1f else 0.1f,
                                animationSpec = tween(durationMillis = 400),
                                label = "bottomSheet_background"
                            )
                            val textAlpha by animateFloatAsState(
                                targetValue = if (currentState == SheetValue.Expanded) 1f else 0f,
                                animationSpec = tween(durationMillis = 400),
                                label = "bottomSheet_textAlpha"
                            )

                            val sheetContent: @Composable () -> Unit = {
                                Box(modifier = Modifier.defaultMinSize(minHeight = 1.dp)) {
                                    BottomSheetDialog(
                                        items = getBottomSheetModels(),
                                        containerAlpha = backgroundAlpha,
                                        contentAlpha = textAlpha,
                                        onInteract = { bottomSheetDialogEmitter.hideDialog() }
                                    )
                                }
                            }

                            // This branch runs hideAllKeyboards during composition, so each
                            // recomposition while the sheet is visible closes both keyboards
                            // again.
                            if (_bottomSheetVisible) {
                                hideAllKeyboards()

                                // The scrim is transparent because DecorationBox already dims the
                                // screen. The sheet colour takes backgroundAlpha so it fades with
                                // its items.
                                ModalBottomSheet(
                                    onDismissRequest = {
                                        println("BottomSheet: onDismissRequest")
                                        bottomSheetDialogEmitter.hideDialog()
                                    },
                                    sheetState = modalBottomSheetState,
                                    shape = RectangleShape,
                                    containerColor = DialogDefaults.colors().containerColor.copy(alpha = backgroundAlpha),
                                    contentColor = Color.Transparent,
                                    tonalElevation = 0.dp,
                                    scrimColor = Color.Transparent,
                                    dragHandle = null,
                                ) {
                                    sheetContent()
                                }
                            }
                        }

                        // The reported height includes the navigation bar inset that
                        // CustomKeyboard adds inside, because onSizeChanged comes before
                        // navigationBarsPadding in the modifier chain.
                        CustomKeyboard(
                            Modifier
                                .align(Alignment.BottomCenter)
                                .onSizeChanged {
                                    _customKeyboardHeight.value = with(density) { it.height.toDp() }
                                },
                            state = lifecycleState.value
                        )
                    }

                    // The lambda passes the values current at this composition. BackHandler keeps
                    // it updated through rememberUpdatedState, so a press always sees the latest
                    // uiDisabled, keyboard state and backdrop flag.
                    BackHandler(onBackPressed = { coroutineScope.handleBackPress(this@MPComponentActivity, uiDisabled, lifecycleState.value, _backdropVisible) })
                }
            }
        }
    }

    /**
     * id is outside Shown's constructor, so equality ignores it. Two Shown values with the same
     * type and the same onPress instance are equal, and MutableStateFlow does not re-emit the
     * second one.
     */
    // =========================================================================
    // Custom Keyboard State
    // =========================================================================
    sealed class CustomKeyboardState(
        open val id: UUID = UUID.randomUUID(),
    ) {
        /**
         * Hidden is a single object, so its id is fixed for the process, and writing Hidden while
         * already Hidden emits nothing.
         */
        data object Hidden : CustomKeyboardState()

        data class Shown(
            val type: KeyboardType,
            val callback: (KeyType) -> Unit
        ) : CustomKeyboardState()
    }

    // =========================================================================
    // Backdrop Configuration Data Class
    // =========================================================================
    data class BackdropConfig(
        val topBar: @Composable () -> Unit,
        val onDismiss: () -> Unit,
        val content: @Composable () -> Unit,
    )

    /**
     * Forwards ON_RESUME and ON_PAUSE to the model and ignores other events. addObserver replays
     * events up to the current state, so a lifecycle that is already resumed delivers
     * onScreenResume right away. The returned result removes the observer when the effect leaves
     * composition.
     */
    private fun observeScreenLifecycle(
        owner: LifecycleOwner,
        activity: MPComponentActivity<*>,
        scope: DisposableEffectScope,
    ): DisposableEffectResult {
        // Hook into screen's visibility
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> activity.model().onScreenResume()
                Lifecycle.Event.ON_PAUSE -> activity.model().onScreenPause()
                else -> {}
            }
        }

        owner.lifecycle.addObserver(observer)
        return scope.onDispose {
            owner.lifecycle.removeObserver(observer)
        }
    }

    private fun readTopPadding(state: MutableState<Dp>): Float = state.value.value

    private fun writeTopPadding(state: MutableState<Dp>, value: Float) {
        state.value = value.dp
    }

    /**
     * Order of padding: Scaffold content padding unless full screen, then the animated custom
     * keyboard height, then IME padding only while no custom keyboard is shown, so the two never
     * stack. Example: a 280.dp custom keyboard gives 280.dp of bottom padding and no IME padding.
     */
    @Composable
    private fun paddedScreenBox(
        activity: MPComponentActivity<*>,
        isCustomKeyboardShown: Boolean,
        bottomPadding: State<Dp>,
        contentPadding: PaddingValues,
    ) {
        val screenModifier = Modifier
            .fillMaxSize()
            .then(
                if (activity.isFullScreen()) Modifier else Modifier.padding(contentPadding)
            )
            .padding(bottom = bottomPadding.value)
            .then(if (isCustomKeyboardShown) Modifier else Modifier.imePadding())

        Box(
            modifier = screenModifier,
            contentAlignment = Alignment.TopStart,
        ) {
            activity.ScreenContent()
        }
    }

    /**
     * Reads backdrop at the moment of the press. The backdrop branch runs in the composition's
     * coroutine scope, which is cancelled when that composition leaves.
     */
    private fun CoroutineScope.handleBackPress(
        activity: MPComponentActivity<*>,
        uiDisabled: Boolean,
        keyboardState: CustomKeyboardState,
        backdropVisible: Boolean,
    ) {
        // Order matters: a disabled UI takes no back, then a shown custom keyboard is closed,
        // then an open backdrop, and only then does back leave the screen.
        if (uiDisabled) return

        // A shown custom keyboard consumes the press. Both keyboards close and nothing else
        // happens on this press.
        if (keyboardState is CustomKeyboardState.Shown) {
            activity.hideAllKeyboards()
            return
        }

        if (backdropVisible) {
            launch {
                // onDismiss comes from the current config, and the safe call skips it when no
                // config exists; the flag is lowered either way.
                backdrop?.onDismiss?.invoke()
                activity.hideBackdrop()
            }
        } else {
            activity.onBackNavigation()
        }
    }

    /**
     * Visible only for Shown states. Slide offsets use the content's full height, so the keyboard
     * enters from and leaves past the bottom edge, using the same 275 ms and 200 ms timings as the
     * screen padding.
     */
    @Composable
    private fun CustomKeyboard(
        modifier: Modifier = Modifier,
        state: CustomKeyboardState,
    ) {
        val shownState = state as? CustomKeyboardState.Shown

        AnimatedVisibility(
            visible = shownState != null,
            modifier = modifier.navigationBarsPadding(),
            enter = slideInVertically(
                animationSpec = tween(
                    durationMillis = 275,
                    easing = LinearOutSlowInEasing
                ),
                initialOffsetY = { it }
            ) + fadeIn(
                animationSpec = tween(durationMillis = 275)
            ),
            exit = slideOutVertically(
                animationSpec = tween(
                    durationMillis = 200,
                    easing = FastOutLinearInEasing
                ),
                targetOffsetY = { it }
            ) + fadeOut(
                animationSpec = tween(durationMillis = 200)
            )
        ) {
            customKeyboardContent(shownState, this)
        }
    }

    @Composable
    private fun customKeyboardContent(
        shownState: CustomKeyboardState.Shown?,
        scope: AnimatedVisibilityScope,
    ) {
        // A null state renders nothing. When non-null, the callback from the same state goes to
        // the chosen keyboard.
        val keyboardType = shownState?.type ?: return
        val callback = shownState.callback

        // The when is exhaustive over the four keyboard kinds: Calculator receives its currency
        // key, Password its fingerprint flag, and the other two only the callback.
        when (keyboardType) {
            is KeyboardType.Calculator -> CalculatorKeyboard(
                keyboardType.currencyKey,
                callback,
            )
            is KeyboardType.Password -> PasswordKeyboard(
                keyboardType.fingerprintAvailable,
                callback,
            )
            KeyboardType.WidgetCalculator -> WidgetCalculatorKeyboard(
                callback,
            )
            KeyboardType.CurrencyCalculator -> RateCalculatorKeyboard(
                callback,
            )
        }
    }

    //endregion ------------------------------------

    @Composable
    private fun DecorationBox(
        backdropVisible: Boolean,
        bottomSheetVisible: Boolean,
        customKeyboardVisible: Boolean,
    ) {
        val msg =
            "DecorationBox: Backdrop: backdropVisible=$backdropVisible, BottomSheet: bottomSheetVisible=$bottomSheetVisible"
        println(msg)

        // Scales the black dim: at 1 the overlay has alpha 0.45, and at 0.5 it has 0.225.
        val backgroundTransitionAlpha = remember { Animatable(0f) }
        // Starts at Settings.navigationBarColor, so before any overlay the navigation strip is
        // transparent.
        val maskTransitionColor = remember { Animatable(Settings.navigationBarColor()) }

        // Target colors for the navigation bar mask, taken from the current theme.
        val backdropBgColor = BackdropSettings.backgroundColor()
        val bottomSheetBgColor = DialogDefaults.colors().containerColor
        val customKeyboardBgColor = MaterialTheme.moneyProTheme.calculatorBackground

        // Reading maskTransitionColor.value here subscribes DecorationBox to every animation
        // frame. The navigation strip therefore repaints each frame through the navigationBarColor
        // state.
        statusBarColor = Settings.statusBarColor()
        navigationBarColor = maskTransitionColor.value

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Color.Black.copy(alpha = 0.45f * backgroundTransitionAlpha.value)
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            StatusBarBackground(this)
            NavigationBarBackground(this)
        }

        // All three effects drive the same two Animatables. A new animateTo cancels the one
        // running on that Animatable, so the most recently triggered overlay sets the colour. For
        // example, opening the backdrop while a keyboard is shown moves the strip to the backdrop
        // colour.
        LaunchedEffect(customKeyboardVisible) {
            maskTransitionColor.animateTo(
                targetValue = if (customKeyboardVisible) customKeyboardBgColor else Settings.navigationBarColor(),
                animationSpec = tween(DialogDefaults.transitionTime),
            )
        }

        // On first composition each effect runs once with false and animates toward 0 and the
        // transparent colour, which are already the starting values.
        LaunchedEffect(backdropVisible) {
            if (backdropVisible) {
                launch {
                    backgroundTransitionAlpha.animateTo(
                        1f,
                        animationSpec = tween(BackdropSettings.transitionTime),
                    )
                }
                launch {
                    maskTransitionColor.animateTo(
                        backdropBgColor,
                        animationSpec = tween(BackdropSettings.transitionTime),
                    )
                }
            } else {
                launch {
                    backgroundTransitionAlpha.animateTo(
                        0f,
                        animationSpec = tween(BackdropSettings.transitionTime),
                    )
                }
                launch {
                    maskTransitionColor.animateTo(
                        Settings.navigationBarColor(),
                        animationSpec = tween(BackdropSettings.transitionTime),
                    )
                }
            }
        }
        // Same dim and colour moves as the backdrop, but timed by DialogDefaults.transitionTime
        // and aimed at the sheet's container colour.
        LaunchedEffect(bottomSheetVisible) {
            if (bottomSheetVisible) {
                launch {
                    backgroundTransitionAlpha.animateTo(
                        1f,
                        animationSpec = tween(DialogDefaults.transitionTime),
                    )
                }
                launch {
                    maskTransitionColor.animateTo(
                        bottomSheetBgColor,
                        animationSpec = tween(DialogDefaults.transitionTime),
                    )
                }
            } else {
                launch {
                    backgroundTransitionAlpha.animateTo(
                        0f,
                        animationSpec = tween(DialogDefaults.transitionTime),
                    )
                }
                launch {
                    maskTransitionColor.animateTo(
                        Settings.navigationBarColor(),
                        animationSpec = tween(DialogDefaults.transitionTime),
                    )
                }
            }
        }
    }

    /**
     * Its height follows the current status bar inset, converted to dp, so the strip covers
     * exactly the status bar area at the top of the dim Box.
     */
    @Composable
    private fun StatusBarBackground(scope: BoxScope) {
        val density = LocalDensity.current

        val topPaddingDp = density.run { WindowInsets.statusBars.getTop(density).toDp() }

        with(scope) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(topPaddingDp)
                    .align(alignment = Alignment.TopCenter)
                    .background(statusBarColor)
            )
        }
    }

    @Composable
    private fun NavigationBarBackground(scope: BoxScope) {
        val density = LocalDensity.current

        // The bottom inset sizes the strip at the bottom of the dim Box, painted with the animated
        // navigationBarColor.
        val bottomPaddingDp = density.run { WindowInsets.navigationBars.getBottom(density).toDp() }
        with(scope) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(bottomPaddingDp)
                    .align(alignment = Alignment.BottomCenter)
                    .background(navigationBarColor)
            )
        }
    }

    // Alert Dialogs
    @Composable
    private fun AlertDialogs() {
        // Only the latest event is shown, so at most one alert dialog exists at a time.
        // HideDialogs and the initial null both show nothing.
        val dialogEvent = dialogProvider.dialogEvents.collectAsState(initial = null).value
        when (dialogEvent) {
            is DialogEvent.ErrorDialog -> {
                ErrorDialog(dialogEvent.title, dialogEvent.text, dialogEvent.onCancel)
            }
            is DialogEvent.ShowProgressDialog -> {
                ProgressDialog(dialogEvent.title, dialogEvent.text)
            }
            is DialogEvent.SingInDialog -> {
                DialogSignIn(dialogEvent.onConfirm, dialogEvent.onCancel)
            }
            is DialogEvent.SingInDialogBanking -> {
                DialogSignInBanking(dialogEvent.onConfirm, dialogEvent.onCancel)
            }
            is DialogEvent.ConfirmEmailDialog -> {
                DialogConfirmEmail(dialogEvent.email, dialogEvent.onCancel, dialogEvent.onConfirm)
            }
            is DialogEvent.EmailRegisteredDialog -> {
                DialogEmailRegistered(dialogEvent.email, dialogEvent.socialProviderName, dialogEvent.onCancel)
            }
            is DialogEvent.BankingErrorDialog -> {
                // Keyed on the event, so the wrapped callbacks stay the same instances across
                // recompositions for one event and change only when a new event arrives.
                val onConfirm = remember(dialogEvent) {
                    { dialogEvent.onConfirm() }
                }
                val onCancel = remember(dialogEvent) {
                    { dialogEvent.onCancel() }
                }
                DialogBankingError(
                    dialogEvent.title,
                    dialogEvent.text,
                    dialogEvent.confirmButtonText,
                    onConfirm,
                    onCancel
                )
            }
            is DialogEvent.SyncMessageDialog -> DialogSyncMessage(dialogEvent.type, dialogEvent.onCancel, dialogEvent.onConfirm)
            is DialogEvent.DisableSyncDialog -> DialogDisableSync(dialogEvent.onConfirm, dialogEvent.onCancel)
            is DialogEvent.SyncTurnOnDialog -> DialogSyncTurnOn(dialogEvent.onConfirm, dialogEvent.onCancel)
            is DialogEvent.SyncTurnOffDialog -> DialogSyncTurnOff(dialogEvent.onConfirm, dialogEvent.onCancel)
            is DialogEvent.DetachUserDialog -> DialogDetachUser(dialogEvent)
            is DialogEvent.DeleteMPADialog -> DialogDeleteMPA(dialogEvent.onConfirm, dialogEvent.onCancel)
            is DialogEvent.DeleteSharedProfileDialog -> DialogDeleteSharedProfile(dialogEvent)
            is DialogEvent.BudgetPlanIntersectionDialog -> DialogBudgetPlanIntersection(dialogEvent.onConfirm, dialogEvent.onCancel)
            is DialogEvent.BankingCategoryDialog -> DialogBankingCategory(dialogEvent)
            is DialogEvent.ForgotProfilePasswordDialog -> DialogForgotProfilePassword(dialogEvent)
            is DialogEvent.AssetCurrencyNotMatchDialog -> DialogAssetCurrencyNotMatch(dialogEvent)
            is DialogEvent.LiabilityCurrencyNotMatchDialog -> DialogLiabilityCurrencyNotMatch(dialogEvent)
            is DialogEvent.DisconnectOnlineAccountDialog -> DialogDisconnectOnlineAccount(dialogEvent)
            is DialogEvent.AppVersionIsOutDialog -> DialogAppVersionIsOut(dialogEvent.onConfirm, dialogEvent.onCancel)
            is DialogEvent.SyncErrorDialog -> DialogSyncError(dialogEvent)
            DialogEvent.HideDialogs -> {}
            null -> {}
        }
    }

    // Snackbars
    @Composable
    private fun Snackbars() {
        val lifecycleOwner = LocalLifecycleOwner.current

        // Keyed on the lifecycle owner, so snackbar collection restarts if the owner changes and
        // stops when this composable leaves.
        LaunchedEffect(lifecycleOwner) {
            collectSnackbarsWhileResumed(lifecycleOwner, this@MPComponentActivity)
        }
    }

    @Composable
    private fun ActivityStartEvents() {
        // The Unit key starts collection once for the composition's lifetime. collectLatest
        // cancels an unfinished handleActivityStartEvent when a newer event arrives.
        LaunchedEffect(key1 = Unit) {
            model().baseEvent.collectLatest {
                handleActivityStartEvent(this@MPComponentActivity, it)
            }
        }
    }

    /**
     * Paired with onStop: the listener and observer are attached here and detached there, so
     * events reach only a started activity.
     */
    override fun onStart() {
        appStateManager.addListener(appStateListener)
        super.onStart()
        connector.connect(null, syncEventsObserver, true)
    }

    override fun onStop() {
        super.onStop()
        appStateManager.removeListener(appStateListener)
        connector.disconnect(syncEventsObserver)
    }

    @Composable
    private fun ScreenContent() {
        // The loading flag is read on each composition. AnimatedContent crossfades between a
        // centred 35.dp spinner and the subclass content.
        val isLoading = model().isLoading
        AnimatedContent(
            targetState = isLoading, label = "",
        ) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                if (it) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .size(35.dp)
                            .align(Alignment.Center),
                        color = if (isAWSTheme()) {
                            awsColors.main
                        } else {
                            MaterialTheme.moneyProTheme.tint
                        }
                    )
                } else {
                    Content(model())
                }
            }
        }
    }

    /**
     * Wraps the base context in MPLanguageManager's localized context before the activity resolves
     * resources. A null context is passed through unchanged.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase?.let { MPLanguageManager.localizedContext(it) })
    }

    /**
     * Suspends until the snackbar times out per duration or is dismissed. It has no action button
     * or dismiss button.
     */
    suspend fun showSnackbar(msg: String, duration: SnackbarDuration) {
        logger.d(tag(), "Snackbar Event")
        snackbarHostState.showSnackbar(message = msg, actionLabel = null, withDismissAction = false, duration = duration)
    }

    /**
     * Indefinite, so the snackbar stays until its action is tapped, which calls onPerform, or
     * until it is dismissed, for example by hideSnackbars, which calls onDismiss.
     */
    suspend fun showSnackbar(msg: String, buttonText: String, onPerform: () -> Unit, onDismiss: () -> Unit) {
        val snackbarResult = snackbarHostState.showSnackbar(message = msg, actionLabel = buttonText, withDismissAction = false, duration = SnackbarDuration.Indefinite)
        when (snackbarResult) {
            SnackbarResult.Dismissed -> onDismiss()
            SnackbarResult.ActionPerformed -> onPerform()
        }
    }

    /**
     * Returns null when no snackbar is showing; the dismissal resumes the suspended showSnackbar
     * with Dismissed.
     */
    fun hideSnackbars(): Unit? = snackbarHostState.currentSnackbarData?.dismiss()

    @Composable
    abstract fun Content(model: T)

    /**
     * Runs in composition. The SideEffect blocks apply after each successful recomposition, and
     * the window background is set directly during composition.
     */
    @Composable
    private fun ApplyTheme() {
        val view = LocalView.current
        val context = LocalContext.current
        (context as? Activity)?.let { activity ->
            val window: Window = activity.window ?: return@let

            // The same transparent style goes to both bars: the light variant when the theme draws
            // a status bar background, otherwise dark.
            val style = if (themeManager.needDrawStatusBarBackground()) {
                SystemBarStyle.light(AndroidColor.TRANSPARENT, AndroidColor.TRANSPARENT)
            } else {
                SystemBarStyle.dark(AndroidColor.TRANSPARENT)
            }

            SideEffect {
                enableEdgeToEdge(
                    navigationBarStyle = style,
                    statusBarStyle = style
                )

                // layoutInDisplayCutoutMode exists only from API 28 (Android P).
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // Let the content extend into the display cutout area
                    window.attributes.layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                }
            }

            val isFullScreenMode = isFullScreen()

            // Keyed on the full-screen flag, so the status bars are hidden or shown again only
            // when that flag changes.
            LaunchedEffect(isFullScreenMode) {
                if (isFullScreen()) {
                    val insetsControllerCompat = WindowCompat.getInsetsController(window, view)
                    insetsControllerCompat.hide(WindowInsetsCompat.Type.statusBars())
                } else {
                    val insetsControllerCompat = WindowCompat.getInsetsController(window, view)
                    insetsControllerCompat.show(WindowInsetsCompat.Type.statusBars())
                }
            }

            // AWS themes get a white decor view. Otherwise a subclass's custom drawable wins,
            // falling back to the theme's background resource.
            if (isAWSTheme()) window.decorView.setBackgroundColor(AndroidColor.WHITE)
            else window.setBackgroundDrawable(
                getCustomBackgroundDrawable() ?: ContextCompat.getDrawable(
                    context,
                    MaterialTheme.moneyProTheme.backgroundId()
                )
            )
            // Light appearance means dark system bar icons. It is used for AWS themes and for
            // themes that draw a status bar background.
            val lightBars = (isAWSTheme() || themeManager.needDrawStatusBarBackground())
            SideEffect {
                //Make textcolor appereance light if we need it
                val insetsController = WindowCompat.getInsetsController(window, view)
                insetsController.isAppearanceLightStatusBars = lightBars
                insetsController.isAppearanceLightNavigationBars =
                    lightBars
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The locale is checked on every resume, so a language change made while the activity was
        // in the background is picked up.
        languageManager.checkLocale()
    }

    @Composable
    abstract fun TopBar();

    /**
     * Called only from the app-state listener once it decides a login is due.
     */
    private fun startLoginActivity() {
        logger.d(tag(), "startLoginActivity")

        startActivity(Intent(this@MPComponentActivity, LoginActivity::class.java))
    }

    /**
     * While the UI is disabled the function returns early, so its remembered callback and effect
     * leave composition and the callback is removed. When the UI is enabled again, a new callback
     * is added. The dispatcher asks the most recently added enabled callback first, so it goes to
     * the front.
     */
    @Composable
    fun BackHandler(enabled: Boolean = true, onBackPressed: () -> Unit) {
        val disableUIProvider = this.disableUIProvider
        val disabled by disableUIProvider.uiDisabledFlow.collectAsState(false)
        if(disabled)
            return
        // Keeps the callback instance stable while each press calls the latest lambda.
        val currentOnBackPressed by rememberUpdatedState(onBackPressed)
        val backCallback = remember {
            object : OnBackPressedCallback(enabled) {
                override fun handleOnBackPressed() {
                    currentOnBackPressed()
                }
            }
        }

        SideEffect {
            backCallback.isEnabled = enabled
        }

        // Throws IllegalStateException when no back dispatcher owner is provided.
        val backDispatcher = checkNotNull(LocalOnBackPressedDispatcherOwner.current) {
        }.onBackPressedDispatcher

        val lifecycleOwner = LocalLifecycleOwner.current
        DisposableEffect(lifecycleOwner, backDispatcher) {
            // Tied to the lifecycle owner, so the dispatcher handles this callback only while the
            // owner is started. Disposal removes it explicitly.
            backDispatcher.addCallback(lifecycleOwner, backCallback)
            onDispose {
                backCallback.remove()
            }
        }
    }

    abstract fun model(): T

    // =========================================================================
    // Custom Backdrop Configuration
    // =========================================================================
    protected open fun getCustomBackgroundDrawable(): Drawable? = null

    /**
     * Whether the activity is shown full screen.
     *
     * Defaults to false.
     */
    open fun isFullScreen(): Boolean = false

    // =========================================================================
    // Bottom Sheet Dialog Dismissal
    // =========================================================================
    internal open fun onBottomSheetDialogHidden() {}

    // =========================================================================
    // Settings Object
    // =========================================================================
    object Settings {
        /**
         * The theme tint at 5% alpha, used for the status bar strip.
         */
        @Composable
        fun statusBarColor(): Color = MaterialTheme.moneyProTheme.tint.copy(alpha = STATUS_BAR_ALPHA)
        /**
         * Transparent. Every overlay-closing animation returns the navigation strip to this
         * colour.
         */
        fun navigationBarColor(): Color = Color.Transparent

        const val STATUS_BAR_ALPHA = 0.05f

        /**
         * Equal to the IME delay written inline in hideCurrentActiveOverlays.
         */
        const val DELAY_MILLIS_SYSTEM_KEYBOARD_HIDE = 300L
        const val OVERLAY_ANIMATION_BUFFER_MILLIS = 50L
        /**
         * These equal the enter and exit durations written inline in CustomKeyboard and in the
         * bottom padding animation in onCreate. Changing only one place makes the keyboard and the
         * content move out of step.
         */
        const val ANIMATION_MILLIS_CUSTOM_KEYBOARD_ENTER = 275
        const val ANIMATION_MILLIS_CUSTOM_KEYBOARD_EXIT = 200
    }

    // =========================================================================
    // Subscription Parameters
    // =========================================================================
    data class SubscriptionParams(
        val subscriptionType: MPBillingManager.SubscriptionType,
        val unlockType: SubscriptionDialogModel.UnlockType,
        val onDismiss: () -> Unit
    )
}
