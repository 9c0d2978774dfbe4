package com.jaltenia.moneyproandroid.ui.compose.keyboard

import androidx.compose.runtime.staticCompositionLocalOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Lets an input field open and close the activity's custom keyboard (calculator or PIN pad).
 */
interface CustomKeyboardController {
    fun show(keyboardType: KeyboardType, onKey: (KeyType) -> Unit)
    fun hide()
}

/**
 * Provided by MPComponentActivity; null outside it (previews), where fields must not ask for a
 * keyboard.
 */
val LocalCustomKeyboardController = staticCompositionLocalOf<CustomKeyboardController?> { null }

/**
 * Forwards to the activity's keyboard functions on the activity's scope, so a request made during
 * composition runs after it.
 */
class CustomKeyboardControllerImpl(
    private val scope: CoroutineScope,
    private val onShow: (KeyboardType, (KeyType) -> Unit) -> Unit,
    private val onHide: () -> Unit,
) : CustomKeyboardController {

    override fun show(keyboardType: KeyboardType, onKey: (KeyType) -> Unit) {
        scope.launch { onShow(keyboardType, onKey) }
    }

    override fun hide() {
        scope.launch { onHide() }
    }
}
