/*
 * Groups the calendar's colors: day text for regular and weekend days, today's border, the
 * selection background, and indicators for paid, overdue and planned transactions.
 */
package com.jaltenia.moneyproandroid.ui.compose.calendarActivity

import androidx.compose.ui.graphics.Color

data class CalendarColors(
    val regularDayText: Color,
    val weekendDayText: Color,
    val currentDayBorder: Color,
    val selectedDayBackground: Color,
    val paidTransactionIndicator: Color,
    val overdueTransactionIndicator: Color,
    val plannedTransactionIndicator: Color,
)
