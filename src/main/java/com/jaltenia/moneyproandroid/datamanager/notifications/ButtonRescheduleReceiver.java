/*
 * Handles the reschedule action from a notification. It reads the notification id and transaction
 * key, loads the transaction, calls rescheduleTransaction with 1 as its second argument, and then
 * cancels the notification.
 */
package com.jaltenia.moneyproandroid.datamanager.notifications;

import android.content.Context;
import android.content.Intent;

import com.jaltenia.moneyproandroid.datamanager.MPTransaction;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import javax.inject.Inject;

public class ButtonRescheduleReceiver extends Hilt_ButtonRescheduleReceiver {

    @Inject
    ILogger logger;
    @Inject
    MPTransactionLogic transactionLogic;
    @Inject
    MPNotificationManager notificationManager;

    public ButtonRescheduleReceiver() {
        super();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Called first so the injected fields are ready before the lines below use them.
        super.onReceive(context, intent);

        logger.d("MPNotificationManager", "ButtonRescheduleReceiver onReceive");

        int ID = intent.getIntExtra("MPNotificationManager.Notification_ID", -1);
        String transactionKey = intent.getStringExtra("MPNotificationManager.Transaction_ID");
        logger.d("MPNotificationManager", "ID=" + ID + "/key=" + transactionKey);

        MPTransaction transaction = transactionLogic.getObject(transactionKey);
        // The cancel comes after the reschedule, so if getObject or rescheduleTransaction throws,
        // the notification stays shown.
        transactionLogic.rescheduleTransaction(transaction, 1);
        notificationManager.getNotificationManager().cancel(ID);
    }
}
