/*
 * Runnable base with a public typed result and a cancel flag; run-in-background is fixed by the
 * constructor and is false by default.
 */
package com.jaltenia.moneyproandroid.datamanager.base;

public abstract class MPRunnable<T> extends MPRunnableBase {
    public T result = null;
    private boolean runInBackground = false;
    public boolean canceled = false;

    public MPRunnable() {
        super();
    }

    public MPRunnable(boolean bk) {
        super();
        this.runInBackground = bk;
    }

    @Override
    protected boolean isRunInBackground() {
        return runInBackground;
    }
}
