package com.jaltenia.moneyproandroid.datamanager.notifications;

/**
 * Declares a single entry point that injects into a ButtonPayReceiver.
 */
public interface ButtonPayReceiver_GeneratedInjector {
    void injectButtonPayReceiver(ButtonPayReceiver buttonPayReceiver);
}
