package com.jaltenia.moneyproandroid.datamanager.notifications;

import android.content.Context;
import android.content.Intent;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

/**
 * Enabled by MPNotificationManager only while alarms are scheduled. The boot broadcast starts the
 * process, and the notification manager schedules the alarms again when it is created.
 */
@AndroidEntryPoint
public class BootReceiver extends Hilt_BootReceiver {

    @Inject ILogger logger;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The Hilt base class injects logger here.
        super.onReceive(context, intent);
        logger.d("BootReceiver", "onReceive " + intent.getAction());
    }
}
