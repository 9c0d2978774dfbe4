/*
 * Builds MPClassTypeLogic objects for Dagger. The factory keeps providers for the logger, database
 * provider, event provider, executor and MPClassType.Factory. get() pulls one value from each
 * provider and passes them in order to newInstance, which calls the constructor. The
 * MPClassType.Factory passed in is what gives the logic a way to build class-type objects with the
 * app context and logger.
 */
package com.jaltenia.moneyproandroid.datamanager.logic;

import com.jaltenia.moneyproandroid.datamanager.base.IDatabaseProvider;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.logic.events.IEventProvider;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPClassTypeLogic_Factory implements Factory<MPClassTypeLogic> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<IDatabaseProvider> databaseProvider;

  private final Provider<IEventProvider> eventProvider;

  private final Provider<IExecutor> executorProvider;

  private final Provider<MPClassType.Factory> factoryClassTypeProvider;

  /**
   * Private, so the factory comes only from create(); the providers are stored and not used until
   * get().
   */
  private MPClassTypeLogic_Factory(Provider<ILogger> loggerProvider,
      Provider<IDatabaseProvider> databaseProvider, Provider<IEventProvider> eventProvider,
      Provider<IExecutor> executorProvider,
      Provider<MPClassType.Factory> factoryClassTypeProvider) {
    this.loggerProvider = loggerProvider;
    this.databaseProvider = databaseProvider;
    this.eventProvider = eventProvider;
    this.executorProvider = executorProvider;
    this.factoryClassTypeProvider = factoryClassTypeProvider;
  }

  @Override
  public MPClassTypeLogic get() {
    // Asks all five providers again on every call and returns a new logic object. Whether the
    // database and executor are shared is up to those providers.
    return newInstance(loggerProvider.get(), databaseProvider.get(), eventProvider.get(), executorProvider.get(), factoryClassTypeProvider.get());
  }

  public static MPClassTypeLogic_Factory create(Provider<ILogger> loggerProvider,
      Provider<IDatabaseProvider> databaseProvider, Provider<IEventProvider> eventProvider,
      Provider<IExecutor> executorProvider,
      Provider<MPClassType.Factory> factoryClassTypeProvider) {
    // The values are passed by position, so their order must stay the same as the constructor's.
    return new MPClassTypeLogic_Factory(loggerProvider, databaseProvider, eventProvider, executorProvider, factoryClassTypeProvider);
  }

  public static MPClassTypeLogic newInstance(ILogger logger, IDatabaseProvider databaseProvider,
      IEventProvider eventProvider, IExecutor executor, MPClassType.Factory factoryClassType) {
    // Builds the logic from ready values, for callers that do not hold providers.
    return new MPClassTypeLogic(logger, databaseProvider, eventProvider, executor, factoryClassType);
  }
}
