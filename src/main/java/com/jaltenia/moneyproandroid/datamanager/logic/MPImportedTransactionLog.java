/*
 * Records that a transaction was imported: it links a transaction key and a balance key with the
 * import time and stores them in the importedTransactionLog table. saveToJson and restoreFromJSON
 * carry the date as fractional seconds. replace rebuilds the row during sync, and commit builds a
 * runnable that inserts the row and registers a sync add action. Because the constructor is
 * private, instances come only from newObject or the injected Factory.
 */
package com.jaltenia.moneyproandroid.datamanager.logic;

import android.content.ContentValues;

import com.jaltenia.moneyproandroid.datamanager.base.IMPObject;
import com.jaltenia.moneyproandroid.datamanager.base.MPContext;
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable;
import com.jaltenia.moneyproandroid.datamanager.base.MPField;
import com.jaltenia.moneyproandroid.datamanager.base.MPInternalException;
import com.jaltenia.moneyproandroid.datamanager.base.MPSyncContext;
import com.jaltenia.moneyproandroid.datamanager.sync.MPSyncHelper;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import java.util.Date;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;
import sync.logic.MPSyncItem;

public class MPImportedTransactionLog extends MPObject {

  @MPField
  public String transactionPrimaryKey;
  @MPField
  public String balancePrimaryKey;
  @MPField
  public Date importedDate;

  private final ILogger logger;
  private final MPSyncHelper syncHelper;

  /**
   * Both keys default to empty strings, and the date defaults to the moment of construction.
   */
  private MPImportedTransactionLog(final ILogger logger)
  {
    this.transactionPrimaryKey = "";
    this.balancePrimaryKey = "";
    this.importedDate = new Date();
    this.logger = logger;
    this.syncHelper = new MPSyncHelper(logger);
  }

  //region IMPObject implementation

  @Override
  public IMPObject newObject() {
    return new MPImportedTransactionLog(logger);
  }

  @Override
  public String tableID() {
    return "importedTransactionLog";
  }

  @Override
  public JSONObject saveToJson(MPContext mp_context)
  {
    JSONObject json = super.saveToJson(mp_context);
    try {
      json.put("transactionPrimaryKey", this.transactionPrimaryKey);
      json.put("balancePrimaryKey", this.balancePrimaryKey);
      json.put("importedDate", this.importedDate.getTime() / 1000d);// Seconds in double precision
    } catch (JSONException e) {
      logger.exception(tag(), e);
    }
    return json;
  }

  @Override
  public void restoreFromJSON(JSONObject json) throws JSONException
  {
    super.restoreFromJSON(json);

    this.transactionPrimaryKey = json.optString("transactionPrimaryKey", "");
    this.balancePrimaryKey = json.optString("balancePrimaryKey", "");
    // Example: 1.5 seconds becomes 1500 ms. A missing importedDate gives 0 ms, the epoch, and the
    // long cast drops any fraction of a millisecond.
    this.importedDate = new java.util.Date((long) (json.optDouble("importedDate", 0) * 1000));// milliseconds in long precision
  }

  /**
   * Always deletes the row with this primary key first. When transactionPrimaryKey is empty, the
   * method returns without re-inserting, so the record stays removed.
   */
  public void replace(MPSyncContext sync_context, String root_element_name, int recursion_level, int index) throws MPInternalException {

    // Delete
    int deleteEntityResult = sync_context.database.delete(tableID(), "primaryKey = ?", new String[] { getPrimaryKey() });
    logger.d(tag(), "Deleted " + tableID() + " = " + deleteEntityResult);
    // Recursion level 3 only deletes, nothing is re-inserted
    if(recursion_level == 3
        || transactionPrimaryKey.isEmpty())
      return;

    // Insert
    MPDatabaseRunnable importedTransaction = commit();
    sync_context.runWithoutSync(importedTransaction);
  }

  //endregion

  public MPDatabaseRunnable commit() {

    logger.d(tag(), "commit");
    final MPImportedTransactionLog importedTransactionLog = this;
    // The values are captured now, so field changes made after commit() returns do not reach the
    // insert.
    final ContentValues values = getContentValues();
    return new MPDatabaseRunnable(importedTransactionLog) {

      @Override
      public void run() {
        // SQLiteDatabase.insert returns the new row id, or -1 on failure, so the logged number is
        // a row id, not a count. The sync action is recorded whatever that result is.
        long insertCount = database.insert(importedTransactionLog.tableID(), null, values);
        logger.d(importedTransactionLog.tag(), "Inserted " + insertCount);
        syncHelper.commitSyncAction(this, importedTransactionLog, MPSyncItem.SyncActionAdd);
      }
    };
  }

  //region Factory

  public static class Factory {

    private final ILogger logger;

    @Inject
    public Factory(final ILogger logger) {
      this.logger = logger;
    }

    /**
     * Each call returns a new instance that shares this factory's logger.
     */
    public MPImportedTransactionLog create() {
      return new MPImportedTransactionLog(logger);
    }
  }

  //endregion
}
