/*
 * Hides the system software keyboard whenever the activity's custom keyboard state is Shown.
 */
package com.jaltenia.moneyproandroid.ui.compose.common

import androidx.compose.runtime.State
import androidx.compose.ui.platform.SoftwareKeyboardController

internal fun SoftwareKeyboardController?.hideKeyboardIfShown(state: State<MPComponentActivity.CustomKeyboardState>) {
    state.value.let {
        when (it) {
            is MPComponentActivity.CustomKeyboardState.Shown -> {
                // With a null controller, the safe call makes this a no-op.
                this?.hide()
            }

            else -> Unit
        }
    }
}
