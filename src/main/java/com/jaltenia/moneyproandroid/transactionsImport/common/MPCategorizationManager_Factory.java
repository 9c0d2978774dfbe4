/*
 * Builds MPCategorizationManager from four providers, one per constructor argument, and takes a
 * fresh value from each provider every time get() is called.
 */
package com.jaltenia.moneyproandroid.transactionsImport.common;

import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager;
import com.jaltenia.moneyproandroid.datamanager.logic.MPKeyWordLogic;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPCategorizationManager_Factory implements Factory<MPCategorizationManager> {
    private final Provider<MPDataManager> dataManagerProvider;
    private final Provider<MPImportTransactionLogic> importTransactionLogicProvider;
    private final Provider<MPTransactionLogic> transactionLogicProvider;
    private final Provider<MPKeyWordLogic> keyWordLogicProvider;

    /**
     * The constructor is private, so instances are made only through create().
     */
    private MPCategorizationManager_Factory(
            Provider<MPDataManager> dataManagerProvider, Provider<MPImportTransactionLogic> importTransactionLogicProvider, Provider<MPTransactionLogic> transactionLogicProvider, Provider<MPKeyWordLogic> keyWordLogicProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.importTransactionLogicProvider = importTransactionLogicProvider;
        this.transactionLogicProvider = transactionLogicProvider;
        this.keyWordLogicProvider = keyWordLogicProvider;
    }

    @Override
    public MPCategorizationManager get() {
        // Arguments are passed in the constructor's order: data manager, import logic, transaction
        // logic, keyword logic.
        return newInstance(
                dataManagerProvider.get(), importTransactionLogicProvider.get(), transactionLogicProvider.get(), keyWordLogicProvider.get());
    }

    public static MPCategorizationManager_Factory create(
            Provider<MPDataManager> dataManagerProvider, Provider<MPImportTransactionLogic> importTransactionLogic, Provider<MPTransactionLogic> transactionLogicProvider, Provider<MPKeyWordLogic> keyWordLogicProvider) {
        return new MPCategorizationManager_Factory(dataManagerProvider, importTransactionLogic, transactionLogicProvider, keyWordLogicProvider);
    }

    /**
     * Lets callers build the manager directly from ready dependencies without providers.
     */
    public static MPCategorizationManager newInstance(MPDataManager dataManager, MPImportTransactionLogic importTransactionLogic, MPTransactionLogic transactionLogic, MPKeyWordLogic keyWordLogic) {
        return new MPCategorizationManager(dataManager, importTransactionLogic, transactionLogic, keyWordLogic);
    }
}
