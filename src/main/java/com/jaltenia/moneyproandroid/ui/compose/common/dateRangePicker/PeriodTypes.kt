/*
 * Maps each preset period to a localized label and to the start and end dates of the range it
 * covers, all measured from MPDateUtils.today() at call time. The three functions each switch over
 * every PeriodType and share no state, so they can be called in any order, but each call reads the
 * current date again. All needs bounds from the caller, and Custom has a title but no computed
 * dates. Unknown and the two AtCurrentDay types throw in every function.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.dateRangePicker

import android.content.Context
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils
import java.util.Date

/**
 * Throws IllegalStateException for types that have no label, so callers must keep those types out
 * of anything they display.
 */
fun PeriodType.title(context: Context): String = when (this) {
    PeriodType.ThisMonth -> context.getString(R.string.PeriodThisMonth)
    PeriodType.LastMonth -> context.getString(R.string.PeriodLastMonth)
    PeriodType.ThisYear -> context.getString(R.string.PeriodThisYear)
    PeriodType.LastYear -> context.getString(R.string.PeriodLastYear)
    PeriodType.Last7Days -> context.getString(R.string.PeriodLast7Days)
    PeriodType.Last30Days -> context.getString(R.string.PeriodLast30Days)
    PeriodType.Last90Days -> context.getString(R.string.PeriodLast90Days)
    PeriodType.Next7Days -> context.getString(R.string.PeriodNext7Days)
    PeriodType.Next30Days -> context.getString(R.string.PeriodNext30Days)
    PeriodType.Next90Days -> context.getString(R.string.PeriodNext90Days)
    PeriodType.NextMonth -> context.getString(R.string.PeriodNextMonth)
    PeriodType.NextYear -> context.getString(R.string.PeriodNextYear)
    PeriodType.All -> context.getString(R.string.FiltrTypeAllTitle)
    PeriodType.Custom -> context.getString(R.string.CustomPeriodTitle)

    PeriodType.Unknown,
    PeriodType.ThisMonthAtCurrentDay,
    PeriodType.ThisYearAtCurrentDay -> throw IllegalStateException("No title for period type: $this")
}

/**
 * The argument is read only for All; every other type computes its date from today.
 */
fun PeriodType.startDate(
    calculatedBeginDateForAllPeriodType: Date? = null,
): Date = when (this) {
    PeriodType.ThisMonth -> MPDateUtils.startOfMonth(MPDateUtils.today())
    // Steps back from the first of the current month rather than from today, so today March 31
    // gives March 1, then February 1.
    PeriodType.LastMonth -> MPDateUtils.getDateByAddingMonths(
        MPDateUtils.startOfMonth(MPDateUtils.today()),
        -1
    )

    PeriodType.ThisYear -> MPDateUtils.startOfYear(MPDateUtils.today())
    // Moves today back one year and then takes the start of that year, so any day in 2024 yields
    // January 1, 2023.
    PeriodType.LastYear -> MPDateUtils.startOfYear(
        MPDateUtils.getDateByAddingYears(
            MPDateUtils.today(),
            -1
        )
    )

    // The offsets are one less than the day count because today is part of the window: on the
    // 10th, Last7Days starts on the 4th and ends at the end of the 10th, which is seven days.
    PeriodType.Last7Days -> MPDateUtils.getDateByAddingDays(MPDateUtils.today(), -6)
    PeriodType.Last30Days -> MPDateUtils.getDateByAddingDays(MPDateUtils.today(), -29)
    PeriodType.Last90Days -> MPDateUtils.getDateByAddingDays(MPDateUtils.today(), -89)
    // The forward-looking day ranges start today, and endDate adds the matching offset, so today
    // is counted as their first day.
    PeriodType.Next7Days -> MPDateUtils.today()
    PeriodType.Next30Days -> MPDateUtils.today()
    PeriodType.Next90Days -> MPDateUtils.today()
    PeriodType.NextMonth -> MPDateUtils.startOfMonth(MPDateUtils.getDateByAddingMonths(MPDateUtils.today(), 1))
    PeriodType.NextYear -> MPDateUtils.startOfYear(MPDateUtils.getDateByAddingYears(MPDateUtils.today(), 1))
    // All has no fixed start, so the caller must supply one, and null throws.
    PeriodType.All -> {
        if (calculatedBeginDateForAllPeriodType == null) {
            throw IllegalStateException("calculatedBeginDateForAllPeriodType must be provided for PeriodType.All")
        }
        calculatedBeginDateForAllPeriodType
    }

    // These types have no start date computed here, and asking for one throws.
    PeriodType.Unknown,
    PeriodType.Custom,
    PeriodType.ThisMonthAtCurrentDay,
    PeriodType.ThisYearAtCurrentDay ->
        throw IllegalStateException("No start date for period type: $this")
}

/**
 * Gives the closing bound that matches startDate for the same type; the argument is read only for
 * All.
 */
fun PeriodType.endDate(
    calculatedEndDateForAllPeriodType: Date? = null,
): Date = when (this) {
    PeriodType.ThisMonth -> MPDateUtils.endOfMonth(MPDateUtils.today())
    // The end of the month of a date one month back is the last day of the previous month.
    PeriodType.LastMonth -> MPDateUtils.endOfMonth(MPDateUtils.getDateByAddingMonths(MPDateUtils.today(), -1))
    PeriodType.ThisYear -> MPDateUtils.endOfYear(MPDateUtils.today())
    PeriodType.LastYear -> MPDateUtils.endOfYear(MPDateUtils.getDateByAddingYears(MPDateUtils.today(), -1))
    PeriodType.Last7Days -> MPDateUtils.endOfDay(MPDateUtils.today())
    PeriodType.Last30Days -> MPDateUtils.endOfDay(MPDateUtils.today())
    PeriodType.Last90Days -> MPDateUtils.endOfDay(MPDateUtils.today())
    // endOfDay(today) plus 6 days: on the 10th this is the end of the 16th, so the range covers
    // seven days counting today.
    PeriodType.Next7Days -> MPDateUtils.getDateByAddingDays(MPDateUtils.endOfDay(MPDateUtils.today()), 6)
    PeriodType.Next30Days -> MPDateUtils.getDateByAddingDays(MPDateUtils.endOfDay(MPDateUtils.today()), 29)
    PeriodType.Next90Days -> MPDateUtils.getDateByAddingDays(MPDateUtils.endOfDay(MPDateUtils.today()), 89)
    PeriodType.NextMonth -> MPDateUtils.endOfMonth(MPDateUtils.getDateByAddingMonths(MPDateUtils.today(), 1))
    PeriodType.NextYear -> MPDateUtils.endOfYear(MPDateUtils.getDateByAddingYears(MPDateUtils.today(), 1))
    // As in startDate, All takes its end from the caller, and null throws.
    PeriodType.All -> {
        if (calculatedEndDateForAllPeriodType == null) {
            throw IllegalStateException("calculatedEndDateForAllPeriodType must be provided for PeriodType.All")
        }
        calculatedEndDateForAllPeriodType
    }

    PeriodType.Unknown,
    PeriodType.Custom,
    PeriodType.ThisMonthAtCurrentDay,
    PeriodType.ThisYearAtCurrentDay ->
        throw IllegalStateException("No end date for period type: $this")
}
