/*
 * Keeps values for the most recently used months, valid for one day only, so get and put drop
 * every entry when the passed day changes.
 */
package com.jaltenia.moneyproandroid.ui.compose.calendarActivity

import java.time.LocalDate
import java.time.YearMonth
import java.util.LinkedHashMap

class CalendarMonthCache<T>(
    private val capacity: Int = 3
) {
    /**
     * Access order moves a month last on each read, so the first key is always the least recently
     * used.
     */
    private val entries = LinkedHashMap<YearMonth, T>(capacity, 0.75f, true)
    private var day: LocalDate? = null

    init {
        require(capacity > 0)
    }

    fun get(month: YearMonth, currentDay: LocalDate): T? {
        if (day != currentDay) {
            clear()
            day = currentDay
        }

        return entries[month]
    }

    fun put(month: YearMonth, currentDay: LocalDate, value: T) {
        get(month, currentDay)
        entries[month] = value

        // With capacity 3, adding a fourth month evicts the one used longest ago.
        while (entries.size > capacity) {
            entries.remove(entries.keys.first())
        }
    }

    fun clear() {
        entries.clear()
        day = null
    }

    fun snapshot(): Map<YearMonth, T> = entries.toMap()
}
