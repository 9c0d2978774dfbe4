/*
 * Shared swipe threshold and animation durations, in milliseconds, for Compose UI components.
 */
package com.jaltenia.moneyproandroid.ui.compose

object Constants {
    const val SWIPE_PERCENT_TO_EXPAND = 0.7f
    const val ANIMATION_MILLIS_FOR_SWIPE = 500
    const val ANIMATION_MILLIS_FOR_BOTTOM_SHEET = 400
    const val ANIMATION_MILLIS_FOR_BACKDROP = 400
}
