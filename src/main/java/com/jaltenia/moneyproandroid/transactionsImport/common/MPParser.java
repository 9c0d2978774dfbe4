/*
 * Abstract base for file parsers that collect items of type T. The constructor only stores the
 * collaborators that subclasses use. initWithFilePath records the source file and loads currency
 * symbols and keys from currencyLogic, so srcFile and both currency lists stay null until it runs.
 * Subclasses implement structureFile, initTransactions and parse, and fill the shared transactions
 * list, which getTransactions hands out directly.
 */
package com.jaltenia.moneyproandroid.transactionsImport.common;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class MPParser<T> {
    private static final String TAG = "MPParser";
    /**
     * Both stay null until initWithFilePath assigns the lists returned by currencyLogic.
     */
    protected List<String> currencyKeys;
    protected List<String> currencySymbols;

    protected final Context applicationContext;
    protected final ILogger logger;
    protected final CategoryInteractor categoryInteractor;
    protected final MPCurrencyLogic currencyLogic;
    protected final MPTransactionLogic transactionLogic;
    protected final MPBalanceLogic balanceLogic;
    protected final MPPayeeLogic payeeLogic;
    protected final MPImportTransactionLogic importTransactionLogic;
    protected final MPCategorizationManager categorizationManager;
    protected final MPImportManager importManager;

    protected boolean parsing;
    protected File srcFile=null;

    /**
     * Starts empty and is returned as-is by getTransactions, so subclasses fill it in place and
     * callers see later additions.
     */
    protected List<T> transactions = new ArrayList<>();

    public MPParser(final Context applicationContext,
                    final ILogger logger,
                    final CategoryInteractor categoryInteractor,
                    final MPCurrencyLogic currencyLogic,
                    final MPTransactionLogic transactionLogic,
                    final MPBalanceLogic balanceLogic,
                    final MPPayeeLogic payeeLogic,
                    final MPImportTransactionLogic importTransactionLogic,
                    final MPCategorizationManager categorizationManager,
                    final MPImportManager importManager
    ){
        this.applicationContext = applicationContext;
        this.logger = logger;
        this.categoryInteractor = categoryInteractor;
        this.currencyLogic = currencyLogic;
        this.transactionLogic = transactionLogic;
        this.balanceLogic = balanceLogic;
        this.payeeLogic = payeeLogic;
        this.importTransactionLogic = importTransactionLogic;
        this.categorizationManager = categorizationManager;
        this.importManager = importManager;
    }

    /**
     * new File only records the path; existence is not checked here.
     */
    public void initWithFilePath(String filePath){
        logger.d(TAG, "initWithFilePath");
        srcFile = new File(filePath);
        this.currencySymbols = this.currencyLogic.currencySymbols();
        this.currencyKeys = this.currencyLogic.currencyKeys();
    }

    public List<T> getTransactions(){
        return transactions;
    }

    /**
     * Asks importManager on every call, so the result follows its current default.
     */
    protected String defaultBalancePk() {
        return this.importManager.getDefaultBalancePk();
    }

    protected abstract void structureFile();
    protected abstract void initTransactions();
    protected abstract boolean parse();
}
