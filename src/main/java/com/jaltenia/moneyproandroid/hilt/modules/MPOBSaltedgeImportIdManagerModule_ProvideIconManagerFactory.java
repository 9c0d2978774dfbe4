/*
 * Supplies a SaltedgeImportIdManager from six collaborators: logger, executor, database updater,
 * transaction fetcher, online category logic and online banking transaction logic. create captures
 * one provider per collaborator. get resolves all six in argument order on each call. It passes
 * them to the static provideIconManager, which calls the module's provideIconManager and rejects
 * null. The method names say icon manager, but the bound type is SaltedgeImportIdManager.
 */
package com.jaltenia.moneyproandroid.hilt.modules;

import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseUpdater;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import onlineBanking.logic.MPOnlineBankingTransactionLogic;
import onlineBanking.logic.MPOnlineCategoryLogic;
import onlineBanking.logic.saltedge.SaltedgeImportIdManager;

public final class MPOBSaltedgeImportIdManagerModule_ProvideIconManagerFactory implements Factory<SaltedgeImportIdManager> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<IExecutor> executorProvider;

  private final Provider<MPDatabaseUpdater> databaseUpdaterProvider;

  private final Provider<MPTransactionFetcher> transactionFetcherProvider;

  /**
   * The online category logic is held under the field name saltedgeCategoryLogicProvider, and the
   * module method receives it under that name.
   */
  private final Provider<MPOnlineCategoryLogic> saltedgeCategoryLogicProvider;

  private final Provider<MPOnlineBankingTransactionLogic> onlineBankingTransactionLogicProvider;

  /**
   * The constructor is private and only stores the providers; no dependency is resolved until get
   * runs.
   */
  private MPOBSaltedgeImportIdManagerModule_ProvideIconManagerFactory(
      Provider<ILogger> loggerProvider, Provider<IExecutor> executorProvider,
      Provider<MPDatabaseUpdater> databaseUpdaterProvider,
      Provider<MPTransactionFetcher> transactionFetcherProvider,
      Provider<MPOnlineCategoryLogic> saltedgeCategoryLogicProvider,
      Provider<MPOnlineBankingTransactionLogic> onlineBankingTransactionLogicProvider) {
    this.loggerProvider = loggerProvider;
    this.executorProvider = executorProvider;
    this.databaseUpdaterProvider = databaseUpdaterProvider;
    this.transactionFetcherProvider = transactionFetcherProvider;
    this.saltedgeCategoryLogicProvider = saltedgeCategoryLogicProvider;
    this.onlineBankingTransactionLogicProvider = onlineBankingTransactionLogicProvider;
  }

  @Override
  public SaltedgeImportIdManager get() {
    // Every call resolves all six providers before the module runs, so any provider that throws
    // aborts the whole build of the import id manager.
    return provideIconManager(loggerProvider.get(), executorProvider.get(), databaseUpdaterProvider.get(), transactionFetcherProvider.get(), saltedgeCategoryLogicProvider.get(), onlineBankingTransactionLogicProvider.get());
  }

  public static MPOBSaltedgeImportIdManagerModule_ProvideIconManagerFactory create(
      Provider<ILogger> loggerProvider, Provider<IExecutor> executorProvider,
      Provider<MPDatabaseUpdater> databaseUpdaterProvider,
      Provider<MPTransactionFetcher> transactionFetcherProvider,
      Provider<MPOnlineCategoryLogic> saltedgeCategoryLogicProvider,
      Provider<MPOnlineBankingTransactionLogic> onlineBankingTransactionLogicProvider) {
    return new MPOBSaltedgeImportIdManagerModule_ProvideIconManagerFactory(loggerProvider, executorProvider, databaseUpdaterProvider, transactionFetcherProvider, saltedgeCategoryLogicProvider, onlineBankingTransactionLogicProvider);
  }

  public static SaltedgeImportIdManager provideIconManager(ILogger logger, IExecutor executor,
      MPDatabaseUpdater databaseUpdater, MPTransactionFetcher transactionFetcher,
      MPOnlineCategoryLogic saltedgeCategoryLogic,
      MPOnlineBankingTransactionLogic onlineBankingTransactionLogic) {
    // The parameter order here must match MPOBSaltedgeImportIdManagerModule.provideIconManager. A
    // null result from that method raises NullPointerException here rather than reaching injected
    // code.
    return Preconditions.checkNotNullFromProvides(MPOBSaltedgeImportIdManagerModule.INSTANCE.provideIconManager(logger, executor, databaseUpdater, transactionFetcher, saltedgeCategoryLogic, onlineBankingTransactionLogic));
  }
}
