/*
 * Supplies SaltedgeImportIdManager instances. create keeps six providers: logger, executor,
 * category logic, online-banking transaction logic, transaction fetcher and database updater. Each
 * get() call resolves all six in that order and passes them through newInstance to the
 * SaltedgeImportIdManager constructor. Nothing is resolved at creation time and no instance is
 * reused.
 */
package onlineBanking.logic.saltedge;

import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseUpdater;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

import onlineBanking.logic.MPOnlineBankingTransactionLogic;
import onlineBanking.logic.MPOnlineCategoryLogic;

public final class SaltedgeImportIdManager_Factory implements Factory<SaltedgeImportIdManager> {
    private final Provider<ILogger> loggerProvider;

    private final Provider<IExecutor> executorProvider;

    /**
     * Despite the saltedge prefix, this provider supplies MPOnlineCategoryLogic, the type built by
     * MPOnlineCategoryLogic_Factory.
     */
    private final Provider<MPOnlineCategoryLogic> saltedgeCategoryLogicProvider;

    private final Provider<MPOnlineBankingTransactionLogic> onlineBankingTransactionLogicProvider;

    private final Provider<MPTransactionFetcher> transactionFetcherProvider;

    private final Provider<MPDatabaseUpdater> databaseUpdaterProvider;

    /**
     * Reached only through create. The six provider references are kept exactly as passed,
     * including nulls, which fail later in get().
     */
    private SaltedgeImportIdManager_Factory(Provider<ILogger> loggerProvider,
            Provider<IExecutor> executorProvider,
            Provider<MPOnlineCategoryLogic> saltedgeCategoryLogicProvider,
            Provider<MPOnlineBankingTransactionLogic> onlineBankingTransactionLogicProvider,
            Provider<MPTransactionFetcher> transactionFetcherProvider,
            Provider<MPDatabaseUpdater> databaseUpdaterProvider) {
        this.loggerProvider = loggerProvider;
        this.executorProvider = executorProvider;
        this.saltedgeCategoryLogicProvider = saltedgeCategoryLogicProvider;
        this.onlineBankingTransactionLogicProvider = onlineBankingTransactionLogicProvider;
        this.transactionFetcherProvider = transactionFetcherProvider;
        this.databaseUpdaterProvider = databaseUpdaterProvider;
    }

    @Override
    public SaltedgeImportIdManager get() {
        // Arguments are evaluated left to right, so the logger is fetched first and the database
        // updater last. A provider that throws stops the chain, and no SaltedgeImportIdManager is
        // constructed.
        return newInstance(loggerProvider.get(), executorProvider.get(), saltedgeCategoryLogicProvider.get(), onlineBankingTransactionLogicProvider.get(), transactionFetcherProvider.get(), databaseUpdaterProvider.get());
    }

    /**
     * The six parameter types are all different, so a misordered argument list does not compile.
     */
    public static SaltedgeImportIdManager_Factory create(Provider<ILogger> loggerProvider,
            Provider<IExecutor> executorProvider,
            Provider<MPOnlineCategoryLogic> saltedgeCategoryLogicProvider,
            Provider<MPOnlineBankingTransactionLogic> onlineBankingTransactionLogicProvider,
            Provider<MPTransactionFetcher> transactionFetcherProvider,
            Provider<MPDatabaseUpdater> databaseUpdaterProvider) {
        return new SaltedgeImportIdManager_Factory(loggerProvider, executorProvider, saltedgeCategoryLogicProvider, onlineBankingTransactionLogicProvider, transactionFetcherProvider, databaseUpdaterProvider);
    }

    /**
     * Builds the manager from already-resolved dependencies. It is also the single construction
     * point that get() uses.
     */
    public static SaltedgeImportIdManager newInstance(ILogger logger, IExecutor executor,
            MPOnlineCategoryLogic saltedgeCategoryLogic,
            MPOnlineBankingTransactionLogic onlineBankingTransactionLogic,
            MPTransactionFetcher transactionFetcher, MPDatabaseUpdater databaseUpdater) {
        return new SaltedgeImportIdManager(logger, executor, saltedgeCategoryLogic, onlineBankingTransactionLogic, transactionFetcher, databaseUpdater);
    }
}
