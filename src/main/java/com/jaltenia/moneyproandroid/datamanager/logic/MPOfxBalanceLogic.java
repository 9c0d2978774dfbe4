/*
 * Looks up the ofxBalance row that belongs to a balance and marks it so that its difference needs
 * no adjustment. Objects come from the injected MPOfxBalance.Factory and are filled straight from
 * a raw query on balancePrimaryKey. They are written back through MPOfxBalance.updateDirectly
 * inside the caller's runnable, which also records a sync edit.
 */
package com.jaltenia.moneyproandroid.datamanager.logic;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jaltenia.moneyproandroid.datamanager.MPBalance;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.base.MPBaseLogicT;
import com.jaltenia.moneyproandroid.datamanager.base.MPContext;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager;
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable;
import com.jaltenia.moneyproandroid.datamanager.base.MPLogicType;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Reads and marks the OFX statement balance stored for each balance (table ofxBalance).
 */
@Singleton
public class MPOfxBalanceLogic extends MPBaseLogicT<MPOfxBalance> {

    private final IExecutor executor;
    private final MPDataManager dataManager;
    private final MPOfxBalance.Factory factoryOfxBalance;

    @Inject
    public MPOfxBalanceLogic(ILogger logger, IExecutor executor, MPDataManager dataManager, MPOfxBalance.Factory factoryOfxBalance) {
        super(logger);
        this.executor = executor;
        this.dataManager = dataManager;
        this.factoryOfxBalance = factoryOfxBalance;
    }

    @Override
    public MPLogicType getLogicType() {
        return MPLogicType.LogicOfxBalance;
    }

    @Override
    public MPOfxBalance createObject() {
        // Returns a fresh object from the factory, already holding a new UUID key.
        return factoryOfxBalance.create();
    }

    /**
     * OFX balances are only read by balance key.
     */
    @Override
    public List<MPOfxBalance> getObjects() {
        // A new empty list on every call, so callers that walk all objects of this logic see none.
        return new ArrayList<>();
    }

    public MPOfxBalance getObjectByBalancePrimaryKey(String balancePrimaryKey, MPContext context) {
        // Same lookup, run on the context's database.
        return getObjectByBalancePrimaryKey(balancePrimaryKey, context.database);
    }

    /**
     * The record of the balance, or null when no statement was imported into it.
     */
    public MPOfxBalance getObjectByBalancePrimaryKey(String balancePrimaryKey, SQLiteDatabase database) {
        MPOfxBalance object = null;
        // When several rows share the balance key, only the first row the cursor returns is read.
        Cursor cursor = database.rawQuery("SELECT * FROM " + MPOfxBalance.Entry.TABLE_NAME + " WHERE balancePrimaryKey = ?", new String[]{balancePrimaryKey});
        if (cursor.moveToFirst()) {
            object = factoryOfxBalance.create();
            object.read(cursor);
        }
        // Closed on both paths, before returning.
        cursor.close();
        return object;
    }

    /**
     * Marks the balance's statement balance as needing no adjustment. Does nothing when the
     * balance has no record.
     */
    public void ignoreAdjustmentForBalance(MPBalance balance, MPDatabaseRunnable runnable) {
        // Reads through the runnable's database, so the lookup and the update below use the same
        // database object.
        MPOfxBalance ofxBalance = getObjectByBalancePrimaryKey(balance.getPrimaryKey(), runnable.database);
        if (ofxBalance == null) {
            return;
        }
        log("{ignoreAdjustmentForBalance} " + balance.getPrimaryKey());
        // Only the flag changes, but updateDirectly writes all columns back and records a sync
        // edit.
        ofxBalance.ignoreDuplicate = true;
        ofxBalance.updateDirectly(runnable);
    }
}
