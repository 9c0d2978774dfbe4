/*
 * Holds a shared keyboard animation duration in milliseconds, as a compile-time constant.
 */
package com.jaltenia.moneyproandroid.ui.compose.keyboard

object KeyboardSettings {

    const val ANIMATION_MILLIS: Int = 400
}
