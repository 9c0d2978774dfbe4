/*
 * Broadcast receiver that logs each incoming broadcast and passes the intent, redirected to
 * NotificationService, into that service's work queue.
 */
package com.jaltenia.moneyproandroid.datamanager.notifications.servicesApi26;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import javax.inject.Inject;

public class NotificationReceiver extends Hilt_NotificationReceiver {

    @Inject
    ILogger logger;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Must run before the logger call, because the Hilt base class injects the logger field
        // during this call.
        super.onReceive(context, intent);
        logger.d("MPNotificationManager", "onReceive" + intent);
        // setComponent changes the received intent in place and returns it, so its extras reach
        // NotificationService.onHandleWork unchanged.
        NotificationService.enqueueWork(context, intent.setComponent(new ComponentName(context.getPackageName(), NotificationService.class.getName())));
    }
}
