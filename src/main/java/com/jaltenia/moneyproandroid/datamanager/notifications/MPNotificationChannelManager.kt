/*
 * Registers the app's three notification channels with the system as soon as this class is built,
 * through Hilt injection with the application context. The Channel ids are both what the channels
 * are created under and what posted notifications must name to land in them. Creation is skipped
 * below API 26 (O), where channels do not exist. The work is one batched NotificationManager call,
 * bracketed by debug logs.
 */
package com.jaltenia.moneyproandroid.datamanager.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class MPNotificationChannelManager @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val logger: ILogger
) {

    /**
     * Changing an id makes the system treat it as a new channel, and the old channel stays
     * registered with its user settings.
     */
    sealed class Channel(val id: String) {
        data object PlannedTransactionsChannel: Channel(id = "com.jaltenia.moneypro.notifications")

        data object RemindersChannel: Channel(id = "com.jaltenia.moneypro.notifications.reminder")

        data object SyncChannel: Channel(id = "com.jaltenia.moneypro.notifications.sync")
    }

    init {
        // NotificationChannel and createNotificationChannels exist only from API 26, which matches
        // the @RequiresApi on the method below.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            createNotificationChannels()
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannels() {
        logger.d(tag(), "{createNotificationChannels}")

        // If a channel with this id already exists, Android keeps the user's importance,
        // vibration, light and badge choices and only updates the name. These settings therefore
        // take effect only on first creation.
        val channelPlannedTransactions =
            NotificationChannel(
                Channel.PlannedTransactionsChannel.id,
                applicationContext.getString(R.string.notification_planned_channel_name),
                NotificationManager.IMPORTANCE_DEFAULT)
        channelPlannedTransactions.enableVibration(true)
        channelPlannedTransactions.enableLights(true)
        channelPlannedTransactions.setShowBadge(true)

        val notificationChannelReminders = NotificationChannel(Channel.RemindersChannel.id,
                applicationContext.getString(R.string.notification_reminder_channel_name),
                NotificationManager.IMPORTANCE_DEFAULT)
        // Reminders hide the launcher badge and leave vibration and lights at the platform
        // defaults, unlike the other two channels.
        notificationChannelReminders.setShowBadge(false)

        val channelSyncNotifications =
                NotificationChannel(
                        Channel.SyncChannel.id,
                        applicationContext.getString(R.string.notification_sync_channel_name),
                        NotificationManager.IMPORTANCE_DEFAULT)
        channelSyncNotifications.enableVibration(true)
        channelSyncNotifications.enableLights(true)
        channelSyncNotifications.setShowBadge(true)

        (applicationContext.getSystemService(Context.NOTIFICATION_SERVICE)
                as NotificationManager).createNotificationChannels(
                listOf(
                        channelPlannedTransactions,
                        notificationChannelReminders,
                        channelSyncNotifications
                )
        )

        // This line is reached only after the system call returns without throwing.
        logger.d(tag(), "{createNotificationChannels} Done!")
    }
}
