/*
 * Three states a calendar day's transactions can be in: planned, paid or overdue.
 */
package com.jaltenia.moneyproandroid.ui.compose.calendarActivity

sealed interface DayTransactionStatus {
    data object Planned : DayTransactionStatus
    data object Paid : DayTransactionStatus
    data object Overdue : DayTransactionStatus
}
