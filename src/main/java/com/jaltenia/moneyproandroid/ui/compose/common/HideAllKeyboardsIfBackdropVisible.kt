/*
 * This keyboard helper is driven by a Boolean backdrop state and acts only on true.
 */
package com.jaltenia.moneyproandroid.ui.compose.common

import androidx.compose.runtime.State

/**
 * Вызывает [hideAllKeyboards], когда показывается бэкдроп.
 */
internal fun MPComponentActivity<*>.hideAllKeyboardsIfBackdropVisible(state: State<Boolean>) {
    state.value.let { backdropVisible ->
        when (backdropVisible) {
            true -> hideAllKeyboards()
            // A hidden backdrop leaves the keyboards as they are; nothing is reopened.
            false -> Unit
        }
    }
}
