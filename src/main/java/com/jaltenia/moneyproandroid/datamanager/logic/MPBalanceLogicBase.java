/*
 * Keeps the cached account balances in step with the transactions table. Balance sums are rebuilt
 * by SQL that adds and subtracts transaction amounts per balance type, and a list of transactions
 * can be given running balances in memory by the same sign rules. Transaction change events feed
 * processTransactionUpdateEvent, which finds the balances a transaction touches, recomputes their
 * sums, hides or restores asset and liability accounts on sales, and hands the resulting update
 * runnables to the shared executor. Several methods read from the data manager's database, while
 * others take a database or runnable from the caller so their work uses the caller's handle.
 * getLastObjectByCategory suggests an account for a new transaction by weighting the accounts of
 * recent transactions.
 */
package com.jaltenia.moneyproandroid.datamanager.logic;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.jaltenia.moneyproandroid.datamanager.MPBalance;
import com.jaltenia.moneyproandroid.datamanager.MPTransaction;
import com.jaltenia.moneyproandroid.datamanager.backup.MPBackupManager;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager;
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionBase;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType;
import com.jaltenia.moneyproandroid.datamanager.sync.MPSyncHelper;
import com.jaltenia.moneyproandroid.datamanager.utils.ExtensionsKt;
import com.jaltenia.moneyproandroid.domain.model.MPCategory;
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter;
import com.jaltenia.moneyproandroid.logic.events.IEventProvider;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import kotlin.Unit;

public abstract class MPBalanceLogicBase extends MPBalanceLogicKotlin {

    /**
     * Used only by createAutoBackupIfNeeded in this class.
     */
    private final MPBackupManager backupManager;
    /**
     * Creates the empty transaction object that changeOpenBalanceTransactionSum fills from a
     * cursor row before updating it.
     */
    private final MPTransaction.Factory factoryTransaction;

    // region Init:
    public MPBalanceLogicBase(
            IExecutor globalExecutor,
            IMPObserverConnector observerConnector,
            MPDataManager dataManager,
            ILogger logger,
            IEventEmitter eventEmitter,
            IEventProvider eventProvider,
            MPSyncHelper syncHelper,
            MPBackupManager backupManager,
            ICurrentAccountProvider currentAccountProvider,
            MPBalance.Factory balanceFactory,
            MPTransaction.Factory transactionFactory
    ) {
        // All other dependencies go to the superclass; only the backup manager and the transaction
        // factory are kept here.
        super(logger, globalExecutor, observerConnector, dataManager, syncHelper, balanceFactory, eventEmitter, eventProvider, currentAccountProvider);
        this.backupManager = backupManager;
        this.factoryTransaction = transactionFactory;
    }

    // endregion

    // region Overrides:

    @Override
    public void updateObjectFromCopy(MPBalance balance, MPBalance balanceCopy) {
        // The superclass step runs before any field is copied here. Afterwards the copy is merged,
        // sums may be recomputed from the database, and updateObject is called last so it sees the
        // merged state.
        super.updateObjectFromCopy(balance, balanceCopy);
        double oldBalKlient;
        // Both sums are compared after banker's rounding to each currency's decimal places, so
        // differences beyond the shown precision do not count as a change. Example with 2 decimal
        // places: 10.004 and 10.0 both round to 10.00 and take the else branch, while 10.00
        // against 12.50 differ and take this branch.
        double oldBalObject = ExtensionsKt.bankersRound(balance.getSum(), balance.getCurrency().decimalPlaces);
        double newBalObject = ExtensionsKt.bankersRound(balanceCopy.getSum(), balanceCopy.getCurrency().decimalPlaces);
        if (oldBalObject != newBalObject) {
            // When the rounded sums differ, the copy's fields are applied and then the sum is
            // reset to the unrounded value the live object held before.
            oldBalKlient = balance.getSum();
            balance.updateFromCopy(balanceCopy);
            balance.setSum(oldBalKlient);
        } else {
            // Equal rounded sums: the copy is applied as is, including its sum.
            balance.updateFromCopy(balanceCopy);
        }

        // With reconciliation on, sum and cleared sum are rebuilt from the stored transactions,
        // replacing the sum kept or copied above, unless the database is not ready.
        if(balanceCopy.getUseReconcile()){
            updateSumForObject(balance);
        }

        updateObject(balance);
    }

    @Override
    public void createAutoBackupIfNeeded() {
        // Asks the backup manager for an automatic backup of the current account. The false flag
        // is passed through unchanged, and the callback does nothing but return Unit.INSTANCE,
        // which the Kotlin function type requires.
        backupManager.createAutoBackupIfNeededJava(
                getCurrentAccountProvider().getCurrent(),
                false,
                () -> Unit.INSTANCE
        );
    }
    // endregion

    // region Processing Methods:

    public double getSumForObject(MPBalance balance, boolean onlyCleared) {
        // Uses the balance's own key and type with justCleared fixed to false, so no
        // deleted-transaction correction is added to the query.
        return getSumForObject(balance, onlyCleared, false);
    }

    public void setBalanceForTransactionsInArray(
            List<MPTransaction> transactions,
            MPBalance balance,
            SQLiteDatabase database
    ) {
        // Delegates with the balance's key and type; the ordering rules of the overload below
        // apply.
        setBalanceForTransactionsInArray(transactions, balance.getPrimaryKey(), balance.getBalanceType(), database);
    }

    public void setBalanceForTransactionsInArray(
            List<MPTransaction> list,
            String balancePrimaryKey,
            int balanceType,
            SQLiteDatabase database
    ) {
        // An empty list needs no running balances and has no last element to anchor the starting
        // sum.
        if (list.size() == 0) return;
        double balance = 0;
        // The starting value is the stored total of transactions dated strictly before the last
        // list element, with that element excluded by key. The walk from the end treats the last
        // element as the oldest. Cleared filtering and the deleted correction are both off.
        balance = getSumForObject(balancePrimaryKey, balanceType, list.get(list.size() - 1), false, false, database);
        // Each step adds one transaction's effect and stores the result on it, so every
        // transaction ends up holding the balance after itself. Example: a start of 100, then the
        // oldest entry +20 and the next -30, give stored balances of 120 and 90.
        for (int i = list.size() - 1; i >= 0; i--) {
            MPTransaction t = list.get(i);
            balance += getTransactionSumForObject(balancePrimaryKey, balanceType, t);
            // For asset accounts, a sale without a balance change sets the running value to zero,
            // so that transaction stores 0 and those walked after it count on from zero.
            if (balanceType == MPBalanceBase.BalanceTypeAssets) {
                if (t.getTransactionType() == MPTransactionType.TransactionTypeIdentifierSaleAsset) {
                    if (!t.isBalanceChange()) {
                        balance = 0;
                    }
                }
            }

            // calculateBalance marks the stored value as set; both fields are written on the
            // transaction objects of the caller's list.
            t.balance = balance;
            t.calculateBalance = true;
        }
    }

    public void processAutoTransaction(int transactionType, ContentValues values) {
        // Only the asset-sale type has any effect; other types are ignored.
        if (transactionType == MPTransactionType.TransactionTypeIdentifierSaleAsset) {
            MPBalance obj = getObject(values.getAsString("assetsPrimaryKey"));
            if (obj != null) {
                // values must carry an isBalanceChange entry, since the Integer it returns is
                // unboxed here. A sale that leaves no balance change hides the asset account.
                if (values.getAsInteger("isBalanceChange") == 0) {
                    obj.hideObject();
                    // The update runnable is run on this thread against the data manager's
                    // database, so the change is written before this method returns rather than
                    // queued on the executor.
                    MPDatabaseRunnable runnable = obj.update();
                    runnable.database = getDataManager().getDatabase();
                    runnable.run();
                } else {
                    // A sale with a balance change brings the asset back only if it was both
                    // deleted and hidden. An asset in any other state is left untouched, and no
                    // write happens.
                    if (obj.isDeleted() && obj.isHidden()) {
                        obj.restoreObject();
                        MPDatabaseRunnable runnable = obj.update();
                        runnable.database = getDataManager().getDatabase();
                        runnable.run();
                    }
                }
            }
        }
    }

    public void changeOpenBalanceTransactionSum(MPBalance balance, double sum, MPDatabaseRunnable runnable) {
        // Looks for open-balance transactions where the balance appears in any of the four account
        // key columns, oldest first. Only the first row is changed.
        Cursor cursorAz = runnable.database.rawQuery("SELECT * FROM transactions WHERE transactionType = ? AND (cashFlowPrimaryKey = ? OR secondCashFlowPrimaryKey = ? OR assetsPrimaryKey = ? OR liabilitiesPrimaryKey = ?) ORDER BY date ASC",
                new String[]{String.valueOf(MPTransactionType.TransactionTypeIdentifierOpenBalance), balance.getPrimaryKey(), balance.getPrimaryKey(), balance.getPrimaryKey(), balance.getPrimaryKey()});
        // With no match the database is left untouched, and the cursor is still closed.
        if (cursorAz.moveToFirst()) {
            MPTransaction transaction = this.factoryTransaction.create();
            // The row is copied into a fresh transaction object, and the cursor is closed before
            // the write so it is not held open during the update.
            transaction.setContentValues(cursorAz, logger);
            cursorAz.close();
            // Only the sum is replaced; other columns keep the values read from the row.
            transaction.setSum(sum);
            MPDatabaseRunnable runnableT = transaction.update();
            // The update runs on the caller's database handle rather than the data manager's, so
            // it joins whatever work that runnable is doing.
            runnableT.database = runnable.database;
            runnableT.run();
        } else {
            cursorAz.close();
        }
    }

    // endregion

    // region Transaction Processing Methods:

    @Override
    public void processTransactionUpdateEvent(MPTransactionBase transaction, boolean transactionAdded) {
        // Events for transactions that are neither registered nor just added are ignored.
        if (transaction.isRegistered() || transactionAdded) {
            List<MPBalance> updatedBalances = null;
            // Decides whether the balances are later saved with update() or updateWithoutSync().
            // It is set when the code below hides or restores an account, and also for any deleted
            // liability sale even when no account is loaded.
            boolean isBalanceObjectsChanged = false;
            MPBalance balanceObject;
            switch (transaction.getTransactionType()) {
                // Asset sale: a new sale or a deleted sale restores the asset account. An edited
                // sale without a balance change hides it. An edited sale with a balance change
                // restores it only if it is both deleted and hidden.
                case MPTransactionType.TransactionTypeIdentifierSaleAsset:
                    balanceObject = getObject(transaction.getAssetsPrimaryKey());
                    if (balanceObject == null) {
                        // No loaded asset: only the sums below are recomputed.
                    } else if (transactionAdded) {
                        balanceObject.restoreObject();
                        isBalanceObjectsChanged = true;
                    } else {
                        if (transaction.isDeleted()) {
                            balanceObject.restoreObject();
                            isBalanceObjectsChanged = true;
                        } else if (!transaction.isBalanceChange()) {
                            balanceObject.hideObject();
                            isBalanceObjectsChanged = true;
                        } else if (balanceObject.isDeleted() && balanceObject.isHidden()) {
                            balanceObject.restoreObject();
                            isBalanceObjectsChanged = true;
                        }
                    }
                    // Sums are recomputed in every path of this branch, after any visibility
                    // change, for each balance key the transaction names.
                    updatedBalances = updateSumForTransactionDependings(transaction);
                    break;
                // Liability sale: a deleted sale restores the liability account. Otherwise the
                // account is hidden once its recomputed sum is zero or below, and a deleted one is
                // restored when its sum is positive. These sum rules skip cash liability accounts.
                case MPTransactionType.TransactionTypeIdentifierSaleLiabilities:
                    balanceObject = getObject(transaction.getLiabilitiesPrimaryKey());
                    if (transaction.isDeleted()) {
                        if (balanceObject != null) {
                            balanceObject.restoreObject();
                        }
                        isBalanceObjectsChanged = true;
                        updatedBalances = updateSumForTransactionDependings(transaction);
                    } else {
                        // Sums are recomputed before the checks below so they compare the fresh
                        // sum, not the one from before the edit. Example: a liability at 100 and a
                        // sale whose principal plus extra payment is 100 recompute to 0, so the
                        // account is hidden.
                        updatedBalances = updateSumForTransactionDependings(transaction);
                        if (balanceObject != null && balanceObject.getSum() <= 0.0 && balanceObject.getBalanceType() != MPBalanceBase.BalanceTypeCashLiabilities) {
                            balanceObject.hideObject();
                            isBalanceObjectsChanged = true;
                        }
                        // The two checks cannot both fire, since the sum is either at most zero or
                        // above it.
                        if (balanceObject != null && balanceObject.getSum() > 0.0 && balanceObject.getBalanceType() != MPBalanceBase.BalanceTypeCashLiabilities && balanceObject.isDeleted()) {
                            balanceObject.restoreObject();
                            isBalanceObjectsChanged = true;
                        }
                    }
                    break;
                // All other types only recompute sums; isBalanceObjectsChanged stays false, so the
                // balances are saved without sync.
                default:
                    updatedBalances = updateSumForTransactionDependings(transaction);
                    break;
            }

            // Each recomputed balance is queued on the shared executor; an empty list queues
            // nothing.
            for (int i = 0; i < updatedBalances.size(); i++) {
                // Only the last runnable is passed true, marking the end of this event's batch for
                // the executor.
                boolean lastBalance = i == updatedBalances.size() - 1;
                // The same choice between update() and updateWithoutSync() applies to every
                // balance of the event.
                getExecutor().execute(isBalanceObjectsChanged ? updatedBalances.get(i).update() : updatedBalances.get(i).updateWithoutSync(), lastBalance, null);
            }
        }
    }

    @Override
    public List<MPBalance> updateSumForTransactionDependings(MPTransactionBase transaction) {
        // Collects each balance whose sum was rebuilt, in the order the transaction lists its
        // keys. Keys that match no loaded balance are dropped, and a key listed twice yields the
        // same balance twice.
        List<MPBalance> updatedBalances = new ArrayList<>();
        String[] balancePrimaryKeys;
        balancePrimaryKeys = transaction.balancePKs();
        for (String balancePrimaryKey : balancePrimaryKeys) {
            // Empty keys are skipped without a lookup.
            if (!balancePrimaryKey.isEmpty()) {
                MPBalance updatedBalance = updateSumForObjectWithKey(balancePrimaryKey);
                if (updatedBalance != null) {
                    updatedBalances.add(updatedBalance);
                }
            }
        }
        return updatedBalances;
    }

    // Supported Methods:

    private MPBalance updateSumForObjectWithKey(String primaryKey) {
        // Searches the in-memory balance list. A null list or no match gives null, and the caller
        // then leaves that key out.
        List<MPBalance> objectsSource = getBalances();
        if (objectsSource == null) {
            return null;
        }
        for (MPBalance balance : objectsSource) {
            // Keys are compared ignoring case, and the first match wins.
            if (balance.getPrimaryKey().equalsIgnoreCase(primaryKey)) {
                // The total and, with reconciliation on, the cleared total are read with no cutoff
                // transaction, so every stored transaction counts. The object is changed in memory
                // only, and saving is left to the caller.
                balance.setSum(getSumForObject(balance.getPrimaryKey(), balance.getBalanceType(), null, false, false, getDataManager().getDatabase()));
                if(balance.getUseReconcile()){
                    balance.setClearedSum(getSumForObject(balance.getPrimaryKey(), balance.getBalanceType(), null, true, false, getDataManager().getDatabase()));
                }
                return balance;
            }
        }
        return null;
    }

    @Override
    public void updateSumForObject(MPBalance balance, SQLiteDatabase db) {
        // The cleared sum is rebuilt only for balances using reconciliation; for others the
        // existing clearedSum is kept.
        balance.setSum(getSumForObject(balance.getPrimaryKey(), balance.getBalanceType(), null, false, false, db));
        if(balance.getUseReconcile()){
            balance.setClearedSum(getSumForObject(balance.getPrimaryKey(), balance.getBalanceType(), null, true, false, db));
        }
    }

    @Override
    public void updateSumForObject(MPBalance balance) {
        SQLiteDatabase db = getDataManager().getDatabase();
        // Without an open database the sums are left unchanged, and only a warning is logged.
        if (db != null) {
            updateSumForObject(balance, db);
        } else {
            log("WARNING! DB is not ready! {updateSumForObject}");
        }
    }

    // endregion

    // region Private Methods:

    private double getSumForObject(String balancePrimaryKey, int balanceType, MPTransaction ot, boolean andCleared, boolean justCleared, SQLiteDatabase db) {
        // Builds one SELECT per way a transaction can move this balance, each yielding a signed
        // daySum, joins them with UNION ALL and sums the lot. ?1 is the balance key in every part.
        // When ot is given, the total is cut off before ot's date.
        String[] unionArray = new String[0];
        String limit = "";
        String sumCleared = "";

        // The cleared filter is a prefix ending in AND, so it can stand in front of each part's
        // own conditions.
        if (andCleared) {
            sumCleared = "`isCleared` = 1 AND ";
        }

        // With a cutoff transaction, only rows dated strictly before it count, compared in
        // seconds: a date of 1500000 ms becomes 1500.0.
        if (ot != null) {
            // the key of the transaction to exclude is bound as ?2
            limit = String.format("(`date` < %s AND primarykey <> ?2) AND ", (double) ot.getDate().getTime() / 1000);
        }

        // The cleared filter comes first, then the date cutoff. Either may be empty, which leaves
        // each part's conditions as written.
        String where = sumCleared + limit;

        String deletedCorection = "";
        // The correction part selects deleted rows of types 7 and 8 on the cash-flow key, and it
        // is the only part that reads isDeleted=1. It stays empty, and is then skipped in the
        // union, unless justCleared is set.
        if(justCleared){
            deletedCorection = String.format("SELECT `sum` FROM `transactions` WHERE %s (`transactionClassType`=0 OR `transactionClassType`=3) AND `isDeleted`=1 AND cashFlowPrimaryKey=?1 AND (transactionType = 8  OR transactionType = 7 )",
                    where);
        }

        // Each case lists, for one balance type, which transaction columns add to or take from the
        // balance, and the sign of each SELECT sets the direction. All parts accept only
        // transactionClassType 0 or 3, and all but the correction skip deleted rows.
        switch (balanceType) {
            case MPBalanceBase.BalanceTypeCashAssets:
                // Cash assets: the cash-flow sum adds for types 4, 5, 8, 7 and 1 and subtracts for
                // types 0, 3 and 6. In a type 2 row the cash-flow side loses sum and the second
                // side gains secondSum, so 50 out can arrive as 45.
                unionArray = new String[]{
                        //cashFlow
                        String.format("SELECT `sum` AS daySum FROM `transactions` WHERE %s (`transactionClassType`=0 OR `transactionClassType`=3) AND `isDeleted` = 0 AND cashFlowPrimaryKey=?1 AND (transactionType = 4  OR transactionType = 5  OR transactionType = 8 OR transactionType = 7  OR transactionType = 1)",
                                where),

                        //secondCashFlow
                        String.format("SELECT `secondSum` AS daySum FROM `transactions` WHERE %s (`transactionClassType`=0 OR `transactionClassType`=3) AND `isDeleted`=0 AND `secondCashFlowPrimaryKey`=?1 AND transactionType = 2 ",
                                where),

                        //cashFlow
                        String.format("SELECT -`sum` AS daySum FROM `transactions` WHERE %s (`transactionClassType`=0 OR `transactionClassType`=3) AND `isDeleted`=0 AND `cashFlowPrimaryKey`=?1 AND transactionType = 2 ",
                                where),

                        //cashFlow
                        String.format("SELECT -`sum` AS daySum FROM `transactions` WHERE %s (`transactionClassType`=0 OR `transactionClassType`=3) AND `isDeleted`=0 AND cashFlowPrimaryKey=?1  AND (transactionType = 0  OR transactionType = 3  OR transactionType = 6 )",
                                where),

                        // delete correction
                        deletedCorection,

                };
                break;
            case MPBalanceBase.BalanceTypeCashLiabilities:
                // Cash liabilities mirror cash assets with the signs swapped. They also count rows
                // on the liabilities key: type 5 with a balance change adds, and type 6 subtracts
                // principal plus extraPayment.
                unionArray = new String[]{
                        //cashFlow
                        String.format("SELECT `sum` AS daySum FROM `transactions` WHERE %s (`transactionClassType`=0 OR `transactionClassType`=3)  AND `isDeleted`=0 AND cashFlowPrimaryKey=?1 AND (transactionType = 2  OR transactionType = 6  OR transactionType = 3  OR transactionType = 8  OR transactionType = 7  OR transactionType = 0 )",
                                where),

                        //secondCashFlow
                        String.format("SELECT -`secondSum` AS daySum FROM `transactions` WHERE %s (`transactionClassType`=0 OR `transactionClassType`=3) AND `isDeleted`=0 AND `secondCashFlowPrimaryKey`=?1 AND transactionType = 2 ",
                                where),

                        //cashFlow
                        String.format("SELECT -`sum` AS daySum FROM `transactions` WHERE %s (`transactionClassType`=0 OR `transactionClassType`=3) AND  `isDeleted`=0 AND cashFlowPrimaryKey=?1  AND (transactionType = 1 OR transactionType = 5  OR transactionType = 4 )",
                                where),

                        //balanceChange
                        String.format("SELECT `sum` AS daySum FROM `transactions` WHERE %s (`transactionClassType`=0 OR `transactionClassType`=3)  AND `isDeleted`=0 AND liabilitiesPrimaryKey=?1  AND transactionType = 5  AND isBalanceChange=1",
                                where),

                        //pay bill
                        String.format("SELECT -(`principal`+`extraPayment`) AS daySum FROM `transactions` WHERE %s (`transactionClassType`=0 OR `transactionClassType`=3) AND `isDeleted`=0 AND liabilitiesPrimaryKey=?1  AND transactionType = 6 ",
                                where),
                        deletedCorection,
                };
                break;
            case MPBalanceBase.BalanceTypeAssets:
                // Asset totals depend on the latest type 4 row without a balance change. If one
                // exists, only rows dated on or after it count, so earlier history is dropped. If
                // none exists, the CASE yields date itself, which passes as true for any non-zero
                // date. Example: such a row at 1000, with rows at 900 and 1100, leaves only 1100.
                // The where prefix is also placed inside both subqueries, so the cutoff and the
                // cleared filter apply when finding that row.
                String replaseCase = String.format("CASE EXISTS(SELECT date from transactions AS tmpTransaction WHERE %s tmpTransaction.assetsPrimaryKey = ?1 AND tmpTransaction.transactionType=4  AND isBalanceChange=0 AND  (`transactionClassType`=0 OR `transactionClassType`=3) AND `isDeleted`=0 ) WHEN 1 THEN (date >= (SELECT tmpTransaction.date from transactions AS tmpTransaction WHERE %s tmpTransaction.assetsPrimaryKey = ?1 AND tmpTransaction.transactionType =  4  AND isBalanceChange=0 AND (`transactionClassType`=0 OR `transactionClassType`=3) AND `isDeleted`=0  ORDER BY date DESC limit 1)) WHEN 0 THEN date END",
                        where, where);

                // Assets subtract outgoing type 2 sums and type 4 rows with a balance change. They
                // add type 3 rows with a balance change, types 7 and 8 on the cash-flow key, and
                // incoming type 2 secondSum. Each part is limited by the CASE above.
                unionArray = new String[]{
                        //replacement
                        String.format("SELECT -`sum` AS daySum FROM `transactions` WHERE %s (`transactionClassType`=0 OR `transactionClassType`=3) AND `isDeleted`=0 AND ((`cashFlowPrimaryKey` = ?1 AND `transactionType`=2) OR (assetsPrimaryKey = ?1 AND transactionType=4  AND isBalanceChange=1)) AND %s",
                                where, replaseCase),

                        //replacement
                        String.format("SELECT `sum` AS daySum FROM `transactions` WHERE %s (`transactionClassType`=0 OR `transactionClassType`=3) AND `isDeleted`=0 AND ((assetsPrimaryKey = ?1 AND transactionType=3 AND isBalanceChange=1) OR (`cashFlowPrimaryKey`=?1 AND (transactionType=7  OR transactionType=8))) AND %s",
                                where, replaseCase),

                        //transfer
                        String.format("SELECT `secondSum` AS daySum FROM `transactions` WHERE %s (`transactionClassType`=0 OR `transactionClassType`=3) AND `isDeleted`=0 AND `secondCashFlowPrimaryKey`=?1 AND transactionType=2 AND %s",
                                where, replaseCase),
                        deletedCorection,
                };
                break;
            case MPBalanceBase.BalanceTypeLiabilities:
                // Liabilities subtract type 6 principal plus extraPayment and incoming type 2
                // secondSum. They add type 5 rows with a balance change, types 7 and 8 on the
                // cash-flow key, and outgoing type 2 sums.
                unionArray = new String[]{
                        //recurring bill
                        String.format("SELECT -(`principal`+`extraPayment`) AS daySum FROM `transactions` WHERE %s (`transactionClassType`=0 OR `transactionClassType`=3) AND `isDeleted`=0 AND  liabilitiesPrimaryKey=?1 AND transactionType=6",
                                where),

                        //balance change
                        String.format("SELECT `sum` AS daySum FROM `transactions` WHERE %s (`transactionClassType`=0 OR `transactionClassType`=3) AND `isDeleted`=0 AND ((liabilitiesPrimaryKey=?1  AND transactionType = 5  AND isBalanceChange=1) OR (`cashFlowPrimaryKey`=?1 AND (transactionType = 7  OR transactionType = 8)))",
                                where),

                        //transfer
                        String.format("SELECT -`secondSum` AS daySum FROM `transactions` WHERE %s (`transactionClassType`=0 OR `transactionClassType`=3) AND `isDeleted`=0 AND `secondCashFlowPrimaryKey`=?1 AND transactionType = 2 ",
                                where),

                        //transfer
                        String.format("SELECT `sum` AS daySum FROM `transactions` WHERE %s (`transactionClassType`=0 OR `transactionClassType`=3) AND `isDeleted`=0 AND `cashFlowPrimaryKey`=?1 AND transactionType = 2 ",
                                where),
                        deletedCorection,
                };
                break;
        }
        // Empty parts, such as an unused correction, are left out. The first part of every case
        // above is non-empty, so no separator leads the text.
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < unionArray.length; i++) {
            if (!unionArray[i].isEmpty()) {
                if (i != 0) {
                    builder.append(" UNION ALL ");
                }
                builder.append(" ");
                builder.append(unionArray[i]);
                builder.append(" ");
            }
        }

        // SUM over the union returns a single row even when no part matches.
        String sql = String.format("SELECT SUM(daySum) FROM (%s)", builder);
        // There are two arguments only when the cutoff adds ?2. SQLite numbered parameters let ?1
        // be reused across all parts with one bound value.
        String[] args = ot != null
                ? new String[]{balancePrimaryKey, String.valueOf(ot.getPrimaryKey())}
                : new String[]{balancePrimaryKey};
        Cursor cursor = db.rawQuery(sql, args);
        // An aggregate always yields one row, so the 0.0 fallback covers only an empty cursor.
        double sum = cursor.moveToFirst() ? cursor.getDouble(0) : 0.0;
        cursor.close();
        return sum;
    }

    /**
     * Gives the same totals as the overload above for a loaded balance, but with no cutoff
     * transaction and always against the data manager's database. The correction part is appended
     * only when justCleared is set.
     */
    private double getSumForObject(MPBalance balance, boolean andCleared, boolean justCleared) {
        String[] unionArray = null;

        String sumCleared = "";

        if (andCleared) {
            // Unlike the other overload, this prefix has no trailing space; the space in each
            // format string before the opening parenthesis keeps the SQL well formed.
            sumCleared = "`isCleared` = 1 AND";
        }

        // The four type checks are independent ifs, and a balance has one type, so at most one of
        // them sets unionArray.
        if (balance.getBalanceType() == MPBalanceBase.BalanceTypeCashAssets) {
            unionArray = new String[]{
                    //cashFlow
                    String.format("SELECT `sum` AS daySum FROM `transactions` WHERE %s (`transactionClassType` = 0 OR `transactionClassType` = 3) AND `isDeleted` = 0 AND cashFlowPrimaryKey =?1 AND (transactionType = 4 OR transactionType = 5 OR transactionType = 8 OR transactionType = 7 OR transactionType = 1)",
                            sumCleared),

                    //secondCashFlow
                    String.format("SELECT `secondSum` AS daySum FROM `transactions` WHERE %s (`transactionClassType`=0 OR `transactionClassType`=3) AND `isDeleted`=0 AND `secondCashFlowPrimaryKey`=?1 AND transactionType = 2 ",
                            sumCleared),

                    //cashFlow
                    String.format("SELECT -`sum` AS daySum FROM `transactions` WHERE %s (`transactionClassType`=0 OR `transactionClassType`=3) AND `isDeleted`=0 AND `cashFlowPrimaryKey`=?1 AND transactionType = 2 ",
                            sumCleared),

                    //cashFlow
                    String.format("SELECT -`sum` AS daySum FROM `transactions` WHERE %s (`transactionClassType`=0 OR `transactionClassType`=3) AND `isDeleted`=0 AND cashFlowPrimaryKey=?1 AND (transactionType = 0 OR transactionType = 3 OR transactionType = 6)",
                            sumCleared),
            };
        }

        if (balance.getBalanceType() == MPBalanceBase.BalanceTypeCashLiabilities) {
            unionArray = new String[]{
                    //cashFlow
                    String.format("SELECT `sum` AS daySum FROM `transactions` WHERE %s (`transactionClassType` = 0 OR `transactionClassType` = 3) AND `isDeleted` = 0 AND cashFlowPrimaryKey=?1 AND (transactionType = 2  OR transactionType = 6 OR transactionType = 3 OR transactionType = 8 OR transactionType = 7  OR transactionType = 0)",
                            sumCleared),

                    //secondCashFlow
                    String.format("SELECT -`secondSum` AS daySum FROM `transactions` WHERE %s (`transactionClassType` = 0 OR `transactionClassType`= 3) AND `isDeleted`=0 AND `secondCashFlowPrimaryKey`=?1 AND transactionType = 2 ",
                            sumCleared),

                    //cashFlow
                    String.format("SELECT -`sum` AS daySum FROM `transactions` WHERE %s (`transactionClassType`=0 OR `transactionClassType`=3) AND`isDeleted`=0 AND cashFlowPrimaryKey=?1 AND (transactionType = 1 OR transactionType = 5 OR transactionType = 4)",
                            sumCleared),

                    //balanceChange
                    String.format("SELECT `sum` AS daySum FROM `transactions` WHERE %s (`transactionClassType` = 0 OR `transactionClassType` = 3) AND `isDeleted`=0 AND liabilitiesPrimaryKey=?1 AND transactionType = 5  AND isBalanceChange=1",
                            sumCleared),

                    // pay bill
                    String.format("SELECT -(`principal`+`extraPayment`) AS daySum FROM `transactions` WHERE %s (`transactionClassType`=0 OR `transactionClassType`=3) AND `isDeleted`=0 AND liabilitiesPrimaryKey=?1 AND transactionType = 6 ",
                            sumCleared),
            };
        }

        if (balance.getBalanceType() == MPBalanceBase.BalanceTypeAssets) {
            // Same asset cutoff as the other overload: when a type 4 row without a balance change
            // exists, only rows on or after the latest one count. Here only the cleared filter
            // goes into the subqueries.
            String replaseCase = String.format("CASE EXISTS " +
                            "(SELECT date from transactions AS tmpTransaction WHERE %s " +
                            "tmpTransaction.assetsPrimaryKey = ?1 AND tmpTransaction.transactionType = 4 AND isBalanceChange = 0 AND " +
                            "(`transactionClassType` = 0 OR `transactionClassType` = 3) AND `isDeleted` = 0) " +
                            "WHEN 1 THEN (date >= " +
                            "(SELECT tmpTransaction.date from transactions AS tmpTransaction WHERE %s " +
                            "tmpTransaction.assetsPrimaryKey = ?1 " +
                            "AND tmpTransaction.transactionType = 4 " +
                            "AND isBalanceChange = 0 " +
                            "AND (`transactionClassType` = 0 OR `transactionClassType` = 3) AND `isDeleted` = 0 " +
                            "ORDER BY date DESC limit 1)) " +
                            "WHEN 0 THEN date END ",
                    sumCleared, sumCleared);

            unionArray = new String[]{
                    //replecment
                    String.format("SELECT -`sum` AS daySum FROM `transactions` WHERE %s " +
                                    "(`transactionClassType` = 0 OR`transactionClassType` = 3) " +
                                    "AND `isDeleted` = 0 AND" +
                                    "((`cashFlowPrimaryKey` = ?1 AND `transactionType` = 2) " +
                                    "OR (assetsPrimaryKey = ?1 AND transactionType = 4 AND isBalanceChange = 1)) " +
                                    "AND %s",
                            sumCleared, replaseCase),

                    //replecment
                    String.format("SELECT `sum` AS daySum FROM `transactions` WHERE %s " +
                                    "(`transactionClassType` = 0 OR `transactionClassType` = 3) " +
                                    "AND `isDeleted`=0 AND" +
                                    "((assetsPrimaryKey = ?1 AND transactionType = 3 AND isBalanceChange = 1) " +
                                    "OR(`cashFlowPrimaryKey` = ?1 AND(transactionType = 7 OR transactionType = 8))) " +
                                    "AND %s ",
                            sumCleared, replaseCase),

                    //entendedTransfert
                    String.format("SELECT `secondSum` AS daySum FROM `transactions` WHERE %s (`transactionClassType`= 0 OR `transactionClassType` = 3) " +
                                    "AND `isDeleted` = 0 AND `secondCashFlowPrimaryKey`=?1 " +
                                    "AND transactionType =  2  AND %s",
                            sumCleared, replaseCase),
            };
        }

        if (balance.getBalanceType() == MPBalanceBase.BalanceTypeLiabilities) {
            unionArray = new String[]{
                    //recurring bill
                    String.format("SELECT -(`principal`+`extraPayment`) AS daySum FROM `transactions` WHERE %s (`transactionClassType` = 0 OR `transactionClassType`=3) AND `isDeleted` = 0 AND liabilitiesPrimaryKey= ?1 AND transactionType = 6",
                            sumCleared),
                    //balance change
                    String.format("SELECT `sum` AS daySum FROM `transactions` WHERE %s (`transactionClassType`=0 OR `transactionClassType`=3) AND `isDeleted`=0 AND ((liabilitiesPrimaryKey = ?1  AND transactionType = 5  AND isBalanceChange=1) OR (`cashFlowPrimaryKey`= ?1 AND (transactionType = 7  OR transactionType = 8 )))",
                            sumCleared),
                    //transfer
                    String.format("SELECT -`secondSum` AS daySum FROM `transactions` WHERE %s (`transactionClassType`=0 OR `transactionClassType`=3) AND `isDeleted`=0 AND `secondCashFlowPrimaryKey`= ?1 AND transactionType = 2 ",
                            sumCleared),
                    //transfer
                    String.format("SELECT `sum` AS daySum FROM `transactions` WHERE %s (`transactionClassType`=0 OR `transactionClassType`=3) AND `isDeleted`=0 AND `cashFlowPrimaryKey`=?1 AND transactionType = 2 ",
                            sumCleared),
            };
        }

        // A balance type matched by none of the checks is logged and counted as zero instead of
        // running an empty query.
        if (unionArray == null) {
            logger.d(tag(), "ERROR: getSumForObject null unionArray");
            return 0.0;
        }

        if (justCleared) {
            List<String> unionList = Arrays.asList(unionArray);
            unionList.add(String.format("SELECT `sum` FROM `transactions` WHERE %s (`transactionClassType` = 0 OR `transactionClassType` = 3) AND `isDeleted` = 1 AND cashFlowPrimaryKey = ?1 AND (transactionType = 8OR transactionType = 7) ",
                    sumCleared));
            unionArray = (String[]) unionList.toArray();
        }

        // Each part after the first is joined with UNION ALL.
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < unionArray.length; i++) {
            if (i != 0) {
                builder.append(" UNION ALL ");
            }
            builder.append(String.format(" %s ", unionArray[i]));
        }


        String sql = String.format("SELECT SUM(daySum) FROM (%s)", builder);

        double sum = 0;
        // The balance key is the only bound value, used as ?1 in every part.
        Cursor cursor = getDataManager().getDatabase().rawQuery(sql, new String[]{String.valueOf(balance.getPrimaryKey())});
        cursor.moveToFirst();
        // The aggregate has one row, so the loop leaves sum holding that row's value; with no row
        // it stays 0.
        while (!cursor.isAfterLast()) {
            sum = cursor.getDouble(0);
            cursor.moveToNext();
        }
        cursor.close();
        return sum;
    }

    private double getTransactionSumForObject(String balancePk, int balanceType, MPTransaction t) {
        // Computes in memory the signed effect of one transaction on one balance, with the same
        // direction rules as the SQL totals. It checks neither deletion nor class type, so the
        // caller's list decides what counts. A transaction can match several key fields, and each
        // one contributes.
        double sum = 0;
        switch (balanceType) {
            case MPBalanceBase.BalanceTypeCashAssets:
                // Cash assets: on the cash-flow key, open balance, change balance, income, asset
                // sale and paid liabilities add the sum, while transfer, expense, paid asset and
                // sale liabilities subtract it. On the second key a transfer adds secondSum.
                // Example: a transfer of 50 out of A that arrives at B as 45 gives A -50 and B
                // +45.
                if (t.getCashFlowPrimaryKey().equalsIgnoreCase(balancePk)) {
                    if (t.getTransactionType() == MPTransactionType.TransactionTypeIdentifierOpenBalance || t.getTransactionType() == MPTransactionType.TransactionTypeIdentifierChangeBalance || t.getTransactionType() == MPTransactionType.TransactionTypeIdentifierIncome || t.getTransactionType() == MPTransactionType.TransactionTypeIdentifierSaleAsset || t.getTransactionType() == MPTransactionType.TransactionTypeIdentifierPaidLiabilities) {
                        sum = sum + t.provideSum();
                    }
                    if (t.getTransactionType() == MPTransactionType.TransactionTypeIdentifierTransfer) {
                        sum = sum - t.provideSum();
                    }
                    if (t.getTransactionType() == MPTransactionType.TransactionTypeIdentifierExpense || t.getTransactionType() == MPTransactionType.TransactionTypeIdentifierPaidAsset || t.getTransactionType() == MPTransactionType.TransactionTypeIdentifierSaleLiabilities) {
                        sum = sum - t.provideSum();
                    }
                }
                if (t.getSecondCashFlowPrimaryKey().equalsIgnoreCase(balancePk)) {
                    if (t.getTransactionType() == MPTransactionType.TransactionTypeIdentifierTransfer) {
                        sum = sum + t.provideSecondSum();
                    }
                }
                return sum;
            // Cash liabilities reverse those signs and also react on the liabilities key: paid
            // liabilities with a balance change add the sum, and sale liabilities subtract
            // principal plus extra payment.
            case MPBalanceBase.BalanceTypeCashLiabilities:
                if (t.getCashFlowPrimaryKey().equalsIgnoreCase(balancePk)) {
                    if (t.getTransactionType() == MPTransactionType.TransactionTypeIdentifierOpenBalance || t.getTransactionType() == MPTransactionType.TransactionTypeIdentifierChangeBalance || t.getTransactionType() == MPTransactionType.TransactionTypeIdentifierExpense || t.getTransactionType() == MPTransactionType.TransactionTypeIdentifierPaidAsset || t.getTransactionType() == MPTransactionType.TransactionTypeIdentifierSaleLiabilities || t.getTransactionType() == MPTransactionType.TransactionTypeIdentifierTransfer) {
                        sum = sum + t.provideSum();
                    }
                    if (t.getTransactionType() == MPTransactionType.TransactionTypeIdentifierIncome || t.getTransactionType() == MPTransactionType.TransactionTypeIdentifierPaidLiabilities || t.getTransactionType() == MPTransactionType.TransactionTypeIdentifierSaleAsset) {
                        sum = sum - t.provideSum();
                    }
                }
                if (t.getSecondCashFlowPrimaryKey().equalsIgnoreCase(balancePk)) {
                    if (t.getTransactionType() == MPTransactionType.TransactionTypeIdentifierTransfer) {
                        sum = sum - t.provideSecondSum();
                    }
                }
                if (t.getLiabilitiesPrimaryKey().equalsIgnoreCase(balancePk)) {
                    if (t.getTransactionType() == MPTransactionType.TransactionTypeIdentifierPaidLiabilities && t.isBalanceChange()) {
                        sum = sum + t.provideSum();
                    }
                    if (t.getTransactionType() == MPTransactionType.TransactionTypeIdentifierSaleLiabilities) {
                        sum = sum - (t.getPrincipal() + t.getExtraPayment());
                    }
                }
                return sum;
            // Assets count open balance, change balance and transfers by key. On the assets key
            // they subtract asset sales and add asset payments, both only with a balance change.
            // These branches read getSum and getSecondSum directly rather than the provide
            // accessors.
            case MPBalanceBase.BalanceTypeAssets:
                if (t.getCashFlowPrimaryKey().equalsIgnoreCase(balancePk)) {
                    if (t.getTransactionType() == MPTransactionType.TransactionTypeIdentifierOpenBalance || t.getTransactionType() == MPTransactionType.TransactionTypeIdentifierChangeBalance) {
                        sum = sum + t.provideSum();
                    }
                    if (t.getTransactionType() == MPTransactionType.TransactionTypeIdentifierTransfer) {
                        sum = sum - t.provideSum();
                    }
                }
                if (t.getSecondCashFlowPrimaryKey().equalsIgnoreCase(balancePk)) {
                    if (t.getTransactionType() == MPTransactionType.TransactionTypeIdentifierTransfer) {
                        sum = sum + t.getSecondSum();
                    }
                }
                if (t.getAssetsPrimaryKey().equalsIgnoreCase(balancePk)) {
                    if (t.getTransactionType() == MPTransactionType.TransactionTypeIdentifierSaleAsset && t.isBalanceChange()) {
                        sum = sum - t.getSum();
                    }
                    if (t.getTransactionType() == MPTransactionType.TransactionTypeIdentifierPaidAsset && t.isBalanceChange()) {
                        sum = sum + t.getSum();
                    }
                }
                return sum;
            // Liabilities add paid liabilities with a balance change and subtract sale
            // liabilities' principal plus extra payment on the liabilities key. On the cash-flow
            // key, open balance, change balance and outgoing transfers add; an incoming transfer
            // subtracts secondSum.
            case MPBalanceBase.BalanceTypeLiabilities:
                if (t.getLiabilitiesPrimaryKey().equalsIgnoreCase(balancePk)) {
                    if (t.getTransactionType() == MPTransactionType.TransactionTypeIdentifierPaidLiabilities && t.isBalanceChange()) {
                        sum = sum + t.provideSum();
                    }
                    if (t.getTransactionType() == MPTransactionType.TransactionTypeIdentifierSaleLiabilities) {
                        sum = sum - (t.getPrincipal() + t.getExtraPayment());
                    }
                }
                if (t.getCashFlowPrimaryKey().equalsIgnoreCase(balancePk)) {
                    if (t.getTransactionType() == MPTransactionType.TransactionTypeIdentifierOpenBalance || t.getTransactionType() == MPTransactionType.TransactionTypeIdentifierChangeBalance || t.getTransactionType() == MPTransactionType.TransactionTypeIdentifierTransfer) {
                        sum = sum + t.provideSum();
                    }
                }
                if (t.getSecondCashFlowPrimaryKey().equalsIgnoreCase(balancePk)) {
                    if (t.getTransactionType() == MPTransactionType.TransactionTypeIdentifierTransfer) {
                        sum = sum - t.getSecondSum();
                    }
                }
                return sum;
        }
        // An unknown balance type contributes nothing.
        return 0;
    }

    private MPBalance getLastObjectWithoutOBAccounts(SQLiteDatabase db) {
        // Walks the cash-flow keys of non-deleted class 0 transactions, newest first and excluding
        // types 7 and 8, until one names a loaded balance that qualifies.
        Cursor cursor = db.rawQuery("SELECT cashFlowPrimaryKey FROM transactions WHERE (transactionClassType=0 AND `transactionType`<> 7  AND `transactionType`<> 8  AND isDeleted = 0) ORDER BY (date) DESC", null);
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                String primaryKey = cursor.getString(0);
                if (isObjectAvailable(primaryKey)) {
                    MPBalance balance = getObject(primaryKey);
                    // By operator precedence the OB check covers only cash assets: a non-OB cash
                    // asset or any cash liability is accepted.
                    if ((!balance.isOBAccount() && balance.getBalanceType() == MPBalanceBase.BalanceTypeCashAssets) || balance.getBalanceType() == MPBalanceBase.BalanceTypeCashLiabilities) {
                        cursor.close();
                        return balance;
                    }
                }
                cursor.moveToNext();
            }
        }
        cursor.close();

        // If no recent account qualifies, falls back to any balance, but gives null if that one is
        // an OB account or none exists.
        MPBalance balance = getAnyObject(db);
        if (balance != null && !balance.isOBAccount()) {
            return balance;
        } else {
            return null;
        }
    }

    private MPBalance getLastObject(SQLiteDatabase db) {
        // Same search as getLastObjectWithoutOBAccounts, but any cash asset or cash liability
        // qualifies, OB or not.
        Cursor cursor = db.rawQuery("SELECT cashFlowPrimaryKey FROM transactions WHERE (transactionClassType=0 AND `transactionType`<> 7 AND `transactionType`<> 8 AND isDeleted = 0) ORDER BY (date) DESC", null);
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                String primaryKey = cursor.getString(0);
                if (isObjectAvailable(primaryKey)) {
                    MPBalance balance = getObject(primaryKey);
                    if (balance.getBalanceType() == MPBalanceBase.BalanceTypeCashAssets || balance.getBalanceType() == MPBalanceBase.BalanceTypeCashLiabilities) {
                        cursor.close();
                        return balance;
                    }
                }
                cursor.moveToNext();
            }
        }
        cursor.close();

        // The fallback may itself be null.
        return getAnyObject(db);
    }

    private List<String> getLastBalancesByCategory(String category, int limit, long time, SQLiteDatabase db) {
        // Returns the cash-flow keys of the most recent matching transactions, newest first. An
        // account appears once per transaction, so keys can repeat.
        List<String> result = new ArrayList<>();

        List<String> argsList = new ArrayList<>();

        String query = "";
        // A non-empty category limits rows to transactions with a split in that category; null or
        // empty means any category. Its argument is added first because its placeholder comes
        // first.
        if (category != null && !category.isEmpty()) {
            argsList.add(category);
            query = "SELECT `cashFlowPrimaryKey` FROM `transactions` WHERE `transactionClassType` = 0 AND `transactionType`<> 7 AND `transactionType`<> 8 AND `isDeleted` = 0 AND `primaryKey` in (SELECT `transactionsPrimaryKey` FROM `splitTransaction` WHERE `categoryPrimaryKey` = ?) ";
        } else {
            query = "SELECT `cashFlowPrimaryKey` FROM `transactions` WHERE `transactionClassType` = 0 AND `transactionType`<> 7 AND `transactionType`<> 8 AND `isDeleted` = 0 ";
        }

        // Only accounts that are neither deleted nor hidden and have balanceType 0 or 1 are
        // returned.
        query += "AND `cashFlowPrimaryKey` in (SELECT `primaryKey` FROM `balance` WHERE `isDeleted` = 0 AND `isHidden` = 0 AND (`balanceType` = 0 OR `balanceType` = 1)) ";

        // A positive time adds a lower bound on date, compared with the stored date as given; zero
        // or less means no bound.
        if (time > 0) {
            query += "AND `date` >= ?";
            argsList.add(String.valueOf(time));
        }

        // The limit is bound last, matching its placeholder. Arguments are always in the order
        // category, time, limit, each only if present.
        query += "ORDER BY (`date`) DESC LIMIT ?";
        argsList.add(String.valueOf(limit));

        Cursor cursor = db.rawQuery(query, argsList.toArray(new String[0]));
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                result.add(cursor.getString(0));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return result;
    }

    /**
     * Same query as the overload above, run on the runnable's database handle.
     */
    private List<String> getLastBalancesByCategory(String category, int limit, long time, MPDatabaseRunnable runnable) {
        List<String> result = new ArrayList<>();

        List<String> argsList = new ArrayList<>();

        String query = "";
        if (category != null && !category.isEmpty()) {
            argsList.add(category);
            query = "SELECT `cashFlowPrimaryKey` FROM `transactions` WHERE `transactionClassType` = 0 AND `transactionType`<> 7 AND `transactionType`<> 8 AND `isDeleted` = 0 AND `primaryKey` in (SELECT `transactionsPrimaryKey` FROM `splitTransaction` WHERE `categoryPrimaryKey` = ?) ";
        } else {
            query = "SELECT `cashFlowPrimaryKey` FROM `transactions` WHERE `transactionClassType` = 0 AND `transactionType`<> 7 AND `transactionType`<> 8 AND `isDeleted` = 0 ";
        }

        query += "AND `cashFlowPrimaryKey` in (SELECT `primaryKey` FROM `balance` WHERE `isDeleted` = 0 AND `isHidden` = 0 AND (`balanceType` = 0 OR `balanceType` = 1)) ";

        if (time > 0) {
            query += "AND `date` >= ?";
            argsList.add(String.valueOf(time));
        }

        query += "ORDER BY (`date`) DESC LIMIT ?";
        argsList.add(String.valueOf(limit));

        Cursor cursor = runnable.database.rawQuery(query, argsList.toArray(new String[0]));
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                result.add(cursor.getString(0));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return result;
    }

    private Map<String, Pair<String, Long>> getLastBalancesWithTimeByCategory(String category, int limit, long time, SQLiteDatabase db) {
        // Keyed by transaction primary key, so entries iterate in ascending key order rather than
        // by date. Each value pairs the cash-flow key with the date in milliseconds.
        Map<String, Pair<String, Long>> result = new TreeMap<>();

        List<String> argsList = new ArrayList<>();

        String query = "";
        if (category != null && !category.isEmpty()) {
            argsList.add(category);
            query = "SELECT `primaryKey`, `cashFlowPrimaryKey`, `date` FROM `transactions` WHERE `transactionClassType` = 0 AND `transactionType`<> 7 AND `transactionType`<> 8 AND `isDeleted` = 0 AND `primaryKey` in (SELECT `transactionsPrimaryKey` FROM `splitTransaction` WHERE `categoryPrimaryKey` = ?) ";
        } else {
            query = "SELECT `primaryKey`, `cashFlowPrimaryKey`, `date` FROM `transactions` WHERE `transactionClassType` = 0 AND `transactionType`<> 7 AND `transactionType`<> 8 AND `isDeleted` = 0 ";
        }

        query += "AND `cashFlowPrimaryKey` in (SELECT `primaryKey` FROM `balance` WHERE `isDeleted` = 0 AND `isHidden` = 0 AND (`balanceType` = 0 OR `balanceType` = 1)) ";

        if (time > 0) {
            query += "AND `date` >= ?";
            argsList.add(String.valueOf(time));
        }

        query += "ORDER BY (`date`) DESC LIMIT ?";
        argsList.add(String.valueOf(limit));

        Cursor cursor = db.rawQuery(query, argsList.toArray(new String[0]));
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                String key1 = cursor.getString(0);
                String key2 = cursor.getString(1);
                // The date column value is multiplied by 1000: a stored 1500 becomes 1500000.
                Long value = cursor.getLong(2) * 1000;
                // A repeated transaction key would replace the earlier entry.
                result.put(key1, new Pair<>(key2, value));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return result;
    }

    @Override
    public MPBalance getLastObjectByCategory(MPCategory category, SQLiteDatabase db) {
        logger.d(tag(), "getLastObjectByCategory");
        // Weight tables by position. The first applies to the last 7 transactions in the category,
        // with the newest weighted 3 down to 1 for the oldest. The others are for the last
        // transactions of any category, chosen below by how close in time they are.
        int[] fisrtRules = {3, 3, 3, 2, 2, 2, 1};
        int[] secondRules = {10, 7, 5};
        int[] thirdRules = {3, 3, 2};
        int[] forthRules = {3};

        // secondRules stays in force when three recent entries fall in the shortest window.
        int[] rules = secondRules;

        Map<String, Integer> weights = new HashMap<>();
        String resultKey = null;
        int resultWeight = 0;
        List<String> firstKeys = new ArrayList<>();
        List<String> secondKeys = new ArrayList<>();

        // Takes up to 7 of the newest transactions in this category, with no time bound. The
        // category must be non-null, since its key is read.
        List<String> firstResult = getLastBalancesByCategory(category.getPrimaryKey(), 7, 0, db);

        for (int i = 0; i < firstResult.size(); i++) {
            String key = firstResult.get(i);

            if (!firstKeys.contains(key)) {
                firstKeys.add(key);
            }

            // Weights add up per account. Example: keys A, A, B, A give A 3+3+2=8 and B 3.
            int w = fisrtRules[i];
            if (weights.containsKey(key)) {
                w += weights.get(key);
            }

            weights.put(key, w);
        }

        logger.d(tag(), "check last 7 transactions");
        // Takes up to 7 of the newest transactions of any category; the map's iteration follows
        // transaction keys, not dates.
        Map<String, Pair<String, Long>> result3 = getLastBalancesWithTimeByCategory(null, 7, 0, db);

        List<String> result = new ArrayList<>();
        int sameCases = 0;

        // sameCases counts entries found in either window together; the third such entry stops the
        // loop and takes the first three values as candidates. The first entry outside both
        // windows instead takes a single candidate with weight 3 and stops. If neither happens,
        // result stays empty and only the category weights count.
        for (String key : result3.keySet()) {
            Pair<String, Long> pair = result3.get(key);
            Long time = pair.second;
            // Time differences are in milliseconds. A third match under 420 ms keeps secondRules
            // (10, 7, 5); a third match reached in the under-4200 ms branch switches to thirdRules
            // (3, 3, 2).
            if (System.currentTimeMillis() - time < 420) {
                sameCases += 1;
                if (sameCases == 3) {
                    for (Pair<String, Long> p : result3.values()) {
                        result.add(p.first);
                        if (result.size() == 3) {
                            break;
                        }
                    }
                    break;
                }
            } else if (System.currentTimeMillis() - time < (420 * 10)) {
                sameCases += 1;
                if (sameCases == 3) {
                    for (Pair<String, Long> p : result3.values()) {
                        result.add(p.first);
                        if (result.size() == 3) {
                            break;
                        }
                    }
                    rules = thirdRules;
                    break;
                }
            } else {
                // The size check stops after one entry, so only the first value in key order is
                // taken.
                for (Pair<String, Long> p : result3.values()) {
                    result.add(p.first);
                    if (result.size() == 1) {
                        break;
                    }
                }
                rules = forthRules;
                break;
            }
        }

        logger.d(tag(), "check 3 cases for last time");
        // In each path rules has at least as many weights as result has candidates: 3, 3 and 1.
        for (int i = 0; i < result.size(); i++) {
            String key = result.get(i);

            // secondKeys holds only candidates not already weighted by the category step, so each
            // key is scanned once below.
            if (!secondKeys.contains(key) && !firstKeys.contains(key)) {
                secondKeys.add(key);
            }

            int w = rules[i];
            if (weights.containsKey(key)) {
                w += weights.get(key);
            }

            weights.put(key, w);
        }

        // Category accounts are scanned first. The comparison is strictly greater, so on equal
        // weight the earlier key keeps the result. Example: A at 8 and B at 3, then a recent A at
        // +10, gives A 18.
        for (String key : firstKeys) {
            int weight = weights.get(key);
            if (weight > resultWeight) {
                resultKey = key;
                resultWeight = weight;
            }
        }

        for (String key : secondKeys) {
            int weight = weights.get(key);
            if (weight > resultWeight) {
                resultKey = key;
                resultWeight = weight;
            }
        }

        logger.d(tag(), "DONE");
        // Gives null when no account received any weight; otherwise the winning key is looked up
        // among the loaded balances.
        if (resultKey == null || resultKey.isEmpty()) {
            return null;
        }
        return getObject(resultKey);
    }

    // endregion
}
