/*
 * Looks up earlier imported transactions and the categories they were filed under, so that new OFX
 * and CSV import rows can be matched to existing records and given a suggested category. Each
 * method runs a raw SQL query on the database from MPDataManager, walks the Cursor and closes it
 * before returning. Transaction rows become MPTransaction objects made by the injected factory,
 * and category keys become MPCategory objects through CategoryInteractor. OFX lookups share one
 * statement builder that matches importId by prefix, and rows are told apart by importType: 1 for
 * OFX and 2 for CSV.
 */
package com.jaltenia.moneyproandroid.transactionsImport.common;

import android.database.Cursor;
import android.text.TextUtils;

import com.jaltenia.moneyproandroid.datamanager.MPTransaction;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager;
import com.jaltenia.moneyproandroid.datamanager.logic.MPSplitTransaction;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.domain.model.MPCategory;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.transactionsImport.ofx.MPOfx;
import com.jaltenia.moneyproandroid.transactionsImport.ofx.MPOfxTransaction;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MPImportTransactionLogic {

    private final ILogger logger;
    /**
     * Source of the database that every query in this class runs on.
     */
    private final MPDataManager dataManager;
    private final CategoryInteractor categoryInteractor;
    /**
     * Creates an empty MPTransaction, which read(cursor) then fills from the current row.
     */
    private final MPTransaction.Factory factoryTransaction;

    @Inject
    public MPImportTransactionLogic(ILogger logger, MPDataManager dataManager, CategoryInteractor categoryInteractor, MPTransaction.Factory factoryTransaction) {
        this.logger = logger;
        this.dataManager = dataManager;
        this.categoryInteractor = categoryInteractor;
        this.factoryTransaction = factoryTransaction;
    }

    /**
     * Returns the first row that matches the OFX statement as a transaction. It returns null when
     * the statement can't be built (empty short key or no OFX record) or when no row matches.
     * Split transactions are not loaded here, unlike getTransactionByCsvId.
     */
    public MPTransaction getTransactionByOfxTransaction(MPOfxTransaction inTransactionOfx) {
        String statement = statementForTransactionByOfxTransaction(inTransactionOfx);
        if (statement == null) {
            return null;
        }
        // The argument array is empty because every value is already inlined in the statement
        // text.
        Cursor cursor = dataManager.getDatabase().rawQuery(statement, new String[0]);

        MPTransaction transaction = null;
        if (cursor.moveToFirst()) {
            transaction = factoryTransaction.create();
            transaction.read(cursor);
        }
        cursor.close();

        return transaction;
    }

    /**
     * Loads every transaction row that has both the given balance adjustment key and the given
     * cash flow key, in cursor order. The result is an empty list when no row matches.
     */
    private List<MPTransaction> getObjectsByBalanceAdjasmentPK(String inBalanceAdjasmentPK, String inCashFlowPrimaryKey) {
        List<MPTransaction> transactionArray = new ArrayList<>();

        String statementForLoad = "SELECT * FROM `transactions` WHERE `balanceAdjasmentPK` = ? AND `cashFlowPrimaryKey` = ?";
        Cursor cursor = dataManager.getDatabase().rawQuery(statementForLoad, new String[]{inBalanceAdjasmentPK, inCashFlowPrimaryKey});
        // On an empty cursor moveToFirst fails and isAfterLast is true, so the loop body never
        // runs.
        for (cursor.moveToFirst(); cursor.isAfterLast() == false; cursor.moveToNext()) {
            MPTransaction transaction = factoryTransaction.create();
            transaction.read(cursor);
            transactionArray.add(transaction);
        }
        cursor.close();
        return transactionArray;
    }

    /**
     * Runs the same statement as getTransactionByOfxTransaction but only reports whether a row
     * exists. It returns false when the statement can't be built.
     */
    public boolean existTransaction(MPOfxTransaction inTransactionOfx) {
        boolean exists;

        String statement = statementForTransactionByOfxTransaction(inTransactionOfx);
        if (statement == null) {
            return false;
        }
        Cursor cursor = dataManager.getDatabase().rawQuery(statement, new String[0]);
        exists = cursor.moveToFirst();
        cursor.close();

        return exists;
    }

    /**
     * The id is bound as a LIKE prefix, so "ABC" becomes "ABC%" and matches "ABC" as well as
     * "ABC-1". Only OFX imports (importType 1) that are neither deleted nor hidden, with
     * transactionType other than 7 and 8, count.
     */
    public boolean existTransactionByShortOfxId(String inShortOfxId) {
        boolean exists;
        String psw = "%";
        String template = String.format("%s%s", inShortOfxId, psw);
        Cursor cursor = dataManager.getDatabase().rawQuery("SELECT * FROM `transactions` WHERE `importId` like ? AND (`transactionType`<> 7  AND `transactionType`<> 8 ) AND importType = 1 AND isDeleted = 0 AND isHidden = 0", new String[]{template});
        exists = cursor.moveToFirst();
        cursor.close();

        return exists;
    }

    /**
     * Uses the transaction's short key and its parent OFX record.
     */
    private String statementForTransactionByOfxTransaction(MPOfxTransaction inTransactionOfx) {
        return statementForTransactionByShortOfxId(inTransactionOfx.shortOfxPrimaryKey(), inTransactionOfx.getOfx());
    }

    /**
     * Chooses one of three query shapes. For a credit line, a matching ofx row must also have the
     * same TRTYPE, MEMO, date and sum, and isCreditLine = 1. Without a FITID the same field check
     * applies, but without the credit line flag. With a FITID only the importId prefix is
     * compared. It returns null for an empty key or a null OFX record.
     */
    private String statementForTransactionByShortOfxId(String inShortOfxId, MPOfx inOfx) {
        if (TextUtils.isEmpty(inShortOfxId) || inOfx == null) {
            return null;
        }

        // Values are inlined as SQL literals, so single quotes are doubled
        String template = String.format("%s%s", inShortOfxId, "%").replace("'", "''");
        String statement;

        // The credit line check comes first, so a credit line with a FITID still gets the strict
        // field match.
        if (inOfx.isCreditLine) {
            statement = String.format("SELECT * FROM `transactions` WHERE `importId` like '%s' AND (`transactionType`<> 7 AND `transactionType`<> 8 ) AND importType = 1 AND isDeleted = 0 AND isHidden = 0 AND (SELECT COUNT(*) FROM ofx where primaryKey = `importId` AND TRTYPE = ?1 AND MEMO = ?2 AND date = ?3 AND sum = ?4 AND isCreditLine = 1) > 0", template);
        } else if (TextUtils.isEmpty(inOfx.FITID)) {
            statement = String.format("SELECT * FROM `transactions` WHERE `importId` like '%s' AND (`transactionType`<> 7 AND `transactionType`<> 8 ) AND importType = 1 AND isDeleted = 0 AND isHidden = 0 AND (SELECT COUNT(*) FROM ofx where primaryKey = `importId` AND TRTYPE = ?1 AND MEMO = ?2 AND date = ?3 AND sum = ?4) > 0", template);
        } else {
            statement = String.format("SELECT * FROM `transactions` WHERE `importId` like '%s' AND (`transactionType`<> 7 AND `transactionType`<> 8 ) AND importType = 1 AND isDeleted = 0 AND isHidden = 0", template);
        }

        // The ?1 to ?4 markers are replaced as text, not bound. This condition mirrors the first
        // two branches, so the FITID statement, which has no markers, is left unchanged.
        if (inOfx.isCreditLine || TextUtils.isEmpty(inOfx.FITID)) {
            // String.valueOf turns a null TRTYPE or MEMO into the text "null", so the query then
            // compares against the literal 'null'.
            statement = statement.replace("?1", "'" + String.valueOf(inOfx.TRTYPE).replace("'", "''") + "'");
            statement = statement.replace("?2", "'" + String.valueOf(inOfx.MEMO).replace("'", "''") + "'");
            // Milliseconds are turned into whole seconds by integer division, so 90500 ms becomes
            // '90'.
            statement = statement.replace("?3", "'" + inOfx.date.getTime() / 1000 + "'");
            statement = statement.replace("?4", "'" + inOfx.sum + "'");
        }

        return statement;
    }

    /**
     * Tries two passes over CSV imports (importType 2). The first is a LIKE on the id with no
     * wildcard, and the second a prefix match on "id%". The first row found in either pass has its
     * split transactions loaded through MPSplitTransaction.fetchFor before it is returned. If both
     * passes miss, the result is null.
     */
    public MPTransaction getTransactionByCsvId(String inCsvId) {
        String template;

        Cursor cursor = dataManager.getDatabase().rawQuery("SELECT * FROM `transactions` WHERE `importId` like ? AND (`transactionType`<> 7  AND `transactionType`<> 8 ) AND isDeleted = 0 AND isHidden = 0 AND importType = 2", new String[]{inCsvId});
        if (cursor.moveToFirst()) {
            MPTransaction transaction = factoryTransaction.create();
            transaction.read(cursor);
            // The cursor is closed before fetchFor runs its own query on the same database.
            cursor.close();
            transaction.updateSplitTransactions(MPSplitTransaction.fetchFor(dataManager.getDatabase(), transaction.getPrimaryKey(), logger));
            return transaction;
        }
        cursor.close();

        // The fallback pass: for id "R12" the pattern "R12%" also matches longer stored ids such
        // as "R12-2".
        template = String.format("%s%s", inCsvId, "%");
        cursor = dataManager.getDatabase().rawQuery("SELECT * FROM `transactions` WHERE `importId` like ? AND (`transactionType`<> 7  AND `transactionType`<> 8 ) AND isDeleted = 0 AND isHidden = 0 AND importType = 2", new String[]{template});
        if (cursor.moveToFirst()) {
            MPTransaction transaction = factoryTransaction.create();
            transaction.read(cursor);
            cursor.close();
            transaction.updateSplitTransactions(MPSplitTransaction.fetchFor(dataManager.getDatabase(), transaction.getPrimaryKey(), logger));
            return transaction;
        }
        cursor.close();

        return null;
    }

    // MARK: - linked categories

    public MPCategory getLastCategoryByOfxTransactions(String inNonTransferCategoryPK, String inTransferCategoryPK) {
        // Finds the category of the newest split that uses either of the two given keys, among
        // imported transactions (non-empty importId) of any import type. Rows are walked newest
        // first until CategoryInteractor returns a category, so a key with no category object is
        // skipped in favour of an older row.
        String statement = "SELECT categoryPrimaryKey FROM `splitTransaction`,`transactions` WHERE " +
                "`splitTransaction`.`transactionsPrimaryKey` = `transactions`.`primaryKey` " +
                "AND (`importId` <> '' AND (`categoryPrimaryKey` = ? OR `categoryPrimaryKey` = ?)) " +
                "ORDER BY date DESC";

        Cursor cursor = dataManager.getDatabase().rawQuery(statement, new String[]{inNonTransferCategoryPK, inTransferCategoryPK});
        MPCategory category = null;
        // The loop ends as soon as a category is found, or when the rows run out, in which case
        // the result is null.
        for (cursor.moveToFirst(); cursor.isAfterLast() == false && category == null; cursor.moveToNext()) {
            String categoryPrimaryKey = cursor.getString(0);
            category = categoryInteractor.getObject(categoryPrimaryKey);
        }
        cursor.close();

        return category;
    }

    /**
     * Like the two-key lookup, but limited to OFX imports whose ofx row has the given SIC. Only
     * the newest row is checked: if its key gives no category, the result is null and older rows
     * are not tried.
     */
    public MPCategory getLastCategoryByOfxTransactions(String inNonTransferCategoryPK, String inTransferCategoryPK, String inSic) {
        MPCategory category = null;

        String statement = "SELECT categoryPrimaryKey FROM `splitTransaction`, `transactions` WHERE " +
                "`splitTransaction`.`transactionsPrimaryKey` = `transactions`.`primaryKey` " +
                "AND (`importId` <> '' AND importType = 1 AND " +
                "(`categoryPrimaryKey` = ? OR `categoryPrimaryKey`= ?) " +
                "AND importId in (SELECT primaryKey FROM ofx WHERE SIC = ?)) ORDER BY date DESC";

        Cursor cursor = dataManager.getDatabase().rawQuery(statement, new String[]{inNonTransferCategoryPK, inTransferCategoryPK, inSic});
        if (cursor.moveToFirst()) {
            String categoryPrimaryKey = cursor.getString(0);
            category = categoryInteractor.getObject(categoryPrimaryKey);
        }
        cursor.close();

        return category;
    }

    /**
     * CSV counterpart of the two-key lookup. It walks rows newest first and returns the first key
     * that resolves to a category, closing the cursor before that early return.
     */
    public MPCategory getLastCategoryByCsvTransactions(String inNonTransferCategoryPK, String inTransferCategoryPK) {
        String statement = "SELECT categoryPrimaryKey FROM " +
                "`splitTransaction`,`transactions` WHERE " +
                "`splitTransaction`.`transactionsPrimaryKey` = `transactions`.`primaryKey` " +
                "AND (`importId`<>'' AND (`categoryPrimaryKey`=? OR `categoryPrimaryKey`=?) AND importType = 2) " +
                "ORDER BY date DESC";

        Cursor cursor = dataManager.getDatabase().rawQuery(statement, new String[]{inNonTransferCategoryPK, inTransferCategoryPK});
        for (cursor.moveToFirst(); cursor.isAfterLast() == false; cursor.moveToNext()) {
            String categoryPrimaryKey = cursor.getString(0);
            MPCategory category = categoryInteractor.getObject(categoryPrimaryKey);
            if (category != null) {
                cursor.close();
                return category;
            }
        }
        cursor.close();

        return null;
    }

    /**
     * Newest category among CSV imports whose csv row has the given payee. The payee is
     * lower-cased before it is bound, so inPayee must not be null. Only the first row is checked.
     */
    public MPCategory getLastCategoryByCsvTransactionsForPayee(String inPayee, String inNonTransferCategoryPK, String inTransferCategoryPK) {
        MPCategory category = null;

        String statement = "SELECT categoryPrimaryKey FROM `splitTransaction`,`transactions` WHERE " +
                " `splitTransaction`.`transactionsPrimaryKey` = `transactions`.`primaryKey` " +
                "AND (`importId`<>'' AND (`categoryPrimaryKey`=? OR `categoryPrimaryKey`=?) AND importId in (SELECT primaryKey FROM csv WHERE payee = ?)) " +
                "AND importType = 2 ORDER BY date DESC";

        Cursor cursor = dataManager.getDatabase().rawQuery(statement, new String[]{inNonTransferCategoryPK, inTransferCategoryPK, inPayee.toLowerCase()});

        if (cursor.moveToFirst()) {
            String categoryPrimaryKey = cursor.getString(0);
            category = categoryInteractor.getObject(categoryPrimaryKey);
        }
        cursor.close();

        return category;
    }

    /**
     * Collects the distinct categories of earlier OFX imports whose ofx row has the same PAYEE,
     * leaving out the categories in inExceptArray. A category is kept only when its income flag
     * equals that of the transaction being imported. An empty payee gives an empty list, and with
     * no ORDER BY the list follows the order SQLite returns.
     */
    public List<MPCategory> getCategoryArrayByOfxTransactionPayee(MPOfxTransaction inTransactionOfx, List<MPCategory> inExceptArray) {
        List<MPCategory> result = new ArrayList<>();

        String payee = inTransactionOfx.getOfx().PAYEE;
        if (TextUtils.isEmpty(payee)) {
            return result;
        }
        String exceptCondition = "";
        // Keys are inlined in quotes and joined with OR. For keys A and B this gives "AND NOT
        // (categoryPrimaryKey='A' OR categoryPrimaryKey='B')". A null or empty list adds no
        // condition.
        if (inExceptArray != null && inExceptArray.size() > 0) {
            String condition = String.format("categoryPrimaryKey='%s'", inExceptArray.get(0).getPrimaryKey());
            for (int i = 1; i < inExceptArray.size(); i++) {
                MPCategory category = inExceptArray.get(i);
                condition = String.format("%s OR categoryPrimaryKey='%s'", condition, category.getPrimaryKey());
            }
            exceptCondition = String.format("AND NOT (%s)", condition);
        }

        String statement = "SELECT DISTINCT splitTransaction.categoryPrimaryKey FROM splitTransaction JOIN " +
                "transactions " +
                "WHERE transactionsPrimaryKey = transactions.primaryKey " +
                "AND `importId` <> '' AND importType = 1 AND importId IN " +
                "(SELECT primaryKey FROM ofx " +
                "WHERE PAYEE = ?) " + exceptCondition;

        Cursor cursor = dataManager.getDatabase().rawQuery(statement, new String[]{payee});
        for (cursor.moveToFirst(); cursor.isAfterLast() == false; cursor.moveToNext()) {
            String categoryPK = cursor.getString(0);
            MPCategory category = categoryInteractor.getObject(categoryPK);
            // getTransaction() must not be null; it is read again for each row.
            if (category != null && category.isIncome() == inTransactionOfx.getTransaction().isIncome()) {
                // Skips a category already in the list, judged by MPCategory equality.
                if (!result.contains(category)) {
                    result.add(category);
                }
            }
        }
        cursor.close();

        return result;
    }

    /**
     * SIC counterpart of the payee lookup. It has no exclusion list and no duplicate check, so it
     * relies only on DISTINCT keys. An empty SIC gives an empty list.
     */
    public List<MPCategory> getCategoryArrayByOfxTransactionSIC(MPOfxTransaction inTransactionOfx) {
        List<MPCategory> result = new ArrayList<>();

        String sic = inTransactionOfx.getOfx().SIC;
        if (TextUtils.isEmpty(sic)) {
            return result;
        }

        String statement = "SELECT DISTINCT splitTransaction.categoryPrimaryKey FROM splitTransaction JOIN " +
                "transactions " +
                "WHERE transactionsPrimaryKey = transactions.primaryKey " +
                "AND `importId` <> '' AND importType = 1 AND importId IN " +
                "(SELECT primaryKey FROM ofx " +
                "WHERE SIC = ?)";

        Cursor cursor = dataManager.getDatabase().rawQuery(statement, new String[]{sic});
        for (cursor.moveToFirst(); cursor.isAfterLast() == false; cursor.moveToNext()) {
            String categoryPK = cursor.getString(0);
            MPCategory category = categoryInteractor.getObject(categoryPK);
            if (category != null && category.isIncome() == inTransactionOfx.getTransaction().isIncome()) {
                result.add(category);
            }
        }
        cursor.close();

        return result;
    }

    /**
     * CSV counterpart of the OFX payee lookup. The caller passes in the income flag, and the payee
     * is lower-cased before it is matched against csv.payee. An empty payee returns a new empty
     * list before any query runs.
     */
    public List<MPCategory> getCategoryArrayByCsvTransactionPayee(String inPayee, List<MPCategory> inExceptArray, boolean inIsIncome) {
        if (TextUtils.isEmpty(inPayee)) {
            return new ArrayList<>();
        }

        List<MPCategory> result = new ArrayList<>();

        String payee = inPayee.toLowerCase();
        String exceptCondition = "";
        // The exclusion clause is built the same way as in the OFX payee lookup.
        if (inExceptArray != null && inExceptArray.size() > 0) {
            String condition = String.format("categoryPrimaryKey='%s'", inExceptArray.get(0).getPrimaryKey());
            for (int i = 1; i < inExceptArray.size(); i++) {
                MPCategory category = inExceptArray.get(i);
                condition = String.format("%s OR categoryPrimaryKey='%s'", condition, category.getPrimaryKey());
            }

            exceptCondition = String.format("AND NOT (%s)", condition);
        }
        String statement = "SELECT DISTINCT splitTransaction.categoryPrimaryKey FROM splitTransaction JOIN " +
                "transactions " +
                "WHERE transactionsPrimaryKey = transactions.primaryKey " +
                "AND `importId`<>'' AND importType = 2 AND importId IN " +
                "(SELECT primaryKey FROM csv " +
                "WHERE payee = ?) " + exceptCondition;

        Cursor cursor = dataManager.getDatabase().rawQuery(statement, new String[]{payee});
        for (cursor.moveToFirst(); cursor.isAfterLast() == false; cursor.moveToNext()) {
            String categoryPK = cursor.getString(0);
            MPCategory category = categoryInteractor.getObject(categoryPK);
            if (category != null && category.isIncome() == inIsIncome) {
                if (!result.contains(category)) {
                    result.add(category);
                }
            }
        }
        cursor.close();

        return result;
    }

    /**
     * Counts CSV-imported transactions that have at least one split in the category. The IN
     * subquery counts each transaction once, even when several of its splits use that category.
     */
    public int csvTransactionsCountByCategory(String inCategoryPK) {
        int count;

        String statement = "SELECT count(*) FROM " +
                "`transactions` WHERE " +
                "`importId`<>'' AND importType = 2 AND primaryKey IN " +
                "(SELECT transactionsPrimaryKey FROM splitTransaction " +
                "WHERE `categoryPrimaryKey` = ?)";

        Cursor cursor = dataManager.getDatabase().rawQuery(statement, new String[]{inCategoryPK});
        // count(*) always yields a row; 0 is only a guard for a cursor with no rows.
        count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        cursor.close();

        return count;
    }

    /**
     * OFX counterpart of csvTransactionsCountByCategory, with the same one-per-transaction
     * counting.
     */
    public int ofxTransactionsArrayCountByCategory(String inCategoryPK) {
        int count;

        String statement = "SELECT count(*) FROM " +
                "`transactions` WHERE " +
                "`importId` <> '' AND importType = 1 AND primaryKey IN " +
                "(SELECT transactionsPrimaryKey FROM splitTransaction " +
                "WHERE `categoryPrimaryKey` = ?)";

        Cursor cursor = dataManager.getDatabase().rawQuery(statement, new String[]{inCategoryPK});
        // A new cursor starts before the first row, so moveToNext here lands on the first row just
        // as moveToFirst would.
        count = cursor.moveToNext() ? cursor.getInt(0) : 0;
        cursor.close();

        return count;
    }
}
