/*
 * Declares a single entry point that injects into a BootReceiver.
 */
package com.jaltenia.moneyproandroid.datamanager.notifications;

public interface BootReceiver_GeneratedInjector {
    void injectBootReceiver(BootReceiver bootReceiver);
}
