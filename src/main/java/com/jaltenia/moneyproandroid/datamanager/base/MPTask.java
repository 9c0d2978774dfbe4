/*
 * Cancellation flag for a task: cancel() sets it, isCanceled() reads it, and nothing here clears
 * it again.
 */
package com.jaltenia.moneyproandroid.datamanager.base;

public class MPTask {
    private Boolean _isCanceled = false;

    public boolean isCanceled() {
        boolean result = false;
        synchronized (_isCanceled) {
            result = _isCanceled;
        }
        return result;
    }

    public void cancel() {
        synchronized (_isCanceled) {
            _isCanceled = true;
        }
    }
}
