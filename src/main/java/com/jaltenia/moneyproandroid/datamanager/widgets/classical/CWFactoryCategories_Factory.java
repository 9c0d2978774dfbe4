/*
 * Builds CWFactoryCategories instances for Dagger. It holds one Provider for each constructor
 * argument of CWFactoryCategories. create wraps a set of providers. Each get call asks every
 * provider for a value and hands the values to newInstance, which calls the constructor in the
 * same argument order. newInstance can also be called directly with dependencies that are already
 * built.
 */
package com.jaltenia.moneyproandroid.datamanager.widgets.classical;

import android.content.Context;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher;
import com.jaltenia.moneyproandroid.datamanager.budgets.MPBudgetPeriod;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.datamanager.logic.IBudgetProviderJava;
import com.jaltenia.moneyproandroid.datamanager.widgets.MPBitmapCreator;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.domain.usecases.GetCategoriesForWidgetUseCase;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Each get call returns a new CWFactoryCategories. Whether its dependencies are shared with other
 * objects depends only on what the providers hand back.
 */
public final class CWFactoryCategories_Factory implements Factory<CWFactoryCategories> {
  /**
   * The ten provider fields map one to one onto the CWFactoryCategories constructor parameters.
   * Adding a dependency means adding a field here and a parameter at the same position in this
   * constructor, create, get and newInstance.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<MPIconManager> iconManagerProvider;

  private final Provider<MPBitmapCreator> bitmapCreatorProvider;

  private final Provider<MPTransactionFetcher> transactionFetcherProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  /**
   * Unlike the other fields, this name has no Provider suffix, but it supplies the
   * IBudgetProviderJava argument in the same way.
   */
  private final Provider<IBudgetProviderJava> budgetProvider;

  private final Provider<GetCategoriesForWidgetUseCase> categoriesForWidgetUseCaseProvider;

  private final Provider<MPBudgetPeriod.Factory> factoryBudgetPeriodProvider;

  /**
   * Private, so instances come only through create.
   */
  private CWFactoryCategories_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<MPThemeManager> themeManagerProvider,
      Provider<MPIconManager> iconManagerProvider, Provider<MPBitmapCreator> bitmapCreatorProvider,
      Provider<MPTransactionFetcher> transactionFetcherProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<IBudgetProviderJava> budgetProvider,
      Provider<GetCategoriesForWidgetUseCase> categoriesForWidgetUseCaseProvider,
      Provider<MPBudgetPeriod.Factory> factoryBudgetPeriodProvider) {
    // Only stores the providers; none of them is asked for a value until get runs.
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.iconManagerProvider = iconManagerProvider;
    this.bitmapCreatorProvider = bitmapCreatorProvider;
    this.transactionFetcherProvider = transactionFetcherProvider;
    this.categoryInteractorProvider = categoryInteractorProvider;
    this.budgetProvider = budgetProvider;
    this.categoriesForWidgetUseCaseProvider = categoriesForWidgetUseCaseProvider;
    this.factoryBudgetPeriodProvider = factoryBudgetPeriodProvider;
  }

  @Override
  public CWFactoryCategories get() {
    // Every provider is read again on each call, in constructor order. If any provider's get
    // throws, the exception propagates and no CWFactoryCategories is built.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), themeManagerProvider.get(), iconManagerProvider.get(), bitmapCreatorProvider.get(), transactionFetcherProvider.get(), categoryInteractorProvider.get(), budgetProvider.get(), categoriesForWidgetUseCaseProvider.get(), factoryBudgetPeriodProvider.get());
  }

  public static CWFactoryCategories_Factory create(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<MPThemeManager> themeManagerProvider,
      Provider<MPIconManager> iconManagerProvider, Provider<MPBitmapCreator> bitmapCreatorProvider,
      Provider<MPTransactionFetcher> transactionFetcherProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<IBudgetProviderJava> budgetProvider,
      Provider<GetCategoriesForWidgetUseCase> categoriesForWidgetUseCaseProvider,
      Provider<MPBudgetPeriod.Factory> factoryBudgetPeriodProvider) {
    // Wraps the given providers without resolving any of them.
    return new CWFactoryCategories_Factory(applicationContextProvider, loggerProvider, themeManagerProvider, iconManagerProvider, bitmapCreatorProvider, transactionFetcherProvider, categoryInteractorProvider, budgetProvider, categoriesForWidgetUseCaseProvider, factoryBudgetPeriodProvider);
  }

  public static CWFactoryCategories newInstance(Context applicationContext, ILogger logger,
      MPThemeManager themeManager, MPIconManager iconManager, MPBitmapCreator bitmapCreator,
      MPTransactionFetcher transactionFetcher, CategoryInteractor categoryInteractor,
      IBudgetProviderJava budgetProvider,
      GetCategoriesForWidgetUseCase categoriesForWidgetUseCase,
      MPBudgetPeriod.Factory factoryBudgetPeriod) {
    // A positional call, so the argument order here must stay the same as the CWFactoryCategories
    // constructor's parameter order.
    return new CWFactoryCategories(applicationContext, logger, themeManager, iconManager, bitmapCreator, transactionFetcher, categoryInteractor, budgetProvider, categoriesForWidgetUseCase, factoryBudgetPeriod);
  }
}
