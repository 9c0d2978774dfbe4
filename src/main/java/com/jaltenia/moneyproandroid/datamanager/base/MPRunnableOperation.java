/*
 * Runnable with a link to a next operation, result and error slots, and completion and error
 * callbacks.
 */
package com.jaltenia.moneyproandroid.datamanager.base;

public abstract class MPRunnableOperation implements Runnable {
    public MPRunnableOperation nextRunnable = null;
    public boolean waitNext = false;
    public Object object = null;
    public Object error = null;

    public abstract void completed();
    public abstract void onError(Object error);
}
