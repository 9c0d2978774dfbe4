/*
 * Holds fixed timing values as Long constants for the transaction feature page.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.featuresActivity.pages.transaction

object Settings {
    const val START_DELAY = 500L
    const val SWIPE_ANIMATION_DURATION = 1500L
    const val BUTTON_CLICK_TIME = 500L
}
