/*
 * Imports the transactions an OFX parser produced into the database and then brings the target
 * balance's figures into line with the bank statement. importTransactions prepares each parsed
 * transaction and hands the list to importOfxTransactions. That method saves each transaction
 * through importOfxTransaction, writes an import log row for each one, and then adjusts opening
 * sums and dates, OFX account data, the stored OFX balance record and the recomputed sums. While
 * saving, addKeyWordsForString compares MEMO text with earlier imports of the same category, read
 * by getOfxMEMOArrayByCategory, to keep category keywords. Instances come only from the nested
 * Factory, which adds a per-call MPImportManager to shared injected collaborators.
 */
package com.jaltenia.moneyproandroid.transactionsImport.ofx;

import android.database.Cursor;
import android.text.TextUtils;

import com.jaltenia.moneyproandroid.datamanager.MPBalance;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPTransaction;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.datamanager.base.MPBaseLogicT;
import com.jaltenia.moneyproandroid.datamanager.base.MPContext;
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable;
import com.jaltenia.moneyproandroid.datamanager.base.MPLogicType;
import com.jaltenia.moneyproandroid.datamanager.base.MPSyncContext;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrency;
import com.jaltenia.moneyproandroid.datamanager.logic.MPKeyWord;
import com.jaltenia.moneyproandroid.datamanager.logic.MPKeyWordLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPOfxBalance;
import com.jaltenia.moneyproandroid.datamanager.logic.MPOfxBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayee;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.datamanager.utils.ExtensionsKt;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.domain.model.MPCategory;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.transactionsImport.MPImportLog;
import com.jaltenia.moneyproandroid.transactionsImport.MPImportLogLogic;
import com.jaltenia.moneyproandroid.transactionsImport.common.MPImportManager;
import com.jaltenia.moneyproandroid.transactionsImport.common.MPParseUtils;
import com.jaltenia.moneyproandroid.transactionsImport.common.MPParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The import manager drives OFX imports through this class. Its only state is the collaborators
 * set in the constructor, and nothing reassigns them afterwards.
 */
public class MPOfxLogic extends MPBaseLogicT<MPOfx> implements MPImportManager.MPImportLogic {
        /**
         * Supplies the primary key of the default balance that every transaction in one
         * importTransactions call is booked against.
         */
        private final MPImportManager importManager;

        private final MPPayeeLogic payeeLogic;
        private final MPTransactionLogic transactionLogic;
        private final MPKeyWordLogic keyWordLogic;
        private final MPImportLogLogic importLogic;
        private final MPBalanceLogic balanceLogic;
        private final CategoryInteractor categoryInteractor;
        private final MPOfxBalanceLogic ofxBalanceLogic;

        /**
         * Model objects are created through these factories. No model object in this class is
         * created with new.
         */
        private final MPOfx.Factory factoryOfx;
        private final MPKeyWord.Factory factoryKeyWord;
        private final MPImportLog.Factory factoryImportLog;
        private final MPOfxBalance.Factory factoryOfxBalance;

        /**
         * Private, so Factory.create is the only way in. It combines the shared injected services
         * with the MPImportManager passed for each import.
         */
        private MPOfxLogic(MPImportManager importManager,
                           ILogger logger,
                           MPPayeeLogic payeeLogic,
                           MPTransactionLogic transactionLogic,
                           MPKeyWordLogic keyWordLogic,
                           MPImportLogLogic importLogic,
                           MPBalanceLogic balanceLogic,
                           CategoryInteractor categoryInteractor,
                           MPOfxBalanceLogic ofxBalanceLogic,
                           MPOfx.Factory factoryOfx,
                           MPKeyWord.Factory factoryKeyWord,
                           MPImportLog.Factory factoryImportLog,
                           MPOfxBalance.Factory factoryOfxBalance) {
            // The base class keeps the logger. The logger used in fetchWithPK and the log call in
            // importOfxTransaction come from there, since this class declares no logger field.
            super(logger);
            this.importManager = importManager;
            this.payeeLogic = payeeLogic;
            this.transactionLogic = transactionLogic;
            this.keyWordLogic = keyWordLogic;
            this.importLogic = importLogic;
            this.balanceLogic = balanceLogic;
            this.categoryInteractor = categoryInteractor;
            this.ofxBalanceLogic = ofxBalanceLogic;
            this.factoryOfx = factoryOfx;
            this.factoryKeyWord = factoryKeyWord;
            this.factoryImportLog = factoryImportLog;
            this.factoryOfxBalance = factoryOfxBalance;
        }

    @Override
    public MPLogicType getLogicType()
    {
        return MPLogicType.LogicOfx;
    }

    @Override
    public MPOfx createObject()
    {
        return factoryOfx.create();
    }

    /**
     * Returns null when no ofx row has this primary key. When a row exists, only the first
     * matching row is loaded. The key is passed as a bound query argument, and the cursor is
     * closed on both paths.
     */
    MPOfx fetchWithPK(MPSyncContext mpContext, String pk)
    {
        MPOfx object = null;
        Cursor cursor = mpContext.database.rawQuery("SELECT * FROM ofx WHERE primaryKey = ?", new String[]{pk});
        if(cursor.moveToFirst())
        {
            object = factoryOfx.create();
            object.setContentValues(cursor, logger);
        }

        cursor.close();

        return object;
    }

    /**
     * The cast fails if a parser other than MPOfxParser is passed. An empty transaction list
     * returns at once, leaving the default balance, its sums and its OFX data untouched.
     */
    @Override
    public void importTransactions(MPParser parser, MPDatabaseRunnable runnable) {
        MPOfxParser ofxParser = (MPOfxParser)parser;
        List<MPOfxTransaction> transactions = ofxParser.getTransactions();
        if(!transactions.isEmpty()) {
            for (Iterator iterator = transactions.iterator(); iterator.hasNext(); ) {
                MPOfxTransaction next = (MPOfxTransaction) iterator.next();
                // Transactions that fail the check keep their flags as they are and skip the
                // cleared and payee handling. The check passes every unselected transaction, so
                // those are switched to selected here.
                if (checkOfxTransactionBeforeImport(next)) {
                    next.setSelected(true);
                    next.getTransaction().setCleared(true);
                    MPPayee payee = next.getTransaction().getPayee(payeeLogic);
                    // A payee that is not stored yet is moved into the description
                    if (payee != null && payeeLogic.getObject(payee.getPrimaryKey()) == null) {
                        next.getTransaction().setDescription(String.format("%s %s", payee.getName(), next.getTransaction().getDescription()));
                        next.getTransaction().setPayee(null);
                    }
                }
            }
            // The same balance receives the whole list. The flag passed as true lets transactions
            // already marked imported be saved again as updates. The current time becomes the
            // import date stored in each log and on the balance.
            MPBalance balance = balanceLogic.getObject(importManager.getDefaultBalancePk());
            importOfxTransactions(transactions, true, new Date(), balance, ofxParser.getAccountId(), ofxParser.getAvailableBalanceDate(), ofxParser.getAvailableBalanceSum(), runnable);
        }
    }

    public MPOfx getObject(MPSyncContext mpContext, String pk)
    {
        return fetchWithPK(mpContext, pk);
    }

    /**
     * Collects the non-empty texts attached to transactions that have a split in the given
     * category. The first query reads the MEMO of OFX records whose FITID equals the transaction's
     * importId, for importType 1. The second reads the description of CSV rows whose primaryKey
     * equals importId, for importType 2. OFX texts come first. Duplicates are kept, and null or
     * empty values are dropped.
     */
    public List<String> getOfxMEMOArrayByCategory(String categoryPrimaryKey, MPContext mpContext)
    {
        List<String> returnList = new ArrayList<String>();

        String sql = "SELECT MEMO FROM ofx WHERE FITID IN (SELECT importId FROM `transactions` WHERE `importId` <> '' AND importType = 1 AND " +
                " primaryKey IN (SELECT transactionsPrimaryKey FROM splitTransaction WHERE `categoryPrimaryKey` = ?))";
        Cursor cursor = mpContext.database.rawQuery(sql, new String[]{categoryPrimaryKey});
        // On an empty cursor, moveToFirst returns false and isAfterLast reports true, so the loop
        // body never runs and nothing is added.
        cursor.moveToFirst();
        while (!cursor.isAfterLast())
        {
            if(!TextUtils.isEmpty(cursor.getString(0))) returnList.add(cursor.getString(0));
            cursor.moveToNext();
        }
        cursor.close();

        sql = "SELECT description FROM csv WHERE primaryKey IN (SELECT importId FROM `transactions` WHERE `importId` <> '' AND importType = 2 AND " +
                "primaryKey IN (SELECT transactionsPrimaryKey FROM splitTransaction WHERE  `categoryPrimaryKey` = ?))";
        Cursor cursor1 = mpContext.database.rawQuery(sql, new String[]{categoryPrimaryKey});
        cursor1.moveToFirst();
        while (!cursor1.isAfterLast())
        {
            if(!TextUtils.isEmpty(cursor1.getString(0))) returnList.add(cursor1.getString(0));
            cursor1.moveToNext();
        }
        cursor1.close();

        return returnList;
    }

    /**
     * Always returns a new empty list, without reading the ofx table.
     */
    @Override
    public List<MPOfx> getObjects()
    {
        List<MPOfx> array = new ArrayList<MPOfx>();
        return array;
    }

    /**
     * Learns category keywords from one MEMO. Both str and each earlier text are turned into token
     * lists with MPParseUtils.clear and then csvParse. The earlier tokens are merged into one list
     * without duplicates. With rewriteKeyWords false, a token of str is acted on only when it also
     * appears among the earlier tokens of this category. Example: str gives [A, B] and the history
     * gives [B, C]. A is ignored. B gets a new keyword for this category if none is found, or its
     * existing keyword is deleted if it points at another category.
     */
    private void addKeyWordsForString(String str, MPCategory category, boolean rewriteKeyWords, MPDatabaseRunnable runnable)
    {
        // An empty MEMO or a transaction without a first category produces no keyword work and no
        // database queries.
        if(TextUtils.isEmpty(str) || category == null) return;

        int i,k;
        List<String> myMEMOKeyWords = getOfxMEMOArrayByCategory(category.getPrimaryKey(), new MPContext(runnable.database));

        List<String> strKeyWords = MPParseUtils.csvParse(MPParseUtils.clear(str));
        boolean addKeyWord;

        List<String> tempArray = new ArrayList<String>();
        // Flattens every earlier text into distinct tokens, so a token that appears in many MEMOs
        // is compared only once in the loop below.
        for (String tempKeyWord : myMEMOKeyWords)
        {
            List<String> myArray = MPParseUtils.csvParse(MPParseUtils.clear(tempKeyWord));
            for (String kw : myArray)
            {
                if(!tempArray.contains(kw))
                    tempArray.add(kw);
            }
        }
        myMEMOKeyWords = tempArray ;

        for(i=0; i<strKeyWords.size(); i++)
        {
            addKeyWord = true;
            for(k=0; k<myMEMOKeyWords.size() && addKeyWord; k++)
            {
                if(strKeyWords.get(i).equals(myMEMOKeyWords.get(k)))
                {
                    // Keywords are looked up by passing the token itself to
                    // keyWordLogic.getObject.
                    MPKeyWord keyWord = keyWordLogic.getObject(strKeyWords.get(i));
                    if(keyWord != null)
                    {
                        // A keyword already tied to this category is left alone. One tied to a
                        // different category is either moved here or deleted, depending on
                        // rewriteKeyWords.
                        if(!keyWord.getCategory().getPrimaryKey().equals(category.getPrimaryKey()))
                        {
                            if(rewriteKeyWords)
                            {
                                keyWord.setCategory(category);
                                keyWord.update();
                            }
                            else
                            {
                                keyWord.deleteDirectly(runnable);
                            }
                        }
                        addKeyWord = true;
                    }
                    else
                    {
                        keyWord = factoryKeyWord.create();
                        keyWord.setCategory(category);
                        keyWord.setKeyWord(strKeyWords.get(i));
                        keyWord.commitDirectly(runnable);
                        // Setting the flag to false ends the inner scan as soon as a keyword has
                        // been created. In the existing-keyword branch above, the flag stays true
                        // and the scan goes on.
                        addKeyWord = false;
                    }


                }
            }
            // With rewriteKeyWords true and no earlier texts in the category, every token of str
            // becomes a new keyword for that category.
            if(rewriteKeyWords)
            {
                if(myMEMOKeyWords.isEmpty())
                {
                    MPKeyWord keyWord = factoryKeyWord.create();
                    keyWord.setCategory(category);
                    keyWord.setKeyWord(strKeyWords.get(i));
                    keyWord.commitDirectly(runnable);
                }
            }
        }
    }


    /**
     * Saves one parsed transaction only if it is not flagged repeated, is selected, has a cash
     * flow, and is either not yet imported or isSelected is true. Otherwise it writes nothing.
     */
    private void importOfxTransaction(MPOfxTransaction transaction, boolean isSelected, MPDatabaseRunnable runnable)
    {
        MPTransaction newTransaction = transaction.getTransaction();
        MPCurrency currency = newTransaction.getCurrency(balanceLogic);

        if(transaction.isRepeated() == false && transaction.isSelected())
        {
            if(!transaction.isImported() || isSelected)
            {
                if(newTransaction.getCashFlow(balanceLogic) != null)
                {
                    // Each amount field is passed through ExtensionsKt.bankersRound with the
                    // currency's decimalPlaces before saving. The currency comes from the
                    // transaction's balance, looked up at the top of the method.
                    newTransaction.setSum(ExtensionsKt.bankersRound(newTransaction.getSum(), currency.decimalPlaces));
                    newTransaction.setSecondSum(ExtensionsKt.bankersRound(newTransaction.getSecondSum(), currency.decimalPlaces));
                    newTransaction.setInterest(ExtensionsKt.bankersRound(newTransaction.getInterest(), currency.decimalPlaces));
                    newTransaction.setPrincipal(ExtensionsKt.bankersRound(newTransaction.getPrincipal(), currency.decimalPlaces));
                    newTransaction.setExtraPayment(ExtensionsKt.bankersRound(newTransaction.getExtraPayment(), currency.decimalPlaces));

                    if(newTransaction.getPayee(payeeLogic) == null)
                    {
                        log("no payee");
                    }
                    else
                    {
                        // The parsed payee is matched by name against stored payees. A match
                        // replaces the parsed object so that the saved transaction points at the
                        // stored payee. When nothing matches, the payee reference is cleared
                        // before saving.
                        MPPayee payee = payeeLogic.searchPayee(newTransaction.getPayee(payeeLogic).getName(), false, runnable.database);
                        if(payee == null)
                        {
                            if(!newTransaction.getPayee(payeeLogic).getName().isEmpty() && newTransaction.getDescription().contains(newTransaction.getPayee(payeeLogic).getName()))
                            {
                                newTransaction.setDescription(String.format("%s %s", newTransaction.getPayee(payeeLogic).getName(), !TextUtils.isEmpty(newTransaction.getDescription())? newTransaction.getDescription() : ""));
                            }

                            newTransaction.setPayee(null);
                        }
                        else
                        {
                            newTransaction.setPayee(payee);
                        }
                    }

                    // Runs before either write path, so both the update branch and the commit
                    // branch save the data after this step.
                    transactionLogic.clearDataBeforeSavingTransaction(newTransaction);

                    // The imported flag picks the write path. Records already imported are updated
                    // in place. New ones are inserted together with their periodicity.
                    if(transaction.isImported())
                    {
                        transaction.getOfx().updateDirectly(runnable);
                        newTransaction.updateDirectly(runnable);
                        addKeyWordsForString(transaction.getOfx().MEMO, newTransaction.getFirstCategoryFromSplit(this.categoryInteractor), false, runnable);
                    }
                    else
                    {
                        // Keywords are learned before this transaction's rows are written. The
                        // history query needs a stored transaction, so at this point the MEMO is
                        // compared only with earlier imports.
                        addKeyWordsForString(transaction.getOfx().MEMO, newTransaction.getFirstCategoryFromSplit(this.categoryInteractor), false, runnable);
                        transaction.getOfx().updateOrCommitDirectly(runnable);
                        newTransaction.commitDirectly(runnable, transactionLogic);
                        newTransaction.getPeriodicity().commitDirectly(runnable);
                        // Marks the in-memory object, so a later pass over the same object in this
                        // run takes the update branch instead of inserting again.
                        transaction.setImported(true);
                    }
                }

            }
        }
    }

    /**
     * Runs in this order: import each transaction and write its log, fix the opening sum and
     * dates, set the OFX dates and account id, save the OFX balance record, and finally recompute
     * and store the balance sums.
     */
    private void importOfxTransactions(List<MPOfxTransaction> transactions, boolean isRewriteImportTransactions, Date importDate, MPBalance balance, String accountId, Date ofxBalanceDate, double ofxBalanceSum, MPDatabaseRunnable runnable)
    {
        // Measured before anything is imported. It is true only when the balance had no
        // transactions beforehand, and only then is the opening sum aligned with the bank figure.
        boolean needToAddOpenBalance = transactionLogic.transactionsCountForBalance(balance) == 0;

        // Sorts the caller's list in place by transaction date, oldest first. Because of this, the
        // first date recorded for each account below is its earliest one.
        Collections.sort(transactions, new Comparator<MPOfxTransaction>(){
            @Override
            public int compare(MPOfxTransaction o1, MPOfxTransaction o2) {
                return	o1.getTransaction().getDate().compareTo(o2.getTransaction().getDate());
            }});

        // Maps each account touched by the import to its primary key. datesMap gives each of those
        // accounts the date of its earliest transaction. Both maps always get the same keys
        // together.
        Map<String, MPBalance> map = new HashMap<String, MPBalance>();
        Map<String, Date> datesMap = new HashMap<String, Date>();

        if(balance != null)
        {
            map.put(balance.getPrimaryKey(), balance);
            if (!transactions.isEmpty()) {
                MPOfxTransaction transaction = transactions.get(0);
                datesMap.put(balance.getPrimaryKey(), transaction.getTransaction().getDate());
            }
        }

        for (MPOfxTransaction transaction : transactions)
        {
            // Each account role (second cash flow, assets, liabilities, cash flow) is added only
            // the first time its key appears, so later and newer transactions do not overwrite the
            // earliest date.
            if(transaction.getTransaction().getSecondCashFlow(balanceLogic) != null && map.get(transaction.getTransaction().getSecondCashFlow(balanceLogic).getPrimaryKey()) == null)
            {
                map.put(transaction.getTransaction().getSecondCashFlow(balanceLogic).getPrimaryKey(), transaction.getTransaction().getSecondCashFlow(balanceLogic));
                datesMap.put(transaction.getTransaction().getSecondCashFlow(balanceLogic).getPrimaryKey(), transaction.getTransaction().getDate());
            }
            if(transaction.getTransaction().getAssets(balanceLogic) != null && map.get(transaction.getTransaction().getAssets(balanceLogic).getPrimaryKey()) == null)
            {
                map.put(transaction.getTransaction().getAssets(balanceLogic).getPrimaryKey(), transaction.getTransaction().getAssets(balanceLogic));
                datesMap.put(transaction.getTransaction().getAssets(balanceLogic).getPrimaryKey(), transaction.getTransaction().getDate());
            }
            if(transaction.getTransaction().getLiabilities(balanceLogic) != null && map.get(transaction.getTransaction().getLiabilities(balanceLogic).getPrimaryKey()) == null)
            {
                map.put(transaction.getTransaction().getLiabilities(balanceLogic).getPrimaryKey(), transaction.getTransaction().getLiabilities(balanceLogic));
                datesMap.put(transaction.getTransaction().getLiabilities(balanceLogic).getPrimaryKey(), transaction.getTransaction().getDate());
            }
            if(transaction.getTransaction().getCashFlow(balanceLogic) != null && map.get(transaction.getTransaction().getCashFlow(balanceLogic).getPrimaryKey()) == null)
            {
                map.put(transaction.getTransaction().getCashFlow(balanceLogic).getPrimaryKey(), transaction.getTransaction().getCashFlow(balanceLogic));
                datesMap.put(transaction.getTransaction().getCashFlow(balanceLogic).getPrimaryKey(), transaction.getTransaction().getDate());
            }

            importOfxTransaction(transaction, isRewriteImportTransactions, runnable);

            // An import log row is written for every transaction in the list, whether or not
            // importOfxTransaction saved it. An existing log for the same transaction key is
            // updated, so there is never more than one row per transaction.
            MPImportLog importLog = importLogic.getObjectByTransactionPK(transaction.getTransaction().getPrimaryKey());

            boolean needToUpdateImportLog = (importLog != null);

            if(importLog == null)
            {
                importLog = factoryImportLog.create();
            }

            importLog.transactionPrimaryKey = transaction.getTransaction().getPrimaryKey();
            importLog.balancePrimaryKey = balance.getPrimaryKey();
            importLog.importedDate = importDate;

            if(needToUpdateImportLog)
                importLog.updateDirectly(runnable);
            else
                importLog.commitDirectly(runnable);
        }

        double tempValue, tempSum;

        // tempSum is the balance's sum after the import and before any opening-sum change. It is
        // reused in the comparison after the OFX balance record is saved.
        tempSum = balanceLogic.getSumForObject(balance, false);

        if(needToAddOpenBalance && ofxBalanceSum != 0)
        {
            // Example: the bank reports 1000 and the imported transactions give a sum of 750, so
            // 250 is passed to changeOpenBalanceSum. A zero difference skips the call.
            tempValue = ofxBalanceSum - tempSum;
            if(tempValue != 0)
                balance.changeOpenBalanceSum(tempValue, runnable);
        }

        Date date;
        if (!transactions.isEmpty()) {
            for (MPBalance cashFlow : map.values())
            {
                date = datesMap.get(cashFlow.getPrimaryKey());

                // Each touched account's opening-balance date moves to one millisecond before its
                // earliest imported transaction. Example: an earliest date of 12:00:00.000 gives
                // 11:59:59.999.
                cashFlow.changeOpenBalanceDate(date.getTime()-1, runnable);
            }
        }

        // ofxUpdateFromDate can only move forward to the latest date returned by this query. The
        // next line then caps it at the import date, so it never lies in the future.
        date = transactionLogic.getLastDateDCTransactionForCashFlow(balance, new MPContext(runnable.database));
        if(date != null)
        {
            if(balance.getOfxUpdateFromDate() == null) balance.setOfxUpdateFromDate(date);
            else if(date.getTime() > balance.getOfxUpdateFromDate().getTime()) balance.setOfxUpdateFromDate(date);
        }
        if(balance.getOfxUpdateFromDate().getTime() > importDate.getTime()) balance.setOfxUpdateFromDate(importDate);

        // The OFX account id is assigned only when no cash flow already carries it, so one account
        // id is not attached to two balances.
        if(balanceLogic.getCashFlowByOfxAccountId(accountId, runnable.database) == null)
            balance.setOfxAccountId(accountId);

        balance.setOfxLastUpdateDate(importDate);

        // Keeps one OFX balance record per balance. It is updated when it exists and inserted
        // otherwise. Each import overwrites its date and sum and resets ignoreDuplicate to false.
        MPOfxBalance ofxBalance = ofxBalanceLogic.getObjectByBalancePrimaryKey(balance.getPrimaryKey(), new MPContext(runnable.database));
        boolean needToUpdateOFXBalance = (ofxBalance!=null);
        if(ofxBalance==null) ofxBalance = factoryOfxBalance.create();
        ofxBalance.balancePrimaryKey = balance.getPrimaryKey();
        ofxBalance.ofxBalanceDate = ofxBalanceDate;
        ofxBalance.ofxBalance = ofxBalanceSum;
        ofxBalance.ignoreDuplicate = false;

        if(needToUpdateOFXBalance)
            ofxBalance.updateDirectly(runnable);
        else
            ofxBalance.commitDirectly(runnable);

        // Uses exact double equality. tempSum was taken before any opening-sum change, so this
        // branch runs only when the imported sum already equalled the bank figure and a statement
        // date was given.
        if(ofxBalance.ofxBalanceDate != null && tempSum == ofxBalance.ofxBalance) ofxBalanceLogic.ignoreAdjustmentForBalance(balance, runnable);

        // The sum is recomputed after all imports and opening-balance changes. The cleared-only
        // sum is refreshed only for balances that use reconciliation.
        balance.setSum(balanceLogic.getSumForObject(balance, false));
        if(balance.getUseReconcile())
            balance.setClearedSum(balanceLogic.getSumForObject(balance, true));
        balance.updateDirectly(runnable);

        // A zero bank figure also marks the adjustment as ignored, unless the last import left
        // duplicates for this cash flow.
        if(ofxBalance.ofxBalance == 0 && !importLogic.hasLastImportedTransactionsDuplicatesForCashFlow(balance, runnable.database))
            ofxBalanceLogic.ignoreAdjustmentForBalance(balance, runnable);

        balanceLogic.updateSumForObject(balance, runnable.database);
    }

    /**
     * Rejects only selected transactions that lack an account their type needs: a second cash flow
     * for type 2, assets for types 3 and 4, liabilities for types 5 and 6. Every selected
     * transaction also needs a cash flow. Example: a selected type 4 with no assets returns false.
     * Unselected transactions always return true.
     */
    private boolean checkOfxTransactionBeforeImport(MPOfxTransaction transaction)
    {
        switch (transaction.getTransaction().getTransactionType())
        {
            case 2: //TRANSFER
                if(transaction.isSelected() && transaction.getTransaction().getSecondCashFlow(balanceLogic) == null) return false;
                break;
            case 3:
            case 4:
                if(transaction.isSelected() && transaction.getTransaction().getAssets(balanceLogic) == null)
                {
                    return false;
                }
                break;
            case 5:
            case 6:
                if(transaction.isSelected() && transaction.getTransaction().getLiabilities(balanceLogic) == null) return false;
                break;
        }

        if(transaction.isSelected() && transaction.getTransaction().getCashFlow(balanceLogic) == null) return false;
        return true;
    }

        /**
         * A singleton that holds the injected collaborators once. Its constructor takes them in a
         * different order from MPOfxLogic, and create passes them on by name.
         */
        @Singleton
        public static class Factory {
            private final ILogger logger;
            private final MPPayeeLogic payeeLogic;
            private final MPTransactionLogic transactionLogic;
            private final MPKeyWordLogic keyWordLogic;
            private final MPImportLogLogic importLogic;
            private final MPBalanceLogic balanceLogic;
            private final CategoryInteractor categoryInteractor;
            private final MPOfxBalanceLogic ofxBalanceLogic;


            private final MPOfx.Factory factoryOfx;
            private final MPKeyWord.Factory factoryKeyWord;
            private final MPImportLog.Factory factoryImportLog;
            private final MPOfxBalance.Factory factoryOfxBalance;

            @Inject
            public Factory(
                    ILogger logger,
                    CategoryInteractor categoryInteractor,
                    MPPayeeLogic payeeLogic,
                    MPTransactionLogic transactionLogic,
                    MPKeyWordLogic keyWordLogic,
                    MPImportLogLogic importLogic,
                    MPBalanceLogic balanceLogic,
                    MPOfxBalanceLogic ofxBalanceLogic,
                    MPOfx.Factory factoryOfx,
                    MPKeyWord.Factory factoryKeyWord,
                    MPImportLog.Factory factoryImportLog,
                    MPOfxBalance.Factory factoryOfxBalance
            ) {
                this.logger = logger;
                this.categoryInteractor = categoryInteractor;
                this.payeeLogic = payeeLogic;
                this.transactionLogic = transactionLogic;
                this.keyWordLogic = keyWordLogic;
                this.importLogic = importLogic;
                this.balanceLogic = balanceLogic;
                this.ofxBalanceLogic = ofxBalanceLogic;
                this.factoryOfx = factoryOfx;
                this.factoryKeyWord = factoryKeyWord;
                this.factoryImportLog = factoryImportLog;
                this.factoryOfxBalance = factoryOfxBalance;
            }

            /**
             * Each call returns a new MPOfxLogic tied to the given import manager. Every instance
             * shares this factory's collaborators and model factories.
             */
            public MPOfxLogic create(MPImportManager importManager) {
                return new MPOfxLogic(
                        importManager,
                        logger,
                        payeeLogic,
                        transactionLogic,
                        keyWordLogic,
                        importLogic,
                        balanceLogic,
                        categoryInteractor,
                        ofxBalanceLogic,
                        factoryOfx,
                        factoryKeyWord,
                        factoryImportLog,
                        factoryOfxBalance);
            }
        }


}
