/*
 * Models one account: its @MPField fields are written as a row of the "account" table keyed by
 * primary key, and it is turned to and from JSON with booleans as 1/0 and dates as seconds. The
 * password hash and the fingerprint flag live in MPCommonSettingsBase under the account's primary
 * key, so they are kept apart from the table row. loadPassword copies that stored hash into
 * memory, and saveToJson calls it first so exports carry the stored value. The account's files sit
 * in a hidden folder under the app files directory, named "." plus the primary key.
 */
package com.jaltenia.moneyproandroid.datamanager.logic;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.jaltenia.moneyproandroid.datamanager.base.MPContext;
import com.jaltenia.moneyproandroid.datamanager.base.MPField;
import com.jaltenia.moneyproandroid.datamanager.utils.MPUtils;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;

import java.io.File;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MPAccountBase extends MPObject {
    /**
     * The same table name is used by every SQL call in this class.
     */
    @Override
    public String tableID() {
        return TABLE_NAME;
    }

    /**
     * Keeps the per-account password hash and fingerprint flag outside the account table, keyed by
     * primary key.
     */
    private final ILogger logger;
    private final MPCommonSettingsBase commonSettings;

    @MPField
    public String name = "";
    @MPField
    public String email = "";
    public static final String STUB_ACCOUNT_UID = "STUB";
    @MPField
    public boolean isLast;
    /**
     * Starts at creation time, and commit and update set it to the current time again before they
     * write the row.
     */
    @MPField(typeString = "DATE_NOT_NULL")
    public Date dateLastChangeAccount = new Date();
    /**
     * Starts at epoch 0 until a download date is set.
     */
    @MPField(typeString = "DATE_NOT_NULL")
    public Date dateDownloadFile = new Date(0);
    @MPField
    public boolean enableResetPassword = true;
    @MPField
    public boolean isSimplePassword = true;
    @MPField
    public boolean useTouchID = false;
    public String databasePath;
    private String passwordHash = null;

    public MPAccountBase(MPCommonSettingsBase commonSettings, ILogger logger) {
        this.logger = logger;
        this.commonSettings = commonSettings;

        isLast = false;
    }

    public MPAccountBase(String name, String email, MPCommonSettingsBase commonSettings, ILogger logger) {
        this.logger = logger;
        this.commonSettings = commonSettings;

        this.name = name;
        this.email = email;
        isLast = false;
    }

    public String getPasswordHash() {
        return passwordHash;
    }

    /**
     * If set, accountDir(Context) returns this folder instead of building one.
     */
    public File accountDir = null;

    /**
     * Falls back to the files directory plus "." and the primary key, e.g. key "abc" gives
     * <filesDir>/.abc. The folder is not created here.
     */
    public File accountDir(Context context) {
        if (accountDir != null) {
            return accountDir;
        }
        else {
            return new File(context.getFilesDir(), "." + getPrimaryKey());
        }
    }

    @Override
    public JSONObject saveToJson(MPContext mpContext) {
        JSONObject jsonObject = super.saveToJson(mpContext);

        try {
            // Reloads the hash from commonSettings first, so the JSON holds the stored value; a
            // null hash leaves the "passwordHash" key out.
            loadPassword();
            jsonObject.put("name", name);
            jsonObject.put("email", email);
            // Booleans are written as 1 or 0, which restoreFromJSON reads back with optInt.
            jsonObject.put("enableResetPassword", enableResetPassword ? 1 : 0);
            jsonObject.put("isSimplePassword", isSimplePassword ? 1 : 0);
            if (passwordHash != null)
                jsonObject.put("passwordHash", passwordHash);
            if (dateLastChangeAccount != null)
                jsonObject.put("dateLastChangeAccount", (double) dateLastChangeAccount.getTime() / 1000.0);
            if (dateDownloadFile != null)
                jsonObject.put("dateDownloadFile", (double) dateDownloadFile.getTime() / 1000.0);
            jsonObject.put("useTouchID", useTouchID ? 1 : 0);

            return jsonObject;
        }
        catch (Exception e) {
            // On any failure, JSON or otherwise, the error is logged and null is returned instead
            // of a half-filled object.
            logger.exception("Account", e);
            return null;
        }
    }

    @Override
    public void restoreFromJSON(JSONObject jsonObject) throws JSONException {
        super.restoreFromJSON(jsonObject);

        // "name" and "email" are required, and getString throws JSONException if either is
        // missing. A missing flag reads as false, even where the field's default is true.
        name = jsonObject.getString("name");
        email = jsonObject.getString("email");
        enableResetPassword = jsonObject.optInt("enableResetPassword", 0) > 0;
        isSimplePassword = jsonObject.optInt("isSimplePassword", 0) > 0;
        // A missing key clears the in-memory hash; nothing is written to commonSettings here.
        if (jsonObject.has("passwordHash"))
            passwordHash = jsonObject.getString("passwordHash");
        else
            passwordHash = null;

        // Accepts either 1/0 numbers or true/false booleans for this key.
        useTouchID = jsonObject.optInt("useTouchID", 0) > 0 || jsonObject.optBoolean("useTouchID", false);
    }

    public void commit(SQLiteDatabase database) {
        // Stamps the change time before building the values, so the inserted row carries the new
        // time.
        dateLastChangeAccount = new Date();
        database.insert(TABLE_NAME, null, getContentValues());
    }

    public void update(SQLiteDatabase database) {
        try {
            dateLastChangeAccount = new Date();
            // Only the row whose primaryKey matches is changed, and the row count goes to the log;
            // errors are logged and swallowed, so callers see no failure.
            int rows = database.update(TABLE_NAME, getContentValues(), "primaryKey = ?", new String[]{
                    getPrimaryKey()
            });
            logger.d("Account", "update " + rows);
        } catch (Exception e) {
            logger.exception("Account.MAGIC_HERE", e);
        }

    }

    public void updateIsLast(SQLiteDatabase database, boolean value) {
        try {
            // Writes only the isLast column; the in-memory isLast field and dateLastChangeAccount
            // are left as they are.
            ContentValues cv = new ContentValues();
            cv.put("isLast", value ? 1 : 0);
            int rows = database.update(TABLE_NAME, cv, "primaryKey = ?", new String[]{
                    getPrimaryKey()
            });
            logger.d("Account", "updateIsLast " + rows);
        } catch (Exception e) {
            logger.exception("Account.MAGIC_HERE", e);
        }
    }

    public void delete(SQLiteDatabase database) {
        // Clears the stored password hash for this key before the row is removed.
        commonSettings.setPasswordHashForAccount(getPrimaryKey(), null);

        int count = database.delete(TABLE_NAME, "primaryKey = ?", new String[]{
                getPrimaryKey()
        });
        logger.d(tag(), "Delete " + getPrimaryKey() + ", " + count);
    }

    /**
     * Returns the last-change and download times in that order. Each stored value is scaled by
     * 1000, e.g. 1.5 becomes 1500. If no row matches, both are 0.
     */
    public Pair<Long, Long> getModificationAndRestoreDates(SQLiteDatabase database) {
        String sql = "SELECT dateLastChangeAccount, dateDownloadFile FROM " + TABLE_NAME + " WHERE primaryKey = ?";
        Cursor cursor = database.rawQuery(sql, new String[]{
                getPrimaryKey()
        });

        long lastChangeAccount = 0;
        long downloadFile = 0;

        if (cursor.moveToFirst()) {
            lastChangeAccount = (long)(cursor.getDouble(0) * 1000);
            downloadFile = (long)(cursor.getDouble(1) * 1000);
        }
        cursor.close();

        return new Pair<Long, Long>(lastChangeAccount, downloadFile);
    }

    public boolean isDefault() {
        // True only when the primary key equals this fixed key, ignoring case.
        return getPrimaryKey().equalsIgnoreCase(
                "00000000-0000-0000-0000-000000000001"
        );
    }

    public void setPasswordHash(String pass) {
        // A null hash also turns fingerprint use off, both in the field and in commonSettings,
        // before the hash is cleared.
        if (pass == null) {
            setFingerprintUsage(false);
            logger.d("MPBiometricsManager", "disabled: pass is null");
        }
        this.passwordHash = pass;
        // Saved in commonSettings under the primary key, so the hash outlives the table row.
        commonSettings.setPasswordHashForAccount(getPrimaryKey(), this.passwordHash);
    }

    public void setPassword(String password) {
        // Only the MPUtils.md5 hash is stored, never the plain password.
        setPasswordHash(MPUtils.md5(password));
    }

    public boolean hasPassword() {
        // False for a null or empty hash and for the hash of an empty string, so setPassword("")
        // counts as no password.
        return passwordHash != null && !passwordHash.isEmpty() && !MPUtils.md5("").equals(passwordHash);
    }

    public boolean isEqualPasswords(String password) {
        String newPasswordHash = MPUtils.md5(password);
        // Compares hashes ignoring case; false if md5 returns null or no hash is loaded, since
        // equalsIgnoreCase(null) is false.
        return newPasswordHash != null && newPasswordHash.equalsIgnoreCase(passwordHash);
    }

    public String getAccountPath(Context context) {
        // Always built from the files directory and the primary key; the folder is not created
        // here.
        File directory = context.getFilesDir();
        File accountDir = new File(directory, "." + getPrimaryKey());

        return accountDir.getPath();
    }

    public File getCustomGuideImagesPath(Context context) {
        File directory = new File(getAccountPath(context));
        File result = new File(directory, "CustomGuideImages");

        // Created on first request, along with any missing parent folders.
        if (!result.exists()) {
            result.mkdirs();
        }
        return result;
    }

    public File getCustomObjectsDataPath(Context context) {
        File directory = new File(getAccountPath(context));
        File result = new File(directory, "ObjectsData");

        // Created on demand the same way as the guide images folder.
        if (!result.exists()) {
            result.mkdirs();
        }
        return result;
    }

    public void loadPassword()
    {
        // Replaces the in-memory hash with whatever commonSettings holds for this key, which may
        // be null.
        this.passwordHash = commonSettings.passwordHashForAccount(getPrimaryKey());
    }

    public boolean fingerprintEnabled()
    {
        // A local setting on this device wins; null means none was made, so the account's
        // useTouchID value is used.
        Boolean localFingerprintEnabled = commonSettings.localFingerprintEnabled(getPrimaryKey());
        if (localFingerprintEnabled == null)
            return useTouchID;

        return localFingerprintEnabled.booleanValue();
    }

    public void setFingerprintUsage(boolean value)
    {
        // Keeps the account field and the local setting in step.
        this.useTouchID = value;
        commonSettings.setLocalFingerprintEnabled(getPrimaryKey(), value);
    }

    public static final String TABLE_NAME = "account";
    @Override
    public String toString()
    {
        // Shows hasPassword() rather than the hash itself.
        return "-> Account = " + getPrimaryKey() + " " + databasePath +
                ", hasPassword = " + hasPassword();
    }
}
