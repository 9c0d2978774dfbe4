/*
 * Describes a recurrence: its type, a custom flag, a count defaulting to one, and an optional end
 * date.
 */
package com.jaltenia.moneyproandroid.ui.compose.views

import java.util.Date

data class Periodicity(
    val type: PeriodicityType,
    val custom: Boolean = false,
    val count: Int = 1,
    val end: Date? = null
)
