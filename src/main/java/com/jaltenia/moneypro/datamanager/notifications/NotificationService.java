/*
 * Receives a ready-built notification and its ID through intent extras and posts it with the
 * system notification manager held by the app's MPNotificationManager. It posts only while that
 * manager reports the app is in the background, and drops the notification otherwise. The manager
 * is reached through the application singleton's data manager.
 */
package com.jaltenia.moneypro.datamanager.notifications;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.jaltenia.moneypro.MPApplication;
import com.jaltenia.moneypro.datamanager.logs.MPLog;

public class NotificationService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        MPLog.d("MPNotificationManager","Started");
        if (intent == null)
        {
            MPLog.d("MPNotificationManager", "intent is null");
            // A null intent arrives when the system restarts this sticky service after killing it,
            // so there is nothing to post.
            return Service.START_STICKY;
        }

        MPApplication app = MPApplication.getInstance();
        MPNotificationManager notificationManager = app.dataManager.notificationManager;

        // A missing ID extra falls back to -1.
        int id = intent.getIntExtra("MPNotificationManager.Notification_ID", -1);
        Notification notification = intent.getParcelableExtra("MPNotificationManager.Notification");

        if (notificationManager.isInBackground())
        {
            MPLog.d("MPNotificationManager", "Notification ID = " + id);
            notificationManager.notificationManager.notify(id, notification);
        }
        else
        {
            // The notification is dropped here, not queued or retried later.
            MPLog.d("MPNotificationManager", "Canceled: app not in background");
        }

        // Restart behaviour comes from the base Service implementation.
        return super.onStartCommand(intent, flags, startId);
    }

}
