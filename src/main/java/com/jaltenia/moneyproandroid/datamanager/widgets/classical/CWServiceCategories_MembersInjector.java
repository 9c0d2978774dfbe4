/*
 * Fills the nine injected fields of a CWServiceCategories with objects drawn from Dagger
 * providers. create stores the providers, and injectMembers calls get on each one in turn and
 * hands the result to a static setter that assigns the matching field directly. The setters depend
 * on those fields being reachable from this package, so renaming a field or making it private
 * breaks this class.
 */
package com.jaltenia.moneyproandroid.datamanager.widgets.classical;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher;
import com.jaltenia.moneyproandroid.datamanager.budgets.MPBudgetPeriod;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.datamanager.logic.IBudgetProviderJava;
import com.jaltenia.moneyproandroid.datamanager.widgets.MPBitmapCreator;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.domain.usecases.GetCategoriesForWidgetUseCase;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class CWServiceCategories_MembersInjector implements MembersInjector<CWServiceCategories> {
  // Every provider is queried again on each injectMembers call, so whether successive services
  // receive the same object depends on each binding's scope.
  private final Provider<ILogger> loggerProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<MPIconManager> iconManagerProvider;

  private final Provider<MPBitmapCreator> bitmapCreatorProvider;

  private final Provider<MPTransactionFetcher> transactionFetcherProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  // Despite the name, this field holds a Provider of IBudgetProviderJava; injectBudgetProvider
  // writes the service's own budgetProvider field, which holds the object itself.
  private final Provider<IBudgetProviderJava> budgetProvider;

  private final Provider<MPBudgetPeriod.Factory> factoryBudgetPeriodProvider;

  private final Provider<GetCategoriesForWidgetUseCase> categoriesForWidgetUseCaseProvider;

  // Private, so instances come only from create, which passes its arguments in this same order.
  private CWServiceCategories_MembersInjector(Provider<ILogger> loggerProvider,
      Provider<MPThemeManager> themeManagerProvider, Provider<MPIconManager> iconManagerProvider,
      Provider<MPBitmapCreator> bitmapCreatorProvider,
      Provider<MPTransactionFetcher> transactionFetcherProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<IBudgetProviderJava> budgetProvider,
      Provider<MPBudgetPeriod.Factory> factoryBudgetPeriodProvider,
      Provider<GetCategoriesForWidgetUseCase> categoriesForWidgetUseCaseProvider) {
    this.loggerProvider = loggerProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.iconManagerProvider = iconManagerProvider;
    this.bitmapCreatorProvider = bitmapCreatorProvider;
    this.transactionFetcherProvider = transactionFetcherProvider;
    this.categoryInteractorProvider = categoryInteractorProvider;
    this.budgetProvider = budgetProvider;
    this.factoryBudgetPeriodProvider = factoryBudgetPeriodProvider;
    this.categoriesForWidgetUseCaseProvider = categoriesForWidgetUseCaseProvider;
  }

  // Calls get on no provider, so no dependency is built until injectMembers runs.
  public static MembersInjector<CWServiceCategories> create(Provider<ILogger> loggerProvider,
      Provider<MPThemeManager> themeManagerProvider, Provider<MPIconManager> iconManagerProvider,
      Provider<MPBitmapCreator> bitmapCreatorProvider,
      Provider<MPTransactionFetcher> transactionFetcherProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<IBudgetProviderJava> budgetProvider,
      Provider<MPBudgetPeriod.Factory> factoryBudgetPeriodProvider,
      Provider<GetCategoriesForWidgetUseCase> categoriesForWidgetUseCaseProvider) {
    return new CWServiceCategories_MembersInjector(loggerProvider, themeManagerProvider, iconManagerProvider, bitmapCreatorProvider, transactionFetcherProvider, categoryInteractorProvider, budgetProvider, factoryBudgetPeriodProvider, categoriesForWidgetUseCaseProvider);
  }

  // The setters run in this order; if a provider's get throws, the fields already assigned stay
  // set and the remaining ones are left as they were.
  @Override
  public void injectMembers(CWServiceCategories instance) {
    injectLogger(instance, loggerProvider.get());
    injectThemeManager(instance, themeManagerProvider.get());
    injectIconManager(instance, iconManagerProvider.get());
    injectBitmapCreator(instance, bitmapCreatorProvider.get());
    injectTransactionFetcher(instance, transactionFetcherProvider.get());
    injectCategoryInteractor(instance, categoryInteractorProvider.get());
    injectBudgetProvider(instance, budgetProvider.get());
    injectFactoryBudgetPeriod(instance, factoryBudgetPeriodProvider.get());
    injectCategoriesForWidgetUseCase(instance, categoriesForWidgetUseCaseProvider.get());
  }

  // The annotation names the fully qualified field each setter writes.
  @InjectedFieldSignature("com.jaltenia.moneyproandroid.datamanager.widgets.classical.CWServiceCategories.logger")
  public static void injectLogger(CWServiceCategories instance, ILogger logger) {
    // Nothing is checked before assigning, so any received value, null included, becomes the
    // field's value.
    instance.logger = logger;
  }

  @InjectedFieldSignature("com.jaltenia.moneyproandroid.datamanager.widgets.classical.CWServiceCategories.themeManager")
  public static void injectThemeManager(CWServiceCategories instance,
      MPThemeManager themeManager) {
    instance.themeManager = themeManager;
  }

  @InjectedFieldSignature("com.jaltenia.moneyproandroid.datamanager.widgets.classical.CWServiceCategories.iconManager")
  public static void injectIconManager(CWServiceCategories instance, MPIconManager iconManager) {
    instance.iconManager = iconManager;
  }

  @InjectedFieldSignature("com.jaltenia.moneyproandroid.datamanager.widgets.classical.CWServiceCategories.bitmapCreator")
  public static void injectBitmapCreator(CWServiceCategories instance,
      MPBitmapCreator bitmapCreator) {
    instance.bitmapCreator = bitmapCreator;
  }

  @InjectedFieldSignature("com.jaltenia.moneyproandroid.datamanager.widgets.classical.CWServiceCategories.transactionFetcher")
  public static void injectTransactionFetcher(CWServiceCategories instance,
      MPTransactionFetcher transactionFetcher) {
    instance.transactionFetcher = transactionFetcher;
  }

  @InjectedFieldSignature("com.jaltenia.moneyproandroid.datamanager.widgets.classical.CWServiceCategories.categoryInteractor")
  public static void injectCategoryInteractor(CWServiceCategories instance,
      CategoryInteractor categoryInteractor) {
    instance.categoryInteractor = categoryInteractor;
  }

  @InjectedFieldSignature("com.jaltenia.moneyproandroid.datamanager.widgets.classical.CWServiceCategories.budgetProvider")
  public static void injectBudgetProvider(CWServiceCategories instance,
      IBudgetProviderJava budgetProvider) {
    instance.budgetProvider = budgetProvider;
  }

  @InjectedFieldSignature("com.jaltenia.moneyproandroid.datamanager.widgets.classical.CWServiceCategories.factoryBudgetPeriod")
  public static void injectFactoryBudgetPeriod(CWServiceCategories instance,
      MPBudgetPeriod.Factory factoryBudgetPeriod) {
    // The service passes this factory on unchanged to CWFactoryCategories.
    instance.factoryBudgetPeriod = factoryBudgetPeriod;
  }

  @InjectedFieldSignature("com.jaltenia.moneyproandroid.datamanager.widgets.classical.CWServiceCategories.categoriesForWidgetUseCase")
  public static void injectCategoriesForWidgetUseCase(CWServiceCategories instance,
      GetCategoriesForWidgetUseCase categoriesForWidgetUseCase) {
    // Last setter; a new field takes a provider field, a constructor and create parameter, a
    // setter and a call in injectMembers, all kept in step.
    instance.categoriesForWidgetUseCase = categoriesForWidgetUseCase;
  }
}
