/*
 * Builds the calendar data for one month. It widens the month to whole Monday-to-Sunday weeks and
 * fetches every transaction in that range in one query. It then sorts each transaction into a
 * per-day map, a list of the month's own items and a per-day status. CalendarScreenModel caches
 * and publishes the result.
 */
package com.jaltenia.moneyproandroid.ui.compose.calendarActivity

import com.jaltenia.moneyproandroid.presentation.TransactionUI
import com.jaltenia.moneyproandroid.ui.compose.calendarActivity.CalendarScreenModel.MonthData

import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId
import java.util.Date

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.ensureActive

internal suspend fun CalendarScreenModel.buildMonthData(
        month: YearMonth,
    ): MonthData {

        /* ---------- grid rules (Mon–Sun) ---------- */
        val firstDay = month.atDay(1)
        // Offset of the 1st from Monday, in the range 0..6; a month starting on a Wednesday gives
        // 2.
        val firstDow = firstDay.dayOfWeek.value - 1      // Monday -> 0
        val daysInMo = month.lengthOfMonth()
        val cells = firstDow + daysInMo
        // Rounds up to whole weeks: with 2 leading days and 31 days, cells is 33 and rows is
        // (33+6)/7 = 5, so the grid has 35 cells and gridEnd is gridStart plus 34 days.
        val rows = (cells + 6) / 7                      // whole weeks covering the month
        val totalCells = rows * 7
        val gridStart = firstDay.minusDays(firstDow.toLong())
        val gridEnd = gridStart.plusDays(totalCells - 1L)

        // Both bounds use the device zone, so the query also covers the leading and trailing days
        // of the neighbouring months shown in the grid.
        val startDate = Date.from(gridStart.atStartOfDay(ZoneId.systemDefault()).toInstant())
        val endDate = Date.from(                       // inclusive end-of-day
            gridEnd.atTime(23, 59, 59)
                .atZone(ZoneId.systemDefault()).toInstant()
        )

        /* ---------- fetch ---------- */
        val txs = transactionLogic.fetchTransactionsForPeriod(startDate, endDate)
        val zone = ZoneId.systemDefault()

        /* ---------- build structures ---------- */
        val monthCurrency = ArrayList<TransactionUI.Item>()
        val monthScheduled = LinkedHashMap<LocalDate, MutableList<TransactionUI.Item>>()
        val monthInfo = LinkedHashMap<LocalDate, DayTransactionStatus>()

        for (tx in txs) {
            coroutineContext.ensureActive()                      // ← cooperative cancel
            val date = tx.date.toInstant().atZone(zone).toLocalDate()
            val item = transactionConverter.convert(tx)

            /* schedule */
            monthScheduled.getOrPut(date) { mutableListOf() }.add(item)

            /* list & status */
            if (YearMonth.from(date) == month) monthCurrency += item
            // Registered is checked first, so a registered transaction counts as Paid even if
            // isOverdue is also true.
            val status = when {
                tx.isRegistered -> DayTransactionStatus.Paid
                tx.isOverdue -> DayTransactionStatus.Overdue
                else -> DayTransactionStatus.Planned
            }
            // Merges statuses per day with priority Overdue over Planned over Paid, so the result
            // does not depend on order: Paid then Planned gives Planned, and Planned then Paid
            // also gives Planned.
            monthInfo.compute(date) { _, old ->
                when {
                    status == DayTransactionStatus.Overdue -> status
                    old == DayTransactionStatus.Overdue -> old
                    old == DayTransactionStatus.Planned && status == DayTransactionStatus.Paid -> old
                    else -> status
                }
            }
        }

        coroutineContext.ensureActive()

        return MonthData(
            rawTransactions = txs,
            transactions = monthCurrency,
            transactionsByDay = monthScheduled,
            transactionsInfo = monthInfo
        )
    }
