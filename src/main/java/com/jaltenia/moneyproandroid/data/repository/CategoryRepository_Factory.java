/*
 * Builds CategoryRepository instances from four providers. create stores the providers. Each get
 * call takes one value from every provider, in the order logger, executor, database, event, and
 * passes them to newInstance, which calls the constructor with that same argument order.
 * newInstance also accepts ready-made values directly, without using any provider.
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
public final class CategoryRepository_Factory implements Factory<CategoryRepository> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<IExecutor> executorProvider;

  private final Provider<IDatabaseProvider> databaseProvider;

  private final Provider<IEventProvider> eventProvider;

  // Private, so instances come only from create.
  private CategoryRepository_Factory(Provider<ILogger> loggerProvider,
      Provider<IExecutor> executorProvider, Provider<IDatabaseProvider> databaseProvider,
      Provider<IEventProvider> eventProvider) {
    this.loggerProvider = loggerProvider;
    this.executorProvider = executorProvider;
    this.databaseProvider = databaseProvider;
    this.eventProvider = eventProvider;
  }

  // The factory caches nothing itself, so every call constructs a new CategoryRepository.
  @Override
  public CategoryRepository get() {
    return newInstance(loggerProvider.get(), executorProvider.get(), databaseProvider.get(), eventProvider.get());
  }

  public static CategoryRepository_Factory create(Provider<ILogger> loggerProvider,
      Provider<IExecutor> executorProvider, Provider<IDatabaseProvider> databaseProvider,
      Provider<IEventProvider> eventProvider) {
    return new CategoryRepository_Factory(loggerProvider, executorProvider, databaseProvider, eventProvider);
  }

  // The argument order must match the repository constructor exactly.
  public static CategoryRepository newInstance(ILogger logger, IExecutor executor,
      IDatabaseProvider databaseProvider, IEventProvider eventProvider) {
    return new CategoryRepository(logger, executor, databaseProvider, eventProvider);
  }
}
