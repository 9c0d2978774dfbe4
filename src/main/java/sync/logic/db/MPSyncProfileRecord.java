/*
 * Represents one row of the `profiles` table, which tracks a profile synced with cloud storage.
 * The insert, replace and full-update methods write the values from the inherited
 * getContentValues. The single-column update methods run their own SQL keyed by primaryKey.
 * restoreFromJson fills the record from a cloud payload, while saveToJson and saveTimestampToJson
 * build the outgoing payloads, with the server date sent separately. The record also finds its
 * local database file and reads the profile name from its stored JSON.
 */
package sync.logic.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseObject;
import com.jaltenia.moneyproandroid.datamanager.base.MPField;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sync.logic.MPSyncItem;
import sync.logic.MPSyncVersionCheckException;

public class MPSyncProfileRecord extends MPDatabaseObject {
    private final ILogger logger;


    /**
     * The single-column UPDATE statements spell the table name out as profiles, so changing this
     * constant alone would send those writes to a different table.
     */
    public static String TABLE_NAME = "profiles";
    /**
     * Written as Version in both outgoing payloads. restoreFromJson rejects any payload whose
     * Version is higher.
     */
    public static int SYNC_FORMAT_VERSION = 1;

    /**
     * Marker owner meaning the profile is not shared. isShared compares against it ignoring case.
     */
    public static String NO_OWNER_ID = "NO_OWNER_ID";

    @MPField
    public String primaryKey;		// is an ID in cloud storage

    @MPField
    public String profile;

    @MPField
    public int syncAction;

    @MPField
    public String backupUID;

    @MPField
    public String backupKeyID; // key ID in cloud storage

    @MPField
    public long serverModificationDate;

    @MPField
    public long chainModificationDate;

    @MPField
    public long lastReceivedObjectServerModificationDate;

    @MPField
    public long lastSentLocalModificationDate;

    @MPField
    public long lastSentRecordLocalModificationDate;

    @MPField
    public long localModificationDate;

    @MPField
    public long localRestoreDate;

    @MPField
    public String sourceID;

    @MPField
    public String ownerUserID;

    @MPField
    public int syncState;

    public String backupDownloadURL;
    public String backupDownloadKeyData;

    /**
     * Cleared and refilled on every restoreFromJson, so it holds only the users from the last
     * payload.
     */
    public List<String> sharedUsers;

    public MPSyncProfileRecord(ILogger logger) {
        // The defaults give zero dates, empty text and owner NO_OWNER_ID, so isShared is false,
        // and sync state 1.
        this.syncState = 1;
        this.primaryKey = "";
        this.profile = "";
        this.syncAction = MPSyncItem.SyncActionNone;
        this.backupUID = "";
        this.backupKeyID = "";
        this.serverModificationDate = 0;
        this.chainModificationDate = 0;
        this.lastReceivedObjectServerModificationDate = 0;
        this.lastSentLocalModificationDate = 0;
        this.lastSentRecordLocalModificationDate = 0;
        this.localModificationDate = 0;
        this.localRestoreDate = 0;
        this.sourceID = "";
        this.ownerUserID = NO_OWNER_ID;
        this.backupDownloadURL = "";
        this.backupDownloadKeyData = "";

        this.sharedUsers = new ArrayList<>();

        this.logger = logger;
    }

    public void commit(SQLiteDatabase database) {
        // Plain insert with no check for an existing row. commitOrUpdate handles the case where
        // the key may already be present.
        database.insert(MPSyncProfileRecord.TABLE_NAME, null, this.getContentValues());
    }

    public void commitOrUpdate(SQLiteDatabase database) {
        // Checks whether the key exists. If it does, the old row is deleted and the new one
        // inserted, so every column is replaced rather than merged.
        Cursor q = database.rawQuery("SELECT primaryKey FROM " + TABLE_NAME + " WHERE primaryKey = ?", new String[]{this.primaryKey});

        if (q.moveToFirst()) {
            this.logger.d("Sync:ProfileRecord", "Record " + this.primaryKey + " exist, delete it before commit!");
            database.delete(TABLE_NAME, "primaryKey = ?", new String[]{this.primaryKey});
        }

        q.close();

        database.insert(TABLE_NAME, null, this.getContentValues());
    }

    public void update(SQLiteDatabase database) {
        // Rewrites all columns of the row with this primaryKey. When no row matches, nothing is
        // written.
        database.update(MPSyncProfileRecord.TABLE_NAME, this.getContentValues(), "primaryKey = ?", new String[]{this.primaryKey});
    }

    public void updateLastReceivedServerModificationDate(SQLiteDatabase database) {
        // Writes the serverModificationDate field rather than a parameter, so callers must set
        // that field before calling.
        String sql = "UPDATE profiles SET serverModificationDate = ? WHERE primaryKey = ?";
        database.execSQL(sql, new Object[]{this.serverModificationDate, this.primaryKey});
    }

    /**
     * Package-private. Stores the current syncState field for this primaryKey.
     */
    void updateSyncState(SQLiteDatabase database) {
        String sql = "UPDATE profiles SET syncState = ? WHERE primaryKey = ?";
        database.execSQL(sql, new Object[]{this.syncState, this.primaryKey});
    }

    public void updateLastReceivedObjectServerModificationDate(SQLiteDatabase database, long modificationDate) {
        String sql = "UPDATE profiles SET lastReceivedObjectServerModificationDate = ? WHERE primaryKey = ?";
        // The field is set before the write so the object and the row hold the same value. The two
        // methods below follow the same pattern.
        this.lastReceivedObjectServerModificationDate = modificationDate;
        database.execSQL(sql, new Object[]{modificationDate, this.primaryKey});
    }

    public void updateLastSentLocalModificationDate(SQLiteDatabase database, long modificationDate) {
        String sql = "UPDATE profiles SET lastSentLocalModificationDate = ? WHERE primaryKey = ?";
        this.lastSentLocalModificationDate = modificationDate;
        database.execSQL(sql, new Object[]{modificationDate, this.primaryKey});
    }

    public void updateLastSentRecordLocalModificationDate(SQLiteDatabase database, long modificationDate) {
        String sql = "UPDATE profiles SET lastSentRecordLocalModificationDate = ? WHERE primaryKey = ?";
        this.lastSentRecordLocalModificationDate = modificationDate;
        database.execSQL(sql, new Object[]{modificationDate, this.primaryKey});
    }

    public boolean delete(SQLiteDatabase database) {
        // Returns true when at least one row with this primaryKey was removed.
        return database.delete(MPSyncProfileRecord.TABLE_NAME, "primaryKey = ?", new String[]{this.primaryKey}) > 0;
    }


    /**
     * Writes only the keys below. serverModificationDate goes through saveTimestampToJson, and the
     * owner, shared users and key ID are not sent.
     */
    public JSONObject saveToJson() throws JSONException {
        JSONObject json = new JSONObject();

        json.put("ProfileId", primaryKey);
        json.put("Profile", profile);
        json.put("BackupUID", backupUID);

        json.put("LastReceivedObjectServerModificationDate", lastReceivedObjectServerModificationDate);

        json.put("LocalModificationDate", localModificationDate);
        json.put("LocalRestoreDate", localRestoreDate);

        json.put("SyncAction", syncAction);

        json.put("Version", SYNC_FORMAT_VERSION);

        return json;
    }


    public JSONObject saveTimestampToJson() throws JSONException {

        // With no backup key the server date is sent as 0, e.g. backupKeyID "" and
        // serverModificationDate 500 yield ServerModificationDate 0.
        boolean shouldResetSMD = (backupKeyID == null || backupKeyID.isEmpty());

        JSONObject data = new JSONObject();
        long serverModificationDate_ = shouldResetSMD ? 0 : this.serverModificationDate;

        data.put("ServerModificationDate", serverModificationDate_);
        data.put("Version", SYNC_FORMAT_VERSION);

        return data;
    }

    public MPSyncProfileRecord restoreFromJson(JSONObject data) throws JSONException, MPSyncVersionCheckException {
        // ProfileId, Profile, LocalModificationDate, LocalRestoreDate and SyncAction are required
        // and throw JSONException when absent; the other keys fall back to defaults. Fields are
        // overwritten as parsing goes, so a throw leaves the record partly updated.
        primaryKey = data.getString("ProfileId");       //id in cloud
        serverModificationDate = data.optLong("ServerModificationDate", 0);   //timestamp in cloud
        profile = data.getString("Profile");
        if (data.has("EncryptedBackupUID")) {
            JSONObject encryptedBackupUID = data.getJSONObject("EncryptedBackupUID");

            // A missing UID and a missing EncryptedBackupUID object both give the backup UID
            // "EMPTY".
            backupUID = encryptedBackupUID.optString("UID", "EMPTY");
            backupKeyID  = encryptedBackupUID.optString("KeyId", "");
        } else {
            backupUID = "EMPTY";
            backupKeyID = "";
        }
        if (data.has("EncryptedBackupDownloadURL")) {
            JSONObject encryptedBackupDownloadURL = data.getJSONObject("EncryptedBackupDownloadURL");

            backupDownloadURL = encryptedBackupDownloadURL.optString("URL", "");
            backupDownloadKeyData  = encryptedBackupDownloadURL.optString("KeyData", "");
        }

        localModificationDate = data.getLong("LocalModificationDate");
        localRestoreDate = data.getLong("LocalRestoreDate");

        syncAction = data.getInt("SyncAction");

        // Cleared first so users removed in the cloud do not linger.
        sharedUsers.clear();
        if (data.has("SharedUsers")) {
            JSONArray sharedFor = data.getJSONArray("SharedUsers");        //shared user IDs
            for (int i = 0; i < sharedFor.length(); i++) {
                sharedUsers.add(sharedFor.getString(i));
            }

        }

        if (data.has("SharedRoot")) {
            // SharedRoot holds JSON as a string, so it is parsed a second time. It must contain
            // UserId, or JSONException is thrown.
            String root = data.getString("SharedRoot");
            JSONObject rootJSON = new JSONObject(root);
            ownerUserID = rootJSON.getString("UserId");
        } else {
            ownerUserID = NO_OWNER_ID;
        }

        // A missing Version counts as the current one. For example, Version 2 against
        // SYNC_FORMAT_VERSION 1 throws, after all the fields above are already set.
        int version = data.optInt("Version", MPSyncProfileRecord.SYNC_FORMAT_VERSION);
        if (version > MPSyncProfileRecord.SYNC_FORMAT_VERSION) {
            throw new MPSyncVersionCheckException("Cloud version is newer than local. Please try to update application from store.");
        }

        return this;
    }

    public File databaseFile(Context context) {
        File result = null;

        // Uses a per-profile directory whose name starts with a dot, e.g. primaryKey abc gives
        // filesDir/.abc. Returns null when that directory is absent; whether database.sql itself
        // exists is not checked.
        File syncDir = new File(context.getFilesDir(), "."+primaryKey);

        if (syncDir.exists()) {
            result = new File(syncDir, "database.sql");
        }

        return result;
    }


    public void setProfileJSON(String profile) {
        this.profile = profile;
    }
    public JSONObject getProfileJSON() throws JSONException {
        // Parses the stored text on every call and throws JSONException when it is not a JSON
        // object.
        return new JSONObject(this.profile);
    }

    public String getName () {
        // Returns "" when the name key is missing or the profile text cannot be parsed; the parse
        // error is logged.
        String result = "";
        try {
            JSONObject profileJSON = getProfileJSON();
            result = profileJSON.optString("name", "");
        } catch (JSONException e) {
            logger.exception("Sync", e);
        }
        return result;
    }

    public boolean isShared() {
        // False for an empty owner or for NO_OWNER_ID in any letter case, e.g. "no_owner_id".
        return !ownerUserID.isEmpty() && !ownerUserID.equalsIgnoreCase(NO_OWNER_ID);
    }

    public void print(String tag) {
        // Logs one multi-line entry under the given tag with the backup UID, every tracked date,
        // the owner and the sync action.
        logger.d(tag, "   BackupID="+backupUID + "\n\n"
                + "ChainModificationDate=" + chainModificationDate + "\n"
                + "SMD=" + serverModificationDate + "\n"
                + "LMD=" + localModificationDate + "\n"
                + "RD=" + localRestoreDate + "\n"
                + "LastReceivedObjectServerModificationDate=" + lastReceivedObjectServerModificationDate + "\n"
                + "lastSentLocalModificationDate=" + lastSentLocalModificationDate + "\n"
                + "lastSentRecordLocalModificationDate=" + lastSentRecordLocalModificationDate + "\n"
                + "OwnerUserID=" + ownerUserID + "\n"
                + "SyncAction=" + this.syncAction);
    }
}
