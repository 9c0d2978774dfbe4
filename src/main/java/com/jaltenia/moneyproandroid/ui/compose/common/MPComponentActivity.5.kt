package com.jaltenia.moneyproandroid.ui.compose.common

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import com.jaltenia.moneyproandroid.ui.compose.keyboard.CalculatorKeyboard
import com.jaltenia.moneyproandroid.ui.compose.keyboard.KeyboardType
import com.jaltenia.moneyproandroid.ui.compose.keyboard.PasswordKeyboard
import com.jaltenia.moneyproandroid.ui.compose.keyboard.RateCalculatorKeyboard
import com.jaltenia.moneyproandroid.ui.compose.keyboard.WidgetCalculatorKeyboard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Base for screens whose content is a screen model of type T, with the custom keyboards and back
 * handling attached.
 */
abstract class MPComponentActivity<T : BaseScreenModel> : MPBaseComponentActivity() {

    private fun observeScreenLifecycle(
        owner: LifecycleOwner,
        activity: MPComponentActivity<*>,
        scope: DisposableEffectScope,
    ): DisposableEffectResult {
        // Hook into screen's visibility
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                // Only resume and pause reach the model; other lifecycle events are ignored.
                Lifecycle.Event.ON_RESUME -> activity.model().onScreenResume()
                Lifecycle.Event.ON_PAUSE -> activity.model().onScreenPause()
                else -> {}
            }
        }

        // Removed in onDispose, so the model gets no resume or pause calls after this effect
        // leaves composition.
        owner.lifecycle.addObserver(observer)
        return scope.onDispose {
            owner.lifecycle.removeObserver(observer)
        }
    }

    /**
     * Returns the raw dp number, e.g. 16.dp gives 16f; writeTopPadding turns 16f back into 16.dp.
     */
    private fun readTopPadding(state: MutableState<Dp>): Float = state.value.value

    private fun writeTopPadding(state: MutableState<Dp>, value: Float) {
        state.value = value.dp
    }

    @Composable
    private fun paddedScreenBox(
        activity: MPComponentActivity<*>,
        isCustomKeyboardShown: Boolean,
        bottomPadding: State<Dp>,
        contentPadding: PaddingValues,
    ) {
        // Full-screen activities skip the scaffold content padding. System IME padding applies
        // only while no custom keyboard is shown, so the bottom space comes from keyboardHeight
        // alone.
        val screenModifier = Modifier
            .fillMaxSize()
            .then(
                if (activity.isFullScreen()) Modifier else Modifier.padding(contentPadding)
            )
            .padding(bottom = keyboardHeight(bottomPadding))
            .then(if (isCustomKeyboardShown) Modifier else Modifier.imePadding())

        Box(
            modifier = screenModifier,
            contentAlignment = Alignment.TopStart,
        ) {
            activity.ScreenContent()
        }
    }

    private fun CoroutineScope.handleBackPress(
        activity: MPComponentActivity<*>,
        alertState: State<Boolean>,
        keyboardState: State<CustomKeyboardState>,
        shouldShowExitDialog: State<Boolean>,
    ) {
        // Order matters: an open dialog takes back first, then a shown custom keyboard is closed,
        // and only then does back leave the screen.
        if (isBackHandledByDialog(alertState)) return

        if (customKeyboardState(keyboardState) is CustomKeyboardState.Shown) {
            activity.hideAllKeyboards()
            return
        }

        // Confirm before leaving if needed; otherwise let the subclass handle back.
        if (shouldConfirmExit(shouldShowExitDialog)) {
            // Launched in the scope, so confirming exit doesn't block back handling.
            launch { confirmBackNavigation(activity) }
        } else {
            activity.onBackNavigation()
        }
    }

    @Composable
    private fun CustomKeyboard(
        modifier: Modifier = Modifier,
        state: CustomKeyboardState,
    ) {
        // Null when the keyboard is hidden, which makes AnimatedVisibility run the exit
        // transition.
        val shownState = state as? CustomKeyboardState.Shown

        // Slides in from its full height below over 275 ms and leaves faster, over 200 ms.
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
        // Nothing is drawn without a Shown state.
        val keyboardType = shownState?.type ?: return
        val callback = shownState.callback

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
}
