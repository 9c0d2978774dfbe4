/*
 * Handles the csv table and imports transactions produced by the CSV parser. importTransactions
 * sorts the parsed transactions by date. For each one it first commits the cash flows, payee,
 * class and categories the parser created, then writes the csv record, the transaction and an
 * import log entry through the caller's runnable. Afterwards each touched cash flow gets its
 * opening balance date moved to just before its earliest imported transaction and its sum
 * recomputed, key words are updated, and a global update event is fired. Single-object operations
 * go through the executor, and instances come from Factory.create, which supplies the import
 * manager.
 */
package com.jaltenia.moneyproandroid.transactionsImport.csv;

import android.database.Cursor;

import com.jaltenia.moneyproandroid.datamanager.MPBalance;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.base.MPBaseLogicT;
import com.jaltenia.moneyproandroid.datamanager.base.MPContext;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManagerEvent;
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable;
import com.jaltenia.moneyproandroid.datamanager.base.MPLogicType;
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassType;
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassTypeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrency;
import com.jaltenia.moneyproandroid.datamanager.logic.MPKeyWordLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayee;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPSplitTransaction;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionBase;
import com.jaltenia.moneyproandroid.datamanager.utils.ExtensionsKt;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.domain.model.MPCategory;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.transactionsImport.MPImportLog;
import com.jaltenia.moneyproandroid.transactionsImport.MPImportLogLogic;
import com.jaltenia.moneyproandroid.transactionsImport.common.MPImportManager;
import com.jaltenia.moneyproandroid.transactionsImport.common.MPParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

public class MPCsvLogic extends MPBaseLogicT<MPCsv> implements MPImportManager.MPImportLogic {
    private final MPImportManager importManager;

    private final IExecutor executor;
    private final MPDataManager dataManager;
    private final MPPayeeLogic payeeLogic;
    private final MPClassTypeLogic classTypeLogic;
    private final CategoryInteractor categoryInteractor;
    private final MPTransactionLogic transactionLogic;
    private final MPBalanceLogic balanceLogic;
    private final MPKeyWordLogic keyWordLogic;
    private final MPImportLogLogic importLogLogic;

    private final MPCsv.Factory factoryCsv;
    private final MPImportLog.Factory factoryImportLog;

    /**
     * Private, so the shown way to build one is Factory.create.
     */
    private MPCsvLogic(
            MPImportManager importManager,
            ILogger logger,
            IExecutor executor,
            MPDataManager dataManager,
            MPPayeeLogic payeeLogic,
            MPClassTypeLogic classTypeLogic,
            CategoryInteractor categoryInteractor,
            MPTransactionLogic transactionLogic,
            MPBalanceLogic balanceLogic,
            MPKeyWordLogic keyWordLogic,
            MPImportLogLogic importLogLogic,
            MPCsv.Factory factoryCsv,
            MPImportLog.Factory factoryImportLog
    ) {
        super(logger);
        this.importManager = importManager;
        this.executor = executor;
        this.dataManager = dataManager;
        this.payeeLogic = payeeLogic;
        this.classTypeLogic = classTypeLogic;
        this.categoryInteractor = categoryInteractor;
        this.transactionLogic = transactionLogic;
        this.balanceLogic = balanceLogic;
        this.keyWordLogic = keyWordLogic;
        this.importLogLogic = importLogLogic;
        this.factoryCsv = factoryCsv;
        this.factoryImportLog = factoryImportLog;
    }

    @Override
    public MPLogicType getLogicType() {
        return MPLogicType.LogicCsv;
    }

    @Override
    public MPCsv createObject() {
        return null;
    }

    /**
     * Returns null when no row has the key; only the first matching row is read. The key is passed
     * as a bound argument, and the cursor is closed on both paths.
     */
    MPCsv fetchWithPK(MPContext context, String PK) {
        Cursor cursor = context.database.rawQuery("SELECT * FROM " + MPCsv.Entry.TABLE_NAME + " WHERE primaryKey = ?", new String[]{PK});

        MPCsv csv = null;

        if (cursor.moveToFirst()) {
            csv = factoryCsv.create();
            csv.setContentValues(cursor, logger);
        }

        cursor.close();
        return csv;
    }

    @Override
    public void newObject(MPCsv object) {
        super.newObject(object);

        // The base class handles the object first, then the insert runnable returned by commit()
        // is queued on the executor.
        executor.execute(object.commit(), true, null);
    }

    @Override
    public List<MPCsv> getObjects() {
        return new ArrayList<>();
    }

    @Override
    public void importTransactions(MPParser parser, MPDatabaseRunnable runnable) {
        try {
            // Parsers of any other type are ignored, and nothing is written.
            if(parser instanceof MPCsvParser) {
                MPCsvParser csvParser = (MPCsvParser)parser;

                List<MPCsvTransaction> transactions = csvParser.getTransactions();
                // Sorts the parser's list in place by ascending transaction date, so for each cash
                // flow the first date seen is normally its earliest.
                Collections.sort(transactions, Comparator.comparing(o -> o.getTransaction().getDate()));
                log("transactions was sorted");

                // cashFlowDateMap keeps the earliest date per balance, and updateSumObjectSet
                // holds every balance touched. Both are filled together, so every balance in the
                // set also has a date.
                Map<MPBalance, Date> cashFlowDateMap = new HashMap<>();
                Set<MPBalance> updateSumObjectSet = new HashSet<>();
                // One import date is shared by every log entry written in this batch.
                Date importDate = new Date(System.currentTimeMillis());
                log("import date: " + importDate);

                for(MPCsvTransaction transaction: transactions) {
                    // The related objects are committed before the transaction that refers to them
                    // is written.
                    createObjectsForTransactionIfNeed(transaction.getTransaction(), csvParser.getCreatedDataDictionary(), runnable);
                    log("objects for transaction created");

                    importTransaction(transaction, importDate, runnable);

                    // remember the earliest transaction date for the cash flow
                    if (transaction.getTransaction().getCashFlow(balanceLogic) != null) {
                        updateSumObjectSet.add(transaction.getTransaction().getCashFlow(balanceLogic));

                        if (!cashFlowDateMap.containsKey(transaction.getTransaction().getCashFlow(balanceLogic))) {
                            cashFlowDateMap.put(transaction.getTransaction().getCashFlow(balanceLogic), transaction.getTransaction().getDate());
                        } else {
                            // Keeps the minimum even if dates arrive out of order. For example, a
                            // stored March 5 is replaced by March 2, but not by March 8.
                            if (cashFlowDateMap.get(transaction.getTransaction().getCashFlow(balanceLogic)).after(transaction.getTransaction().getDate())) {
                                cashFlowDateMap.put(transaction.getTransaction().getCashFlow(balanceLogic), transaction.getTransaction().getDate());
                            }
                        }
                    }

                    // and for the second cash flow
                    if (transaction.getTransaction().getSecondCashFlow(balanceLogic) != null) {
                        updateSumObjectSet.add(transaction.getTransaction().getSecondCashFlow(balanceLogic));

                        if (!cashFlowDateMap.containsKey(transaction.getTransaction().getSecondCashFlow(balanceLogic))) {
                            cashFlowDateMap.put(transaction.getTransaction().getSecondCashFlow(balanceLogic), transaction.getTransaction().getDate());
                        } else {
                            if (cashFlowDateMap.get(transaction.getTransaction().getSecondCashFlow(balanceLogic)).after(transaction.getTransaction().getDate())) {
                                cashFlowDateMap.put(transaction.getTransaction().getSecondCashFlow(balanceLogic), transaction.getTransaction().getDate());
                            }
                        }
                    }
                }

                for (MPBalance balance : updateSumObjectSet) {
                    if (cashFlowDateMap.containsKey(balance)) {
                        // Sets the opening balance date one millisecond before the earliest
                        // imported transaction. For example, 10:00:00.000 becomes 09:59:59.999, so
                        // every imported transaction falls after the opening balance.
                        balance.changeOpenBalanceDate(cashFlowDateMap.get(balance).getTime() - 1, runnable);
                    }
                    // The sum is recomputed after the date change, using the runnable's database.
                    balanceLogic.updateSumForObject(balance, runnable.database);
                }

                // update key words
                keyWordLogic.addKeyWordsForArray(transactions,
                        importManager.ofxLogic,
                        categoryInteractor,
                        runnable);

                // Fired only after every transaction, balance and key word has been written.
                dataManager.event(new MPDataManagerEvent("Global.Update"));
            }
        } catch (Exception e) {
            log("import failed");
            exception(e);
        }
    }

    /**
     * The dictionary maps an object's name followed by a CsvParameterType value to an object the
     * parser created. Each key is removed after its first use, so a shared object is committed
     * once. For example, with two transactions for payee "Shop", the first commits it and removes
     * "Shop"+PAYEE, and the second finds null and skips the commit.
     */
    private void createObjectsForTransactionIfNeed(MPTransactionBase transactionBase, Map<String, Object> createdDataDictionary, MPDatabaseRunnable runnable) {
        log("createObjectsForTransactionIfNeed");
        // cash flow
        if (transactionBase.getCashFlow(balanceLogic) != null) {
            String keyForCashFlow = transactionBase.getCashFlow(balanceLogic).getName() + MPCsvTransaction.CsvParameterType.CASH_FLOW;
            MPBalance cashFlow = (MPBalance) createdDataDictionary.get(keyForCashFlow);

            if (cashFlow != null) {
                balanceLogic.newObjectDirectly(cashFlow, runnable, transactionLogic);
            }

            // The key is removed even when no new object was stored under it.
            createdDataDictionary.remove(keyForCashFlow);
        }

        // second cash flow
        if (transactionBase.getSecondCashFlow(balanceLogic) != null) {
            String keyForCashFlow = transactionBase.getSecondCashFlow(balanceLogic).getName() + MPCsvTransaction.CsvParameterType.CASH_FLOW;
            MPBalance cashFlow = (MPBalance) createdDataDictionary.get(keyForCashFlow);

            if (cashFlow != null) {
                balanceLogic.newObjectDirectly(cashFlow, runnable, transactionLogic);
            }

            createdDataDictionary.remove(keyForCashFlow);
        }

        // payee
        if (transactionBase.getPayee(payeeLogic) != null) {
            String keyForPayee = transactionBase.getPayee(payeeLogic).getName() + MPCsvTransaction.CsvParameterType.PAYEE;
            MPPayee payee = (MPPayee) createdDataDictionary.get(keyForPayee);

            if (payee != null) {
                payee.commitDirectly(runnable);
            }

            createdDataDictionary.remove(keyForPayee);
        }

        // class
        if (transactionBase.getClassType(classTypeLogic) != null) {
            String keyForClassType = transactionBase.getClassType(classTypeLogic).getName() + MPCsvTransaction.CsvParameterType.CLASS;
            MPClassType classType = (MPClassType)createdDataDictionary.get(keyForClassType);

            if (classType != null) {
                classType.commitDirectly(runnable);
            }

            createdDataDictionary.remove(keyForClassType);
        }

        // category
        for (MPSplitTransaction splitTransaction: transactionBase.getSplitTransactions()) {
            MPCategory category = splitTransaction.getCategory();

            if (category != null) {
                String categoryNameKey = category.getName();
                // Income categories get "CsvIncome" added before the type suffix, so an income and
                // an expense category with the same name use different keys. For example, income
                // "Salary" becomes "SalaryCsvIncome" followed by CATEGORY.
                if (category.getFlowType() == MPCategory.FLOW_TYPE_IN) {
                    categoryNameKey = categoryNameKey + "CsvIncome";
                }
                String keyForCategory = categoryNameKey + MPCsvTransaction.CsvParameterType.CATEGORY;
                // The variable is reused and now holds the dictionary's new category, or null if
                // there is none.
                category = (MPCategory) createdDataDictionary.get(keyForCategory);

                if (category != null) {
                    // Unlike the other objects, categories are added through categoryInteractor
                    // without the runnable.
                    categoryInteractor.newObject(category);
                }

                createdDataDictionary.remove(keyForCategory);
            }
        }
    }

    private void importTransaction(MPCsvTransaction mpCsvTransaction, Date importDate, MPDatabaseRunnable runnable) {
        MPTransactionBase transaction = mpCsvTransaction.getTransaction();
        MPCurrency currency = transaction.getCurrency(balanceLogic);

        // Each amount is rounded with bankersRound to the decimalPlaces of the transaction's
        // currency before anything is stored.
        transaction.setSum(ExtensionsKt.bankersRound(transaction.getSum(), currency.decimalPlaces));
        transaction.setSecondSum(ExtensionsKt.bankersRound(transaction.getSecondSum(), currency.decimalPlaces));
        transaction.setInterest(ExtensionsKt.bankersRound(transaction.getInterest(), currency.decimalPlaces));
        transaction.setPrincipal(ExtensionsKt.bankersRound(transaction.getPrincipal(), currency.decimalPlaces));
        transaction.setExtraPayment(ExtensionsKt.bankersRound(transaction.getExtraPayment(), currency.decimalPlaces));

        // The existence check reads through a fresh MPContext on dataManager's database, not
        // through runnable.database.
        MPCsv existingCsv = getObject(new MPContext(dataManager.getDatabase()), transaction.getImportId());

        // The csv record is keyed by the transaction's import id, so importing the same row again
        // updates it instead of inserting a second row.
        mpCsvTransaction.csv.setPrimaryKey(transaction.getImportId());
        if (existingCsv != null) {
            mpCsvTransaction.csv.updateDirectly(runnable);
        } else {
            mpCsvTransaction.csv.commitDirectly(runnable);
        }

        MPTransactionBase existingTransaction = importManager.getImportTransactionLogic().getTransactionByCsvId(transaction.getImportId());

        MPImportLog importLog = null;
        boolean isUpdateLog = false;

        runnable.object = transaction;
        if (existingTransaction != null) {
            // An existing transaction with this csv id is deleted, then the new one takes its
            // primary key and is written with updateDirectly. The re-imported transaction
            // therefore keeps the old key, and its import log can be found by that key.
            existingTransaction.deleteDirectly(runnable);

            transaction.setPrimaryKey(existingTransaction.getPrimaryKey());
            transaction.updateDirectly(runnable);

            importLog = importLogLogic.getObjectByTransactionPK(transaction.getPrimaryKey());
            isUpdateLog = importLog != null;
        } else {
            transaction.commitDirectly(runnable, transactionLogic);
        }


        // A new log entry is made when the transaction is new or when an existing one has no log.
        // isUpdateLog is true only when a log was found.
        boolean needCreateLog = importLog == null;
        if (needCreateLog) {
            importLog = factoryImportLog.create();
        }

        importLog.transactionPrimaryKey = transaction.getPrimaryKey();
        // Requires the transaction to have a cash flow; a null here throws and ends the import in
        // importTransactions.
        importLog.balancePrimaryKey = transaction.getCashFlow(balanceLogic).getPrimaryKey();
        importLog.importedDate = importDate;

        if(isUpdateLog) {
            importLog.updateDirectly(runnable);
        } else {
            importLog.commitDirectly(runnable);
        }
    }

    /**
     * The delete is queued on the executor, with the key passed as a bound argument.
     */
    public void deleteObjectWithKey(String PK) {
        executor.execute(new MPDatabaseRunnable() {
            @Override
            public void run() {
                database.execSQL("DELETE from " + MPCsv.Entry.TABLE_NAME + " WHERE primaryKey = ?", new String[]{PK});

                log("Deleting csv with id = " + PK);
            }
        }, true, null);
    }

    @Override
    public void updateObject(MPCsv object) {
        super.updateObject(object);
        // The runnable from update() holds the field values as they are at this call.
        executor.execute(object.update(), true, null);
    }

    public MPCsv getObject(MPContext context, String PK) {
        return fetchWithPK(context, PK);
    }

    /**
     * Holds every dependency except the import manager, which is passed to each create call.
     */
    @Singleton
    public static class Factory {
        private final ILogger logger;
        private final IExecutor executor;
        private final MPDataManager dataManager;
        private final MPPayeeLogic payeeLogic;
        private final MPClassTypeLogic classTypeLogic;
        private final CategoryInteractor categoryInteractor;
        private final MPTransactionLogic transactionLogic;
        private final MPKeyWordLogic keyWordLogic;
        private final MPImportLogLogic importLogic;
        private final MPBalanceLogic balanceLogic;
        private final MPImportLog.Factory factoryImportLog;
        private final MPCsv.Factory factoryCsv;

        @Inject
        public Factory(ILogger logger,
                IExecutor executor,
                MPDataManager dataManager,
                MPPayeeLogic payeeLogic,
                MPClassTypeLogic classTypeLogic,
                CategoryInteractor categoryInteractor,
                MPTransactionLogic transactionLogic,
                MPKeyWordLogic keyWordLogic,
                MPImportLogLogic importLogic,
                MPBalanceLogic balanceLogic,
                MPImportLog.Factory factoryImportLog,
                MPCsv.Factory factoryCsv) {
            this.logger = logger;
            this.executor = executor;
            this.dataManager = dataManager;
            this.payeeLogic = payeeLogic;
            this.classTypeLogic = classTypeLogic;
            this.categoryInteractor = categoryInteractor;
            this.transactionLogic = transactionLogic;
            this.keyWordLogic = keyWordLogic;
            this.importLogic = importLogic;
            this.balanceLogic = balanceLogic;
            this.factoryImportLog = factoryImportLog;
            this.factoryCsv = factoryCsv;
        }

        public MPCsvLogic create(MPImportManager importManager) {
            return new MPCsvLogic(importManager, logger, executor, dataManager, payeeLogic, classTypeLogic, categoryInteractor,
                    transactionLogic, balanceLogic, keyWordLogic, importLogic, factoryCsv, factoryImportLog);
        }
    }
}
