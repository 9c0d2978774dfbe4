/*
 * Checks MPDateUtils' month, quarter and year bounds against dates built in the default time zone.
 * Each start must be midnight on the period's first day, and each end must be 23:59:59.999 on its
 * last day.
 */
package com.jaltenia.moneyproandroid.datamanager.utils

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Calendar
import java.util.Date

/** The period bounds that budgets and reports group transactions by. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MPDateUtilsTest {
    /**
     * m is 1-based and Calendar's month is 0-based, hence m - 1; clear() first removes the current
     * time, so any field left out is zero.
     */
    private fun date(y: Int, m: Int, d: Int, h: Int = 0, min: Int = 0, s: Int = 0, ms: Int = 0): Date =
        Calendar.getInstance().apply { clear(); set(y, m - 1, d, h, min, s); set(Calendar.MILLISECOND, ms) }.time

    @Test
    fun monthAndQuarterBoundsCoverTheWholePeriod() {
        val day = date(2024, 8, 17, 15, 30)
        assertEquals(date(2024, 8, 1), MPDateUtils.startOfMonth(day))
        // 2024 is a leap year, so February ends on the 29th.
        assertEquals(date(2024, 2, 29, 23, 59, 59, 999), MPDateUtils.endOfMonth(date(2024, 2, 10)))
        // 17 August falls in the third quarter, July to September.
        assertEquals(date(2024, 7, 1), MPDateUtils.startOfQuarter(day))
        assertEquals(date(2024, 9, 30, 23, 59, 59, 999), MPDateUtils.endOfQuarter(day))
        assertEquals(date(2024, 12, 31, 23, 59, 59, 999), MPDateUtils.endOfYear(day))
    }
}
