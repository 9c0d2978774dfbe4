package com.jaltenia.moneyproandroid.ui.compose.common

import android.graphics.drawable.Drawable
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import com.jaltenia.moneyproandroid.ui.compose.keyboard.KeyType
import com.jaltenia.moneyproandroid.ui.compose.keyboard.KeyboardType
import com.jaltenia.moneyproandroid.ui.compose.sync.billing.subscriptionDialog.SubscriptionDialogModel
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

/**
 * Base activity bound to one screen model type, which subclasses supply through model().
 */
abstract class MPComponentActivity<T : BaseScreenModel> : MPBaseComponentActivity() {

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
    protected open fun isFullScreen(): Boolean = false

    // =========================================================================
    // Bottom Sheet Dialog Dismissal
    // =========================================================================
    protected open fun onBottomSheetDialogHidden() {}

    // =========================================================================
    // Settings Object
    // =========================================================================
    object Settings {
        /**
         * Composable because it reads MaterialTheme, so it can only be called during composition.
         * The theme tint is drawn at 5% opacity.
         */
        @Composable
        fun statusBarColor(): Color = MaterialTheme.moneyProTheme.tint.copy(alpha = STATUS_BAR_ALPHA)
        /**
         * Not composable, since it reads no theme values.
         */
        fun navigationBarColor(): Color = Color.Transparent

        const val STATUS_BAR_ALPHA = 0.05f

        /**
         * All timing values here are in milliseconds.
         */
        const val DELAY_MILLIS_SYSTEM_KEYBOARD_HIDE = 300L
        const val OVERLAY_ANIMATION_BUFFER_MILLIS = 50L
        /**
         * Animation durations are Int, unlike the Long delays above, so keep that type when
         * changing them.
         */
        const val ANIMATION_MILLIS_CUSTOM_KEYBOARD_ENTER = 275
        const val ANIMATION_MILLIS_CUSTOM_KEYBOARD_EXIT = 200
    }

    // =========================================================================
    // Custom Keyboard State
    // =========================================================================
    sealed class CustomKeyboardState {
        /**
         * As a data object it gets value-based equals and a readable toString.
         */
        data object Hidden : CustomKeyboardState()
        /**
         * Equality includes the callback, so two Shown states with the same type but different
         * lambda instances are not equal.
         */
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

    // =========================================================================
    // Subscription Parameters
    // =========================================================================
    data class SubscriptionParams(
        val subscriptionType: MPBillingManager.SubscriptionType,
        val unlockType: SubscriptionDialogModel.UnlockType,
        val onDismiss: () -> Unit
    )

}
