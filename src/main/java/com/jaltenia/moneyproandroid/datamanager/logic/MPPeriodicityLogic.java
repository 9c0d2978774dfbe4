/*
 * Singleton data logic for periodicity records. Create, update and delete first call the base
 * class hook, then hand the runnable built by MPPeriodicity to the executor. Lookups query the
 * periodicity table by primary key and fill a new object through setContentValues, returning null
 * when no row matches. getObject(String) opens and completes its own main queue, while the
 * overloads that take a database use one the caller already holds.
 */
package com.jaltenia.moneyproandroid.datamanager.logic;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jaltenia.moneyproandroid.datamanager.base.IMPExecutor;
import com.jaltenia.moneyproandroid.datamanager.base.MPBaseLogicT;
import com.jaltenia.moneyproandroid.datamanager.base.MPLogicType;
import com.jaltenia.moneyproandroid.datamanager.base.MPMainQueue;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MPPeriodicityLogic extends MPBaseLogicT<MPPeriodicity> {

    private final IMPExecutor executor;

    @Override
    public MPLogicType getLogicType() {
        return MPLogicType.LogicPeriodicity;
    }

    @Inject
    public MPPeriodicityLogic(IMPExecutor executor, ILogger logger) {
        super(logger);
        this.executor = executor;
    }

    @Override
    public MPPeriodicity createObject() {
        return new MPPeriodicity();
    }

    @Override
    public void newObject(MPPeriodicity periodicity) {
        super.newObject(periodicity);

        // The runnable captures the object's values at this moment, so later edits need an
        // updateObject call to be saved.
        executor.execute(periodicity.commit(), true, null);
    }

    @Override
    public void updateObject(MPPeriodicity periodicity) {
        super.updateObject(periodicity);

        executor.execute(periodicity.update(), true, null);
    }

    @Override
    public void updateObjectFromCopy(MPPeriodicity src, MPPeriodicity dst) {
        super.updateObjectFromCopy(src, dst);

        // src takes values from dst through updateFromCopy and is then saved, so the row written
        // is the one with src's primary key.
        src.updateFromCopy(dst);
        updateObject(src);
    }

    @Override
    public void deleteObject(MPPeriodicity periodicity) {
        super.deleteObject(periodicity);

        executor.execute(periodicity.delete(), true, null);
    }

    @Override
    public MPPeriodicity getObject(String primaryKey) {
        MPPeriodicity object = null;

        // The queue supplies the database for this read; it must be completed afterwards, as done
        // below, after the cursor is closed.
        MPMainQueue queue = executor.executeOnMainQueueSafe();

        Cursor c = queue.database.rawQuery("SELECT * FROM " + MPPeriodicity.TABLE_NAME + " WHERE primaryKey = ?", new String[] {primaryKey});
        if (c.moveToFirst()) {
            // Create periodicity
            object = new MPPeriodicity();
            // Fills the object with setContentValues rather than read(Cursor), logging through
            // this logic's logger.
            object.setContentValues(c, logger);
        }

        // Stop queue
        c.close();
        queue.complete();

        return object;
    }

    /**
     * Same lookup as getObject(String), on a database that the caller already holds open.
     */
    public MPPeriodicity getObject(SQLiteDatabase database, String primaryKey) {
        MPPeriodicity object = null;

        // No queue is opened or completed here; the caller owns the database's lifetime.
        Cursor c = database.rawQuery("SELECT * FROM " + MPPeriodicity.TABLE_NAME + " WHERE primaryKey = ?", new String[] {primaryKey});
        if (c.moveToFirst()) {
            object = new MPPeriodicity();
            object.setContentValues(c, logger);
        }
        c.close();

        return object;
    }

    @Override
    public List<MPPeriodicity> getObjects() {
        List<MPPeriodicity> objects = new ArrayList<>();

        return objects;
    }

    public MPPeriodicity fetchFor(SQLiteDatabase database, String objectID) {
        // On an empty result, moveToFirst leaves the cursor after the last row, so the check below
        // returns null.
        Cursor c = database.rawQuery("SELECT * FROM periodicity WHERE primaryKey = ?", new String[]{objectID});

        MPPeriodicity object = null;
        c.moveToFirst();
        if (!c.isAfterLast()) {
            object = new MPPeriodicity();
            object.setContentValues(c, logger);
            c.moveToNext();
        }
        c.close();

        return object;
    }
}
