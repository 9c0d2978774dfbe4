/*
 * Declares the single injection entry point Hilt uses to fill a DateChangedReceiver's fields.
 */
package com.jaltenia.moneyproandroid.datamanager.receivers;

public interface DateChangedReceiver_GeneratedInjector {
    void injectDateChangedReceiver(DateChangedReceiver dateChangedReceiver);
}
