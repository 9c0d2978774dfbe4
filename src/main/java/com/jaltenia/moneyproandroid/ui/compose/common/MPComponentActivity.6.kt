package com.jaltenia.moneyproandroid.ui.compose.common

import androidx.compose.animation.Animatable
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.BackdropSettings
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.DialogDefaults
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import kotlinx.coroutines.launch

/**
 * Keeps the system bar background colors in Compose state, so writing them during composition
 * redraws the bar boxes drawn by DecorationBox.
 */
abstract class MPComponentActivity<T : BaseScreenModel> : MPBaseComponentActivity() {

    //region ----------- Properties -----------

    private var statusBarColor by mutableStateOf(Color.Unspecified)

    private var navigationBarColor by mutableStateOf(Color.Unspecified)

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

        // The backdrop and bottom sheet effects share this value. The scrim alpha is 0.45 times
        // it: 0 gives no dimming and 1 gives 45% black.
        val backgroundTransitionAlpha = remember { Animatable(0f) }
        // Three effects drive this one mask color. animateTo cancels any animation already running
        // on the same Animatable, so the flag that changed last decides the final color.
        val maskTransitionColor = remember { Animatable(Settings.navigationBarColor()) }

        // Target colors for the navigation bar mask, taken from the current theme.
        val backdropBgColor = BackdropSettings.backgroundColor()
        val bottomSheetBgColor = DialogDefaults.colors().containerColor
        val customKeyboardBgColor = MaterialTheme.moneyProTheme.calculatorBackground

        statusBarColor = Settings.statusBarColor()
        // This is read during composition, so every animation frame recomposes the box and passes
        // the new color to NavigationBarBackground.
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

        // Keyed on the flag, so it restarts only when keyboard visibility changes. It also runs
        // once on first composition.
        LaunchedEffect(customKeyboardVisible) {
            maskTransitionColor.animateTo(
                targetValue = if (customKeyboardVisible) customKeyboardBgColor else Settings.navigationBarColor(),
                animationSpec = tween(DialogDefaults.transitionTime),
            )
        }

        LaunchedEffect(backdropVisible) {
            if (backdropVisible) {
                // Separate coroutines run the scrim fade and the mask color change at the same
                // time. Awaiting them one after another would double the transition length.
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
        // This mirrors the backdrop effect with the dialog transition time. Hiding either overlay
        // animates alpha and mask back, even while the other overlay is still shown.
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

    @Composable
    private fun StatusBarBackground(scope: BoxScope) {
        val density = LocalDensity.current

        // getTop returns pixels, converted to dp for the height. With no status bar inset the box
        // has zero height.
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

        // Sized from the bottom inset in the same way, and pinned to the bottom edge.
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
}
