/*
 * Builds and posts a reminder notification when the service is started, in the same way as
 * ReminderAlarmReceiver, but using the application context. The message comes from an intent
 * extra, and tapping the notification opens TransactionActivity above its parent stack. The
 * notification is posted only while the injected MPNotificationManager reports the app is in the
 * background. After that, generateReminder is called on the manager whether or not anything was
 * posted.
 */
package com.jaltenia.moneyproandroid.datamanager.notifications.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.datamanager.notifications.MPNotificationChannelManager;
import com.jaltenia.moneyproandroid.datamanager.notifications.MPNotificationManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.ui.compose.transactionActivity.TransactionActivity;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

@AndroidEntryPoint
public class ReminderService extends Hilt_ReminderService {

    @Inject
    MPNotificationManager notificationManager;
    @Inject
    ILogger logger;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Logged before the null check, so every start, including a restart with a null intent,
        // leaves a trace.
        logger.d("MPNotificationManager", "Reminder Service Start");

        if (intent == null) {
            logger.d("MPNotificationManager", "Reminder Service Intent is null");
            // Returning here means a null-intent start does not call generateReminder.
            return Service.START_STICKY;
        }

        Intent transactionsIntent = new Intent(getApplicationContext(), TransactionActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
        stackBuilder.addParentStack(TransactionActivity.class);
        stackBuilder.addNextIntent(transactionsIntent);
        // Uses request code 0 and the same TransactionActivity intent as ReminderAlarmReceiver, so
        // both resolve to the same pending intent, which FLAG_UPDATE_CURRENT refreshes instead of
        // duplicating.
        PendingIntent contentIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

        String channelID = MPNotificationChannelManager.Channel.RemindersChannel.INSTANCE.getId();
        String message = intent.getStringExtra("MPNotificationManager.Notification.Message");

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), channelID);

        builder.setContentText(message)
                .setSmallIcon(R.drawable.ic_notification_icon)
                .setColor(Integer.parseInt("fdcb01", 16))
                .setVibrate(new long[]{1000})
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(message)).setContentIntent(contentIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(channelID);
        }

        Notification notification = builder.build();
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // The system service may be null, and no notification is posted while the app is in the
        // foreground; the log line below marks only actual posts.
        if (notificationManager != null && this.notificationManager.isInBackground()) {
            logger.d("MPNotificationManager", "Reminder Service Notify");
            notificationManager.notify(MPNotificationManager.NotificationID.getID(), notification);
        }

        this.notificationManager.generateReminder();

        // Here the restart mode is left to the superclass, unlike the null-intent branch above,
        // which returns START_STICKY explicitly.
        return super.onStartCommand(intent, flags, startId);
    }
}
