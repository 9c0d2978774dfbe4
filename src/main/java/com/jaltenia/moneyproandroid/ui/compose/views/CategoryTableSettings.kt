package com.jaltenia.moneyproandroid.ui.compose.views

/**
 * ITEM_MIN_HEIGHT_DP is a plain Int, so callers convert it with .dp.
 */
internal data object CategoryTableSettings {
    const val ITEM_MIN_HEIGHT_DP = 72
    const val ICON_WEIGHT = 0.8f
}
