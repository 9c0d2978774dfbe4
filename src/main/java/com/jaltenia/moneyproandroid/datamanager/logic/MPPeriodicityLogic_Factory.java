/*
 * Dagger factory for MPPeriodicityLogic. It keeps providers for the executor and the logger, and
 * each get() call pulls one of each and constructs a new logic instance through newInstance.
 * create builds the factory from the two providers.
 */
package com.jaltenia.moneyproandroid.datamanager.logic;

import com.jaltenia.moneyproandroid.datamanager.base.IMPExecutor;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MPPeriodicityLogic_Factory implements Factory<MPPeriodicityLogic> {
  private final Provider<IMPExecutor> executorProvider;

  private final Provider<ILogger> loggerProvider;

  public MPPeriodicityLogic_Factory(Provider<IMPExecutor> executorProvider,
      Provider<ILogger> loggerProvider) {
    this.executorProvider = executorProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public MPPeriodicityLogic get() {
    // Providers are asked on every call, so each get() returns a freshly constructed object.
    return newInstance(executorProvider.get(), loggerProvider.get());
  }

  public static MPPeriodicityLogic_Factory create(Provider<IMPExecutor> executorProvider,
      Provider<ILogger> loggerProvider) {
    return new MPPeriodicityLogic_Factory(executorProvider, loggerProvider);
  }

  public static MPPeriodicityLogic newInstance(IMPExecutor executor, ILogger logger) {
    return new MPPeriodicityLogic(executor, logger);
  }
}
