/*
 * Bundles an account, its database handle and three flags for one load; setRestored sets one flag
 * and returns the same object, so it can be chained after construction.
 */
package com.jaltenia.moneyproandroid.datamanager.n;

import android.database.sqlite.SQLiteDatabase;

import com.jaltenia.moneyproandroid.datamanager.MPAccount;

public class MPLoadContext {
    public MPAccount account;
    public SQLiteDatabase accountDatabase;

    public boolean isShared = false;
    public boolean isSharedActive = false;
    public boolean isRestored = false;

    public MPLoadContext(MPAccount account) {
        this.account = account;
    }

    public MPLoadContext setRestored() {
        isRestored = true;
        return this;
    }

    /**
     * True only when the shared flag and the shared-active flag are both set.
     */
    public boolean hasActiveSubscription() {
        return isShared && isSharedActive;
    }
}
