/*
 * Produces the MPPlanItemLogic.Factory from nine dependencies: logging, event emission, data
 * access, currency logic, account settings, an executor, and factories for plan items, categories
 * and budget info. create() stores the providers without resolving them. Each get() resolves all
 * nine in a fixed order and forwards them to providePlanItemLogicFactory, which delegates to the
 * PlanItemLogicModule singleton and throws on a null result. The static method can also be used
 * directly with instances that are already built. This class holds no state beyond the providers.
 */
package com.jaltenia.moneyproandroid.hilt.modules;

import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager;
import com.jaltenia.moneyproandroid.datamanager.budgets.MPBudgetInfo;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPlanItem;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPlanItemLogic;
import com.jaltenia.moneyproandroid.domain.model.MPCategory;
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PlanItemLogicModule_ProvidePlanItemLogicFactoryFactory implements Factory<MPPlanItemLogic.Factory> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<IEventEmitter> eventEmitterProvider;

  private final Provider<MPDataManager> dataManagerProvider;

  private final Provider<MPCurrencyLogic> currencyLogicProvider;

  private final Provider<IAccountSettingsProvider> accountSettingsProvider;

  private final Provider<IExecutor> executorProvider;

  /**
   * The last three fields are providers of factory objects. The plan item, category and budget
   * info instances themselves are created later by whatever the module builds, not by this class.
   */
  private final Provider<MPPlanItem.Factory> factoryPlanItemProvider;

  private final Provider<MPCategory.Factory> factoryCategoryProvider;

  private final Provider<MPBudgetInfo.Factory> factoryBudgetInfoProvider;

  /**
   * Private, so the only entry point is create(), which passes the providers through in the same
   * order.
   */
  private PlanItemLogicModule_ProvidePlanItemLogicFactoryFactory(Provider<ILogger> loggerProvider,
      Provider<IEventEmitter> eventEmitterProvider, Provider<MPDataManager> dataManagerProvider,
      Provider<MPCurrencyLogic> currencyLogicProvider,
      Provider<IAccountSettingsProvider> accountSettingsProvider,
      Provider<IExecutor> executorProvider, Provider<MPPlanItem.Factory> factoryPlanItemProvider,
      Provider<MPCategory.Factory> factoryCategoryProvider,
      Provider<MPBudgetInfo.Factory> factoryBudgetInfoProvider) {
    this.loggerProvider = loggerProvider;
    this.eventEmitterProvider = eventEmitterProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.currencyLogicProvider = currencyLogicProvider;
    this.accountSettingsProvider = accountSettingsProvider;
    this.executorProvider = executorProvider;
    this.factoryPlanItemProvider = factoryPlanItemProvider;
    this.factoryCategoryProvider = factoryCategoryProvider;
    this.factoryBudgetInfoProvider = factoryBudgetInfoProvider;
  }

  @Override
  public MPPlanItemLogic.Factory get() {
    // Java evaluates these nine provider calls left to right, from logger through budget-info
    // factory. If one throws, the remaining providers and the module method are not called. Every
    // call resolves all nine afresh.
    return providePlanItemLogicFactory(loggerProvider.get(), eventEmitterProvider.get(), dataManagerProvider.get(), currencyLogicProvider.get(), accountSettingsProvider.get(), executorProvider.get(), factoryPlanItemProvider.get(), factoryCategoryProvider.get(), factoryBudgetInfoProvider.get());
  }

  /**
   * Resolves nothing. It only captures the providers, so building the factory is cheap and cannot
   * fail on a missing dependency until get() runs.
   */
  public static PlanItemLogicModule_ProvidePlanItemLogicFactoryFactory create(
      Provider<ILogger> loggerProvider, Provider<IEventEmitter> eventEmitterProvider,
      Provider<MPDataManager> dataManagerProvider, Provider<MPCurrencyLogic> currencyLogicProvider,
      Provider<IAccountSettingsProvider> accountSettingsProvider,
      Provider<IExecutor> executorProvider, Provider<MPPlanItem.Factory> factoryPlanItemProvider,
      Provider<MPCategory.Factory> factoryCategoryProvider,
      Provider<MPBudgetInfo.Factory> factoryBudgetInfoProvider) {
    return new PlanItemLogicModule_ProvidePlanItemLogicFactoryFactory(loggerProvider, eventEmitterProvider, dataManagerProvider, currencyLogicProvider, accountSettingsProvider, executorProvider, factoryPlanItemProvider, factoryCategoryProvider, factoryBudgetInfoProvider);
  }

  public static MPPlanItemLogic.Factory providePlanItemLogicFactory(ILogger logger,
      IEventEmitter eventEmitter, MPDataManager dataManager, MPCurrencyLogic currencyLogic,
      IAccountSettingsProvider accountSettingsProvider, IExecutor executor,
      MPPlanItem.Factory factoryPlanItem, MPCategory.Factory factoryCategory,
      MPBudgetInfo.Factory factoryBudgetInfo) {
    // The module is reached through INSTANCE. A null return is converted to a NullPointerException
    // by checkNotNullFromProvides instead of being injected.
    return Preconditions.checkNotNullFromProvides(PlanItemLogicModule.INSTANCE.providePlanItemLogicFactory(logger, eventEmitter, dataManager, currencyLogic, accountSettingsProvider, executor, factoryPlanItem, factoryCategory, factoryBudgetInfo));
  }
}
