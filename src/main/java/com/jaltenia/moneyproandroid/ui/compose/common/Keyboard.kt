package com.jaltenia.moneyproandroid.ui.compose.common

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalDensity

/**
 * Only two states: there is no value for a keyboard that is still opening or closing.
 */
enum class Keyboard {
    Opened, Closed
}

/**
 * The system keyboard's state, read from the IME inset: any bottom inset counts as opened.
 */
@Composable
fun keyboardAsState(): State<Keyboard> {
    val isImeVisible = WindowInsets.ime.getBottom(LocalDensity.current) > 0
    return rememberUpdatedState(if (isImeVisible) Keyboard.Opened else Keyboard.Closed)
}
