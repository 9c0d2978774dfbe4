/*
 * Handles the delete action from a notification. It reads the notification id and transaction key
 * from the intent, deletes that transaction through the transaction logic, and then cancels the
 * notification.
 */
package com.jaltenia.moneyproandroid.datamanager.notifications;

import android.content.Context;
import android.content.Intent;

import com.jaltenia.moneyproandroid.datamanager.MPTransaction;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import javax.inject.Inject;

public class ButtonDeleteReceiver extends Hilt_ButtonDeleteReceiver {

    @Inject
    ILogger logger;
    @Inject
    MPNotificationManager notificationManager;
    @Inject
    MPTransactionLogic transactionLogic;

    public ButtonDeleteReceiver() {
        super();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The superclass call runs first so the injected fields are set before the lines below use
        // them.
        super.onReceive(context, intent);

        logger.d("MPNotificationManager", "ButtonDeleteReceiver onReceive");

        // A missing id extra yields -1, and a missing key extra yields null, which is passed
        // unchanged to getObject.
        int ID = intent.getIntExtra("MPNotificationManager.Notification_ID", -1);
        String transactionKey = intent.getStringExtra("MPNotificationManager.Transaction_ID");
        logger.d("MPNotificationManager", "ID=" + ID + "/key=" + transactionKey);

        MPTransaction transaction = transactionLogic.getObject(transactionKey);
        transactionLogic.deleteObject(transaction);

        notificationManager.getNotificationManager().cancel(ID);
    }
}
