/*
 * Builds CategoryListView.Factory objects from eleven providers. create() only stores the
 * providers. Each get() asks every provider for one value and passes the values to newInstance(),
 * which calls the constructor directly. Nothing is cached, so each get() returns a new Factory and
 * calls all eleven providers again. Whether two Factories share a dependency depends only on what
 * that dependency's provider returns. Callers that already hold the instances can use
 * newInstance() and skip the providers entirely.
 */
package com.jaltenia.moneyproandroid.controls;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector;
import com.jaltenia.moneyproandroid.datamanager.budgets.MPBudgetPeriod;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.datamanager.logic.IBudgetProviderJava;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.domain.usecases.CheckForUseInTransactionsUseCase;
import com.jaltenia.moneyproandroid.logic.events.IEventProviderJava;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.recyclerView.CategoryListItemViewHolder;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Dagger factory for the nested CategoryListView.Factory. Provider order here must match the
 * constructor's parameter order.
 */
public final class CategoryListView_Factory_Factory implements Factory<CategoryListView.Factory> {
  /**
   * Every provider field is final and is assigned once in the constructor. The fields are read
   * only in get().
   */
  private final Provider<ILogger> loggerProvider;

  private final Provider<IEventProviderJava> eventProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<MPIconManager> iconManagerProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  private final Provider<CheckForUseInTransactionsUseCase> checkForUseInTransactionsUseCaseProvider;

  private final Provider<IBudgetProviderJava> budgetProvider;

  private final Provider<IMPObserverConnector> connectorProvider;

  private final Provider<MPBudgetPeriod.Factory> factoryBudgetPeriodProvider;

  private final Provider<CategoryListItemViewHolder.Factory> factoryCategoryListItemViewHolderProvider;

  private final Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider;

  /**
   * The constructor is private, so instances come only from create().
   */
  private CategoryListView_Factory_Factory(Provider<ILogger> loggerProvider,
      Provider<IEventProviderJava> eventProvider, Provider<MPThemeManager> themeManagerProvider,
      Provider<MPIconManager> iconManagerProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<CheckForUseInTransactionsUseCase> checkForUseInTransactionsUseCaseProvider,
      Provider<IBudgetProviderJava> budgetProvider,
      Provider<IMPObserverConnector> connectorProvider,
      Provider<MPBudgetPeriod.Factory> factoryBudgetPeriodProvider,
      Provider<CategoryListItemViewHolder.Factory> factoryCategoryListItemViewHolderProvider,
      Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider) {
    // The providers are stored without checks. A null provider is only noticed when get()
    // dereferences it.
    this.loggerProvider = loggerProvider;
    this.eventProvider = eventProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.iconManagerProvider = iconManagerProvider;
    this.categoryInteractorProvider = categoryInteractorProvider;
    this.checkForUseInTransactionsUseCaseProvider = checkForUseInTransactionsUseCaseProvider;
    this.budgetProvider = budgetProvider;
    this.connectorProvider = connectorProvider;
    this.factoryBudgetPeriodProvider = factoryBudgetPeriodProvider;
    this.factoryCategoryListItemViewHolderProvider = factoryCategoryListItemViewHolderProvider;
    this.factoryBudgetCategoryBackgroundDrawableProvider = factoryBudgetCategoryBackgroundDrawableProvider;
  }

  @Override
  public CategoryListView.Factory get() {
    // Java evaluates the arguments left to right, so the providers are asked in the listed order,
    // from the logger to the drawable factory. If one throws, the providers after it are never
    // called and no Factory is built. Each get() builds a new Factory from whatever the providers
    // return at that moment.
    return newInstance(loggerProvider.get(), eventProvider.get(), themeManagerProvider.get(), iconManagerProvider.get(), categoryInteractorProvider.get(), checkForUseInTransactionsUseCaseProvider.get(), budgetProvider.get(), connectorProvider.get(), factoryBudgetPeriodProvider.get(), factoryCategoryListItemViewHolderProvider.get(), factoryBudgetCategoryBackgroundDrawableProvider.get());
  }

  public static CategoryListView_Factory_Factory create(Provider<ILogger> loggerProvider,
      Provider<IEventProviderJava> eventProvider, Provider<MPThemeManager> themeManagerProvider,
      Provider<MPIconManager> iconManagerProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<CheckForUseInTransactionsUseCase> checkForUseInTransactionsUseCaseProvider,
      Provider<IBudgetProviderJava> budgetProvider,
      Provider<IMPObserverConnector> connectorProvider,
      Provider<MPBudgetPeriod.Factory> factoryBudgetPeriodProvider,
      Provider<CategoryListItemViewHolder.Factory> factoryCategoryListItemViewHolderProvider,
      Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider) {
    // No provider is called here. Building the object graph is deferred until get() is called.
    return new CategoryListView_Factory_Factory(loggerProvider, eventProvider, themeManagerProvider, iconManagerProvider, categoryInteractorProvider, checkForUseInTransactionsUseCaseProvider, budgetProvider, connectorProvider, factoryBudgetPeriodProvider, factoryCategoryListItemViewHolderProvider, factoryBudgetCategoryBackgroundDrawableProvider);
  }

  /**
   * This is the plain construction path: it takes ready instances in the same order as the
   * constructor and adds no logic of its own. get() relies on it, so changing its parameter list
   * means changing the call in get() as well.
   */
  public static CategoryListView.Factory newInstance(ILogger logger,
      IEventProviderJava eventProvider, MPThemeManager themeManager, MPIconManager iconManager,
      CategoryInteractor categoryInteractor,
      CheckForUseInTransactionsUseCase checkForUseInTransactionsUseCase,
      IBudgetProviderJava budgetProvider, IMPObserverConnector connector,
      MPBudgetPeriod.Factory factoryBudgetPeriod,
      CategoryListItemViewHolder.Factory factoryCategoryListItemViewHolder,
      BudgetCategoryBackgroundDrawable.Factory factoryBudgetCategoryBackgroundDrawable) {
    // All eleven values are passed on unchanged, in parameter order.
    return new CategoryListView.Factory(logger, eventProvider, themeManager, iconManager, categoryInteractor, checkForUseInTransactionsUseCase, budgetProvider, connector, factoryBudgetPeriod, factoryCategoryListItemViewHolder, factoryBudgetCategoryBackgroundDrawable);
  }
}
