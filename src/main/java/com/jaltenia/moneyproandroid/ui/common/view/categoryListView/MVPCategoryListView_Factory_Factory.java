/*
 * Provides MVPCategoryListView.Factory instances to Dagger, assembled from twelve dependencies: an
 * observer connector, an event provider, an executor, a logger, the icon and theme managers,
 * category logic, a budget provider, and four factories for budget periods, item view models, item
 * view holders and background drawables. create stores the twelve providers, and get resolves each
 * once per call and forwards the values to newInstance, which calls the Factory constructor. Two
 * of the inputs have the types built by the item view model and item view holder factory classes
 * in this package, so this factory sits one level above them.
 */
package com.jaltenia.moneyproandroid.ui.common.view.categoryListView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.controls.BudgetCategoryBackgroundDrawable;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector;
import com.jaltenia.moneyproandroid.datamanager.budgets.MPBudgetPeriod;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.datamanager.logic.IBudgetProvider;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCategoryLogic;
import com.jaltenia.moneyproandroid.logic.events.IEventProvider;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MVPCategoryListView_Factory_Factory implements Factory<MVPCategoryListView.Factory> {
  private final Provider<IMPObserverConnector> connectorProvider;

  /**
   * Unlike most fields this one lacks a Provider suffix, so inside newInstance the same name
   * eventProvider refers to the resolved IEventProvider, not this wrapper.
   */
  private final Provider<IEventProvider> eventProvider;

  private final Provider<IExecutor> executorProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<MPIconManager> iconManagerProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<MPCategoryLogic> categoryLogicProvider;

  /**
   * Like eventProvider, the name drops the usual suffix; the newInstance parameter budgetProvider
   * is the resolved IBudgetProvider, not this field.
   */
  private final Provider<IBudgetProvider> budgetProvider;

  private final Provider<MPBudgetPeriod.Factory> factoryBudgetPeriodProvider;

  /**
   * Supplies the item view model factory, one of the two per-row factories (with the view holder
   * factory below) that are handed to the list view's Factory.
   */
  private final Provider<MVPCategoryListItemViewModel.Factory> factoryCategoryItemViewModelProvider;

  private final Provider<MVPCategoryListItemViewHolder.Factory> factoryCategoryItemViewHolderProvider;

  private final Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider;

  /**
   * The constructor is private so callers use create; it only copies references, so a missing
   * dependency does not surface here but on the first get.
   */
  private MVPCategoryListView_Factory_Factory(
      Provider<IMPObserverConnector> connectorProvider,
      Provider<IEventProvider> eventProvider,
      Provider<IExecutor> executorProvider,
      Provider<ILogger> loggerProvider,
      Provider<MPIconManager> iconManagerProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<MPCategoryLogic> categoryLogicProvider,
      Provider<IBudgetProvider> budgetProvider,
      Provider<MPBudgetPeriod.Factory> factoryBudgetPeriodProvider,
      Provider<MVPCategoryListItemViewModel.Factory> factoryCategoryItemViewModelProvider,
      Provider<MVPCategoryListItemViewHolder.Factory> factoryCategoryItemViewHolderProvider,
      Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider
  ) {
    this.connectorProvider = connectorProvider;
    this.eventProvider = eventProvider;
    this.executorProvider = executorProvider;
    this.loggerProvider = loggerProvider;
    this.iconManagerProvider = iconManagerProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.categoryLogicProvider = categoryLogicProvider;
    this.budgetProvider = budgetProvider;
    this.factoryBudgetPeriodProvider = factoryBudgetPeriodProvider;
    this.factoryCategoryItemViewModelProvider = factoryCategoryItemViewModelProvider;
    this.factoryCategoryItemViewHolderProvider = factoryCategoryItemViewHolderProvider;
    this.factoryBudgetCategoryBackgroundDrawableProvider = factoryBudgetCategoryBackgroundDrawableProvider;
  }

  @Override
  public MVPCategoryListView.Factory get() {  
    // Each call resolves all twelve providers before constructing, so any lookup that throws
    // prevents the Factory from being built; with unscoped bindings every call also receives new
    // dependency instances. The argument order must match newInstance's parameter list position by
    // position, from connector through to the background drawable factory.
    return newInstance(
        connectorProvider.get(), 
        eventProvider.get(), 
        executorProvider.get(), 
        loggerProvider.get(), 
        iconManagerProvider.get(), 
        themeManagerProvider.get(), 
        categoryLogicProvider.get(), 
        budgetProvider.get(), 
        factoryBudgetPeriodProvider.get(), 
        factoryCategoryItemViewModelProvider.get(), 
        factoryCategoryItemViewHolderProvider.get(), 
        factoryBudgetCategoryBackgroundDrawableProvider.get());
  }

  /**
   * This static entry point only wraps the twelve providers; nothing is resolved until get is
   * called, so the dependency values need not exist yet when it runs.
   */
  public static MVPCategoryListView_Factory_Factory create(
      Provider<IMPObserverConnector> connectorProvider,
      Provider<IEventProvider> eventProvider,
      Provider<IExecutor> executorProvider,
      Provider<ILogger> loggerProvider,
      Provider<MPIconManager> iconManagerProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<MPCategoryLogic> categoryLogicProvider,
      Provider<IBudgetProvider> budgetProvider,
      Provider<MPBudgetPeriod.Factory> factoryBudgetPeriodProvider,
      Provider<MVPCategoryListItemViewModel.Factory> factoryCategoryItemViewModelProvider,
      Provider<MVPCategoryListItemViewHolder.Factory> factoryCategoryItemViewHolderProvider,
      Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider
  ) {
    return new MVPCategoryListView_Factory_Factory(
        connectorProvider, 
        eventProvider, 
        executorProvider, 
        loggerProvider, 
        iconManagerProvider, 
        themeManagerProvider, 
        categoryLogicProvider, 
        budgetProvider, 
        factoryBudgetPeriodProvider, 
        factoryCategoryItemViewModelProvider, 
        factoryCategoryItemViewHolderProvider, 
        factoryBudgetCategoryBackgroundDrawableProvider);
  }

  /**
   * Builds the Factory straight from resolved values for callers that already hold them; get
   * delegates here, so both routes share one constructor call, and that call must change whenever
   * the Factory's parameter list does.
   */
  public static MVPCategoryListView.Factory newInstance(IMPObserverConnector connector,
      IEventProvider eventProvider, IExecutor executor, ILogger logger,
      MPIconManager iconManager, MPThemeManager themeManager,
      MPCategoryLogic categoryLogic, IBudgetProvider budgetProvider,
      MPBudgetPeriod.Factory factoryBudgetPeriod,
      MVPCategoryListItemViewModel.Factory factoryCategoryItemViewModel,
      MVPCategoryListItemViewHolder.Factory factoryCategoryItemViewHolder,
      BudgetCategoryBackgroundDrawable.Factory factoryBudgetCategoryBackgroundDrawable) {
    return new MVPCategoryListView.Factory(
        connector, eventProvider, executor, logger, iconManager,
        themeManager, categoryLogic, budgetProvider, factoryBudgetPeriod,
        factoryCategoryItemViewModel, factoryCategoryItemViewHolder,
        factoryBudgetCategoryBackgroundDrawable);
  }
}
