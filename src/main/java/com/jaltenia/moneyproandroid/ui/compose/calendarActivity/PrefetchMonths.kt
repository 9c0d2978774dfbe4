/*
 * After a 300 ms pause, builds the months before and after the given one when they are not cached,
 * and stores them in monthCache. Unless the pager is scrolling, each newly built month also
 * refreshes the per-day status maps in state, so neighbouring months show statuses without
 * becoming the shown month.
 */
package com.jaltenia.moneyproandroid.ui.compose.calendarActivity

import com.jaltenia.moneyproandroid.ui.compose.calendarActivity.CalendarScreenModel.MonthData

import java.time.LocalDate
import java.time.YearMonth

import kotlin.time.Duration.Companion.milliseconds

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

internal suspend fun CalendarScreenModel.prefetchMonths(month: YearMonth, day: LocalDate) {
        delay(300.milliseconds)
        val neighbours = listOf(month.minusMonths(1), month.plusMonths(1))
        for (m in neighbours) {
            if (monthCache.get(m, day) != null) continue
            val data = prepareMonth(m)
            monthCache.put(m, day, data)
            if (isMonthScrolling) continue
            // push the cached months into state
            _state.update { current ->
                current.copy(transactionsInfoByMonth = monthCache.snapshot().mapValues { (_, md) -> md.transactionsInfo })
            }
        }
    }

internal suspend fun CalendarScreenModel.prepareMonth(month: YearMonth): MonthData =
        buildMonthData(month)
