/*
 * Builds MPImportManager from ten providers that cover logging, execution, data access, backup,
 * categorization, import history, and the factories for CSV and OFX logic and parsers. The
 * providers are stored once through create(), and every get() call resolves each of them again and
 * passes the values to newInstance(). Because newInstance() forwards its arguments positionally to
 * the MPImportManager constructor, the parameter order in create(), the constructor, get() and
 * newInstance() must stay the same. newInstance() can also be called directly with ready
 * dependencies, skipping providers.
 */
package com.jaltenia.moneyproandroid.transactionsImport.common;

import com.jaltenia.moneyproandroid.datamanager.backup.MPBackupManager;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.base.IMPDataManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.transactionsImport.csv.MPCsvLogic;
import com.jaltenia.moneyproandroid.transactionsImport.csv.MPCsvParser;
import com.jaltenia.moneyproandroid.transactionsImport.ofx.MPOfxLogic;
import com.jaltenia.moneyproandroid.transactionsImport.ofx.MPOfxParser;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPImportManager_Factory implements Factory<MPImportManager> {

    private final Provider<ILogger> loggerProvider;
    private final Provider<IExecutor> executorProvider;
    private final Provider<IMPDataManager> dataManagerProvider;
    private final Provider<MPBackupManager> backupManagerProvider;
    /**
     * Supplies the MPCategorizationManager, which can itself come from
     * MPCategorizationManager_Factory.
     */
    private final Provider<MPCategorizationManager> categorizationManagerProvider;
    private final Provider<MPImportTransactionLogic> importTransactionLogicProvider;
    /**
     * The four factory providers yield factory objects, not logic or parser instances, so the
     * import manager creates its CSV and OFX logic and parsers itself.
     */
    private final Provider<MPCsvLogic.Factory> factoryCsvLogicProvider;
    private final Provider<MPOfxLogic.Factory> factoryOfxLogicProvider;
    private final Provider<MPCsvParser.Factory> factoryCsvParserProvider;
    private final Provider<MPOfxParser.Factory> factoryOfxParserProvider;

    /**
     * The constructor is private, so instances come only from create(), which takes the providers
     * in this same order.
     */
    private MPImportManager_Factory(
            Provider<ILogger> loggerProvider,
            Provider<IExecutor> executorProvider,
            Provider<IMPDataManager> dataManagerProvider,
            Provider<MPBackupManager> backupManagerProvider,
            Provider<MPCategorizationManager> categorizationManagerProvider,
            Provider<MPImportTransactionLogic> importTransactionLogicProvider,
            Provider<MPCsvLogic.Factory> factoryCsvLogicProvider,
            Provider<MPOfxLogic.Factory> factoryOfxLogicProvider,
            Provider<MPCsvParser.Factory> factoryCsvParserProvider,
            Provider<MPOfxParser.Factory> factoryOfxParserProvider) {
        this.loggerProvider = loggerProvider;
        this.executorProvider = executorProvider;
        this.dataManagerProvider = dataManagerProvider;
        this.backupManagerProvider = backupManagerProvider;
        this.categorizationManagerProvider = categorizationManagerProvider;
        this.importTransactionLogicProvider = importTransactionLogicProvider;
        this.factoryCsvLogicProvider = factoryCsvLogicProvider;
        this.factoryOfxLogicProvider = factoryOfxLogicProvider;
        this.factoryCsvParserProvider = factoryCsvParserProvider;
        this.factoryOfxParserProvider = factoryOfxParserProvider;
    }

    @Override
    public MPImportManager get() {
        // Every provider is asked again on each call, so whether dependencies are shared depends
        // on how each provider is scoped.
        return newInstance(loggerProvider.get(), executorProvider.get(), dataManagerProvider.get(), backupManagerProvider.get(), categorizationManagerProvider.get(), importTransactionLogicProvider.get(), factoryCsvLogicProvider.get(), factoryOfxLogicProvider.get(), factoryCsvParserProvider.get(), factoryOfxParserProvider.get());
    }

    public static MPImportManager_Factory create(
            Provider<ILogger> loggerProvider,
            Provider<IExecutor> executorProvider,
            Provider<IMPDataManager> dataManagerProvider,
            Provider<MPBackupManager> backupManagerProvider,
            Provider<MPCategorizationManager> categorizationManagerProvider,
            Provider<MPImportTransactionLogic> importTransactionLogicProvider,
            Provider<MPCsvLogic.Factory> factoryCsvLogicProvider,
            Provider<MPOfxLogic.Factory> factoryOfxLogicProvider,
            Provider<MPCsvParser.Factory> factoryCsvParserProvider,
            Provider<MPOfxParser.Factory> factoryOfxParserProvider) {
        return new MPImportManager_Factory(loggerProvider, executorProvider, dataManagerProvider, backupManagerProvider, categorizationManagerProvider, importTransactionLogicProvider, factoryCsvLogicProvider, factoryOfxLogicProvider, factoryCsvParserProvider, factoryOfxParserProvider);
    }

    /**
     * Argument order matches the MPImportManager constructor exactly; reordering parameters here
     * without changing it there would wire the wrong dependency in wherever two parameters share a
     * type.
     */
    public static MPImportManager newInstance(ILogger logger, IExecutor executor, IMPDataManager dataManager, MPBackupManager backupManager,
                                              MPCategorizationManager categorizationManager, MPImportTransactionLogic importTransactionLogic, MPCsvLogic.Factory factoryCsvLogic, MPOfxLogic.Factory factoryOfxLogic, MPCsvParser.Factory factoryCsvParser, MPOfxParser.Factory factoryOfxParser) {
        return new MPImportManager(logger, executor, dataManager, backupManager, categorizationManager, importTransactionLogic, factoryCsvLogic, factoryOfxLogic, factoryCsvParser, factoryOfxParser);
    }
}
