/*
 * Runs a scripted scenario against the transaction logic, five seconds after run() is called, on a
 * Timer thread. It replaces a fixed test account and then adds a monthly plan transaction. It
 * loads the current month's transactions and edits, reschedules and deletes single occurrences by
 * day of month. Last, it adds two more plan transactions and updates and registers the one-time
 * one. Each group of logic calls is bracketed by execBegin/execEnd. It is followed by execWait
 * before any later step reads results, and fetched lists come back through callbacks into the
 * shared monthTransactions field.
 */
package com.jaltenia.moneypro.datamanager.tests;

import android.util.Log;

import com.jaltenia.moneypro.datamanager.MPAccount;
import com.jaltenia.moneypro.datamanager.MPAccountManager;
import com.jaltenia.moneypro.datamanager.MPPeriodicity;
import com.jaltenia.moneypro.datamanager.MPSplitTransaction;
import com.jaltenia.moneypro.datamanager.MPTransaction;
import com.jaltenia.moneypro.datamanager.MPTransactionLogic;
import com.jaltenia.moneypro.datamanager.base.MPDataManager;
import com.jaltenia.moneypro.datamanager.base.MPLogicType;
import com.jaltenia.moneypro.datamanager.base.MPMainQueue;
import com.jaltenia.moneypro.datamanager.base.MPRunnable;
import com.jaltenia.moneypro.datamanager.utils.MPDateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Test2 {

    /**
     * Fixed key so that each run finds the account left by an earlier run and deletes it before
     * creating a fresh one.
     */
    private static String ACCOUNT_UID = "Test.UID";

    private MPDataManager dataManager;
    private MPAccountManager accountManager;

    /**
     * Written by the getObjectsByDate callbacks and read by test(). It starts as an empty list so
     * it is never null before the first callback stores a result.
     */
    private List<MPTransaction> monthTransactions;

    public Test2(MPAccountManager accountManager, MPDataManager dataManager) {
        monthTransactions = new ArrayList<>();

        this.accountManager = accountManager;
        this.dataManager = dataManager;
    }

    /**
     * Schedules test() once, 5000 ms later, on the Timer's own thread, so the scenario never runs
     * on the caller's thread.
     */
    public void run() {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Test2.this.test();
            }
        }, 5000);
    }

    /**
     * Takes a fresh main-queue handle and completes it at once. test() calls this after each batch
     * and fetch, before reading results.
     */
    private void execWait() {
        MPMainQueue queue = dataManager.executeOnMainQueue();
        Log.d("Test", "Wait for DataQueue");
        queue.complete();
    }
    /**
     * Returns the handle that execEnd must later complete. The logic calls made in between form
     * one batch.
     */
    private MPMainQueue execBegin() {
        return dataManager.executeOnMainQueue();
    }
    private void execEnd(MPMainQueue queue) {
        queue.complete();
    }

    /**
     * Builds the monthly plan that the day-based edits work on. Its date is the start of the month
     * plus 60*60*1000 = 3,600,000 ms (one hour), and its periodicity ends at the end of the same
     * month. The single split copies the transaction's sum (200) and points back to it through
     * transactionsPrimaryKey.
     */
    private MPTransaction initDefaultPlanTransaction() {
        MPPeriodicity periodicity = new MPPeriodicity();
        periodicity.setDefaultPeriodicityRegisteredTransaction();
        periodicity.endDate = MPDateUtils.endOfMonth(new Date());
        periodicity.periodicityType = 1;

        MPTransaction transaction = new MPTransaction();
        transaction.primaryKey = "00000000-0000-0000-0000-00000000001A";
        transaction.transactionClassType = 1;
        transaction.transactionType = 0;
        transaction.cashFlowPrimaryKey = "BC6253CF-1B97-43CD-AACF-6CDC8AC708CC";
        transaction.sum = 200;
        transaction.date = MPDateUtils.getDateByAddingTime(MPDateUtils.startOfMonth(new Date()), 60 * 60 * 1000);

        MPSplitTransaction splitTransaction = new MPSplitTransaction();
        splitTransaction.categoryPrimaryKey = "251d5650-4e24-448a-9134-b4529bb294ca";
        splitTransaction.transactionsPrimaryKey = transaction.primaryKey;
        splitTransaction.index = 0;
        splitTransaction.sum = transaction.sum;

        transaction.splitTransactions = new ArrayList<>();
        transaction.splitTransactions.add(splitTransaction);

        transaction.setPeriodicity(periodicity);
        return transaction;
    }

    /**
     * Returns the first transaction whose local-time day of month equals day. When
     * aParentTransaction is non-null, the transaction's planPrimaryKey must also match the
     * parent's primaryKey, ignoring case. Returns null when nothing matches, and callers call
     * copy() or the logic directly on the result, so they rely on a match existing.
     */
    private MPTransaction getTransactionByDay(List<MPTransaction> aTransactions, int day, MPTransaction aParentTransaction) {
        for (MPTransaction newTransaction : aTransactions) {
            if (day == MPDateUtils.getYMD_LocalTime(newTransaction.date).d && (aParentTransaction == null || newTransaction.planPrimaryKey.equalsIgnoreCase(aParentTransaction.primaryKey))) {
                return newTransaction;
            }
        }
        return null;
    }

    /**
     * Edits two occurrences of the given plan: day 16's split sum becomes 999 and day 9's becomes
     * 400. The edits go on copies, so the fetched list itself is left as loaded.
     */
    private void makeChangesToPlan1(List<MPTransaction> aTransactions, MPTransactionLogic transactionLogic, MPTransaction aParentTransaction) {
        MPTransaction newTransaction = (MPTransaction) getTransactionByDay(aTransactions, 16, aParentTransaction).copy();
        newTransaction.splitTransactions.get(0).sum = 999;
        // When canChangeObjectOrNeedUserAction returns true, the location is logged and the method
        // stops before either update. Day 9 is only reached after day 16 was updated.
        if (transactionLogic.canChangeObjectOrNeedUserAction(newTransaction)) {
            // Frame 0 of a new exception's stack is this method itself, so the log names this
            // class, method and line.
            StackTraceElement element = new Exception().getStackTrace()[0];
            Log.d("Test", element.getClassName() + "/" + element.getMethodName() + ":" + element.getLineNumber());
            return;
        }
        else {
            transactionLogic.updateObject(newTransaction, true);
        }
        newTransaction = (MPTransaction) getTransactionByDay(aTransactions, 9, aParentTransaction).copy();
        newTransaction.splitTransactions.get(0).sum = 400;
        if (transactionLogic.canChangeObjectOrNeedUserAction(newTransaction)) {
            StackTraceElement element = new Exception().getStackTrace()[0];
            Log.d("Test", element.getClassName() + "/" + element.getMethodName() + ":" + element.getLineNumber());
        }
        else {
            transactionLogic.updateObject(newTransaction, false);
        }
    }

    /**
     * Unlike makeChangesToPlan1, this goes on to update only when canChangeObjectOrNeedUserAction
     * returns true. Any other result logs and returns before the later steps.
     */
    private void makeChangesToPlan2(List<MPTransaction> aTransactions, MPTransactionLogic transactionLogic, MPTransaction aParentTransaction) {
        MPTransaction newTransaction = (MPTransaction) getTransactionByDay(aTransactions, 16, aParentTransaction).copy();
        newTransaction.splitTransactions.get(0).sum = 999.1;
        if (!transactionLogic.canChangeObjectOrNeedUserAction(newTransaction)) {
            StackTraceElement element = new Exception().getStackTrace()[0];
            Log.d("Test", element.getClassName() + "/" + element.getMethodName() + ":" + element.getLineNumber());
            return;
        }
        else {
            transactionLogic.updateObject(newTransaction, false);
        }
        // From here the lookups pass null, so any transaction on that day matches, not only the
        // plan's occurrences. Reschedule and delete receive the fetched instances themselves, not
        // copies.
        newTransaction = getTransactionByDay(aTransactions, 20, null);
        transactionLogic.rescheduleTransaction(newTransaction, 3);
        newTransaction = getTransactionByDay(aTransactions, 6, null);
        transactionLogic.deleteObject(newTransaction, true);
        // Only the day-29 change is made on a copy, because it alters a field before updateObject.
        newTransaction = (MPTransaction) getTransactionByDay(aTransactions, 29, null).copy();
        newTransaction.splitTransactions.get(0).sum = 800;
        transactionLogic.updateObject(newTransaction, false);
        newTransaction = getTransactionByDay(aTransactions, 19, null);
        transactionLogic.deleteObject(newTransaction, false);
    }

    /**
     * Like initDefaultPlanTransaction, but with class type 2 and sum 1000. Its date is the start
     * of the month plus 12*60*60*1000 = 43,200,000 ms (twelve hours).
     */
    private MPTransaction addPlanAutoTransaction() {
        MPPeriodicity periodicity = new MPPeriodicity();
        periodicity.setDefaultPeriodicityRegisteredTransaction();
        periodicity.endDate = MPDateUtils.endOfMonth(new Date());
        periodicity.periodicityType = 1;

        MPTransaction transaction = new MPTransaction();
        transaction.primaryKey = "00000000-0000-0000-0000-00000000002A";
        transaction.transactionClassType = 2;
        transaction.transactionType = 0;
        transaction.cashFlowPrimaryKey = "BC6253CF-1B97-43CD-AACF-6CDC8AC708CC";
        transaction.sum = 1000;
        transaction.date = MPDateUtils.getDateByAddingTime(MPDateUtils.startOfMonth(new Date()), 12 * 60 * 60 * 1000);

        MPSplitTransaction splitTransaction = new MPSplitTransaction();
        splitTransaction.categoryPrimaryKey = "cf60f7fd-cdbf-4f19-b03c-ee2c923235a8";
        splitTransaction.transactionsPrimaryKey = transaction.primaryKey;
        splitTransaction.index = 0;
        splitTransaction.sum = transaction.sum;

        transaction.splitTransactions = new ArrayList<>();
        transaction.splitTransactions.add(splitTransaction);

        transaction.setPeriodicity(periodicity);

        return transaction;
    }

    /**
     * Has periodicity type 0 with no end date, dated at the moment of the call. The sum is 2000,
     * mirrored in its one split.
     */
    private MPTransaction addPlanOnceTransaction() {
        Date nowDate = new Date();

        MPPeriodicity periodicity = new MPPeriodicity();
        periodicity.setDefaultPeriodicityRegisteredTransaction();
        periodicity.endDate = null;
        periodicity.periodicityType = 0;

        MPTransaction transaction = new MPTransaction();
        transaction.primaryKey = "00000000-0000-0000-0000-00000000003A";
        transaction.transactionClassType = 1;
        transaction.transactionType = 0;
        transaction.cashFlowPrimaryKey = "BC6253CF-1B97-43CD-AACF-6CDC8AC708CC";
        transaction.sum = 2000;
        transaction.date = nowDate;

        MPSplitTransaction splitTransaction = new MPSplitTransaction();
        splitTransaction.categoryPrimaryKey = "2a858dcf-496e-4a3b-8cb1-ce59f0964586";
        splitTransaction.transactionsPrimaryKey = transaction.primaryKey;
        splitTransaction.index = 0;
        splitTransaction.sum = transaction.sum;

        transaction.splitTransactions = new ArrayList<>();
        transaction.splitTransactions.add(splitTransaction);

        transaction.setPeriodicity(periodicity);

        return transaction;
    }

    private void test() {
        Log.d("Test", "starting test ...");

        MPAccount oldAccount = null;
        // Matches ignoring case, so an account stored with different letter case is still found
        // and removed.
        for (MPAccount newAccount : accountManager.accounts) {
            if (newAccount.primaryKey.equalsIgnoreCase(ACCOUNT_UID)) {
                oldAccount = newAccount;
                break;
            }
        }
        if (oldAccount != null)
            accountManager.deleteAccount(oldAccount.primaryKey);

        MPAccount account = accountManager.createAccount("Василий", ACCOUNT_UID);
        // Without an account there is nothing to attach transactions to, so the scenario logs
        // where it stopped and ends.
        if (account == null) {
            StackTraceElement element = new Exception().getStackTrace()[0];
            Log.d("Test", element.getClassName() + "/" + element.getMethodName() + ":" + element.getLineNumber());
            return;
        }
        accountManager.setCurrentAccount(account.primaryKey);

        // The logic object is fetched once and reused for every step below, all against the
        // account made current above.
        MPTransactionLogic transactionLogic = (MPTransactionLogic) dataManager.getLogicForKey(MPLogicType.LogicTransaction);
        MPMainQueue queue = execBegin();

        MPTransaction Transaction = initDefaultPlanTransaction();
        transactionLogic.newObject(Transaction);

        execEnd(queue);
        execWait();

        // The callback stores the current month's transactions in monthTransactions. The next line
        // reads that field, so it depends on the callback having run by the time execWait returns.
        transactionLogic.getObjectsByDate(MPDateUtils.startOfMonth(new Date()), MPDateUtils.endOfMonth(new Date()), new MPRunnable<List<MPTransaction>>(true) {

            @Override
            public void run() {
                monthTransactions = result;
            }
        });
        execWait();

        // The plan built above is passed as parent, so day lookups only match occurrences whose
        // planPrimaryKey equals its key.
        makeChangesToPlan1(monthTransactions, transactionLogic, Transaction);

        // Fetched again so that makeChangesToPlan2 sees the state after the first round of edits.
        transactionLogic.getObjectsByDate(MPDateUtils.startOfMonth(new Date()), MPDateUtils.endOfMonth(new Date()), new MPRunnable<List<MPTransaction>>(true) {

            @Override
            public void run() {
                monthTransactions = result;
            }
        });
        execWait();

        // The same local variable is reassigned below, so from here on it holds the newest plan
        // rather than the first one.
        makeChangesToPlan2(monthTransactions, transactionLogic, Transaction);

        queue = execBegin();

        Transaction = addPlanAutoTransaction();
        transactionLogic.newObject(Transaction);

        execEnd(queue);
        execWait();

        queue = execBegin();

        Transaction = addPlanOnceTransaction();
        transactionLogic.newObject(Transaction);

        execEnd(queue);
        execWait();

        queue = execBegin();

        // Works on a copy of the one-time plan and changes only its split to 2001, while the
        // transaction's own sum stays 2000. It is then updated and registered within one begin/end
        // batch.
        Transaction = (MPTransaction) Transaction.copy();
        Transaction.splitTransactions.get(0).sum = 2001;
        if (!transactionLogic.canChangeObjectOrNeedUserAction(Transaction)) {
            StackTraceElement element = new Exception().getStackTrace()[0];
            Log.d("Test", element.getClassName() + "/" + element.getMethodName() + ":" + element.getLineNumber());
        } else {
            transactionLogic.updateObject(Transaction, false);
            transactionLogic.registerTransaction(Transaction);
        }

        execEnd(queue);
        execWait();
    }
}
