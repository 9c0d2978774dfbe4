/*
 * Builds CategoryInteractor instances for Dagger from seven providers, one for each constructor
 * argument. create is the only way to get the factory, since the constructor is private and only
 * stores the providers. get() asks every provider for a value on each call and passes the results
 * to newInstance, which calls the CategoryInteractor constructor, so each get() returns a new
 * object. Arguments are matched by position, so the parameter order in create, the constructor,
 * get and newInstance must follow CategoryInteractor's constructor.
 */
package com.jaltenia.moneyproandroid.domain.interactor;

import com.jaltenia.moneyproandroid.data.repository.CategoryRepository;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPlanItemLogic;
import com.jaltenia.moneyproandroid.domain.model.MPCategory;
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

import sync.logic.ISyncItemsWriter;

public final class CategoryInteractor_Factory implements Factory<CategoryInteractor> {
  /**
   * The providers are stored, not their values, so nothing is resolved until get() runs.
   */
  private final Provider<ILogger> loggerProvider;

  private final Provider<MPPlanItemLogic.Factory> planItemLogicFactoryProvider;

  private final Provider<CategoryRepository> repositoryProvider;

  private final Provider<ISyncItemsWriter> syncItemWriterProvider;

  private final Provider<IEventEmitter> eventEmitterProvider;

  private final Provider<IExecutor> executorProvider;

  private final Provider<MPCategory.Factory> factoryCategoryProvider;

  private CategoryInteractor_Factory(
      Provider<ILogger> loggerProvider,
      Provider<MPPlanItemLogic.Factory> planItemLogicFactoryProvider,
      Provider<CategoryRepository> repositoryProvider,
      Provider<ISyncItemsWriter> syncItemWriterProvider,
      Provider<IEventEmitter> eventEmitterProvider,
      Provider<IExecutor> executorProvider,
      Provider<MPCategory.Factory> factoryCategoryProvider) {
    this.loggerProvider = loggerProvider;
    this.planItemLogicFactoryProvider = planItemLogicFactoryProvider;
    this.repositoryProvider = repositoryProvider;
    this.syncItemWriterProvider = syncItemWriterProvider;
    this.eventEmitterProvider = eventEmitterProvider;
    this.executorProvider = executorProvider;
    this.factoryCategoryProvider = factoryCategoryProvider;
  }

  @Override
  public CategoryInteractor get() {
    // Values are fetched in argument order on every call. Whatever a provider hands out again is
    // shared between interactors, while the interactor itself is always new.
    return newInstance(
        loggerProvider.get(),
        planItemLogicFactoryProvider.get(),
        repositoryProvider.get(),
        syncItemWriterProvider.get(),
        eventEmitterProvider.get(),
        executorProvider.get(),
        factoryCategoryProvider.get());
  }

  public static CategoryInteractor_Factory create(
      Provider<ILogger> loggerProvider,
      Provider<MPPlanItemLogic.Factory> planItemLogicFactoryProvider,
      Provider<CategoryRepository> repositoryProvider,
      Provider<ISyncItemsWriter> syncItemWriterProvider,
      Provider<IEventEmitter> eventEmitterProvider,
      Provider<IExecutor> executorProvider,
      Provider<MPCategory.Factory> factoryCategoryProvider) {
    return new CategoryInteractor_Factory(
        loggerProvider,
        planItemLogicFactoryProvider,
        repositoryProvider,
        syncItemWriterProvider,
        eventEmitterProvider,
        executorProvider,
        factoryCategoryProvider);
  }

  /**
   * Static path that skips the providers when the arguments are already at hand; all seven are
   * passed on unchanged and in the same order.
   */
  public static CategoryInteractor newInstance(
      ILogger logger,
      MPPlanItemLogic.Factory planItemLogicFactory,
      CategoryRepository repository,
      ISyncItemsWriter syncItemWriter,
      IEventEmitter eventEmitter,
      IExecutor executor,
      MPCategory.Factory factoryCategory) {
    return new CategoryInteractor(
        logger,
        planItemLogicFactory,
        repository,
        syncItemWriter,
        eventEmitter,
        executor,
        factoryCategory);
  }
}
