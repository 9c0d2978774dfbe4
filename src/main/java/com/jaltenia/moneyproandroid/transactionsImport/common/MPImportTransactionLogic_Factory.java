/*
 * Builds MPImportTransactionLogic for Dagger injection. It holds one Provider for each constructor
 * dependency, and each get() asks every provider for a value and passes them in the constructor's
 * order. create() wraps a set of providers in a factory, while newInstance() calls the constructor
 * directly with values that are already resolved.
 */
package com.jaltenia.moneyproandroid.transactionsImport.common;

import com.jaltenia.moneyproandroid.datamanager.MPTransaction;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPImportTransactionLogic_Factory implements Factory<MPImportTransactionLogic> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<MPDataManager> dataManagerProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  private final Provider<MPTransaction.Factory> factoryTransactionProvider;

  /**
   * The constructor is private, so create() is the only way to get a factory.
   */
  private MPImportTransactionLogic_Factory(
      Provider<ILogger> loggerProvider,
      Provider<MPDataManager> dataManagerProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPTransaction.Factory> factoryTransactionProvider) {
    this.loggerProvider = loggerProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.categoryInteractorProvider = categoryInteractorProvider;
    this.factoryTransactionProvider = factoryTransactionProvider;
  }

  @Override
  public MPImportTransactionLogic get() {
    // Each call builds a new instance. Whether the dependencies are shared between instances is up
    // to the providers.
    return newInstance(
        loggerProvider.get(),
        dataManagerProvider.get(),
        categoryInteractorProvider.get(),
        factoryTransactionProvider.get());
  }

  public static MPImportTransactionLogic_Factory create(
      Provider<ILogger> loggerProvider,
      Provider<MPDataManager> dataManagerProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPTransaction.Factory> factoryTransactionProvider) {
    return new MPImportTransactionLogic_Factory(loggerProvider, dataManagerProvider, categoryInteractorProvider, factoryTransactionProvider);
  }

  /**
   * Skips the providers entirely, for callers that already hold the four dependencies.
   */
  public static MPImportTransactionLogic newInstance(ILogger logger, MPDataManager dataManager, CategoryInteractor categoryInteractor, MPTransaction.Factory factoryTransaction) {
    return new MPImportTransactionLogic(logger, dataManager, categoryInteractor, factoryTransaction);
  }
}
