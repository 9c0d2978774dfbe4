/*
 * Background work handler that builds a reminder notification from the message extra. Tapping the
 * notification opens TransactionActivity with its parent stack. The notification is posted on the
 * reminders channel only while the app is in the background. In every case the handler then calls
 * generateReminder on MPNotificationManager. Work arrives through enqueueWork, called from
 * ReminderReceiver.
 */
package com.jaltenia.moneyproandroid.datamanager.notifications.servicesApi26;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.datamanager.notifications.MPNotificationChannelManager;
import com.jaltenia.moneyproandroid.datamanager.notifications.MPNotificationManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.ui.compose.transactionActivity.TransactionActivity;

import javax.inject.Inject;

public class ReminderService extends Hilt_ReminderService {
    // Unique job ID for this service.
    static final int SERVICE_JOB_ID = 2000;
    @Inject
    ILogger logger;
    @Inject
    MPNotificationManager notificationManager;

    public static void enqueueWork(Context context, Intent work) {
        // Uses job ID 2000, distinct from the 1000 that NotificationService uses.
        enqueueWork(context, ReminderService.class, SERVICE_JOB_ID, work);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        logger.d("MPNotificationManager", "JobIntentService| Reminder | onHandleWork");

        Intent notificationIntent = new Intent(getApplicationContext(), TransactionActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
        stackBuilder.addParentStack(TransactionActivity.class);
        stackBuilder.addNextIntent(notificationIntent);

        // With request code 0 and FLAG_UPDATE_CURRENT, each run reuses the matching PendingIntent
        // and updates its extras instead of creating a separate one.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

        NotificationCompat.Builder notification;
        // This local variable shadows the injected field of the same name, so the method reaches
        // the injected MPNotificationManager through this.notificationManager.
        NotificationManager notificationManager;

        String channelId = MPNotificationChannelManager.Channel.RemindersChannel.INSTANCE.getId();

        notification = new NotificationCompat.Builder(getApplicationContext(), channelId);
        String message = intent.getStringExtra("MPNotificationManager.Notification.Message");
        // The message is set both as the collapsed text and, through BigTextStyle, as the full
        // text shown when the notification is expanded.
        notification.setContentText(message)
                .setSmallIcon(R.drawable.ic_notification_icon)
                .setColor(Integer.parseInt("fdcb01", 16))
                .setVibrate(new long[]{1000})
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentIntent(pendingIntent);
        // From API 26 a notification must name a channel; the builder constructor above already
        // received the same channelId.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            notification.setChannelId(channelId);
        }

        Notification not = notification.build();
        notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // getSystemService may return null. When the app is in the foreground, the built
        // notification is simply dropped.
        if (notificationManager != null && this.notificationManager.isInBackground()) {
            logger.d("MPNotificationManager", "Reminder Service Notify");
            // Posting with an ID already shown replaces that notification.
            int id = MPNotificationManager.NotificationID.getID();
            notificationManager.notify(id, not);
        }
        // Runs whether or not a notification was posted, including when the app is in the
        // foreground.
        this.notificationManager.generateReminder();
    }
}
