/*
 * Clears every cached month and reloads the shown one; the event's contents are not read.
 */
package com.jaltenia.moneyproandroid.ui.compose.calendarActivity

import com.jaltenia.moneyproandroid.logic.events.MPEventBus

internal suspend fun CalendarScreenModel.handleMonthCacheEvent(event: MPEventBus.Event) {
        monthCache.clear()
        loadDataForMonth()
    }
