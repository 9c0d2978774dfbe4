/*
 * Runnable whose subclasses must say whether they run in background.
 */
package com.jaltenia.moneyproandroid.datamanager.base;

public abstract class MPRunnableBase implements Runnable {
    protected abstract boolean isRunInBackground();
}
