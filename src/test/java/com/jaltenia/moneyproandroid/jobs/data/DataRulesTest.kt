/*
 * Pins two rules down with fixed numbers: how MPPeriodicity steps dates forward, and which
 * database versions MPDatabaseHelper accepts. The second test first reads the live profile
 * database. It then copies the bundled template to the cache directory and rewrites its version
 * before each check, so each result depends only on the version just written.
 */
package com.jaltenia.moneyproandroid.jobs.data

import android.database.sqlite.SQLiteDatabase
import com.jaltenia.moneyproandroid.AppTestRunner
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseHelper
import com.jaltenia.moneyproandroid.datamanager.logic.MPPeriodicity
import com.jaltenia.moneyproandroid.jobs.data.Data.app
import com.jaltenia.moneyproandroid.jobs.data.Data.rows
import com.jaltenia.moneyproandroid.jobs.data.Data.value
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import java.io.File
import java.util.Calendar
import java.util.Date

/** Rules the data jobs rest on: periodicity next dates, and the database version path (64..80). */
@RunWith(AppTestRunner::class)
class DataRulesTest {
    /**
     * clear() zeroes the fields that set() leaves alone, such as milliseconds, so two calls with
     * the same day give equal Dates for assertEquals.
     */
    private fun day(y: Int, m: Int, d: Int): Date = Calendar.getInstance().apply { clear(); set(y, m - 1, d, 12, 0) }.time
    private fun periodicity(type: Int, count: Int = 1, end: Date? = null) =
        MPPeriodicity().apply { periodicityType = type; this.count = count; endDate = end }

    @Test
    fun periodicityNextAndNearestDates() {
        // January 31 plus a month lands on February 28, because 2026 is not a leap year, so the
        // day is clamped to the month's end.
        assertEquals(day(2026, 2, 28), periodicity(MPPeriodicity.PeriodicityTypePerMonth).nextDate(day(2026, 1, 31)))
        assertEquals(day(2026, 4, 15), periodicity(MPPeriodicity.PeriodicityTypePerQuarterly).nextDate(day(2026, 1, 15)))
        assertEquals(day(2026, 1, 15), periodicity(MPPeriodicity.PeriodicityTypePerBiweekly).nextDate(day(2026, 1, 1)))
        // A semiannual step with count 2 adds two half-years, which is one year.
        assertEquals(day(2027, 1, 10), periodicity(MPPeriodicity.PeriodicityTypePerSemiannually, 2).nextDate(day(2026, 1, 10)))
        // A one-time periodicity returns its start date unchanged.
        assertEquals(day(2026, 1, 10), periodicity(MPPeriodicity.PeriodicityTypeOnce).nextDate(day(2026, 1, 10)))

        // only whole periods count; an end date before the target stops the steps there
        val weekly = periodicity(MPPeriodicity.PeriodicityTypePerWeek).nearestDate(day(2026, 3, 1), day(2026, 3, 20))
        // Steps from March 1 are 8, 15 and 22; 22 passes March 20, so March 15 after 2 steps is
        // kept.
        assertEquals(day(2026, 3, 15) to 2, weekly.first to weekly.second)
        val ended = periodicity(MPPeriodicity.PeriodicityTypePerMonth, end = day(2026, 3, 5)).nearestDate(day(2026, 1, 5), day(2026, 12, 5))
        // Monthly steps from January 5 are February 5 and March 5, where the end date stops them;
        // that gives 2 steps, not 11.
        assertEquals(day(2026, 3, 5) to 2, ended.first to ended.second)
    }

    @Test
    fun profileDatabaseIsTakenFromTemplateVersionToCurrentAndOtherVersionsAreRefused() {
        // the profile database the app made from the version-64 template was updated to 80
        assertEquals("80", value("SELECT versionNumber FROM service"))
        // Each table must exist exactly once in sqlite_master.
        for (table in listOf("goal", "goal_balance", "goal_category", "onlineCategories", "onlineCategoryMatch")) {
            assertEquals(table, 1, rows("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ?", table).size)
        }

        val file = File(app.cacheDir, "template.sql")
        app.resources.openRawResource(R.raw.database).use { input -> file.outputStream().use { input.copyTo(it) } }
        // Writes the version into the copy with a separate connection, closed before the helper
        // opens the file.
        fun checkAt(version: Int): Int {
            SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READWRITE).use {
                it.execSQL("UPDATE service SET versionNumber = ?", arrayOf(version))
            }
            return MPDatabaseHelper.canOpenAndUpgradeDatabase(app, app.logger, file.path)
        }
        // As asserted: 0 for 64 and 80, 1 below 64, 2 above 80, and 3 for a file that doesn't
        // exist.
        assertEquals(0, checkAt(64))
        assertEquals(0, checkAt(80))
        assertEquals(1, checkAt(63))
        assertEquals(2, checkAt(81))
        assertEquals(3, MPDatabaseHelper.canOpenAndUpgradeDatabase(app, app.logger, File(app.cacheDir, "missing.sql").path))
    }
}
