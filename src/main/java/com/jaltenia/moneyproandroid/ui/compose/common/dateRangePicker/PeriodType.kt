/*
 * Lists the preset periods a date range can be set to, and gives each one a fixed integer id.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.dateRangePicker

/**
 * Ids do not follow declaration order (All is 15, ThisMonth is 1), so any lookup must compare id,
 * not position.
 */
sealed class PeriodType(val id: Int) {
    data object All : PeriodType(15)
    data object Custom : PeriodType(0)
    data object Last30Days : PeriodType(6)
    data object Last7Days : PeriodType(5)
    data object Last90Days : PeriodType(7)
    data object LastMonth : PeriodType(2)
    data object LastYear : PeriodType(4)
    data object Next30Days : PeriodType(9)
    data object Next7Days : PeriodType(8)
    data object Next90Days : PeriodType(10)
    data object NextMonth : PeriodType(12)
    data object NextYear : PeriodType(14)
    data object ThisMonth : PeriodType(1)
    data object ThisMonthAtCurrentDay : PeriodType(11)
    data object ThisYear : PeriodType(3)
    data object ThisYearAtCurrentDay : PeriodType(13)
    /**
     * Its id of -1 lies outside the 0 to 15 range used by every other period.
     */
    data object Unknown : PeriodType(-1)
}
