package com.jaltenia.moneyproandroid.ui.glance.iconWidget

import android.graphics.Bitmap

/**
 * What the icon widget shows: a spinner while loading, the edit prompt when no balance and
 * category are set, or the chosen category.
 */
sealed interface IconWidgetState {
    val widgetId: Int

    data class Loading(
        override val widgetId: Int
    ) : IconWidgetState

    data class NotConfigured(
        override val widgetId: Int,
        val backgroundBitmap: Bitmap,
        val iconBitmap: Bitmap
    ) : IconWidgetState

    data class Configured(
        override val widgetId: Int,
        val categoryName: String,
        val isCustomImage: Boolean,
        val backgroundBitmap: Bitmap,
        val iconBitmap: Bitmap
    ) : IconWidgetState
}
