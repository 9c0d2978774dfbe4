/*
 * Models what a key shows: a loading state, a text label, or an icon.
 */
package com.jaltenia.moneyproandroid.ui.compose.keyboard

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Stable

sealed class KeyContent {

    @Stable
    data object Loading : KeyContent()

    @Stable
    data class Text(val value: String) : KeyContent()

    @Stable
    data class Icon(@param:DrawableRes val id: Int) : KeyContent()
}
