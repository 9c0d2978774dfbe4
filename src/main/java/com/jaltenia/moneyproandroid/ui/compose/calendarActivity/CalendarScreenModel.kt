package com.jaltenia.moneyproandroid.ui.compose.calendarActivity

import androidx.lifecycle.SavedStateHandle

import java.time.LocalDate
import java.time.ZoneId
import java.util.Date

/**
 * Accepts a Date or positive epoch millis. Zero, a negative value, a missing key or another type
 * yields null.
 */
internal fun getInitialLocalDate(savedStateHandle: SavedStateHandle, crudeInitialDate: String): LocalDate? = when (
    val value = savedStateHandle.get<Any>(crudeInitialDate)
) {
    is Date -> value
    is Long -> value.takeIf { it > 0L }?.let { Date(it) }
    else -> null
}?.toInstant()?.atZone(ZoneId.systemDefault())?.toLocalDate()
