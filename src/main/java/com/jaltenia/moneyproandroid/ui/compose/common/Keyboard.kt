package com.jaltenia.moneyproandroid.ui.compose.common

/**
 * Only two states: there is no value for a keyboard that is still opening or closing.
 */
enum class Keyboard {
    Opened, Closed
}
