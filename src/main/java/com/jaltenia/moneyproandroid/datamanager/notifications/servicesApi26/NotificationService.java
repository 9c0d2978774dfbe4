/*
 * Background work handler that posts a ready-built Notification carried in its intent, together
 * with an ID extra. It posts only while MPNotificationManager reports the app in the background
 * and the transaction named by the CANCEL extra exists and is not yet registered. Work arrives
 * through enqueueWork, which NotificationReceiver calls, and the three injected fields are set by
 * Hilt before onHandleWork runs.
 */
package com.jaltenia.moneyproandroid.datamanager.notifications.servicesApi26;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionBase;
import com.jaltenia.moneyproandroid.datamanager.notifications.MPNotificationManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import javax.inject.Inject;

public class NotificationService extends Hilt_NotificationService {
    // Unique job ID for this service.
    static final int SERVICE_JOB_ID = 1000;

    @Inject
    ILogger logger;

    @Inject
    MPNotificationManager notificationManager;

    @Inject
    MPTransactionLogic transactionLogic;

    /**
     * Convenience method for enqueuing work in to this service.
     */
    public static void enqueueWork(Context context, Intent work) {
        // Every enqueue uses the same ID, 1000, and ReminderService uses a different one, 2000.
        enqueueWork(context, NotificationService.class, SERVICE_JOB_ID, work);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        logger.d("MPNotificationManager", "JobIntentService| Planned Notification | onHandleWork");

        // -1 when the sender left out the ID extra; the value goes to notify unchanged.
        int id = intent.getIntExtra("MPNotificationManager.Notification_ID", -1);
        Notification notification;
        String transactionId;

        // Read before the background check, but only used when a notification is actually posted.
        notification = (Notification) intent.getParcelableExtra("MPNotificationManager.Notification");
        if (notificationManager.isInBackground()) {

            transactionId = intent.getStringExtra("CANCEL");
            MPTransactionBase transaction = transactionLogic.getObject(transactionId);

            // Nothing is posted when the transaction is gone or already registered; the else
            // branch below also posts nothing while the app is in the foreground.
            if (transaction == null || transaction.isRegistered()) {
                logger.d("MPNotificationManager", "Canceled: transaction doesn't exist or already registered");
                return;
            }

            logger.d("MPNotificationManager", "Notification ID = " + id);
            // Posting with an ID already in use replaces the notification shown under that ID.
            notificationManager.getNotificationManager().notify(id, notification);

        } else {
            logger.d("MPNotificationManager", "Canceled: app not in background");
        }

    }
}
