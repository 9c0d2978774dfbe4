/*
 * Builds MPCategoryLogic objects for Dagger's object graph from ten dependencies. create()
 * captures one Provider per constructor argument. get() asks each provider for a value at call
 * time and passes the values, in a fixed order, to the MPCategoryLogic constructor. newInstance()
 * takes already-resolved values in that same order and calls the constructor directly, without any
 * providers. The factory holds no other state, so whether repeated get() calls share dependency
 * instances depends only on what the providers return.
 */
package com.jaltenia.moneyproandroid.datamanager.logic;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPCategoryLogic_Factory implements Factory<MPCategoryLogic> {
  /**
   * Each dependency is kept as a Provider and resolved only inside get(), so every call looks the
   * value up again instead of reusing one taken when the factory was built.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<MPDataManager> dataManagerProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<IExecutor> executorProvider;

  private final Provider<IMPObserverConnector> connectorProvider;

  private final Provider<MPCurrencyLogic> currencyLogicProvider;

  private final Provider<MPCategory.Factory> factoryCategoryProvider;

  private final Provider<MPPlanItemLogic.Factory> factoryPlanItemProvider;

  private final Provider<IEventEmitter> eventEmitterProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  /**
   * Private, so instances come only from create(). It stores the providers without calling any of
   * them, so building the factory does not construct any dependency.
   */
  private MPCategoryLogic_Factory(Provider<Context> applicationContextProvider,
      Provider<MPDataManager> dataManagerProvider, Provider<ILogger> loggerProvider,
      Provider<IExecutor> executorProvider, Provider<IMPObserverConnector> connectorProvider,
      Provider<MPCurrencyLogic> currencyLogicProvider,
      Provider<MPCategory.Factory> factoryCategoryProvider,
      Provider<MPPlanItemLogic.Factory> factoryPlanItemProvider,
      Provider<IEventEmitter> eventEmitterProvider,
      Provider<CategoryInteractor> categoryInteractorProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.loggerProvider = loggerProvider;
    this.executorProvider = executorProvider;
    this.connectorProvider = connectorProvider;
    this.currencyLogicProvider = currencyLogicProvider;
    this.factoryCategoryProvider = factoryCategoryProvider;
    this.factoryPlanItemProvider = factoryPlanItemProvider;
    this.eventEmitterProvider = eventEmitterProvider;
    this.categoryInteractorProvider = categoryInteractorProvider;
  }

  @Override
  public MPCategoryLogic get() {
    // The providers are queried left to right in constructor order, so dependencies whose creation
    // has side effects are resolved in this sequence on every call.
    return new MPCategoryLogic(
        applicationContextProvider.get(),
        dataManagerProvider.get(),
        loggerProvider.get(),
        executorProvider.get(),
        connectorProvider.get(),
        currencyLogicProvider.get(),
        factoryCategoryProvider.get(),
        factoryPlanItemProvider.get(),
        eventEmitterProvider.get(),
        categoryInteractorProvider.get());
  }

  /**
   * Stores the ten providers unchanged and checks none of them for null. A null provider therefore
   * shows up only when get() first calls it.
   */
  public static MPCategoryLogic_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<MPDataManager> dataManagerProvider,
      Provider<ILogger> loggerProvider,
      Provider<IExecutor> executorProvider,
      Provider<IMPObserverConnector> connectorProvider,
      Provider<MPCurrencyLogic> currencyLogicProvider,
      Provider<MPCategory.Factory> factoryCategoryProvider,
      Provider<MPPlanItemLogic.Factory> factoryPlanItemProvider,
      Provider<IEventEmitter> eventEmitterProvider,
      Provider<CategoryInteractor> categoryInteractorProvider) {
    return new MPCategoryLogic_Factory(
        applicationContextProvider,
        dataManagerProvider,
        loggerProvider,
        executorProvider,
        connectorProvider,
        currencyLogicProvider,
        factoryCategoryProvider,
        factoryPlanItemProvider,
        eventEmitterProvider,
        categoryInteractorProvider);
  }

  /**
   * Direct construction path for callers that already hold every dependency. It shares no state
   * with any factory instance.
   */
  public static MPCategoryLogic newInstance(
      Context applicationContext,
      MPDataManager dataManager,
      ILogger logger,
      IExecutor executor,
      IMPObserverConnector connector,
      MPCurrencyLogic currencyLogic,
      MPCategory.Factory factoryCategory,
      MPPlanItemLogic.Factory factoryPlanItem,
      IEventEmitter eventEmitter,
      CategoryInteractor categoryInteractor) {
    return new MPCategoryLogic(
        applicationContext,
        dataManager,
        logger,
        executor,
        connector,
        currencyLogic,
        factoryCategory,
        factoryPlanItem,
        eventEmitter,
        categoryInteractor);
  }
}
