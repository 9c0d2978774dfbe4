package com.jaltenia.moneyproandroid.datamanager.notifications;

/**
 * Declares a single entry point that injects into a ButtonRescheduleReceiver.
 */
public interface ButtonRescheduleReceiver_GeneratedInjector {
    void injectButtonRescheduleReceiver(ButtonRescheduleReceiver buttonRescheduleReceiver);
}
