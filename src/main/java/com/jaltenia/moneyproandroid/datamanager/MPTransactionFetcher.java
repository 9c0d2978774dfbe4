/*
 * Reads transactions and their splits from an SQLite database passed in on each call; the injected
 * logger and transaction factory are its only state. Every public fetch method except
 * fetchTransaction and fetchTransactionsForWidget is a preset that fills in one of three
 * fetchTransactionsWithParams overloads, directly or through another preset, and the two shorter
 * overloads forward to the nineteen-argument one. That method assembles a subquery from optional
 * flag, date, key and type filters plus ordering and paging, left-joins splitTransaction onto it
 * and folds the joined rows back into one MPTransaction per primary key. The other two methods
 * read transaction rows first, then load splits with a separate MPSplitTransaction.fetchFor query
 * per transaction.
 */
package com.jaltenia.moneyproandroid.datamanager;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jaltenia.moneyproandroid.datamanager.logic.MPSplitTransaction;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionBase;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType;
import com.jaltenia.moneyproandroid.datamanager.reports.MPReportItem;
import com.jaltenia.moneyproandroid.datamanager.utils.MPDate;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Transactions fetcher from SQLite database
 */

@Singleton
public class MPTransactionFetcher {

    /**
     * Not read inside this class; callers here pass the literal -1 instead, which becomes " LIMIT
     * -1", and SQLite treats a negative limit as no upper bound.
     */
    public static final int NO_LIMIT = -1;
    private final ILogger logger;
    /**
     * Called once per distinct transaction row to get the object that row is read into.
     */
    private final MPTransaction.Factory factoryTransaction;

    @Inject
    public MPTransactionFetcher(ILogger logger,
                                MPTransaction.Factory factoryTransaction) {
        this.logger = logger;
        this.factoryTransaction = factoryTransaction;
    }

    /**
     * Binds primaryKey as a query argument rather than concatenating it; returns null when no row
     * matches, otherwise the transaction with its splits loaded by a second query through
     * MPSplitTransaction.fetchFor.
     */
    public MPTransaction fetchTransaction(SQLiteDatabase db, final String primaryKey) {
        {
            MPTransaction transaction = null;
            String columnToFindBy = "primaryKey";
            String table = "transactions";
            String selectQuery = "SELECT * FROM " + table + " WHERE " + columnToFindBy + " = ?";

            Cursor cursor = db.rawQuery(selectQuery, new String[]{primaryKey});

            // Only the first matching row is read; splits are fetched after read so that
            // getPrimaryKey already holds the loaded key.
            if (cursor.moveToFirst()) {
                transaction = factoryTransaction.create();
                transaction.read(cursor);
                List<MPSplitTransaction> transactions =
                        MPSplitTransaction.fetchFor(db, transaction.getPrimaryKey(), logger);
                transaction.updateSplitTransactions(transactions);
            }
            // Reached on both the found and not-found paths, so the cursor is closed either way.
            cursor.close();

            return transaction;
        }
    }

    /**
     * Not deleted, any pending state, registered or imported class types, all cleared states,
     * opening and balance-change transaction types excluded, newest first by datetime(date), and
     * limit -1 so no cap; every key and type array is empty, so no key filter applies.
     */
    public List<MPTransaction> fetchFactTransactions(SQLiteDatabase db, Date fromDate, Date toDate) {
        return fetchTransactionsWithParams(db, fromDate, toDate, false, null,
                new Integer[]{MPTransactionBase.TransactionClassTypeRegistered, MPTransactionBase.TransactionClassTypeImported}, Empty.EMPTY_TRANSACTION_TYPES, Empty.EMPTY_CLASS_TYPES,
                Empty.EMPTY_PAYEES, Empty.EMPTY_CASH_FLOWS, Empty.EMPTY_CATEGORIES,
                MPReportItem.ReportClearedAll, new int[]{MPTransactionType.TransactionTypeIdentifierOpenBalance,MPTransactionType.TransactionTypeIdentifierChangeBalance}, " ORDER BY datetime(date) DESC", -1);
    }

    /**
     * Same filters and order as fetchFactTransactions, but limit caps transactions rather than
     * joined split rows, because LIMIT is applied inside the subquery before the split join.
     */
    public List<MPTransaction> fetchFactTransactionsWithLimit(SQLiteDatabase db, Date fromDate, Date toDate, int limit) {
        return fetchTransactionsWithParams(db, fromDate, toDate, false, null,
                new Integer[]{MPTransactionBase.TransactionClassTypeRegistered, MPTransactionBase.TransactionClassTypeImported}, Empty.EMPTY_TRANSACTION_TYPES, Empty.EMPTY_CLASS_TYPES,
                Empty.EMPTY_PAYEES, Empty.EMPTY_CASH_FLOWS, Empty.EMPTY_CATEGORIES,
                MPReportItem.ReportClearedAll, new int[]{MPTransactionType.TransactionTypeIdentifierOpenBalance,MPTransactionType.TransactionTypeIdentifierChangeBalance}, " ORDER BY datetime(date) DESC", limit);
    }

    /**
     * Bypasses fetchTransactionsWithParams: joins splits to transactions directly and keeps rows
     * with a non-empty split category, transactionType 0, classType 0, not deleted and no plan
     * key, newest first. A null db gives an empty list instead of a query.
     */
    public List<MPTransaction> fetchTransactionsForWidget(SQLiteDatabase db, int limit) {

        List<MPTransaction> transactions = new ArrayList<MPTransaction>();

        if (db == null) {
            logger.d("MPTransactionFetcher", "null database");
            return transactions;
        }
        // LIMIT counts joined rows, and each joined row becomes its own MPTransaction below, so a
        // transaction with two qualifying splits takes two places; limit 5 with one transaction
        // split into 3 categories leaves room for 2 more rows.
        String query = "SELECT * FROM splitTransaction as t1, transactions as t2 WHERE "
                + " t1.categoryPrimaryKey <> " + "''"
                + " AND t1.transactionsPrimaryKey = t2.primaryKey"
                + " AND t2.transactionType = " + 0
                + " AND t2.isDeleted = " + 0
                + " AND t2.transactionClassType = " + 0
                + " AND t2.planPrimaryKey = ''"
                + " ORDER BY t2.date DESC LIMIT " + limit;
        logger.d("Transactions", query);

        Cursor cursor = db.rawQuery(query, new String[]{});
        // On an empty result isAfterLast is already true, so the loop body does not run and the
        // list stays empty.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {

            MPTransaction transaction = factoryTransaction.create();
            transaction.read(cursor);
            transactions.add(transaction);
            cursor.moveToNext();
        }
        cursor.close();

        // One extra query per transaction, run only after the join cursor is closed.
        for (MPTransaction transaction : transactions) {
            List<MPSplitTransaction> transactionSplits =
                    MPSplitTransaction.fetchFor(db, transaction.getPrimaryKey(), logger);
            transaction.updateSplitTransactions(transactionSplits);
        }


        return transactions;
    }

    /**
     * pageSize becomes LIMIT and pageNum is appended as OFFSET unchanged, so it is a row offset,
     * not a page index: pageSize 20 with pageNum 40 returns transactions 41 to 60. pageNum is
     * ignored when pageSize is null. order is concatenated into the SQL, so it must be a direction
     * such as DESC.
     */
    @Nullable
    public List<MPTransaction> fetchFactTransactionForBalance(
            SQLiteDatabase db,
            String balancePrimaryKey,
            Date fromDate,
            Date toDate,
            boolean onlyUnclaimed,
            Integer pageSize,
            Integer pageNum,
            String order) {

        // true gives false, which adds "isCleared = 0"; false gives null, which adds no cleared
        // condition, so cleared and uncleared rows both come back.
        Boolean isClaimed = onlyUnclaimed ? false : null;

        return fetchTransactionsWithParams(
                db,
                fromDate,
                toDate,
                false,
                null,
                isClaimed,
                new Integer[]{MPTransactionBase.TransactionClassTypeRegistered, MPTransactionBase.TransactionClassTypeImported},
                Empty.EMPTY_TRANSACTION_TYPES,
                Empty.EMPTY_CLASS_TYPES,
                Empty.EMPTY_PAYEES,
                new String[]{balancePrimaryKey},
                Empty.EMPTY_CATEGORIES,
                MPReportItem.ReportClearedAll,
                Empty.EMPTY_EXCLUDED_TRANSACTION_TYPES,
                " ORDER BY `date` " + order + " ",
                pageSize,
                pageNum
        );
    }

    /**
     * Calls the nineteen-argument method directly so isHidden can be null, adding no hidden
     * filter, whereas the shorter overloads force isHidden = 0. toDate is the current time with no
     * lower bound; transactionType and rowid order rows that share a date.
     */
    public List<MPTransaction> fetchTransactionsForBalanceWithLimit(SQLiteDatabase db, MPBalance balance, int limit) {
        return fetchTransactionsWithParams(db,
                null, new Date(System.currentTimeMillis()),
                false,
                null,
                null,
                null,
                Empty.EMPTY_IMPORT_TYPES,
                new Integer[]{MPTransactionBase.TransactionClassTypeRegistered, MPTransactionBase.TransactionClassTypeImported},
                Empty.EMPTY_TRANSACTION_TYPES,
                Empty.EMPTY_CLASS_TYPES,
                Empty.EMPTY_PAYEES,
                new String[]{balance.getPrimaryKey()},
                Empty.EMPTY_CATEGORIES,
                MPReportItem.ReportClearedAll,
                Empty.EMPTY_EXCLUDED_TRANSACTION_TYPES,
                limit,
                null,
                " ORDER BY `date` DESC, `transactionType`,`transactions`.`rowid`");
    }

    /**
     * isPending true keeps only rows with isPending = 1; hidden rows stay in, and a null limit
     * means no LIMIT clause.
     */
    public List<MPTransaction> fetchPendingTransactionForBalance(
            SQLiteDatabase db,
            MPBalance balance,
            Date fromDate,
            Date toDate) {
        return fetchTransactionsWithParams(db,
                fromDate, toDate,
                false,
                true,
                null,
                null,
                Empty.EMPTY_IMPORT_TYPES,
                new Integer[]{MPTransactionBase.TransactionClassTypeRegistered, MPTransactionBase.TransactionClassTypeImported},
                Empty.EMPTY_TRANSACTION_TYPES,
                Empty.EMPTY_CLASS_TYPES,
                Empty.EMPTY_PAYEES,
                new String[]{balance.getPrimaryKey()},
                Empty.EMPTY_CATEGORIES,
                MPReportItem.ReportClearedAll,
                Empty.EMPTY_EXCLUDED_TRANSACTION_TYPES,
                null,
                null,
                " ORDER BY `date` DESC, `transactionType`,`transactions`.`rowid`");
    }

    /**
     * The importType filter restricts rows to the two online import types, within the date range
     * and for one balance; pending and hidden rows are not filtered out.
     */
    public List<MPTransaction> fetchOnlineTransactionForBalance(
            SQLiteDatabase db,
            MPBalance balance,
            Date fromDate,
            Date toDate) {
        return fetchTransactionsWithParams(db,
                fromDate,
                toDate,
                false,
                null,
                null,
                null,
                new Integer[]{MPTransactionBase.TransactionImportTypeSaltedge, MPTransactionBase.TransactionImportTypePlaid},
                new Integer[]{MPTransactionBase.TransactionClassTypeRegistered, MPTransactionBase.TransactionClassTypeImported},
                Empty.EMPTY_TRANSACTION_TYPES,
                Empty.EMPTY_CLASS_TYPES,
                Empty.EMPTY_PAYEES,
                new String[]{balance.getPrimaryKey()},
                Empty.EMPTY_CATEGORIES,
                MPReportItem.ReportClearedAll,
                Empty.EMPTY_EXCLUDED_TRANSACTION_TYPES,
                null,
                null,
                " ORDER BY `date` DESC, `transactionType`,`transactions`.`rowid`");
    }

    /**
     * Same import-type filter as fetchOnlineTransactionForBalance but over all balances and dates,
     * so isDeleted = 0 is the only condition before the array filters.
     */
    public List<MPTransaction> fetchOnlineTransactions(SQLiteDatabase db) {
        return fetchTransactionsWithParams(db,
                null,
                null,
                false,
                null,
                null,
                null,
                new Integer[]{MPTransactionBase.TransactionImportTypeSaltedge, MPTransactionBase.TransactionImportTypePlaid},
                new Integer[]{MPTransactionBase.TransactionClassTypeRegistered, MPTransactionBase.TransactionClassTypeImported},
                Empty.EMPTY_TRANSACTION_TYPES,
                Empty.EMPTY_CLASS_TYPES,
                Empty.EMPTY_PAYEES,
                Empty.EMPTY_CASH_FLOWS,
                Empty.EMPTY_CATEGORIES,
                MPReportItem.ReportClearedAll,
                Empty.EMPTY_EXCLUDED_TRANSACTION_TYPES,
                null,
                null,
                " ORDER BY `date` DESC, `transactionType`,`transactions`.`rowid`");
    }

    /**
     * pageSize -1 becomes LIMIT -1, so every matching transaction is returned; pageNum null adds
     * no OFFSET.
     */
    public List<MPTransaction> fetchFactTransactionForBalance(
            SQLiteDatabase db,
            String balancePrimaryKey,
            Date fromDate,
            Date toDate) {
        return fetchFactTransactionForBalance(db, balancePrimaryKey, fromDate, toDate, false, -1, null, "DESC");
    }

    /**
     * Same as the eight-argument method, always newest first.
     */
    public List<MPTransaction> fetchPagedFactTransactionForBalance(
            SQLiteDatabase db,
            String balancePrimaryKey,
            Date fromDate,
            Date toDate,
            boolean onlyUnclaimed,
            Integer pageSize,
            Integer pageNum) {
        return fetchFactTransactionForBalance(db, balancePrimaryKey, fromDate, toDate, onlyUnclaimed, pageSize, pageNum, "DESC");
    }

    /**
     * primaryKeys fill the plan slot, which becomes an EXISTS test on
     * splitTransaction.categoryPrimaryKey: keys {A, B} match a transaction split into A and C.
     */
    public List<MPTransaction> fetchFactTransactionsForCategories(SQLiteDatabase db, Date fromDate, Date toDate, String[] primaryKeys) {
        return fetchTransactionsWithParams(db, fromDate, toDate, false, null,
                new Integer[]{MPTransactionBase.TransactionClassTypeRegistered,MPTransactionBase.TransactionClassTypeImported}, Empty.EMPTY_TRANSACTION_TYPES, Empty.EMPTY_CLASS_TYPES,
                Empty.EMPTY_PAYEES, Empty.EMPTY_CASH_FLOWS, primaryKeys,
                MPReportItem.ReportClearedAll, Empty.EMPTY_EXCLUDED_TRANSACTION_TYPES, " ORDER BY date DESC", -1);
    }

    /**
     * Traced through the call, primaryKeys land in the balance slot and are matched against the
     * four account key columns, while planPrimaryKeys land in the plan slot and are matched
     * against split categories; a transaction must satisfy both.
     */
    public List<MPTransaction> fetchFactTransactionsForBalancesAndCategories(
            SQLiteDatabase db,
            Date fromDate,
            Date toDate,
            String[] planPrimaryKeys,
            String[] primaryKeys) {
        return fetchTransactionsWithParams(
                db,
                fromDate,
                toDate,
                false,
                null,
                new Integer[]{MPTransactionBase.TransactionClassTypeRegistered, MPTransactionBase.TransactionClassTypeImported},
                Empty.EMPTY_TRANSACTION_TYPES,
                Empty.EMPTY_CLASS_TYPES,
                Empty.EMPTY_PAYEES,
                primaryKeys,
                planPrimaryKeys,
                MPReportItem.ReportClearedAll,
                Empty.EMPTY_EXCLUDED_TRANSACTION_TYPES,
                " ORDER BY date DESC",
                -1
        );
    }

    /**
     * Slot mapping into the core query: payees filter classTypePrimaryKey, cashFlow filters
     * payeePrimaryKey, balances filter the four account key columns and categories filter split
     * categories; filterCleared passes through, so a caller can keep only cleared or only
     * uncleared rows.
     */
    public List<MPTransaction> fetchTransactionForCashFlow(SQLiteDatabase db, Date fromDate, Date toDate, Integer[] classTypes, Integer[] transactionTypes, String[] payees, String[] cashFlow, String[] balances, String[] categories, int filterCleared) {
        return fetchTransactionsWithParams(db, fromDate, toDate, false, null,
                classTypes, transactionTypes, payees, cashFlow, balances, categories,
                filterCleared, Empty.EMPTY_EXCLUDED_TRANSACTION_TYPES, " ORDER BY date DESC", -1);

    }

    /**
     * primaryKeys land in the balance slot, so a transaction matches when any of
     * cashFlowPrimaryKey, secondCashFlowPrimaryKey, assetsPrimaryKey or liabilitiesPrimaryKey
     * equals any key.
     */
    public List<MPTransaction> fetchFactTransactionsForCashFlows(SQLiteDatabase db, Date fromDate, Date toDate, String[] primaryKeys) {
        return fetchTransactionsWithParams(db, fromDate, toDate, false, null,
                new Integer[]{MPTransactionBase.TransactionClassTypeRegistered, MPTransactionBase.TransactionClassTypeImported},
                Empty.EMPTY_TRANSACTION_TYPES, Empty.EMPTY_CLASS_TYPES, Empty.EMPTY_PAYEES, primaryKeys,
                Empty.EMPTY_CATEGORIES,
                MPReportItem.ReportClearedAll, Empty.EMPTY_EXCLUDED_TRANSACTION_TYPES, " ORDER BY date DESC", -1);
    }

    /**
     * Planned and automatic class types with no lower date bound, opening and balance-change types
     * excluded, newest first by datetime(date), no cap.
     */
    public List<MPTransaction> fetchPlanTransactions(SQLiteDatabase db, Date toDate) {
        return fetchTransactionsWithParams(db, null, toDate, false, null,
                new Integer[]{MPTransactionBase.TransactionClassTypePlanned, MPTransactionBase.TransactionClassTypeAutomatic},
                Empty.EMPTY_TRANSACTION_TYPES, Empty.EMPTY_CLASS_TYPES, Empty.EMPTY_PAYEES, Empty.EMPTY_CASH_FLOWS, Empty.EMPTY_CATEGORIES,
                MPReportItem.ReportClearedAll, new int[]{MPTransactionType.TransactionTypeIdentifierOpenBalance,MPTransactionType.TransactionTypeIdentifierChangeBalance}, " ORDER BY datetime(date) DESC", -1);
    }

    /**
     * planner true also includes automatic class types, false keeps planned only; isPending false
     * adds isPending = 0, and a null limit drops the LIMIT clause.
     */
    public List<MPTransaction> fetchPlanTransactionsForCashFlows(SQLiteDatabase db, Date fromDate, Date toDate, String[] primaryKeys, boolean planner) {
        return fetchTransactionsWithParams(db, fromDate, toDate, false, false,
                planner ? new Integer[]{MPTransactionBase.TransactionClassTypePlanned, MPTransactionBase.TransactionClassTypeAutomatic} : new Integer[]{MPTransactionBase.TransactionClassTypePlanned},
                Empty.EMPTY_TRANSACTION_TYPES, Empty.EMPTY_CLASS_TYPES, Empty.EMPTY_PAYEES, primaryKeys, Empty.EMPTY_CATEGORIES,
                MPReportItem.ReportClearedAll, Empty.EMPTY_EXCLUDED_TRANSACTION_TYPES, " ORDER BY date DESC", null);
    }

    /**
     * Same class-type choice as fetchPlanTransactionsForCashFlows, but primaryKeys filter split
     * categories instead of account columns.
     */
    public List<MPTransaction> fetchPlanTransactionsForCategories(SQLiteDatabase db, Date fromDate, Date toDate, String[] primaryKeys, boolean planner) {
        return fetchTransactionsWithParams(db, fromDate, toDate, false, false,
                planner ? new Integer[]{MPTransactionBase.TransactionClassTypePlanned, MPTransactionBase.TransactionClassTypeAutomatic} : new Integer[]{MPTransactionBase.TransactionClassTypePlanned},
                Empty.EMPTY_TRANSACTION_TYPES, Empty.EMPTY_CLASS_TYPES, Empty.EMPTY_PAYEES, Empty.EMPTY_CASH_FLOWS, primaryKeys,
                MPReportItem.ReportClearedAll, Empty.EMPTY_EXCLUDED_TRANSACTION_TYPES, " ORDER BY date DESC", null);
    }

    /**
     * Fixes isHidden to false, so hidden rows are excluded, isClaimed to null and import types to
     * empty; cashFlowArray moves into the subAccount slot (payeePrimaryKey) and balanceArray into
     * the account slot (four account columns). No OFFSET can be set through this form.
     */
    public List<MPTransaction> fetchTransactionsWithParams(
            SQLiteDatabase db,
            Date fromDate,
            Date toDate,
            Boolean isDeleted,
            Boolean isPending,
            Integer[] transactionClassTypeArray,
            Integer[] transactionTypeArray,
            String[] payeeArray,
            String[] cashFlowArray,
            String[] balanceArray,
            String[] planArray,
            int filterCleared,
            int[] excludeTransactionTypeArray,
            String order,
            Integer limit) {
        return fetchTransactionsWithParams(
                db,
                fromDate,
                toDate,
                isDeleted,
                isPending,
                false,
                null,
                Empty.EMPTY_IMPORT_TYPES,
                transactionClassTypeArray,
                transactionTypeArray,
                payeeArray,
                cashFlowArray,
                balanceArray,
                planArray,
                filterCleared,
                excludeTransactionTypeArray,
                limit,
                null,
                order
        );
    }

    /**
     * Adds isClaimed and pageNum to the fifteen-argument form; isHidden is still fixed to false,
     * import types to empty, and cashFlow and balance still pass on as subAccount and account.
     */
    public List<MPTransaction> fetchTransactionsWithParams(SQLiteDatabase db, Date fromDate, Date toDate, Boolean isDeleted, Boolean isPending, Boolean isClaimed, Integer[] transactionClassType, Integer[] transactionType, String[] payee, String[] cashFlow, String[] balance,
                                                           String[] planArray, int filterCleared, int[] excludeTransactionTypeArray, String order, Integer limit, Integer pageNum) {

        return fetchTransactionsWithParams(db,
                fromDate,
                toDate,
                isDeleted,
                isPending,
                false,
                isClaimed,
                Empty.EMPTY_IMPORT_TYPES,
                transactionClassType,
                transactionType,
                payee,
                cashFlow,
                balance,
                planArray,
                filterCleared,
                excludeTransactionTypeArray,
                limit,
                pageNum,
                order);
    }

    /**
     * Null Boolean or date arguments and empty arrays add no condition, but no array may be null,
     * since its length is read. Ordering and LIMIT/OFFSET sit inside the subquery, so limits count
     * transactions while every split of a kept transaction still comes back; list order is the
     * order in which each transaction first appears in the cursor.
     */
    public List<MPTransaction> fetchTransactionsWithParams(SQLiteDatabase db, Date fromDate, Date toDate,
                                                           Boolean isDeleted, Boolean isPending, Boolean isHidden, Boolean isClaimed,
                                                           Integer[] importTransactionType, Integer[] transactionClassType, Integer[] transactionType, String[] payee, String[] subAccount, String[] account,
                                                           String[] planArray, int filterCleared, int[] excludeTransactionTypeArray, Integer limit, Integer pageNum, String order) {
        List<MPTransaction> transactions = new ArrayList<MPTransaction>();

        StringBuilder query = new StringBuilder("SELECT * FROM (SELECT * FROM transactions WHERE");

        // Only the flag and date blocks read this; the array and cleared blocks always begin with
        // AND, so they need at least one earlier condition, which every caller in this class
        // supplies by passing isDeleted = false.
        boolean hasCondition = false;

        if (isDeleted != null) {
            if (hasCondition) query.append(" AND");
            if (isDeleted)
                query.append(" isDeleted = 1");
            else
                query.append(" isDeleted = 0");
            hasCondition = true;
        }
        if (isPending != null) {
            if (hasCondition) query.append(" AND");
            if (isPending)
                query.append(" isPending = 1");
            else
                query.append(" isPending = 0");
            hasCondition = true;
        }
        if (isHidden != null) {
            if (hasCondition) query.append(" AND");
            if (isHidden)
                query.append(" isHidden = 1");
            else
                query.append(" isHidden = 0");
            hasCondition = true;
        }
        // isClaimed is tested against the isCleared column.
        if (isClaimed != null) {
            if (hasCondition) query.append(" AND");
            if (isClaimed)
                query.append(" isCleared = 1");
            else
                query.append(" isCleared = 0");
            hasCondition = true;
        }
        // The formatted date is appended without quotes, so `date` is compared with the value
        // exactly as MPDate.iosFormat renders it; both bounds are inclusive.
        if (fromDate != null) {
            if (hasCondition) query.append(" AND");
            query.append(" `date` >= ").append(MPDate.iosFormat(fromDate));
            hasCondition = true;
        }
        if (toDate != null) {
            if (hasCondition) query.append(" AND");
            query.append(" `date` <= ").append(MPDate.iosFormat(toDate));
        }

        // Numeric filters become ORed equalities in one parenthesised group: {3, 5} gives " AND
        // (`importType` = 3 OR `importType` = 5)".
        if (importTransactionType.length > 0) {
            query.append(String.format(" AND (`importType` = %s", importTransactionType[0]));
            for (int i = 1; i < importTransactionType.length; i++) {
                query.append(String.format(" OR `importType` = %s", importTransactionType[i]));
            }
            query.append(")");
        }

        if (transactionClassType.length > 0) {
            query.append(String.format(" AND (`transactionClassType` = %s", transactionClassType[0]));
            for (int i = 1; i < transactionClassType.length; i++) {
                query.append(String.format(" OR `transactionClassType` = %s", transactionClassType[i]));
            }
            query.append(")");
        }

        if (transactionType.length > 0) {
            query.append(String.format(" AND (`transactionType`= %s", transactionType[0]));
            for (int i = 1; i < transactionType.length; i++) {
                query.append(String.format(" OR `transactionType` = %s", transactionType[i]));
            }
            query.append(")");
        }

        // String keys are escaped and quoted; this slot is compared with classTypePrimaryKey.
        if (payee.length > 0) {
            query.append(String.format(" AND (`classTypePrimaryKey` = '%s'", escapeSql(payee[0])));
            for (int i = 1; i < payee.length; i++) {
                query.append(String.format(" OR `classTypePrimaryKey` = '%s'", escapeSql(payee[i])));
            }
            query.append(")");
        }

        // This slot is compared with payeePrimaryKey.
        if (subAccount.length > 0) {
            query.append(String.format(" AND (`payeePrimaryKey` = '%s'", escapeSql(subAccount[0])));
            for (int i = 1; i < subAccount.length; i++) {
                query.append(String.format(" OR `payeePrimaryKey` = '%s'", escapeSql(subAccount[i])));
            }
            query.append(")");
        }

        // Each key is tested against four columns, so {A} produces four ORed tests and {A, B}
        // eight; a row matches when any column equals any key.
        if (account.length > 0) {
            query.append(String.format(" AND (`cashFlowPrimaryKey` = '%s' OR `secondCashFlowPrimaryKey` = '%s' OR `assetsPrimaryKey` = '%s' OR `liabilitiesPrimaryKey` = '%s'", escapeSql(account[0]), escapeSql(account[0]), escapeSql(account[0]), escapeSql(account[0])));
            for (int i = 1; i < account.length; i++) {
                query.append(String.format(" OR `cashFlowPrimaryKey` = '%s' OR `secondCashFlowPrimaryKey` = '%s' OR `assetsPrimaryKey` = '%s' OR `liabilitiesPrimaryKey` = '%s'", escapeSql(account[i]), escapeSql(account[i]), escapeSql(account[i]), escapeSql(account[i])));
            }
            query.append(")");
        }

        // A correlated EXISTS over the row's splits keeps one transaction row even when several of
        // its splits match a category.
        if (planArray.length > 0) {
            query.append(String.format(" AND EXISTS(SELECT * FROM splitTransaction WHERE transactionsPrimaryKey = transactions.primaryKey AND (categoryPrimaryKey = '%s'", escapeSql(planArray[0])));
            for (int i = 1; i < planArray.length; i++) {
                query.append(String.format(" OR categoryPrimaryKey = '%s'", escapeSql(planArray[i])));
            }
            query.append("))");
        }

        // Exclusions are ANDed inequalities: {1, 2} gives " AND (`transactionType` <> 1 AND
        // `transactionType` <> 2)".
        if (excludeTransactionTypeArray.length > 0) {
            query.append(String.format(" AND (`transactionType` <> %s", excludeTransactionTypeArray[0]));
            for (int i = 1; i < excludeTransactionTypeArray.length; i++) {
                query.append(String.format(" AND `transactionType` <> %s", excludeTransactionTypeArray[i]));
            }
            query.append(")");
        }

        // ReportClearedAll means no filter, ReportClearedOn keeps cleared rows, and any other value
        // keeps uncleared rows. This applies on top of isClaimed, so the two together can exclude
        // every row.
        if (filterCleared != MPReportItem.ReportClearedAll) {
            if (filterCleared == MPReportItem.ReportClearedOn)
                query.append(" AND (isCleared = 1)");
            else
                query.append(" AND (isCleared = 0)");
        }

        // Raw SQL appended as is, so it must start with a space, as every caller's string does; it
        // sits inside the subquery, before LIMIT.
        query.append(order);

        // OFFSET is only written after LIMIT, as SQLite accepts it only within a LIMIT clause:
        // limit 20 and pageNum 40 give " LIMIT 20 OFFSET 40".
        if (limit != null) {
            query.append(" LIMIT ").append(limit);
            if (pageNum != null) query.append(" OFFSET ").append(pageNum);
        }

        // Each joined row has all transactions columns first, then the splitTransaction columns; a
        // transaction with n splits yields n rows, and one without splits yields one row with null
        // split columns.
        query.append(") AS t LEFT OUTER JOIN splitTransaction ON t.primaryKey = splitTransaction.transactionsPrimaryKey");

        logger.d("Transactions", query.toString());
        // Groups joined rows by primary key so each transaction is built once and collects all its
        // splits.
        HashMap<String, MPTransaction> transactionsDictionary = new HashMap<String, MPTransaction>();

        Cursor cursor = db.rawQuery(query.toString(), new String[]{});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {

            // Column 0 must hold the same value getPrimaryKey returns, since that value is the map
            // key used below.
            MPTransaction transaction = transactionsDictionary.get(cursor.getString(0));
            boolean isNewTransaction = false;

            // Only a transaction's first row is read into the object; its later rows contribute
            // just their split.
            if (transaction == null) {
                transaction = factoryTransaction.create();
                transaction.readFast(cursor);
                isNewTransaction = true;
            }
            // split columns of the joined row follow the transaction columns
            int k = transaction.readMaxVal();
            // Reads five split columns from k in the order primaryKey, transactionsPrimaryKey,
            // categoryPrimaryKey, sum, index, so it depends on the splitTransaction columns being
            // in that order.
            if (cursor.getColumnCount() > k) {
                MPSplitTransaction split = new MPSplitTransaction();
                split.setPrimaryKey(cursor.getString(k));
                split.transactionsPrimaryKey = cursor.getString(k + 1);
                split.categoryPrimaryKey = cursor.getString(k + 2);
                split.sum = cursor.getDouble(k + 3);
                split.index = cursor.getInt(k + 4);

                // The LEFT JOIN row of a transaction without splits has a null or empty split key
                // and adds nothing.
                if (split.getPrimaryKey() != null && !split.getPrimaryKey().isEmpty())
                    transaction.addSplit(split);

            }

            // Added once, on its first row, so the list follows cursor order without duplicates.
            if (isNewTransaction) {
                transactionsDictionary.put(transaction.getPrimaryKey(), transaction);
                transactions.add(transaction);
            }


            cursor.moveToNext();
        }
        cursor.close();


        return transactions;

    }

    // Doubles single quotes so a key cannot break out of its SQL string literal
    private static String escapeSql(String value) {
        // A null key is returned as null, which String.format then writes as the text null inside
        // the quotes.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Zero-length arrays that switch the matching array filter off; passing null instead would
     * fail at the length check.
     */
    public static class Empty {
        public static Integer[] EMPTY_IMPORT_TYPES = new Integer[]{};
        public static Integer[] EMPTY_TRANSACTION_TYPES = new Integer[]{};
        public static String[] EMPTY_CLASS_TYPES = new String[]{};
        public static String[] EMPTY_PAYEES = new String[]{};
        public static String[] EMPTY_CASH_FLOWS = new String[]{};
        public static String[] EMPTY_CATEGORIES = new String[]{};
        public static int[] EMPTY_EXCLUDED_TRANSACTION_TYPES = new int[]{};
    }

}
