/*
 * Reacts to a broadcast by logging it and forwarding a date-changed event to the data manager,
 * with both collaborators supplied through Hilt field injection.
 */
package com.jaltenia.moneyproandroid.datamanager.receivers;

import android.content.Context;
import android.content.Intent;

import com.jaltenia.moneyproandroid.datamanager.base.IMPDataManager;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManagerEvent;
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

@AndroidEntryPoint
public class DateChangedReceiver extends Hilt_DateChangedReceiver {

    @Inject ILogger logger;
    @Inject IMPDataManager dataManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Must run first: the Hilt base class injects logger and dataManager here, so both are
        // unset before this call.
        super.onReceive(context, intent);
        logger.d("DateChangedReceiver", "onReceive");
        dataManager.event(new MPDataManagerEvent(MPDateUtils.Events.DateChanged));
    }
}
