/*
 * Fills thirteen dependency fields of an IconWidgetProvider through Dagger's MembersInjector
 * contract. Those fields include the application context, data and observer access, settings,
 * bitmap creation, accounts, categories, budgets, balances and a budget-period factory. create
 * keeps one provider per dependency. injectMembers resolves each provider in a fixed order and
 * passes the value to a static setter that assigns the matching field. The setters can also be
 * used alone, and none of them checks its value, so a null from a provider is stored as is.
 */
package com.jaltenia.moneyproandroid.datamanager.widgets.icon;

import android.content.Context;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.base.IMPDataManager;
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector;
import com.jaltenia.moneyproandroid.datamanager.budgets.MPBudgetPeriod;
import com.jaltenia.moneyproandroid.datamanager.logic.IBudgetProviderJava;
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager;
import com.jaltenia.moneyproandroid.datamanager.widgets.MPBitmapCreator;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.logic.MPAppStateManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Unchecked and raw-type warnings are silenced for the whole class, covering every provider field
 * and signature below.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class IconWidgetProvider_MembersInjector implements MembersInjector<IconWidgetProvider> {
  // Supplies the application Context and is resolved first in injectMembers, so the context is the
  // earliest field set on the widget provider.
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<IMPObserverConnector> connectorProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<IMPDataManager> dataManagerProvider;

  // Provides the same IconWidgetSettingsHandler type that the dialog activity receives. Whether
  // both end up sharing one instance depends on how this provider was bound.
  private final Provider<IconWidgetSettingsHandler> settingsProvider;

  private final Provider<MPAppStateManager> appStateManagerProvider;

  private final Provider<MPBitmapCreator> bitmapCreatorProvider;

  private final Provider<MPAccountManager> accountManagerProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  // Resolved through get like the others, so the widget provider stores an IBudgetProviderJava
  // value and not a Dagger Provider.
  private final Provider<IBudgetProviderJava> budgetProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider;

  // Provides a budget-period factory, so the widget provider receives a way to build
  // MPBudgetPeriod objects rather than a single period.
  private final Provider<MPBudgetPeriod.Factory> factoryBudgetPeriodProvider;

  // Private, so instances come only from create. It stores the thirteen providers and calls none
  // of them; nothing is resolved before injectMembers.
  private IconWidgetProvider_MembersInjector(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<IMPObserverConnector> connectorProvider,
      Provider<MPThemeManager> themeManagerProvider, Provider<IMPDataManager> dataManagerProvider,
      Provider<IconWidgetSettingsHandler> settingsProvider,
      Provider<MPAppStateManager> appStateManagerProvider,
      Provider<MPBitmapCreator> bitmapCreatorProvider,
      Provider<MPAccountManager> accountManagerProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<IBudgetProviderJava> budgetProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<MPBudgetPeriod.Factory> factoryBudgetPeriodProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.connectorProvider = connectorProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.settingsProvider = settingsProvider;
    this.appStateManagerProvider = appStateManagerProvider;
    this.bitmapCreatorProvider = bitmapCreatorProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.categoryInteractorProvider = categoryInteractorProvider;
    this.budgetProvider = budgetProvider;
    this.balanceLogicProvider = balanceLogicProvider;
    this.factoryBudgetPeriodProvider = factoryBudgetPeriodProvider;
  }

  // Assigns the fields in this order: context, logger, connector, theme, data manager, settings,
  // app state, bitmap creator, accounts, categories, budget provider, balance logic, then
  // budget-period factory. Each get is called once per injection. If one throws, the fields before
  // it are already set and the rest keep their previous values.
  @Override
  public void injectMembers(IconWidgetProvider instance) {
    injectApplicationContext(instance, applicationContextProvider.get());
    injectLogger(instance, loggerProvider.get());
    injectConnector(instance, connectorProvider.get());
    injectThemeManager(instance, themeManagerProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectSettings(instance, settingsProvider.get());
    injectAppStateManager(instance, appStateManagerProvider.get());
    injectBitmapCreator(instance, bitmapCreatorProvider.get());
    injectAccountManager(instance, accountManagerProvider.get());
    injectCategoryInteractor(instance, categoryInteractorProvider.get());
    injectBudgetProvider(instance, budgetProvider.get());
    injectBalanceLogic(instance, balanceLogicProvider.get());
    injectFactoryBudgetPeriod(instance, factoryBudgetPeriodProvider.get());
  }

  // Public way to obtain the injector as the MembersInjector interface; it passes the providers
  // through without resolving or checking them.
  public static MembersInjector<IconWidgetProvider> create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<IMPObserverConnector> connectorProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<IMPDataManager> dataManagerProvider,
      Provider<IconWidgetSettingsHandler> settingsProvider,
      Provider<MPAppStateManager> appStateManagerProvider,
      Provider<MPBitmapCreator> bitmapCreatorProvider,
      Provider<MPAccountManager> accountManagerProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<IBudgetProviderJava> budgetProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<MPBudgetPeriod.Factory> factoryBudgetPeriodProvider) {
    return new IconWidgetProvider_MembersInjector(applicationContextProvider, loggerProvider, connectorProvider, themeManagerProvider, dataManagerProvider, settingsProvider, appStateManagerProvider, bitmapCreatorProvider, accountManagerProvider, categoryInteractorProvider, budgetProvider, balanceLogicProvider, factoryBudgetPeriodProvider);
  }

  // Each static setter assigns the widget provider's field directly, which requires that field to
  // be visible from this package. Calling a setter again just replaces the earlier value.
  public static void injectApplicationContext(IconWidgetProvider instance,
      Context applicationContext) {
    instance.applicationContext = applicationContext;
  }

  public static void injectLogger(IconWidgetProvider instance, ILogger logger) {
    instance.logger = logger;
  }

  public static void injectConnector(IconWidgetProvider instance, IMPObserverConnector connector) {
    instance.connector = connector;
  }

  public static void injectThemeManager(IconWidgetProvider instance, MPThemeManager themeManager) {
    instance.themeManager = themeManager;
  }

  public static void injectDataManager(IconWidgetProvider instance, IMPDataManager dataManager) {
    instance.dataManager = dataManager;
  }

  // Writes to a field named settings, not one named after the handler type, so renaming either
  // side needs this line changed too.
  public static void injectSettings(IconWidgetProvider instance,
      IconWidgetSettingsHandler settings) {
    instance.settings = settings;
  }

  public static void injectAppStateManager(IconWidgetProvider instance,
      MPAppStateManager appStateManager) {
    instance.appStateManager = appStateManager;
  }

  public static void injectBitmapCreator(IconWidgetProvider instance,
      MPBitmapCreator bitmapCreator) {
    instance.bitmapCreator = bitmapCreator;
  }

  public static void injectAccountManager(IconWidgetProvider instance,
      MPAccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  public static void injectCategoryInteractor(IconWidgetProvider instance,
      CategoryInteractor categoryInteractor) {
    instance.categoryInteractor = categoryInteractor;
  }

  public static void injectBudgetProvider(IconWidgetProvider instance,
      IBudgetProviderJava budgetProvider) {
    instance.budgetProvider = budgetProvider;
  }

  public static void injectBalanceLogic(IconWidgetProvider instance,
      MPBalanceLogic balanceLogic) {
    instance.balanceLogic = balanceLogic;
  }

  // Last assignment in injectMembers, so when injection finishes normally the budget-period
  // factory is set after every other dependency.
  public static void injectFactoryBudgetPeriod(IconWidgetProvider instance,
      MPBudgetPeriod.Factory factoryBudgetPeriod) {
    instance.factoryBudgetPeriod = factoryBudgetPeriod;
  }
}
