/*
 * Builds MPPayeeLogic through Dagger's Factory interface from five providers: logger, event
 * provider, database provider, executor and MPPayee.Factory. create only stores the providers.
 * Each get call asks every provider for its current value and hands the five values to
 * newInstance, which calls the MPPayeeLogic constructor. The factory caches nothing, so whether
 * callers share one instance depends on the providers and on how this factory is wrapped.
 * newInstance can also be called directly with ready-made dependencies.
 */
package com.jaltenia.moneyproandroid.datamanager.logic;

import com.jaltenia.moneyproandroid.datamanager.base.IDatabaseProvider;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.logic.events.IEventProvider;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPPayeeLogic_Factory implements Factory<MPPayeeLogic> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<IEventProvider> eventProvider;

  private final Provider<IDatabaseProvider> databaseProvider;

  private final Provider<IExecutor> executorProvider;

  private final Provider<MPPayee.Factory> factoryPayeeProvider;

  private MPPayeeLogic_Factory(Provider<ILogger> loggerProvider,
      Provider<IEventProvider> eventProvider, Provider<IDatabaseProvider> databaseProvider,
      Provider<IExecutor> executorProvider, Provider<MPPayee.Factory> factoryPayeeProvider) {
    this.loggerProvider = loggerProvider;
    this.eventProvider = eventProvider;
    this.databaseProvider = databaseProvider;
    this.executorProvider = executorProvider;
    this.factoryPayeeProvider = factoryPayeeProvider;
  }

  @Override
  public MPPayeeLogic get() {
    // The arguments must stay in the constructor's order: logger, event provider, database
    // provider, executor, payee factory.
    return newInstance(loggerProvider.get(), eventProvider.get(), databaseProvider.get(), executorProvider.get(), factoryPayeeProvider.get());
  }

  public static MPPayeeLogic_Factory create(Provider<ILogger> loggerProvider,
      Provider<IEventProvider> eventProvider, Provider<IDatabaseProvider> databaseProvider,
      Provider<IExecutor> executorProvider, Provider<MPPayee.Factory> factoryPayeeProvider) {
    return new MPPayeeLogic_Factory(loggerProvider, eventProvider, databaseProvider, executorProvider, factoryPayeeProvider);
  }

  public static MPPayeeLogic newInstance(ILogger logger, IEventProvider eventProvider,
      IDatabaseProvider databaseProvider, IExecutor executor, MPPayee.Factory factoryPayee) {
    return new MPPayeeLogic(logger, eventProvider, databaseProvider, executor, factoryPayee);
  }
}
