/*
 * Builds BudgetGraphViewModel instances for Dagger by holding one provider per constructor
 * dependency and resolving them all when an instance is requested. The static create method wraps
 * eight providers in a factory without touching them. Each get() call asks every provider for a
 * value, then hands the results to newInstance, which calls the view model's constructor. Nothing
 * is cached here, so every get() returns a new view model.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget.graph;

import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider;
import com.jaltenia.moneyproandroid.datamanager.base.IDatabaseProvider;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPlanItemLogic;
import com.jaltenia.moneyproandroid.logic.events.IEventProvider;
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.budget.IBudgetEventEmitter;
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.budget.IBudgetEventProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BudgetGraphViewModel_Factory implements Factory<BudgetGraphViewModel> {
  /**
   * Each field holds a provider rather than a value, so dependencies are resolved again at every
   * get() call instead of once at construction.
   */
  private final Provider<IDatabaseProvider> databaseProvider;

  private final Provider<IEventProvider> eventProvider;

  private final Provider<IBudgetEventProvider> budgetEventProvider;

  private final Provider<IExecutor> executorProvider;

  private final Provider<IAccountSettingsProvider> accountSettingsProvider;

  private final Provider<IBudgetEventEmitter> budgetEventEmitterProvider;

  private final Provider<IDefaultCurrencyProvider> defaultCurrencyProvider;

  private final Provider<MPPlanItemLogic> planItemLogicProvider;

  /**
   * Private, so instances come only through create(); the constructor just stores references and
   * resolves nothing.
   */
  private BudgetGraphViewModel_Factory(Provider<IDatabaseProvider> databaseProvider,
      Provider<IEventProvider> eventProvider, Provider<IBudgetEventProvider> budgetEventProvider,
      Provider<IExecutor> executorProvider, Provider<IAccountSettingsProvider> accountSettingsProvider,
      Provider<IBudgetEventEmitter> budgetEventEmitterProvider,
      Provider<IDefaultCurrencyProvider> defaultCurrencyProvider,
      Provider<MPPlanItemLogic> planItemLogicProvider) {
    this.databaseProvider = databaseProvider;
    this.eventProvider = eventProvider;
    this.budgetEventProvider = budgetEventProvider;
    this.executorProvider = executorProvider;
    this.accountSettingsProvider = accountSettingsProvider;
    this.budgetEventEmitterProvider = budgetEventEmitterProvider;
    this.defaultCurrencyProvider = defaultCurrencyProvider;
    this.planItemLogicProvider = planItemLogicProvider;
  }

  @Override
  public BudgetGraphViewModel get() {
    // Queries the providers in the constructor's parameter order; whether a call yields a shared
    // or fresh object depends on how that provider is bound, not on this factory.
    return newInstance(databaseProvider.get(), eventProvider.get(), budgetEventProvider.get(), executorProvider.get(), accountSettingsProvider.get(), budgetEventEmitterProvider.get(), defaultCurrencyProvider.get(), planItemLogicProvider.get());
  }

  /**
   * Entry point for wiring the graph: it only wraps the providers, so no dependency is built until
   * get() runs.
   */
  public static BudgetGraphViewModel_Factory create(
      Provider<IDatabaseProvider> databaseProvider, Provider<IEventProvider> eventProvider,
      Provider<IBudgetEventProvider> budgetEventProvider, Provider<IExecutor> executorProvider,
      Provider<IAccountSettingsProvider> accountSettingsProvider,
      Provider<IBudgetEventEmitter> budgetEventEmitterProvider,
      Provider<IDefaultCurrencyProvider> defaultCurrencyProvider,
      Provider<MPPlanItemLogic> planItemLogicProvider) {
    return new BudgetGraphViewModel_Factory(databaseProvider, eventProvider, budgetEventProvider, executorProvider, accountSettingsProvider, budgetEventEmitterProvider, defaultCurrencyProvider, planItemLogicProvider);
  }

  /**
   * Direct constructor call used by get(); argument order must match BudgetGraphViewModel's
   * constructor, and the parameter named executorProvider is an IExecutor instance, not a
   * provider.
   */
  public static BudgetGraphViewModel newInstance(IDatabaseProvider databaseProvider,
      IEventProvider eventProvider, IBudgetEventProvider budgetEventProvider,
      IExecutor executorProvider, IAccountSettingsProvider accountSettingsProvider,
      IBudgetEventEmitter budgetEventEmitterProvider,
      IDefaultCurrencyProvider defaultCurrencyProvider, MPPlanItemLogic planItemLogicProvider) {
    return new BudgetGraphViewModel(databaseProvider, eventProvider, budgetEventProvider, executorProvider, accountSettingsProvider, budgetEventEmitterProvider, defaultCurrencyProvider, planItemLogicProvider);
  }
}
