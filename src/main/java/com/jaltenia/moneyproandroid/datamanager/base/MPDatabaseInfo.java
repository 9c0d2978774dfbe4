/*
 * Holds a database's version number and name, read from the service table through the reflective
 * mapping in MPDatabaseObject, and writes a new version number back to that table.
 */
package com.jaltenia.moneyproandroid.datamanager.base;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import java.util.ArrayList;
import java.util.List;

public class MPDatabaseInfo extends MPDatabaseObject {
    @MPField
    public int versionNumber;
    @MPField
    public String versionName;

    private final ILogger logger;

    /**
     * Maps every service row but keeps only the first; an empty table yields the default version 0
     * with an empty name.
     */
    static MPDatabaseInfo fetchServiceInfo(SQLiteDatabase db, ILogger logger) {
        MPDatabaseInfo info;

        List<MPDatabaseObject> list = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT * FROM service", new String[]{});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            MPDatabaseInfo i = new MPDatabaseInfo(logger);
            i.setContentValues(cursor, logger);
            list.add(i);
            cursor.moveToNext();
        }
        cursor.close();

        if (!list.isEmpty()) {
            info = (MPDatabaseInfo) list.get(0);
        } else {
            info = new MPDatabaseInfo(logger);

        }
        return info;
    }

    public MPDatabaseInfo(ILogger logger) {
        this.logger = logger;
        this.versionNumber = 0;
        this.versionName = "";
    }

    public void updateVersion(int version, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("versionNumber", version);
        // The empty where clause updates every service row; this object's own versionNumber field
        // is left unchanged, so the new number is seen only after a fresh fetchServiceInfo.
        int count = db.update("service", values, "", new String[]{});
        logger.d("Database service", "updated = " + count);
    }
}
