/*
 * Builds the plain-text header of device, app, sync and purchase details that subclasses use for
 * support requests; the nested Callback lets a caller be told the path of a file once user data is
 * ready.
 */
package com.jaltenia.moneyproandroid.datamanager;

import android.content.Context;
import android.os.Build;

import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager;

import java.util.Locale;

import sync.logic.ISyncInfoProvider;

public abstract class MPFeedbackSupportManagerBase
{
    protected final Context applicationContext;
    protected final MPBillingManager billingManager;
    private final ISyncInfoProvider syncListener;

    public MPFeedbackSupportManagerBase(Context appContext, MPBillingManager billingManager, ISyncInfoProvider syncListener)
    {
        applicationContext = appContext;
        this.billingManager = billingManager;
        this.syncListener = syncListener;
    }

    protected String generalUserData()
    {
        // Each entry is a "Key : Value" line ending in a newline, so later text can be appended to
        // the result directly.
        String string = "Type : Support Request\n" + "Platform : Mobile Android\n" + "App : Money Pro\n" + "Store : " + billingManager.getStoreName() + "\n";

        string += "App Version : 937\n";
        string += "Device : " + Build.MODEL + "\n";
        // getLocales() requires API level 24; entry 0 is the first locale of the app's resource
        // configuration, which can differ from the JVM default language reported on the next line.
        string += "Device Locale ID : " + applicationContext.getResources().getConfiguration().getLocales().get(0) + "\n";
        string += "Device Language ID : " + Locale.getDefault().getLanguage() + "\n";

        string += "Sync : " + (syncListener.isSyncEnabled() ? "On" : "Off") + "\n";
        string += "IAP : " + (billingManager.isPremiumPurchased() ? "Yes" : "No") + "\n";

        return string;
    }

    public static interface Callback {
        void onUserDataConfigured(String cacheFilePath);
    }
}
