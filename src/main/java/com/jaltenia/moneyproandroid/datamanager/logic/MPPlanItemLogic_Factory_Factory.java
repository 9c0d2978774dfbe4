/*
 * Builds MPPlanItemLogic.Factory objects for a Dagger graph. The class keeps one Provider for each
 * of the nine constructor arguments. get() resolves all of them in a fixed order and hands the
 * values to newInstance, which calls the constructor. create() is the way to obtain an instance of
 * this class, and newInstance lets callers build the target directly from values they already
 * hold. Nothing is cached here, so each get() yields a new MPPlanItemLogic.Factory; whether its
 * dependencies are shared depends on how the supplying providers are scoped.
 */
package com.jaltenia.moneyproandroid.datamanager.logic;

import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider;
import com.jaltenia.moneyproandroid.datamanager.base.IDatabaseProvider;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.budgets.MPBudgetInfo;
import com.jaltenia.moneyproandroid.domain.model.MPCategory;
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPPlanItemLogic_Factory_Factory implements Factory<MPPlanItemLogic.Factory> {
  /**
   * Each Provider field is set once in the constructor and read only in get(), so a dependency is
   * looked up when get() runs, not when this class is built.
   */
  private final Provider<ILogger> loggerProvider;

  private final Provider<IEventEmitter> eventEmitterProvider;

  private final Provider<IAccountSettingsProvider> accountSettingsProvider;

  private final Provider<IExecutor> executorProvider;

  private final Provider<IDatabaseProvider> databaseProvider;

  private final Provider<MPCurrencyLogic> currencyLogicProvider;

  private final Provider<MPPlanItem.Factory> factoryPlanItemProvider;

  private final Provider<MPCategory.Factory> factoryCategoryProvider;

  private final Provider<MPBudgetInfo.Factory> factoryBudgetInfoProvider;

  /**
   * Private, so instances come only from create(); the parameters are stored as given, with no
   * null checks.
   */
  private MPPlanItemLogic_Factory_Factory(Provider<ILogger> loggerProvider,
      Provider<IEventEmitter> eventEmitterProvider,
      Provider<IAccountSettingsProvider> accountSettingsProvider,
      Provider<IExecutor> executorProvider,
      Provider<IDatabaseProvider> databaseProvider,
      Provider<MPCurrencyLogic> currencyLogicProvider,
      Provider<MPPlanItem.Factory> factoryPlanItemProvider,
      Provider<MPCategory.Factory> factoryCategoryProvider,
      Provider<MPBudgetInfo.Factory> factoryBudgetInfoProvider) {
    this.loggerProvider = loggerProvider;
    this.eventEmitterProvider = eventEmitterProvider;
    this.accountSettingsProvider = accountSettingsProvider;
    this.executorProvider = executorProvider;
    this.databaseProvider = databaseProvider;
    this.currencyLogicProvider = currencyLogicProvider;
    this.factoryPlanItemProvider = factoryPlanItemProvider;
    this.factoryCategoryProvider = factoryCategoryProvider;
    this.factoryBudgetInfoProvider = factoryBudgetInfoProvider;
  }

  @Override
  public MPPlanItemLogic.Factory get() {
    // Argument order must follow the newInstance parameter list. Every provider is queried on
    // every call, so a provider that creates new objects gives each built factory its own copy.
    return newInstance(loggerProvider.get(), eventEmitterProvider.get(), accountSettingsProvider.get(), executorProvider.get(), databaseProvider.get(), currencyLogicProvider.get(), factoryPlanItemProvider.get(), factoryCategoryProvider.get(), factoryBudgetInfoProvider.get());
  }

  public static MPPlanItemLogic_Factory_Factory create(Provider<ILogger> loggerProvider,
      Provider<IEventEmitter> eventEmitterProvider,
      Provider<IAccountSettingsProvider> accountSettingsProvider,
      Provider<IExecutor> executorProvider,
      Provider<IDatabaseProvider> databaseProvider,
      Provider<MPCurrencyLogic> currencyLogicProvider,
      Provider<MPPlanItem.Factory> factoryPlanItemProvider,
      Provider<MPCategory.Factory> factoryCategoryProvider,
      Provider<MPBudgetInfo.Factory> factoryBudgetInfoProvider) {
    return new MPPlanItemLogic_Factory_Factory(loggerProvider, eventEmitterProvider, accountSettingsProvider, executorProvider, databaseProvider, currencyLogicProvider, factoryPlanItemProvider, factoryCategoryProvider, factoryBudgetInfoProvider);
  }

  /**
   * Static, so code that already holds resolved dependencies can build the factory without any
   * Provider wrappers.
   */
  public static MPPlanItemLogic.Factory newInstance(ILogger logger, IEventEmitter eventEmitter,
      IAccountSettingsProvider accountSettingsProvider, IExecutor executor,
      IDatabaseProvider databaseProvider, MPCurrencyLogic currencyLogic,
      MPPlanItem.Factory factoryPlanItem, MPCategory.Factory factoryCategory,
      MPBudgetInfo.Factory factoryBudgetInfo) {
    return new MPPlanItemLogic.Factory(logger, eventEmitter, accountSettingsProvider, executor, databaseProvider, currencyLogic, factoryPlanItem, factoryCategory, factoryBudgetInfo);
  }
}
