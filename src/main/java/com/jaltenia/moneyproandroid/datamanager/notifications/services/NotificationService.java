/*
 * Posts a prebuilt Notification carried in the start intent. It does so only while the app is in
 * the background and the transaction named by the CANCEL extra exists and is not registered. The
 * notification and its id both arrive as intent extras. The service builds nothing itself; it
 * posts through the system NotificationManager exposed by the injected manager.
 */
package com.jaltenia.moneyproandroid.datamanager.notifications.services;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionBase;
import com.jaltenia.moneyproandroid.datamanager.notifications.MPNotificationManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

@AndroidEntryPoint
public class NotificationService extends Hilt_NotificationService {

    @Inject
    MPNotificationManager notificationManager;
    @Inject
    ILogger logger;
    @Inject
    MPTransactionLogic transactionLogic;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system passes a null intent when it restarts a sticky service; that case is logged
        // and START_STICKY is returned without reading any extras.
        if (intent == null) {
            logger.d("MPNotificationManager", "intent is null");
            return Service.START_STICKY;
        }

        // Falls back to -1 when the extra is absent, and that value is still logged and used as
        // the notification id.
        int notificationId = intent.getIntExtra("MPNotificationManager.Notification_ID", -1);

        Notification notification = intent.getParcelableExtra("MPNotificationManager.Notification");
        logger.d("MPNotificationManager", "Notification ID = " + notificationId);
        if (notificationManager.isInBackground()) {
            String cancelGuid = intent.getStringExtra("CANCEL");
            // A missing CANCEL extra passes a null key to getObject; the notification is shown
            // only if that lookup returns a transaction that is not registered.
            MPTransactionBase transaction = transactionLogic.getObject(cancelGuid);
            if (transaction != null && !transaction.isRegistered()) {
                notificationManager.getNotificationManager().notify(notificationId, notification);
                logger.d("MPNotificationManager", "Shown");
            } else {
                logger.d("MPNotificationManager", "Not Shown");

            }
        } else {
            logger.d("MPNotificationManager", "Canceled: app not in background");
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
