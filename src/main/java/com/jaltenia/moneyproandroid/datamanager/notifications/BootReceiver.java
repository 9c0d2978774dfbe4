package com.jaltenia.moneyproandroid.datamanager.notifications;

import android.content.Context;
import android.content.Intent;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

/**
 * Enabled by MPNotificationManager only while alarms are scheduled. The boot broadcast starts the
 * process, and the notification manager schedules the alarms again.
 */
@AndroidEntryPoint
public class BootReceiver extends Hilt_BootReceiver {

    @Inject ILogger logger;
    @Inject MPNotificationManager notificationManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The Hilt base class injects logger and notificationManager here.
        super.onReceive(context, intent);
        logger.d("BootReceiver", "onReceive " + intent.getAction());
        // Alarms do not survive a reboot: plan them again.
        notificationManager.generateNotifications();
    }
}
