/*
 * Builds MPTransactionTypeLogic from three providers held for the dependency graph. create stores
 * the providers, and each get() reads them in constructor order (context, logger, type factory)
 * and hands the values to newInstance. newInstance always calls the constructor, so each get()
 * returns a new logic object.
 */
package com.jaltenia.moneyproandroid.datamanager.logic.transaction;

import android.content.Context;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPTransactionTypeLogic_Factory implements Factory<MPTransactionTypeLogic> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<MPTransactionType.Factory> factoryTransactionTypeProvider;

  private MPTransactionTypeLogic_Factory(
      Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider,
      Provider<MPTransactionType.Factory> factoryTransactionTypeProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.factoryTransactionTypeProvider = factoryTransactionTypeProvider;
  }

  @Override
  public MPTransactionTypeLogic get() {
    // Providers are read on every call rather than cached, so each call sees whatever instances
    // the providers hand out at that moment.
    return newInstance(
        applicationContextProvider.get(),
        loggerProvider.get(),
        factoryTransactionTypeProvider.get());
  }

  /**
   * The constructor is private, so this is the only way to obtain a factory.
   */
  public static MPTransactionTypeLogic_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider,
      Provider<MPTransactionType.Factory> factoryTransactionTypeProvider) {
    return new MPTransactionTypeLogic_Factory(
        applicationContextProvider, loggerProvider, factoryTransactionTypeProvider);
  }

  /**
   * Lets callers that already hold the three dependencies build the logic without going through
   * providers.
   */
  public static MPTransactionTypeLogic newInstance(
      Context context,
      ILogger logger,
      MPTransactionType.Factory factoryTransactionType) {
    return new MPTransactionTypeLogic(context, logger, factoryTransactionType);
  }
}
