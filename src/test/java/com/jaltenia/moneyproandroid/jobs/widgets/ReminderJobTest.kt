/*
 * Follows planned-transaction reminders from scheduling through to boot, using Robolectric's
 * AlarmManager and NotificationManager shadows. Four transactions due in three to six days get
 * alarms. Each NotificationReceiver alarm intent is replayed into the receiver and, by reflection,
 * into NotificationService's onHandleWork on the test thread. Posted notifications are keyed by
 * the transaction id in their first button's intent. Reschedule, pay and delete are each fired on
 * a different transaction and checked in the database. Finally the alarms are cleared, and
 * BootReceiver must schedule the fourth again.
 */
package com.jaltenia.moneyproandroid.jobs.widgets

import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.app.JobIntentService
import com.jaltenia.moneyproandroid.AppTestRunner
import com.jaltenia.moneyproandroid.datamanager.notifications.BootReceiver
import com.jaltenia.moneyproandroid.datamanager.notifications.ButtonDeleteReceiver
import com.jaltenia.moneyproandroid.datamanager.notifications.ButtonPayReceiver
import com.jaltenia.moneyproandroid.datamanager.notifications.ButtonRescheduleReceiver
import com.jaltenia.moneyproandroid.datamanager.notifications.servicesApi26.NotificationReceiver
import com.jaltenia.moneyproandroid.datamanager.notifications.servicesApi26.NotificationService
import com.jaltenia.moneyproandroid.datamanager.notifications.servicesApi26.ReminderReceiver
import com.jaltenia.moneyproandroid.jobs.widgets.Widgets.alarmIntents
import com.jaltenia.moneyproandroid.jobs.widgets.Widgets.app
import com.jaltenia.moneyproandroid.jobs.widgets.Widgets.value
import com.jaltenia.moneyproandroid.jobs.widgets.Widgets.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

/**
 * Planned transactions schedule alarms; an alarm's receiver posts the notification; its pay,
 * reschedule and delete buttons act on the transaction; after boot the alarms are planned again.
 */
@RunWith(AppTestRunner::class)
class ReminderJobTest {
    /**
     * A getter, so each read takes a fresh shadow of the current NotificationManager.
     */
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @Test
    fun plannedTransactionAlarmNotificationButtonsAndBoot() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true) // the user allowed exact alarms
        val balance = Widgets.balance("Reminders")
        // Sums 11, 22, 33 and 44 fall on days 3, 4, 5 and 6 ahead, so all four are planned.
        val planned = listOf(11.0, 22.0, 33.0, 44.0).mapIndexed { i, sum -> Widgets.transaction(balance, sum, Widgets.days(3 + i)) }
        val keys = planned.map { it.primaryKey }

        // Scheduling runs in the background. notified() collects the CANCEL extra of each
        // NotificationReceiver alarm.
        waitUntil(what = "alarms of the planned transactions") {
            Widgets.notified().containsAll(keys)
        }
        assertTrue("reminder alarm", alarmIntents(ReminderReceiver::class.java).isNotEmpty())

        // The alarms fire: the receiver hands each to the notification service, which posts it.
        val service = Robolectric.buildService(NotificationService::class.java).create().get()
        // onHandleWork is protected in JobIntentService, so it is looked up on that class and
        // opened with isAccessible.
        val handle = JobIntentService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java).apply { isAccessible = true }
        // Only this test's alarms are replayed. The receiver gets a copy of each intent, and the
        // original goes to the service call.
        for (intent in alarmIntents(NotificationReceiver::class.java).filter { it.getStringExtra("CANCEL") in keys }) {
            NotificationReceiver().onReceive(app, Intent(intent))
            handle.invoke(service, intent)
        }
        // Every posted notification must have at least one action, and its intent supplies the
        // transaction id key.
        val posted = notifications.allNotifications.associateBy { n -> buttonIntent(n, 0).getStringExtra("MPNotificationManager.Transaction_ID") }
        assertTrue(posted.keys.containsAll(keys))
        // Three buttons match the indices 0 to 2 used below.
        assertEquals(3, posted[keys[0]]!!.actions.size)

        // Reschedule (button 0) the first, pay (button 1) the second, delete (button 2) the third.
        ButtonRescheduleReceiver().onReceive(app, buttonIntent(posted[keys[0]]!!, 0))
        ButtonPayReceiver().onReceive(app, buttonIntent(posted[keys[1]]!!, 1))
        ButtonDeleteReceiver().onReceive(app, buttonIntent(posted[keys[2]]!!, 2))
        waitUntil(what = "rescheduled to tomorrow") {
            // The date column holds seconds, so it is scaled to milliseconds. Falling before two
            // days ahead shows it moved earlier from day three.
            val date = value("SELECT date FROM transactions WHERE primaryKey = ?", keys[0])!!.toDouble() * 1000
            date < Widgets.days(2).time
        }
        // On timeout, the message lists the balance's rows followed by the keys, to show what pay
        // changed.
        waitUntil(what = "paid", state = { Widgets.rows("SELECT primaryKey, sum, transactionClassType, isDeleted FROM transactions WHERE cashFlowPrimaryKey = ?", balance.primaryKey) + keys }) {
            value("SELECT transactionClassType FROM transactions WHERE primaryKey = ? AND isDeleted = 0", keys[1]) == "0"
        }
        waitUntil(what = "deleted") {
            value("SELECT count(*) FROM transactions WHERE primaryKey = ? AND isDeleted = 0", keys[2]) == "0"
        }
        // Only the three acted-on notifications must disappear; the fourth may remain.
        val acted = keys.take(3).map { posted[it] }
        waitUntil(what = "notifications cleared") { notifications.allNotifications.none { it in acted } }

        // Reboot: alarms are gone; the enabled boot receiver plans them again (the fourth is still planned).
        val boot = ComponentName(app, BootReceiver::class.java)
        // The receiver is called directly, so its manifest-enabled state is checked separately.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.packageManager.getComponentEnabledSetting(boot))
        // (the app may still be planning after the buttons' changes: cancelled until none is left)
        Widgets.clearAlarms()
        BootReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        // Both the fourth transaction's alarm and a reminder alarm must return. The first three
        // are not required, because they were rescheduled, paid or deleted.
        waitUntil(what = "alarms planned again") {
            keys[3] in Widgets.notified() &&
                alarmIntents(ReminderReceiver::class.java).isNotEmpty()
        }
    }

    /**
     * savedIntent is the intent the button's PendingIntent was made from, so the receivers get it
     * as if the button had been tapped.
     */
    private fun buttonIntent(n: Notification, i: Int): Intent = shadowOf(n.actions[i].actionIntent).savedIntent
}
