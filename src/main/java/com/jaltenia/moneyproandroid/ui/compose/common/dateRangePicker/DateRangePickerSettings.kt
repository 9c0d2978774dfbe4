/*
 * Fixed dp sizes for the picker's arrow, button gap and corner radius.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.dateRangePicker

data object DateRangePickerSettings {
    const val ARROW_HEIGHT_DP: Int = 10
    const val BUTTONS_GAP_DP: Int = 2
    const val CORNER_RADIUS_DP: Int = 5
}
