/*
 * Produces CheckForUseInTransactionsUseCase objects for Dagger: create records providers for the
 * logger, the database executor and the coroutine scope, and each get() pulls one value from each
 * and passes them to newInstance for the use case's constructor.
 */
package com.jaltenia.moneyproandroid.domain.usecases;

import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseExecutor;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class CheckForUseInTransactionsUseCase_Factory implements Factory<CheckForUseInTransactionsUseCase> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<MPDatabaseExecutor> executorProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private CheckForUseInTransactionsUseCase_Factory(Provider<ILogger> loggerProvider,
      Provider<MPDatabaseExecutor> executorProvider, Provider<CoroutineScope> scopeProvider) {
    this.loggerProvider = loggerProvider;
    this.executorProvider = executorProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public CheckForUseInTransactionsUseCase get() {
    // A new use case is built on every get() call; whether the executor and scope it receives are
    // shared across calls depends on how those providers are bound.
    return newInstance(loggerProvider.get(), executorProvider.get(), scopeProvider.get());
  }

  public static CheckForUseInTransactionsUseCase_Factory create(
      Provider<ILogger> loggerProvider, Provider<MPDatabaseExecutor> executorProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new CheckForUseInTransactionsUseCase_Factory(loggerProvider, executorProvider, scopeProvider);
  }

  /**
   * The arguments are taken in the same order as the use case constructor's parameters.
   */
  public static CheckForUseInTransactionsUseCase newInstance(ILogger logger,
      MPDatabaseExecutor executor, CoroutineScope scope) {
    return new CheckForUseInTransactionsUseCase(logger, executor, scope);
  }
}
