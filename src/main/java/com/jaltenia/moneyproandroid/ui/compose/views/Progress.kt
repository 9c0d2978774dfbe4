/*
 * Reads progress as a fraction through percent. Zero gives 0, Overfulfilled gives 1, and Percent
 * passes its value through unclamped.
 */
package com.jaltenia.moneyproandroid.ui.compose.views

sealed class Progress {
    data class Percent(val value: Float) : Progress()
    object Zero : Progress()
    object Overfulfilled : Progress()

    val percent: Float
        get() = when (this) {
            is Percent -> value
            Zero -> 0f
            Overfulfilled -> 1f
        }
}
