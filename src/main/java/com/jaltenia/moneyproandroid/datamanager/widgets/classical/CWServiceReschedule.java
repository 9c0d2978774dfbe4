/*
 * Hands the widget host a CWFactoryReschedule for each binding intent, passing the intent, the
 * application context and the two injected fields.
 */
package com.jaltenia.moneyproandroid.datamanager.widgets.classical;

import android.content.Intent;
import android.widget.RemoteViewsService;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.widgets.MPBitmapCreator;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class CWServiceReschedule extends Hilt_CWServiceReschedule {

    @Inject
    MPThemeManager themeManager;
    @Inject
    MPBitmapCreator bitmapCreator;

    @Override
    public RemoteViewsService.RemoteViewsFactory onGetViewFactory(Intent intent) {
        // Relies on themeManager and bitmapCreator having been injected before the system asks for
        // a factory.
        return new CWFactoryReschedule(intent, getApplicationContext(), themeManager, bitmapCreator);
    }
}
