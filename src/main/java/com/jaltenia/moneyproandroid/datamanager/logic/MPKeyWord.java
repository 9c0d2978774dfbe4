/*
 * Maps a keyword to a category and a transfer flag and stores it in the keyWords table, where the
 * keyword text itself is the primary key. The category is held twice: as an id string and as a
 * cached MPCategory resolved through CategoryInteractor. getCategoryId, the JSON output and the
 * ContentValues all read the id from the cached object. Database work comes in two forms: update
 * and delete return runnables that run later on their own database, while the Directly methods act
 * at once on a caller's runnable. replace and commitOrUpdateDirectly both delete the matching
 * keyword row before inserting.
 */
package com.jaltenia.moneyproandroid.datamanager.logic;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.jaltenia.moneyproandroid.datamanager.base.IMPObject;
import com.jaltenia.moneyproandroid.datamanager.base.MPContext;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManagerEvent;
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable;
import com.jaltenia.moneyproandroid.datamanager.base.MPField;
import com.jaltenia.moneyproandroid.datamanager.base.MPInternalException;
import com.jaltenia.moneyproandroid.datamanager.base.MPSyncContext;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.domain.model.MPCategory;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class MPKeyWord extends MPObject {

  public static class Entry implements BaseColumns {
    static final String COLUMN_KEY_WORD = "keyWord";
    static final String COLUMN_CATEGORY_ID = "categoryId";
    static final String COLUMN_IS_TRANSFER = "isTransfer";
    /**
     * Lists the three data columns; the BaseColumns _ID column is not among them.
     */
    public static String[] fields = new String[]{COLUMN_KEY_WORD, COLUMN_CATEGORY_ID, COLUMN_IS_TRANSFER};
  }

  private static final String TABLE_NAME = "keyWords";
  private static final String TAG = "MPKeyWord";

  @MPField
  private String keyWord;

  @MPField
  private String categoryId;
  @MPField
  private boolean isTransfer;

  /**
   * categoryId holds the raw id, while category caches the resolved object, and getCategoryId
   * reads the cached object.
   */
  private final CategoryInteractor categoryInteractor;
  private MPCategory category;
  private final ILogger logger;

  private MPKeyWord(final ILogger logger, final CategoryInteractor categoryInteractor) {
    this.keyWord = "";
    this.categoryId = "";
    this.logger = logger;
    this.categoryInteractor = categoryInteractor;
  }

  public String getKeyWord() {
    return keyWord;
  }

  public void setKeyWord(String keyWord) {
    this.keyWord = keyWord;
  }

  /**
   * Setting the id immediately looks the category up and replaces the cached object with the
   * result.
   */
  private void setCategoryId(String categoryId) {
    this.categoryId = categoryId;
    this.category = categoryInteractor.getObject(categoryId);
  }

  public String getCategoryId() {
    // Reads the cached category, not the categoryId field, so this returns null until a category
    // has been resolved, even if categoryId holds a value.
    return null != this.category ? this.category.getPrimaryKey() : null;
  }

  public boolean isTransfer() {
    return isTransfer;
  }

  public void setTransfer(boolean transfer) {
    isTransfer = transfer;
  }

  public MPCategory getCategory() {
    // The lookup from the stored id is lazy and is repeated on every call while the result stays
    // null.
    if(null == this.category)
      this.category = categoryInteractor.getObject(this.categoryId);
    return this.category;
  }

  public void setCategory(MPCategory category) {
    // A null category clears the cache but keeps the old categoryId, so a later getCategory call
    // looks that id up again.
    this.category = category;
    if(null != this.category)
      this.categoryId = this.category.getPrimaryKey();
  }

  @Override
  public String primaryKey() {
    // The keyword text is the key that every delete, update and existence query below matches on,
    // so changing it changes which row those operations address.
    return getKeyWord();
  }

  //region IMPObject implementation

  @Override
  public String tableID() {
    return TABLE_NAME;
  }

  @Override
  public JSONObject saveToJson(MPContext mp_context)
  {
    JSONObject json = super.saveToJson(mp_context);
    try {
      json.put(Entry.COLUMN_KEY_WORD, getKeyWord());
      json.put(Entry.COLUMN_CATEGORY_ID, getCategoryId());
      // Stored as 1 or 0. restoreFromJSON treats any value above 0 as true, so 2 restores as true,
      // while a missing key gives 0 and false.
      json.put(Entry.COLUMN_IS_TRANSFER, isTransfer() ? 1 : 0);
    } catch (Exception e) {
      logger.exception(TAG, e);
    }
    return json;
  }

  @Override
  public void restoreFromJSON(JSONObject json) throws JSONException
  {
    super.restoreFromJSON(json);

    setKeyWord(json.optString(Entry.COLUMN_KEY_WORD, ""));
    // setCategoryId resolves the category. The next line looks up that resolved category's key a
    // second time, and setCategory overwrites categoryId only when this second lookup returns a
    // category.
    setCategoryId(json.optString(Entry.COLUMN_CATEGORY_ID, ""));
    setCategory(categoryInteractor.getObject(getCategoryId()));
    setTransfer(json.optInt(Entry.COLUMN_IS_TRANSFER, 0) > 0);
  }

  @Override
  public ContentValues getContentValues() {
    ContentValues values = new ContentValues();
    values.put(Entry.COLUMN_KEY_WORD, getKeyWord());
    // Uses getCategoryId, so an unresolved category is stored as null whatever the categoryId
    // field holds.
    values.put(Entry.COLUMN_CATEGORY_ID, getCategoryId());
    values.put(Entry.COLUMN_IS_TRANSFER, isTransfer());
    return values;
  }

  @Override
  public IMPObject newObject() {
    return new MPKeyWord(logger, categoryInteractor);
  }

  @Override
  public void replace(MPSyncContext sync_context, String root_element_name, int recursion_level, int index, IMPObject.ReplacementInfo info) throws MPInternalException {

    // Replaces the row by deleting on keyWord and inserting straight into sync_context.database.
    // recursion_level plays no part, and no sync action is recorded.
    int deleteEntityResult = sync_context.database.delete(tableID(), "keyWord = ?", new String[] { primaryKey() });
    logger.d(TAG, "Deleted " + tableID() + " = " + deleteEntityResult);
    commit(sync_context.database);

  }

  //endregion

  //region Database operations

  public MPDatabaseRunnable update()
  {
    final ContentValues values = getContentValues();
    // The id and values are captured when update() is called, and rows are matched on the keyword
    // at that moment, so a keyword changed beforehand selects rows by the new text.
    final String idValue = primaryKey();
    return new MPDatabaseRunnable() {

      @Override
      public void run()
      {
        logger.d("* Database.KeyWord", "onUpdate keyWord item with ID = " + idValue);

        final int nCount = database.update(MPKeyWord.this.tableID(), values, Entry.COLUMN_KEY_WORD + " = ?", new String[] { idValue });
        logger.d("* Database.KeyWord", "updated count = " + nCount);
      }
    };
  }

  public MPDatabaseRunnable delete()
  {
    final String idValue = primaryKey();
    return new MPDatabaseRunnable() {

      @Override
      public void run()
      {
        logger.d("* Database.KeyWord", "delete keyWord item with ID = " + idValue);

        database.execSQL("DELETE FROM " + MPKeyWord.this.tableID() + " WHERE " + Entry.COLUMN_KEY_WORD + " = ?", new Object[]{ idValue });
        // Only delete() and deleteDirectly set this event; update and the commit methods leave the
        // runnable's event unchanged.
        event = new MPDataManagerEvent("Global.Update");
      }
    };
  }

  /**
   * Runs at once on the caller's runnable database instead of returning a runnable, and sets that
   * runnable's event.
   */
  public void deleteDirectly(MPDatabaseRunnable runnable)
  {
    String idValue = primaryKey();

    logger.d("* Database.KeyWord", "delete keyWord item with ID = " + idValue);

    runnable.database.execSQL("DELETE FROM " + tableID() + " WHERE " + Entry.COLUMN_KEY_WORD + " = ?", new Object[]{ idValue });

    runnable.event = new MPDataManagerEvent("Global.Update");
  }

  //endregion

  public void commit(SQLiteDatabase database) {

    ContentValues values = getContentValues();
    // insert returns the new row id, or -1 on failure; the result is only logged.
    long rowId = database.insert(tableID(), null, values);
    logger.d(TAG, "Inserted " + rowId);

  }

  public void commitDirectly(MPDatabaseRunnable runnable) {

    ContentValues values = getContentValues();
    long rowId = runnable.database.insert(tableID(), null, values);
    logger.d(TAG, "Inserted " + rowId);

  }

  /**
   * Keeps one row per keyword: any existing row is deleted first, and the insert runs whether or
   * not a row existed.
   */
  public void commitOrUpdateDirectly(MPDatabaseRunnable runnable) {

    String selection = Entry.COLUMN_KEY_WORD + " = ?";
    String[] selectionArgs = new String[] { primaryKey() };

    Cursor cursor = runnable.database.rawQuery("SELECT " + Entry.COLUMN_KEY_WORD
            + " FROM " + TABLE_NAME + " WHERE " + Entry.COLUMN_KEY_WORD + " = ?",
        new String[] { primaryKey() });

    if(cursor.moveToFirst()) {
      logger.d(TAG, "Record " + primaryKey() + " exist, delete it before commit!");
      runnable.database.delete(TABLE_NAME, selection, selectionArgs);
    }
    // The cursor is closed before the insert, since its only use, the existence check, is already
    // done.
    cursor.close();

    runnable.database.insert(TABLE_NAME, null, getContentValues());

  }

  public static class Factory {

    private final ILogger logger;
    private final CategoryInteractor categoryInteractor;

    @Inject
    public Factory(final ILogger logger, final CategoryInteractor categoryInteractor) {
      this.logger = logger;
      this.categoryInteractor = categoryInteractor;
    }

    /**
     * Each call builds a new MPKeyWord that shares the injected logger and interactor.
     */
    public MPKeyWord create() {
      return new MPKeyWord(logger, categoryInteractor);
    }
  }
}
