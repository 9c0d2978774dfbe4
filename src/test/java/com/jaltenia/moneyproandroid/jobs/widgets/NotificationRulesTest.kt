/*
 * Checks two rules of MPNotificationGenerationLogic.generateNotifications directly, without
 * alarms. The first is how the mode argument shifts a planned transaction's notification time. The
 * second is where the daily reminder lands. Both tests take the app's Hilt singletons and call the
 * suspend function through await, so the main looper keeps turning. The reminder test changes
 * MPCommonSettingsBase and ends with the reminder disabled.
 */
package com.jaltenia.moneyproandroid.jobs.widgets

import com.jaltenia.moneyproandroid.AppTestRunner
import com.jaltenia.moneyproandroid.datamanager.notifications.MPNotificationGenerationLogic
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase
import com.jaltenia.moneyproandroid.jobs.widgets.Widgets.await
import com.jaltenia.moneyproandroid.jobs.widgets.Widgets.singleton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/** The rules the reminders rest on: the notification mode's lead days and the daily reminder's time. */
@RunWith(AppTestRunner::class)
class NotificationRulesTest {
    /**
     * Milliseconds in one day, used to shift expected times by whole days.
     */
    private val day = 86_400_000L

    @Test
    fun notificationModeSetsHowManyDaysBeforeThePaymentItFires() {
        val logic = singleton<MPNotificationGenerationLogic>()
        // Due four days ahead, so leads of up to three days still fall in the future.
        val planned = Widgets.transaction(Widgets.balance("Mode rule"), 9.0, Widgets.days(4))
        // Returns this transaction's notification, or null when the pass planned none for it.
        // Other transactions in the result are ignored.
        fun notice(mode: Int, onlyReminder: Boolean = false) =
            await { logic.generateNotifications(mode, onlyReminder) }.notifications.firstOrNull { it.primaryKey == planned.primaryKey }

        assertEquals(planned.date.time - day, notice(2)!!.time)     // 1 day before
        assertEquals(planned.date.time - 3 * day, notice(3)!!.time) // 3 days before
        assertEquals(planned.date.time, notice(1)!!.time)           // on the day
        assertNull(notice(4))                                       // 5 days before: already past, not planned
        assertNull(notice(0))                                       // notifications off
        // Mode 3 alone yields a time, so null here shows that onlyReminder suppresses transaction
        // notices.
        assertNull(notice(3, onlyReminder = true))
    }

    @Test
    fun reminderComesAtTheSetTimeAndMovesToTomorrowOnceSomethingIsRecordedToday() {
        val logic = singleton<MPNotificationGenerationLogic>()
        val settings = singleton<MPCommonSettingsBase>()
        // Two hours ahead of now. Only the hour and minute are stored, so the day is lost when
        // this crosses midnight.
        val at = Calendar.getInstance().apply { add(Calendar.HOUR_OF_DAY, 2) }
        settings.setReminderNotificationHour(at.get(Calendar.HOUR_OF_DAY))
        settings.setReminderNotificationMinute(at.get(Calendar.MINUTE))
        val todayAt = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, at.get(Calendar.HOUR_OF_DAY)); set(Calendar.MINUTE, at.get(Calendar.MINUTE))
        }.time
        // When two hours ahead crosses midnight, today at that time is already past, so tomorrow
        // is expected. For example, at 23:10 the setting is 01:10, and today's 01:10 is before
        // now.
        val expected = if (todayAt.before(Date())) Date(todayAt.time + day) else todayAt
        // Times are compared to the minute, because todayAt keeps the current seconds and
        // milliseconds.
        val minute = SimpleDateFormat("yyyy-MM-dd HH:mm")

        // Mode 0 with onlyReminder set asks for the reminder alone.
        assertEquals(minute.format(expected), minute.format(await { logic.generateNotifications(0, true) }.reminder!!.date))

        // Something recorded today: no need to remind today.
        Widgets.transaction(Widgets.balance("Reminder rule"), 7.0, Date(System.currentTimeMillis() - 60_000))
        val next = await { logic.generateNotifications(0, true) }.reminder!!.date
        assertTrue(next.after(Date()))
        // Once something is recorded today, the reminder is expected at the set time one day after
        // todayAt.
        assertEquals(minute.format(Date(todayAt.time + day)), minute.format(next))

        settings.setReminderNotificationEnabled(false)
        assertNull(await { logic.generateNotifications(0, true) }.reminder)
    }
}
