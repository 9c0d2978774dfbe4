package com.jaltenia.moneyproandroid.datamanager.logic;

import android.database.Cursor;

import androidx.annotation.Nullable;

import com.jaltenia.moneyproandroid.datamanager.base.IMPObject;
import com.jaltenia.moneyproandroid.datamanager.base.MPContext;
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseObject;
import com.jaltenia.moneyproandroid.datamanager.base.MPField;
import com.jaltenia.moneyproandroid.datamanager.base.MPInternalException;
import com.jaltenia.moneyproandroid.datamanager.base.MPSyncContext;
import com.jaltenia.moneyproandroid.datamanager.utils.MPKotlinUtilsKt;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import java.io.File;
import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the stored model objects: a row keyed by the primaryKey column, serializable to the sync
 * JSON. Subclasses name their table through tableID() and add their own MPField columns.
 */
public class MPObject extends MPDatabaseObject implements IMPObject, Serializable {

    /**
     * Upper-case UUID string, the key format of every table.
     */
    public static String UUID() {
        return java.util.UUID.randomUUID().toString().toUpperCase();
    }

    /**
     * Same as MPDatabaseObject.getFields; Kotlin callers name it through this class.
     */
    public static String[] getFields(Class aClass) {
        return MPDatabaseObject.getFields(aClass);
    }

    @MPField
    public String primaryKey;

    /**
     * A new object gets a fresh key.
     */
    public MPObject() {
        this.primaryKey = UUID();
    }

    public MPObject(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    //region Primary key

    public String getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    @Override
    public String primaryKey() {
        return getPrimaryKey();
    }

    /**
     * A new object of the same kind holding a copy of this one's fields, under the given key. Only
     * the key field is changed; subclasses keep any other copy of the key in step.
     */
    public MPObject withChangedPrimaryKey(String primaryKey) {
        MPObject object = (MPObject) newObject();
        copy(object);
        object.primaryKey = primaryKey;
        return object;
    }

    //endregion

    //region IMPObject

    /**
     * Subclasses that are created by the sync or copied through withChangedPrimaryKey override this.
     */
    @Override
    public IMPObject newObject() {
        throw new UnsupportedOperationException(getClass().getName() + " does not create new objects");
    }

    /**
     * The table this object is stored in; empty for objects that are not stored.
     */
    @Override
    public String tableID() {
        return "";
    }

    /**
     * Runs replace(context, userID, syncAction, version), which subclasses without replacement
     * info override.
     */
    @Override
    public void replace(MPSyncContext context, String userID, int syncAction, int version, @Nullable IMPObject.ReplacementInfo info) throws MPInternalException {
        replace(context, userID, syncAction, version);
    }

    /**
     * Does nothing here.
     */
    public void replace(MPSyncContext context, String userID, int syncAction, int version) throws MPInternalException {
    }

    /**
     * Reads the row of tableID() whose primaryKey column equals primaryKey into a new object, or
     * returns null when there is no such row.
     */
    @Nullable
    @Override
    public IMPObject factoryFetchWithDependencies(MPContext context, String primaryKey, @Nullable IMPObject.DependenciesInfo info, ILogger logger) {
        MPObject object = null;
        Cursor cursor = context.database.rawQuery("SELECT * FROM " + tableID() + " WHERE primaryKey = ?", new String[]{primaryKey});
        if (cursor.moveToFirst()) {
            object = (MPObject) newObject();
            object.setContentValues(cursor, logger);
        }
        cursor.close();
        return object;
    }

    /**
     * Null: nothing to wait for.
     */
    @Nullable
    @Override
    public List<String> hasUnresolvedDependencies(MPContext context) {
        return null;
    }

    /**
     * The context may be null.
     */
    @Override
    public JSONObject saveToJson(MPContext context) {
        JSONObject json = new JSONObject();
        try {
            json.put("primaryKey", primaryKey());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * A JSON without "primaryKey" keeps the current key.
     */
    @Override
    public void restoreFromJSON(JSONObject json) throws JSONException {
        if (json.has("primaryKey")) {
            this.primaryKey = json.getString("primaryKey");
        }
    }

    /**
     * Null: no file belongs to the object.
     */
    @Nullable
    @Override
    public File objectDataUID() {
        return null;
    }

    //endregion

    /**
     * Log tag: the class name, after the TagPrefix if the class has one.
     */
    public String tag() {
        return MPKotlinUtilsKt.tag(this);
    }
}
