/*
 * Broadcast receiver that redirects each incoming intent to ReminderService and enqueues it there,
 * after super.onReceive gives the Hilt base class its turn.
 */
package com.jaltenia.moneyproandroid.datamanager.notifications.servicesApi26;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class ReminderReceiver extends Hilt_ReminderReceiver {

    @Override public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        ReminderService.enqueueWork(context, intent.setComponent(new ComponentName(context.getPackageName(), ReminderService.class.getName())));
    }
}
