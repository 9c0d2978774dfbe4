/*
 * Supplies MPTransactionSearchLogic instances to a Dagger graph. The class holds seven Providers,
 * one per constructor argument. get() resolves each of them and forwards the values to
 * newInstance, which calls the constructor, so every get() call produces a fresh search logic
 * object. The dependencies are the logger, the application Context, an executor, a database
 * provider, a transaction fetcher, transaction logic and a TodayTransactionsProvider. Whether
 * these are shared between search objects depends on how their providers are scoped.
 */
package com.jaltenia.moneyproandroid.datamanager.logic.transaction;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.datamanager.base.IDatabaseProvider;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPTransactionSearchLogic_Factory implements Factory<MPTransactionSearchLogic> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<Context> applicationContextProvider;

  private final Provider<IExecutor> executorProvider;

  private final Provider<IDatabaseProvider> databaseProvider;

  private final Provider<MPTransactionFetcher> transactionFetcherProvider;

  private final Provider<MPTransactionLogic> transactionLogicProvider;

  /**
   * This holds a Provider of a TodayTransactionsProvider. The field name lacks the Provider suffix
   * the other fields carry, so it reads like the dependency itself but is only its supplier.
   */
  private final Provider<TodayTransactionsProvider> todayTransactionsProvider;

  /**
   * Private, so construct through create(); no provider is resolved here.
   */
  private MPTransactionSearchLogic_Factory(Provider<ILogger> loggerProvider,
      Provider<Context> applicationContextProvider, Provider<IExecutor> executorProvider,
      Provider<IDatabaseProvider> databaseProvider,
      Provider<MPTransactionFetcher> transactionFetcherProvider,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<TodayTransactionsProvider> todayTransactionsProvider) {
    this.loggerProvider = loggerProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.executorProvider = executorProvider;
    this.databaseProvider = databaseProvider;
    this.transactionFetcherProvider = transactionFetcherProvider;
    this.transactionLogicProvider = transactionLogicProvider;
    this.todayTransactionsProvider = todayTransactionsProvider;
  }

  @Override
  public MPTransactionSearchLogic get() {
    // All seven providers are queried on every call, in the same order as the newInstance
    // parameters.
    return newInstance(loggerProvider.get(), applicationContextProvider.get(), executorProvider.get(), databaseProvider.get(), transactionFetcherProvider.get(), transactionLogicProvider.get(), todayTransactionsProvider.get());
  }

  public static MPTransactionSearchLogic_Factory create(Provider<ILogger> loggerProvider,
      Provider<Context> applicationContextProvider, Provider<IExecutor> executorProvider,
      Provider<IDatabaseProvider> databaseProvider,
      Provider<MPTransactionFetcher> transactionFetcherProvider,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<TodayTransactionsProvider> todayTransactionsProvider) {
    return new MPTransactionSearchLogic_Factory(loggerProvider, applicationContextProvider, executorProvider, databaseProvider, transactionFetcherProvider, transactionLogicProvider, todayTransactionsProvider);
  }

  /**
   * Builds the search logic directly from resolved values, skipping the Provider layer.
   */
  public static MPTransactionSearchLogic newInstance(ILogger logger, Context applicationContext,
      IExecutor executor, IDatabaseProvider databaseProvider,
      MPTransactionFetcher transactionFetcher, MPTransactionLogic transactionLogic,
      TodayTransactionsProvider todayTransactionsProvider) {
    return new MPTransactionSearchLogic(logger, applicationContext, executor, databaseProvider, transactionFetcher, transactionLogic, todayTransactionsProvider);
  }
}
