/*
 * Supplies MPTransactionFetcher instances for dependency injection. Each get() takes a logger and
 * an MPTransaction.Factory from the two stored providers and passes them, in that order, to the
 * fetcher's constructor, so every call builds a new fetcher.
 */
package com.jaltenia.moneyproandroid.datamanager;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPTransactionFetcher_Factory implements Factory<MPTransactionFetcher> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<MPTransaction.Factory> factoryTransactionProvider;

  /**
   * The constructor is private, so instances come only from create, which stores the providers and
   * builds nothing.
   */
  private MPTransactionFetcher_Factory(Provider<ILogger> loggerProvider,
      Provider<MPTransaction.Factory> factoryTransactionProvider) {
    this.loggerProvider = loggerProvider;
    this.factoryTransactionProvider = factoryTransactionProvider;
  }

  @Override
  public MPTransactionFetcher get() {
    return newInstance(loggerProvider.get(), factoryTransactionProvider.get());
  }

  public static MPTransactionFetcher_Factory create(Provider<ILogger> loggerProvider,
      Provider<MPTransaction.Factory> factoryTransactionProvider) {
    return new MPTransactionFetcher_Factory(loggerProvider, factoryTransactionProvider);
  }

  public static MPTransactionFetcher newInstance(ILogger logger,
      MPTransaction.Factory factoryTransaction) {
    return new MPTransactionFetcher(logger, factoryTransaction);
  }
}
