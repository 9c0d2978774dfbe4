/*
 * Supplies MPOBSaltedgeImportIdManager instances for dependency injection through the Dagger
 * Factory interface. The constructor or create stores six providers without resolving them. get()
 * resolves them in declaration order and passes the values to newInstance, which calls the
 * manager's constructor. Callers that already hold the six dependencies can use newInstance
 * directly and skip the providers altogether.
 */
package onlineBanking.logic;

import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher;
import com.jaltenia.moneyproandroid.datamanager.base.IMPExecutor;
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseUpdater;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPOBSaltedgeImportIdManager_Factory implements Factory<MPOBSaltedgeImportIdManager> {
    /**
     * Held as providers so that no dependency is resolved when this factory is built. If a
     * provider creates a new object on each call, each manager built here gets its own copy of
     * that dependency.
     */
    private final Provider<ILogger> loggerProvider;

    private final Provider<IMPExecutor> executorProvider;

    private final Provider<MPOnlineCategoryLogic> saltedgeCategoryLogicProvider;

    private final Provider<MPOnlineBankingTransactionLogic> onlineBankingTransactionLogicProvider;

    private final Provider<MPTransactionFetcher> transactionFetcherProvider;

    private final Provider<MPDatabaseUpdater> databaseUpdaterProvider;

    public MPOBSaltedgeImportIdManager_Factory(Provider<ILogger> loggerProvider,
                                               Provider<IMPExecutor> executorProvider,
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

    /**
     * Resolves all six providers at call time and always constructs a new manager. No instance is
     * cached here, so if managers are to be shared, that has to come from whatever wraps this
     * factory.
     */
    @Override
    public MPOBSaltedgeImportIdManager get() {
        return newInstance(loggerProvider.get(), executorProvider.get(), saltedgeCategoryLogicProvider.get(), onlineBankingTransactionLogicProvider.get(), transactionFetcherProvider.get(), databaseUpdaterProvider.get());
    }

    /**
     * Static alternative to the constructor, with the same parameter order. The providers are
     * stored exactly as given, with no null checks.
     */
    public static MPOBSaltedgeImportIdManager_Factory create(Provider<ILogger> loggerProvider,
                                                             Provider<IMPExecutor> executorProvider,
                                                             Provider<MPOnlineCategoryLogic> saltedgeCategoryLogicProvider,
                                                             Provider<MPOnlineBankingTransactionLogic> onlineBankingTransactionLogicProvider,
                                                             Provider<MPTransactionFetcher> transactionFetcherProvider,
                                                             Provider<MPDatabaseUpdater> databaseUpdaterProvider) {
        return new MPOBSaltedgeImportIdManager_Factory(loggerProvider, executorProvider, saltedgeCategoryLogicProvider, onlineBankingTransactionLogicProvider, transactionFetcherProvider, databaseUpdaterProvider);
    }

    /**
     * Forwards its arguments by position to the manager constructor. The parameter types are all
     * distinct, so a reordering mistake between this method and the constructor shows up as a
     * compile error rather than a wrong dependency being passed.
     */
    public static MPOBSaltedgeImportIdManager newInstance(ILogger logger,
                                                          IMPExecutor executor,
                                                          MPOnlineCategoryLogic saltedgeCategoryLogic,
                                                          MPOnlineBankingTransactionLogic onlineBankingTransactionLogic,
                                                          MPTransactionFetcher transactionFetcher,
                                                          MPDatabaseUpdater databaseUpdater) {
        return new MPOBSaltedgeImportIdManager(logger, executor, saltedgeCategoryLogic, onlineBankingTransactionLogic, transactionFetcher, databaseUpdater);
    }
}
