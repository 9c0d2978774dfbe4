/*
 * Reads and writes import log rows, and uses them to answer import questions for a balance: when
 * it was last imported, which transactions that import brought in, and whether any of them seem to
 * repeat an existing transaction. Reads go straight to SQLite, through either the data manager's
 * database or a handle the caller passes, and each read closes its cursor before returning.
 * Updates go through the base class and then run the log's own update runnable on the executor.
 * Every query here treats importedDate as seconds since the epoch.
 */
package com.jaltenia.moneyproandroid.transactionsImport;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jaltenia.moneyproandroid.datamanager.MPBalance;
import com.jaltenia.moneyproandroid.datamanager.MPTransaction;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.base.MPBaseLogicT;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager;
import com.jaltenia.moneyproandroid.datamanager.base.MPLogicType;
import com.jaltenia.moneyproandroid.datamanager.base.MPSyncContext;
import com.jaltenia.moneyproandroid.datamanager.logic.MPSplitTransaction;
import com.jaltenia.moneyproandroid.datamanager.sync.MPSyncHelper;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Nullable;
import javax.inject.Inject;

public class MPImportLogLogic extends MPBaseLogicT<MPImportLog> {
    private static final String TAG = "MPImportLogLogic";

    private final IExecutor executor;
    private final MPDataManager dataManager;
    private final MPImportLog.Factory factoryImportLog;
    private final MPTransaction.Factory factoryTransaction;

    @Inject
    public MPImportLogLogic(ILogger logger,
                     MPSyncHelper syncHelper,
                     IExecutor executor,
                     MPDataManager dataManager,
                     MPImportLog.Factory factoryImportLog,
                     MPTransaction.Factory factoryTransaction) {
        super(logger);

        this.executor = executor;
        this.dataManager = dataManager;
        this.factoryImportLog = factoryImportLog;
        this.factoryTransaction = factoryTransaction;
    }

    @Override
    public MPLogicType getLogicType() {
        return MPLogicType.LogicImportLog;
    }

    /**
     * Returns the first row with that key, or null when none matches.
     */
    MPImportLog fetchWithPK(MPSyncContext syncContext, String primaryKey) {
        Cursor cursor = syncContext.database.rawQuery("SELECT * FROM " + MPImportLog.Entry.TABLE_NAME + " WHERE primaryKey = ?", new String[] {primaryKey});
        MPImportLog result = null;
        if (cursor.moveToFirst()) {
            result = factoryImportLog.create();
            result.setContentValues(cursor, this.logger);
        }
        cursor.close();

        return result;
    }

    public MPImportLog getObjectByTransactionPK(String transactionPrimaryKey) {
        SQLiteDatabase database = this.dataManager.getDatabase();
        // Only the first matching row is read; if several logs share a transaction key, the rest
        // are ignored. An empty result leaves the cursor after the last row, so null is returned.
        Cursor cursor = database.rawQuery("SELECT * FROM `" + MPImportLog.Entry.TABLE_NAME + "` WHERE `transactionPrimaryKey` = ?", new String[]{transactionPrimaryKey});
        cursor.moveToFirst();

        MPImportLog model = null;
        if (!cursor.isAfterLast()) {
            model = this.factoryImportLog.create();
            model.setContentValues(cursor, this.logger);
        }
        cursor.close();

        return model;
    }

    @Override
    public void updateObject(MPImportLog importLog) {
        super.updateObject(importLog);

        // After the base class handles the object, the log's own update runnable, which also
        // records an Edit sync action, is handed to the executor.
        this.executor.execute(importLog.update(), true, null);
    }

    public MPImportLog getObject(MPSyncContext syncContext, String primaryKey) {
        return this.fetchWithPK(syncContext, primaryKey);
    }

    @Override
    public List<MPImportLog> getObjects() {
        List<MPImportLog> importLogs = new ArrayList<>();
        return importLogs;
    }

    @Override
    public MPImportLog createObject() {
        return null;
    }

    @Nullable
    public Date getLastImportDateForCashFlow(String cashFlowKey, SQLiteDatabase database) {
        // Takes the newest importedDate for the balance, reads it as seconds and turns it into
        // milliseconds. Returns null when the balance has no log rows.
        Cursor cursor = database.rawQuery("SELECT importedDate from `" + MPImportLog.Entry.TABLE_NAME + "` WHERE balancePrimaryKey = ? ORDER BY importedDate DESC LIMIT 1", new String[]{cashFlowKey});
        Date date = null;
        if (cursor.moveToFirst()) {
            long timeInterval = cursor.getLong(0);
            date = new Date(timeInterval * 1000);
        }
        cursor.close();

        return date;
    }

    public List<MPTransaction> getLastImportedTransactionsForBalance(String balanceKey, Date lastImportDate) {
        // Finds transactions with class type 3, import type 1 or 2, a non-empty importId and no
        // delete flag. Each must have a log row for this balance within one second either side of
        // lastImportDate, and its first or second cash flow must be that balance; results come
        // newest date first. The bounds use whole seconds: a lastImportDate of 1000500 ms gives
        // 1000, so importedDate values 999 through 1001 qualify.
        Cursor cursor = this.dataManager.getDatabase().rawQuery("" +
                        "SELECT * " +
                        "FROM `transactions` AS `importedTransactions`" +
                        "WHERE " +
                        "transactionClassType = 3 AND " +
                        "(importType = 1 OR importType = 2) AND " +
                        "importId <> '' AND " +
                        "isDeleted = 0 AND " +
                        "EXISTS (" +
                            "SELECT `primaryKey` " +
                            "FROM `" + MPImportLog.Entry.TABLE_NAME + "` " +
                            "WHERE `importedTransactionLog`.`balancePrimaryKey` = ? AND " +
                            "(`importedTransactionLog`.`importedDate` >= ? AND `importedTransactionLog`.`importedDate` <= ?)" +
                            "AND `importedTransactions`.`primaryKey` = `importedTransactionLog`.`transactionPrimaryKey` " +
                            "AND (`importedTransactions`.`cashflowPrimaryKey` = `importedTransactionLog`.`balancePrimaryKey` OR " +
                                "`importedTransactions`.`secondCashFlowPrimaryKey` = `importedTransactionLog`.`balancePrimaryKey`)" +
                        ") " +
                        "ORDER BY date DESC"
                , new String[]{balanceKey, String.valueOf(lastImportDate.getTime() / 1000 - 1), String.valueOf(lastImportDate.getTime() / 1000 + 1)});
        cursor.moveToFirst();

        List<MPTransaction> result = new ArrayList<>();
        while (!cursor.isAfterLast()) {
            MPTransaction transaction = this.factoryTransaction.create();
            transaction.read(cursor);

            // Split transactions are fetched with a separate query for each row and attached
            // before the transaction is added.
            List<MPSplitTransaction> splitTransactions = MPSplitTransaction.fetchFor(this.dataManager.getDatabase(), transaction.getPrimaryKey(), this.logger);
            transaction.updateSplitTransactions(splitTransactions);
            result.add(transaction);

            cursor.moveToNext();
        }
        cursor.close();

        return result;
    }

    public boolean hasLastImportedTransactionsDuplicatesForCashFlow(MPBalance cashFlow, SQLiteDatabase database) {
        final int queryLimit = 50;
        // Collects the distinct transaction keys from that import. The bound date is milliseconds
        // divided by 1000d, so 1234567 ms is passed as the string 1234.567.
        List<String> lastImportedTransactionPKs = new ArrayList<>();

        // Matches importedDate exactly against the last update date in seconds (stored as a double),
        // with no window.
        Cursor cursor = database.rawQuery("SELECT DISTINCT transactionPrimaryKey FROM importedTransactionLog WHERE balancePrimaryKey = ? AND importedDate = ?", new String[]{cashFlow.getPrimaryKey(), String.valueOf(cashFlow.getOfxLastUpdateDate().getTime() / 1000d)});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            lastImportedTransactionPKs.add(cursor.getString(0));
            cursor.moveToNext();
        }
        cursor.close();

        // Keys are checked in batches of at most 50. With 120 keys the batches cover 0-50, 50-100
        // and 100-120. With no keys there are no batches and the result is false.
        int transactionPKsCount = lastImportedTransactionPKs.size();
        for (int index = 0; index < transactionPKsCount; index += queryLimit) {
            List<String> checkTransactionPKs = lastImportedTransactionPKs.subList(index, transactionPKsCount > (index + queryLimit) ? index + queryLimit : transactionPKsCount);
            // Builds one ? per key in this batch, for example (?, ?, ?) for three keys, so the
            // keys are bound as arguments and never joined into the SQL text.
            String inClause = "(";
            for (int i = 0; i < checkTransactionPKs.size(); i++) {
                if (i > 0) {
                    inClause += ", ";
                }
                inClause += "?";
            }

            // Looks for other transactions with the same account and sum within two weeks (1209600 seconds)
            String query = String.format("SELECT t1.primaryKey " +
                            "FROM `transactions` as t, `transactions` as t1 " +
                            "WHERE t.transactionClassType = 3 AND (" +
                                "t.importType = 1 OR " +
                                "t.importType = 2) AND " +
                                "t.isDeleted = 0 AND " +
                                "t.primaryKey IN %s AND " +
                                "t1.primaryKey <> t.primaryKey AND " +
                                "t1.isDeleted = 0 AND " +
                                "t1.transactionType < 7 AND " +
                                "((t1.cashFlowPrimaryKey = t.cashFlowPrimaryKey AND t1.sum = t.sum) OR (t1.secondCashFlowPrimaryKey = t.secondCashFlowPrimaryKey AND t1.secondSum = t.secondSum)) AND " +
                                "t1.date >= t.date - 1209600 AND " +
                                "t1.date <= t.date + 1209600", inClause + ")");
            // The candidate t must itself be an imported, undeleted class-3 transaction from the
            // batch. A match t1 must be undeleted, have transactionType below 7, and share either
            // the first cash flow and sum or the second cash flow and second sum.
            boolean hasDuplicates = false;
            cursor = database.rawQuery(query, checkTransactionPKs.toArray(new String[0]));
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String transactionPK = cursor.getString(0);
                // Matches that belong to the same import do not count, so two identical
                // transactions imported together are not reported. The first outside match returns
                // true at once, and later batches are not checked.
                if (!lastImportedTransactionPKs.contains(transactionPK)) {
                    hasDuplicates = true;
                    break;
                }
                cursor.moveToNext();
            }
            cursor.close();

            if (hasDuplicates) {
                return true;
            }
        }

        return false;
    }
}
