/*
 * Holds the start delay in milliseconds and the delay between animations.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.featuresActivity.pages.balance

object Settings {

    const val START_DELAY_MILLIS = 500L

    const val DELAY_BETWEEN_ANIMATIONS = 850L

}
