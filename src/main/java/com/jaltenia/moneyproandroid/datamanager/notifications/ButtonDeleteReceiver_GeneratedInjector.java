package com.jaltenia.moneyproandroid.datamanager.notifications;

/**
 * Declares a single entry point that injects into a ButtonDeleteReceiver.
 */
public interface ButtonDeleteReceiver_GeneratedInjector {
    void injectButtonDeleteReceiver(ButtonDeleteReceiver buttonDeleteReceiver);
}
