/*
 * Builds a reminder notification from a message extra and posts it while the app is in the
 * background. Tapping it opens TransactionActivity to add a new transaction, with that activity's
 * parent stack behind it. The shared MPNotificationManager is read from the application singleton;
 * it decides background state and supplies the channel and notification IDs. Once any notification
 * is posted, the service asks it to generate the next reminder.
 */
package com.jaltenia.moneypro.datamanager.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.jaltenia.moneypro.MPApplication;
import com.jaltenia.moneypro.R;
import com.jaltenia.moneypro.TransactionActivity;
import com.jaltenia.moneypro.datamanager.logs.MPLog;

public class ReminderService extends Service {


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        MPLog.d("MPNotificationManager","Reminder Service Start");
        if (intent == null)
        {
            MPLog.d("MPNotificationManager", "Reminder Service Intent is null");
            return Service.START_STICKY;
        }

        MPApplication app = MPApplication.getInstance();
        MPNotificationManager notificationManager = app.dataManager.notificationManager;

        Intent resultIntent = new Intent	(getApplicationContext(), TransactionActivity.class);
        // A false editing flag makes TransactionActivity open for a new entry rather than for
        // editing an existing one.
        resultIntent.putExtra("com.jaltenia.moneypro.transaction_activity.is_editing", false);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
        // Adding the parent stack means Back from the opened activity returns to its declared
        // parent instead of leaving the app.
        stackBuilder.addParentStack(TransactionActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across reminders and
        // replaces its extras each time.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), getApplicationContext().getString(R.string.notification_channel_id));

        String message = intent.getStringExtra("MPNotificationManager.Notification.Message");

        notificationBuilder.setContentText(message)
                .setSmallIcon(R.drawable.ic_notification_icon)
                .setColor(Integer.parseInt("fdcb01", 16))
                .setVibrate(new long[] { 1000 })
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentIntent(resultPendingIntent);


        // Channels exist only from Android O, so the manager's channel ID replaces the resource ID
        // only there, and only once a channel has been created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager.channel != null) {
            notificationBuilder.setChannelId(notificationManager.channel.getId());
        }

        // The app name is set as the title only up to M, since later versions already show it in
        // the notification header.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            notificationBuilder.setContentTitle(getApplicationContext().getString(R.string.app_name));
        }

        Notification notification = notificationBuilder.build();

        NotificationManager manager=(NotificationManager)getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // When the app is in the foreground, the built notification is discarded.
        if (manager != null && notificationManager.isInBackground()) {
            MPLog.d("MPNotificationManager","Reminder Service Notify");
            manager.notify(MPNotificationManager.NotificationID.getID(), notification);
        }

        // This runs whether or not the notification was shown, so the reminder schedule continues
        // even when the reminder is suppressed.
        notificationManager.generateReminder();


        return super.onStartCommand(intent, flags, startId);
    }
}
