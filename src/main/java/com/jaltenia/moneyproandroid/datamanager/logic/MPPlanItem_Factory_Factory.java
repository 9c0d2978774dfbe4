/*
 * Supplies MPPlanItem.Factory objects to a Dagger graph: create() stores four Providers, and each
 * get() resolves them and passes the results to newInstance, which calls the constructor, so every
 * call returns a new MPPlanItem.Factory.
 */
package com.jaltenia.moneyproandroid.datamanager.logic;

import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPPlanItem_Factory_Factory implements Factory<MPPlanItem.Factory> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<IExecutor> executorProvider;

  private final Provider<MPPeriodicityLogic> periodicityLogicProvider;

  private final Provider<MPCurrency.Factory> factoryCurrencyProvider;

  /**
   * Private, so use create(); the providers are stored unchanged and are not resolved until get()
   * runs.
   */
  private MPPlanItem_Factory_Factory(Provider<ILogger> loggerProvider,
      Provider<IExecutor> executorProvider, Provider<MPPeriodicityLogic> periodicityLogicProvider,
      Provider<MPCurrency.Factory> factoryCurrencyProvider) {
    this.loggerProvider = loggerProvider;
    this.executorProvider = executorProvider;
    this.periodicityLogicProvider = periodicityLogicProvider;
    this.factoryCurrencyProvider = factoryCurrencyProvider;
  }

  @Override
  public MPPlanItem.Factory get() {
    // Resolves the logger, executor, periodicity logic and currency factory in that order, which
    // matches the newInstance parameter order.
    return newInstance(loggerProvider.get(), executorProvider.get(), periodicityLogicProvider.get(), factoryCurrencyProvider.get());
  }

  public static MPPlanItem_Factory_Factory create(Provider<ILogger> loggerProvider,
      Provider<IExecutor> executorProvider, Provider<MPPeriodicityLogic> periodicityLogicProvider,
      Provider<MPCurrency.Factory> factoryCurrencyProvider) {
    return new MPPlanItem_Factory_Factory(loggerProvider, executorProvider, periodicityLogicProvider, factoryCurrencyProvider);
  }

  /**
   * Builds the target from already-resolved values, bypassing the providers.
   */
  public static MPPlanItem.Factory newInstance(ILogger logger, IExecutor executor,
      MPPeriodicityLogic periodicityLogic, MPCurrency.Factory factoryCurrency) {
    return new MPPlanItem.Factory(logger, executor, periodicityLogic, factoryCurrency);
  }
}
