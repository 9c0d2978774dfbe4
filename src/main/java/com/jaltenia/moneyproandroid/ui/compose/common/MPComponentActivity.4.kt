package com.jaltenia.moneyproandroid.ui.compose.common

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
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
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.BackdropScreen
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.DialogDefaults
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.BottomSheetDialog
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import com.jaltenia.moneyproandroid.ui.compose.disableAllChildrenClickable
import com.jaltenia.moneyproandroid.ui.compose.inputFields.calculatable.AmountInputRegistry
import com.jaltenia.moneyproandroid.ui.compose.inputFields.calculatable.LocalAmountInputRegistry
import com.jaltenia.moneyproandroid.ui.compose.keyboard.LocalCustomKeyboardController
import com.jaltenia.moneyproandroid.ui.compose.sync.billing.subscriptionDialog.GoldSubscriptionDialog
import com.jaltenia.moneyproandroid.ui.compose.sync.billing.subscriptionDialog.PlusSubscriptionDialog
import com.jaltenia.moneyproandroid.ui.compose.themes.LocalAppLocale
import com.jaltenia.moneyproandroid.ui.compose.themes.MoneyProTheme
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.Locale

@OptIn(ExperimentalMaterial3Api::class)
abstract class MPComponentActivity<T: BaseScreenModel>: MPBaseComponentActivity() {

    private var backdrop: BackdropConfig? = null
    internal lateinit var modalBottomSheetState: SheetState
    private var subscriptionParams = MutableLiveData<SubscriptionParams?>(null)
    private val backdropVisible: LiveData<Boolean> = MutableLiveData(false)
    internal var bottomSheetVisible = MutableLiveData(false)
    /**
     * Stays 0 dp until the custom keyboard is first measured.
     */
    internal var _customKeyboardHeight = MutableStateFlow(0.dp)
    private val customKeyboardHeight: StateFlow<Dp> = _customKeyboardHeight.asStateFlow()
    private var customKeyboardState = MutableStateFlow<CustomKeyboardState>(CustomKeyboardState.Hidden)

    private val snackbarHostState = SnackbarHostState()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MoneyProTheme {

                val registry = remember { AmountInputRegistry() }
                val languageManagerState = languageManager.currentLanguageFlow.collectAsStateWithLifecycle()
                // The locale is rebuilt only when the current language changes. Locale.Builder
                // throws IllformedLocaleException if the language code or country code is
                // ill-formed.
                val locale = remember(languageManagerState.value) { Locale.Builder().setLanguage(languageManagerState.value.code).setRegion(languageManagerState.value.countryCode).build() }

                CompositionLocalProvider(
                    LocalCustomKeyboardController provides getCustomKeyboardController(),
                    LocalAmountInputRegistry provides registry,
                    LocalAppLocale provides locale
                ) {
                    ApplyTheme()

                    val lifecycleOwner = LocalLifecycleOwner.current

                    // The lambda's last expression, the result of observeOwnerLifecycle, is used
                    // as this effect's disposal. If the lifecycle owner changes, the old
                    // observation is disposed and a new one starts.
                    DisposableEffect(lifecycleOwner) {
                        with(lifecycleOwner) {
                            observeOwnerLifecycle()
                        }
                    }

                    val density = LocalDensity.current
                    val topBarHeight = remember { mutableStateOf(0.dp) }
                    val uiDisabled by disableUIProvider.uiDisabledFlow.collectAsState(false)

                    val keyboardController = LocalSoftwareKeyboardController.current
                    val coroutineScope = rememberCoroutineScope()

                    val lifecycleState = customKeyboardState.collectAsStateWithLifecycle()
                    val keyboardHeight by customKeyboardHeight.collectAsStateWithLifecycle()
                    val isShown = lifecycleState.value is CustomKeyboardState.Shown
                    val targetPadding = if (isShown) keyboardHeight else 0.dp
                    // Showing takes 275 ms with decelerating easing, and hiding takes 200 ms with
                    // accelerating easing. When hidden, the padding animates back to 0 dp whatever
                    // the last measured height was.
                    val animatedPadding by animateDpAsState(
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

                    val keyboard by keyboardAsState()
                    LaunchedEffect(keyboard) { keyboardChanged(keyboard) }

                    val _backdropVisible by backdropVisible.observeAsState(false)
                    LaunchedEffect(_backdropVisible) { backdropChanged(_backdropVisible) }

                    // Assigned during composition so that members outside this block can reach the
                    // sheet state. The state is remembered, so recomposition assigns the same
                    // instance again. Touching the lateinit property before the first composition
                    // throws.
                    modalBottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
                    val _bottomSheetVisible by bottomSheetVisible.observeAsState(false)
                    // Starts as null, so bottomSheetEventChanged is also called once with null
                    // before any event arrives.
                    val event by bottomSheetDialogProvider.dialogEvents.collectAsState(null)
                    LaunchedEffect(event) { bottomSheetEventChanged(event) }

                    Snackbars()
                    ActivityStartEvents()
                    AlertDialogs()

                    val params by subscriptionParams.observeAsState(null)
                    // Only one subscription dialog exists at a time. Dismissing clears the params,
                    // which removes the dialog on the next composition.
                    params?.let { _params ->
                        when (_params.subscriptionType) {
                            MPBillingManager.SubscriptionType.PLUS -> {
                                PlusSubscriptionDialog(_params.unlockType, onDismiss = { subscriptionParams.value = null })
                            }
                            MPBillingManager.SubscriptionType.GOLD -> {
                                GoldSubscriptionDialog(_params.unlockType, onDismiss = { subscriptionParams.value = null })
                            }
                        }
                    }

                    // takeIf returns null when uiDisabled is false, so the box then gets a plain
                    // Modifier, with neither fillMaxSize nor the click blocking.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .takeIf { uiDisabled }
                            ?.disableAllChildrenClickable() ?: Modifier
                    ) {
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .let { if (!isFullScreen()) it.systemBarsPadding() else it }
                        ) {
                            Scaffold(
                                topBar = {
                                    Box(
                                        modifier = Modifier.onSizeChanged {
                                            topBarHeight.value = with(density) { it.height.toDp() }
                                        }
                                    ) { TopBar() }
                                },
                                snackbarHost = { CustomSnackbarHost(snackbarHostState) },
                                containerColor = Color.Transparent,
                                contentColor = MaterialTheme.moneyProTheme.tint,
                            ) { paddingValues ->
                                contentPaddingBody(paddingValues, isShown, animatedPadding)
                            }
                        }

                        // Drawn after the main content and before the backdrop and sheet, so it
                        // layers between them. It receives all three overlay flags.
                        DecorationBox(_backdropVisible, _bottomSheetVisible, lifecycleState.value is CustomKeyboardState.Shown)

                        // The backdrop is offset by the measured top bar height plus 2 dp, so it
                        // slides up under the bar and leaves the bar visible. The height is 0 dp
                        // until the bar is first measured.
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
                                    // With no config set, the animation still runs but shows only
                                    // an empty transparent surface. Back first calls the config's
                                    // own dismiss, then hides the backdrop.
                                    backdrop?.let { config ->
                                        BackdropScreen(
                                            topBarConfig = config.topBar,
                                            onBackClicked = {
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
                            // Reads targetValue, not currentValue, so both alphas start moving
                            // toward their end values as soon as the sheet begins to travel, not
                            // after it settles.
                            val currentState = targetValue
                            // The sheet background stays faintly visible at 0.1 when not expanded,
                            // while the text fades to 0. Both take 400 ms to reach their target.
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
                                        models = getBottomSheetModels(),
                                        backgroundAlpha = backgroundAlpha,
                                        textAlpha = textAlpha,
                                        onDismiss = { bottomSheetDialogEmitter.hideDialog() }
                                    )
                                }
                            }

                            if (_bottomSheetVisible) {
                                // Runs on every composition while the sheet is visible, not just
                                // once, so a keyboard opened under the sheet is hidden again.
                                hideAllKeyboards()

                                // Dismissal goes through the emitter instead of clearing
                                // bottomSheetVisible here. Visibility therefore changes only
                                // through the dialog event flow.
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

                        CustomKeyboard(
                            Modifier
                                .align(Alignment.BottomCenter)
                                .onSizeChanged {
                                    // The measured keyboard height feeds targetPadding through
                                    // customKeyboardHeight. Content padding therefore follows the
                                    // keyboard's real size instead of a fixed value.
                                    _customKeyboardHeight.value = with(density) { it.height.toDp() }
                                },
                            state = lifecycleState.value
                        )
                    }

                    // Receives the keyboard state, backdrop visibility and disabled flag as read
                    // in this composition, so back handling can tell which layer is on top.
                    BackHandler(onBack = { backHandlerAction(coroutineScope, uiDisabled, lifecycleState.value, _backdropVisible) })
                }
            }
        }
    }
}
