package com.jaltenia.moneyproandroid.ui.glance.classicWidget

/**
 * UI sizing settings for Android classic widgets (Glance UI).
 */
object ClassicWidgetUISettings {
    /**
     * Width (in dp) of a single column.
     */
    const val COL_WIDTH_DP = 92

    /**
     * Fixed height (in dp) of a category row.
     */
    const val CATEGORY_ROW_HEIGHT_DP = 98

    /**
     * Fixed height (in dp) of a transaction row.
     */
    const val TRANSACTION_ROW_HEIGHT_DP = 56

    /**
     * Base padding (in dp) applied horizontally and vertically.
     */
    const val MIN_PADDING_DP = 5
}
