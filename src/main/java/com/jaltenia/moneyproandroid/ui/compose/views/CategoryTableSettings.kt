package com.jaltenia.moneyproandroid.ui.compose.views

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * ITEM_MIN_HEIGHT_DP is a plain Int, so callers convert it with .dp.
 */
internal data object CategoryTableSettings {
    const val ITEM_MIN_HEIGHT_DP = 72
    const val ICON_WEIGHT = 0.8f

    /** The gap between two cells of a row, as in AdaptiveCategoryTable. */
    val HORIZONTAL_ITEM_PADDING: Dp = 16.dp

    /**
     * How many cells of at least ITEM_MIN_HEIGHT_DP, with HORIZONTAL_ITEM_PADDING between them, fit
     * in [width]; at least one. This is the count GridCells.Adaptive gives AdaptiveCategoryTable.
     */
    fun itemsInRow(width: Dp): Int =
        ((width + HORIZONTAL_ITEM_PADDING) / (ITEM_MIN_HEIGHT_DP.dp + HORIZONTAL_ITEM_PADDING)).toInt().coerceAtLeast(1)
}
