/*
 * Extension functions on java.util.Date format a date as a short month-and-day label and snap it
 * to the start or end of its day or month. Every boundary function goes Date to Instant to a zoned
 * date in ZoneId.systemDefault(), adjusts the LocalDate and converts back, so results depend on
 * the device time zone at call time. The plain functions and the DateUtils object only forward to
 * these extensions.
 */
package com.jaltenia.moneyproandroid.ui.utils

import java.text.SimpleDateFormat
import java.time.ZoneId
import java.time.temporal.TemporalAdjusters
import java.util.Calendar
import java.util.Date
import java.util.Locale

fun Date.format(): String {
    // "LLL" is the standalone abbreviated month in the default locale; a date in this year prints
    // only month and day, and any other year adds ", yyyy".
    val pattern = if (isCurrentYear()) "LLL d" else "LLL d, yyyy"
    val dateFormat = SimpleDateFormat(pattern, Locale.getDefault())
    return dateFormat.format(this)
}

fun Date.isCurrentYear(): Boolean {
    val currentYear = Calendar.getInstance()[Calendar.YEAR]
    // Both years are read through Calendar in the default zone, so a date near midnight on New
    // Year can count as a different year elsewhere.
    val dateYear = Calendar.getInstance().also { it.time = this }[Calendar.YEAR]
    return currentYear == dateYear
}

fun Date.startOfDay(): Date =
    Date.from(
        toInstant()
            .atZone(ZoneId.systemDefault())
            .toLocalDate()
            .atStartOfDay(ZoneId.systemDefault())
            .toInstant(),
    )

/**
 * The end is 23:59:59.999, since 999_000_000 ns is 999 ms, the finest step a Date holds, so an
 * inclusive range check from startOfDay covers the whole day.
 */
fun Date.endOfDay(): Date =
    Date.from(
        toInstant()
            .atZone(ZoneId.systemDefault())
            .toLocalDate()
            .atTime(23, 59, 59, 999_000_000)
            .atZone(ZoneId.systemDefault())
            .toInstant(),
    )

fun Date.startOfMonth(): Date =
    Date.from(
        toInstant()
            .atZone(ZoneId.systemDefault())
            .toLocalDate()
            .withDayOfMonth(1)
            .atStartOfDay(ZoneId.systemDefault())
            .toInstant(),
    )

/**
 * lastDayOfMonth picks 28, 29, 30 or 31 as the month needs, leap years included.
 */
fun Date.endOfMonth(): Date =
    Date.from(
        toInstant()
            .atZone(ZoneId.systemDefault())
            .toLocalDate()
            .with(TemporalAdjusters.lastDayOfMonth())
            .atTime(23, 59, 59, 999_000_000)
            .atZone(ZoneId.systemDefault())
            .toInstant(),
    )

// Callers also use these as plain functions: startOfDay(date), DateUtils.format(date).
@JvmName("startOfDayOf")
fun startOfDay(date: Date): Date = date.startOfDay()

@JvmName("endOfDayOf")
fun endOfDay(date: Date): Date = date.endOfDay()

@JvmName("startOfMonthOf")
fun startOfMonth(date: Date): Date = date.startOfMonth()

@JvmName("endOfMonthOf")
fun endOfMonth(date: Date): Date = date.endOfMonth()

object DateUtils {
    fun format(date: Date): String = date.format()
}
