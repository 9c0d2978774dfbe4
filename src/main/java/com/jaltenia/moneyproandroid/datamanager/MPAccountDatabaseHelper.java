/*
 * Opens a per-account SQLite database, named by accountName, and reads settings from its service
 * table each time it is opened. onCreate does no work, and onUpgrade and onDowngrade both forward
 * to it, so no schema is created here. onOpen loads the first service row into the public fields,
 * which keep their defaults when the table is empty.
 */
package com.jaltenia.moneyproandroid.datamanager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jaltenia.moneyproandroid.datamanager.utils.MPKotlinUtilsKt;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

public class MPAccountDatabaseHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;

    /**
     * These defaults stand until onOpen reads the service row, so reading them before the database
     * is first opened gives these values.
     */
    public int versionNumber = 1;
    public boolean showIPadInfo = true;
    public boolean autoUpdateCurrency = true;
    public boolean showMacMessage = true;

    private final ILogger logger;

    public MPAccountDatabaseHelper(Context context, ILogger logger, String accountName) {
        super(context, accountName, null, DATABASE_VERSION);

        this.logger = logger;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // Columns are read by position, so the service table's column order matters: index 0 is
        // the version, 1 the iPad info flag, 2 currency auto-update and 4 the Mac message.
        Cursor cursor = db.rawQuery("SELECT * FROM service", new String[0]);
        if (cursor.moveToFirst()) {
            versionNumber = cursor.getInt(0);
            // Any integer above zero counts as true; 0 or a negative value gives false.
            showIPadInfo = cursor.getInt(1) > 0;
            // Later columns are read only for versions that have them. For example, version 10
            // reads column 2 but leaves showMacMessage at its default, while version 13 reads
            // both.
            if (versionNumber > 9) {
                autoUpdateCurrency = cursor.getInt(2) > 0;
            }
            if (versionNumber > 12) {
                showMacMessage = cursor.getInt(4) > 0;
            }
        }
        cursor.close();
        logger.d(MPKotlinUtilsKt.tag(this), "Accounts database version = " + versionNumber);
    }
}
