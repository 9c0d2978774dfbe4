/*
 * Base unit of queued work. Subclasses supply run, onComplete and onError, and next links
 * operations into a chain. The package-private constructor limits subclasses to this package.
 */
package com.jaltenia.moneypro.datamanager.base;

import android.database.sqlite.SQLiteDatabase;

abstract public class MPOperation implements Runnable
{
    public Object object = null;
    public Object error = null;
    public SQLiteDatabase database = null;

    MPOperation next = null;

    MPOperation()
    {
    }

    public abstract void onComplete();
    public abstract void onError(Object error);
}
