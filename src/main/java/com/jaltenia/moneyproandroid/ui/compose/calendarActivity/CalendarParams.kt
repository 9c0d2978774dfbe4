/*
 * Fixed dp sizes for calendar day cells, the weekday header, the divider's top gap and the
 * indicator dots.
 */
package com.jaltenia.moneyproandroid.ui.compose.calendarActivity

import androidx.compose.ui.unit.dp

/** Cтили Calendar-системы. */
object CalendarParams {
    val cellHeight = 48.dp
    val cellPaddingHorizontal = 2.dp
    val cellPaddingVertical = 2.dp
    val cellCornerRadius = 3.dp
    val weekdayHeaderHeight = 28.dp
    val dividerTopPadding = 8.dp
    val dotSize = 5.dp
}
