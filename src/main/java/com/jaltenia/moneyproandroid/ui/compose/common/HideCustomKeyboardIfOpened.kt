/*
 * Closes the activity's custom keyboard when the state reports it opened, and sets the stored
 * keyboard height to zero.
 */
package com.jaltenia.moneyproandroid.ui.compose.common

import androidx.compose.runtime.State
import androidx.compose.ui.unit.dp

internal fun MPComponentActivity<*>.hideCustomKeyboardIfOpened(state: State<Keyboard>) {
    state.value.let {
        when (it) {
            Keyboard.Opened -> {
                hideCustomKeyboard()
                _customKeyboardHeight.value = 0.dp
            }

            else -> Unit
        }
    }
}
