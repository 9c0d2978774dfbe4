/*
 * Creates GoalRepository objects from four stored providers. create captures the providers. get
 * asks each provider for a value, in the order logger, executor, database, event, and forwards the
 * values to newInstance, which passes them to the constructor in that order. Callers that already
 * hold the four values can call newInstance directly and skip the providers.
 */
package com.jaltenia.moneyproandroid.data.repository;

import com.jaltenia.moneyproandroid.datamanager.base.IDatabaseProvider;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.logic.events.IEventProvider;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GoalRepository_Factory implements Factory<GoalRepository> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<IExecutor> executorProvider;

  private final Provider<IDatabaseProvider> databaseProvider;

  private final Provider<IEventProvider> eventProvider;

  // Private, so create is the only entry point.
  private GoalRepository_Factory(Provider<ILogger> loggerProvider,
      Provider<IExecutor> executorProvider, Provider<IDatabaseProvider> databaseProvider,
      Provider<IEventProvider> eventProvider) {
    this.loggerProvider = loggerProvider;
    this.executorProvider = executorProvider;
    this.databaseProvider = databaseProvider;
    this.eventProvider = eventProvider;
  }

  // Nothing is cached here, so each call returns a fresh GoalRepository.
  @Override
  public GoalRepository get() {
    return newInstance(loggerProvider.get(), executorProvider.get(), databaseProvider.get(), eventProvider.get());
  }

  public static GoalRepository_Factory create(Provider<ILogger> loggerProvider,
      Provider<IExecutor> executorProvider, Provider<IDatabaseProvider> databaseProvider,
      Provider<IEventProvider> eventProvider) {
    return new GoalRepository_Factory(loggerProvider, executorProvider, databaseProvider, eventProvider);
  }

  // The parameters map one-to-one, in order, onto the repository constructor.
  public static GoalRepository newInstance(ILogger logger, IExecutor executor,
      IDatabaseProvider databaseProvider, IEventProvider eventProvider) {
    return new GoalRepository(logger, executor, databaseProvider, eventProvider);
  }
}
