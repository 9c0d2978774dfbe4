/*
 * Routes log calls into a DMNLog created in the constructor. d, exception and the device and
 * purchase summaries all go through message. For a throwable, message replaces the text with that
 * text followed by one stack frame per line, and forces the level to EX. The constructor writes an
 * init line and then the device summary, so internalLog has to be assigned before those two calls.
 */
package com.jaltenia.moneyproandroid.logic.logs;

import android.content.Context;
import android.os.Build;

import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager;
import com.jaltenia.moneyproandroid.datamanager.dmn.DMNLog;

public abstract class MPLogBase implements ILogger {
    public DMNLog internalLog;

    public MPLogBase(Context context) {
        internalLog = new DMNLog(context);
        message("MSG", "Log", "Init log system", null);
        printDeviceInfo(context);
    }

    @Override
    public void d(String tag, String message) {
        message("MSG", tag, message, null);
    }

    @Override
    public void exception(String tag, Throwable ex) {
        // ex must be non-null because getMessage is called on it here. When getMessage returns
        // null, message skips the text line and writes only the stack frames.
        message("EXCEPTION", tag, ex.getMessage(), ex);
    }

    /**
     * Builds one multi-line entry from Build fields and display metrics, so the whole summary
     * lands in the log as a single record rather than one record per line.
     */
    private void printDeviceInfo(Context context) {
        String deviceInfo = "";
        deviceInfo += ("** Device:");
        deviceInfo += ("\nBoard: " + Build.BOARD);
        deviceInfo += ("\nBrand: " + Build.BRAND);
        deviceInfo += ("\nDevice: " + Build.DEVICE);
        deviceInfo += ("\nModel: " + Build.MODEL);
        deviceInfo += ("\nManufacturer: " + Build.MANUFACTURER);
        deviceInfo += ("\nProduct: " + Build.PRODUCT);

        deviceInfo += ("\nScreen Density: " + context.getResources().getDisplayMetrics().density);
        deviceInfo += ("\nScreen Scaled Density: " + context.getResources().getDisplayMetrics().scaledDensity);

        deviceInfo += ("\n** OS:");
        deviceInfo += ("\nBuild release " + Build.VERSION.RELEASE + ", Inc: '" + Build.VERSION.INCREMENTAL +"'");
        deviceInfo += ("\nDisplay build: " + Build.DISPLAY);
        deviceInfo += ("\nBuild ID: " + Build.ID);

        deviceInfo += ("\n ** APP:");
        deviceInfo += ("\n2.11.71, 937");

        message("MSG", "Log", deviceInfo, null);
    }

    public void printPurchaseInfo(MPBillingManager billingManager) {
        String purchaseInfo = "** Purchases:";
        purchaseInfo += ("\nUnlock all: ");
        purchaseInfo += (billingManager.isPremiumPurchased() ? "Yes" : "No");
        purchaseInfo += ("\nSubscription: ");
        // GOLD is checked first, so a GOLD subscriber is reported as GOLD. The no-argument check
        // decides between PLUS and NO only when GOLD is not purchased.
        purchaseInfo += (billingManager.isSubscriptionPurchased(MPBillingManager.SubscriptionType.GOLD) ? "GOLD" :
                (billingManager.isSubscriptionPurchased() ? "PLUS" : "NO"));
        message("MSG", "Log", purchaseInfo, null);
    }

    /**
     * level is only kept when ex is null; a non-null message without a throwable is passed through
     * unchanged.
     */
    protected void message(String level, String tag, String message, Throwable ex) {
        if (ex != null) {
            StringBuilder exMessage = new StringBuilder();

            if (message != null) {
                exMessage.append(message);
                exMessage.append("\n");
            }

            for(StackTraceElement stackTraceElement : ex.getStackTrace())
            {
                exMessage.append(stackTraceElement.toString());
                exMessage.append("\n");
            }

            // Any level passed in is dropped here, so the EXCEPTION label from exception never
            // reaches internalLog; entries with a throwable are always stored as EX.
            level = "EX";
            message = exMessage.toString();
        }

        internalLog.add(level, tag, message, "");
    }
}
