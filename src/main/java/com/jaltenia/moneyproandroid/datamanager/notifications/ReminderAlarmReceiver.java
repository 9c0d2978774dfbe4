/*
 * Handles a broadcast by building a reminder notification from the message extra. The notification
 * is posted only when the injected MPNotificationManager reports the app is in the background, and
 * then generateReminder is called on that manager. Tapping the notification opens
 * TransactionActivity above its parent stack, and the notification cancels itself on tap.
 */
package com.jaltenia.moneyproandroid.datamanager.notifications;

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
import com.jaltenia.moneyproandroid.ui.compose.transactionActivity.TransactionActivity;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

@AndroidEntryPoint
public class ReminderAlarmReceiver extends Hilt_ReminderAlarmReceiver {

    @Inject
    MPNotificationManager notificationManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The superclass call must come first, because Hilt fills the injected notificationManager
        // field there before it is used below.
        super.onReceive(context, intent);

        Intent transactionsIntent = new Intent(context, TransactionActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(TransactionActivity.class);
        stackBuilder.addNextIntent(transactionsIntent);
        // Request code 0 with FLAG_UPDATE_CURRENT means each broadcast reuses the same pending
        // intent and refreshes its extras instead of creating a new one.
        PendingIntent contentIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

        String channelId = MPNotificationChannelManager.Channel.RemindersChannel.INSTANCE.getId();

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);

        // A missing extra yields null, which is then used as both the content text and the
        // expanded big text.
        String message = intent.getStringExtra("MPNotificationManager.Notification.Message");
        builder.setContentText(message)
                .setSmallIcon(R.drawable.ic_notification_icon)
                .setColor(Integer.parseInt("fdcb01", 16))
                .setVibrate(new long[]{1000})
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(message)).setContentIntent(contentIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(channelId);
        }

        Notification notification = builder.build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Both checks must pass: the system service lookup can return null, and while the app is
        // in the foreground nothing is posted.
        if (notificationManager != null && this.notificationManager.isInBackground()) {
            notificationManager.notify(MPNotificationManager.NotificationID.getID(), notification);
        }

        // Runs whether or not a notification was posted, including when the app is in the
        // foreground.
        this.notificationManager.generateReminder();
    }

}
