package com.jaltenia.moneyproandroid.ui.glance.classicWidget

import android.graphics.Bitmap

/**
 * Display-ready category cell. The id is the category's primary key, passed to the click action.
 */
data class CategoryUiModel(
    val id: String,
    val name: String,
    val isCustomImage: Boolean,
    val backgroundBitmap: Bitmap,
    val iconBitmap: Bitmap,
)
