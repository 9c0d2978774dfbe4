/*
 * Builds MPTransactionUsersHelper from an executor provider and a logger provider. Each get()
 * reads both and passes them to newInstance, which always constructs a new helper.
 */
package com.jaltenia.moneyproandroid.datamanager.logic.transaction;

import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPTransactionUsersHelper_Factory implements Factory<MPTransactionUsersHelper> {
  private final Provider<IExecutor> executorProvider;

  private final Provider<ILogger> loggerProvider;

  private MPTransactionUsersHelper_Factory(
      Provider<IExecutor> executorProvider, Provider<ILogger> loggerProvider) {
    this.executorProvider = executorProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public MPTransactionUsersHelper get() {
    // The executor is read before the logger, matching the constructor's argument order.
    return newInstance(executorProvider.get(), loggerProvider.get());
  }

  public static MPTransactionUsersHelper_Factory create(
      Provider<IExecutor> executorProvider, Provider<ILogger> loggerProvider) {
    // The constructor is private, so this is the only way to get a factory.
    return new MPTransactionUsersHelper_Factory(executorProvider, loggerProvider);
  }

  public static MPTransactionUsersHelper newInstance(IExecutor executor, ILogger logger) {
    return new MPTransactionUsersHelper(executor, logger);
  }
}
