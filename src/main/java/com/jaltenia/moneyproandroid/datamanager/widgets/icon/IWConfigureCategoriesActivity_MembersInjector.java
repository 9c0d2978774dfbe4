/*
 * Fills the dependency fields of an IWConfigureCategoriesActivity under Dagger's MembersInjector
 * contract. The factory method create stores thirty-six providers, and each call to injectMembers
 * asks every provider for a value and hands it to a writer. The first eighteen values go through
 * MPAppCompatActivityBase_MembersInjector, the next six through
 * MPFullAppCompatActivity_MembersInjector, and the last twelve through this class's own static
 * writers, which assign fields of the activity directly. The stored providers are the only state,
 * and nothing is checked for null at construction, so a missing provider only fails when
 * injectMembers reaches it.
 */
package com.jaltenia.moneyproandroid.datamanager.widgets.icon;

import com.jaltenia.moneyproandroid.MPLanguageManager;
import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.billing.BillingSettingUtils;
import com.jaltenia.moneyproandroid.controls.BudgetCategoryBackgroundDrawable;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager;
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager;
import com.jaltenia.moneyproandroid.datamanager.billing.MPProductIdManager;
import com.jaltenia.moneyproandroid.datamanager.budgets.MPBudgetPeriod;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.datamanager.logic.IBudgetProviderJava;
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrentAccountProvider;
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType;
import com.jaltenia.moneyproandroid.datamanager.reports.MPFilter;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.datamanager.widgets.MPBitmapCreator;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.logic.MPAppStateManager;
import com.jaltenia.moneyproandroid.logic.events.IEventProviderJava;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;
import com.jaltenia.moneyproandroid.ui.MPFullAppCompatActivity_MembersInjector;
import com.jaltenia.moneyproandroid.ui.baseActivities.MPAppCompatActivityBase_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Provider;

import onlineBanking.logic.IConnectChecker;

import sync.logic.MPSyncLogic;
import sync.logic.auth.IAWSSignInInfoProvider;

/**
 * Holds only final provider references, so one injector can be reused for any number of
 * activities. Every value is fetched anew from its provider on each injectMembers call, and
 * whether that yields the same object each time depends on how the provider was bound.
 */
public final class IWConfigureCategoriesActivity_MembersInjector implements MembersInjector<IWConfigureCategoriesActivity> {
  /**
   * Feeds the base-class logger, while loggerProvider2 below feeds the logger written by this
   * class's injectLogger. They are separate parameters of the same type, so swapping them in a
   * call to create still compiles.
   */
  private final Provider<ILogger> loggerProvider;

  private final Provider<MPCommonSettingsBase> commonSettingsProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<MPCurrencyLogic> currencyLogicProvider;

  private final Provider<MPNumberFormatter> formatterProvider;

  private final Provider<MPIconManager> iconManagerProvider;

  private final Provider<MPLanguageManager> languageManagerProvider;

  private final Provider<MPBillingManager> billingManagerProvider;

  private final Provider<MPProductIdManager> productIdManagerProvider;

  private final Provider<IMPObserverConnector> connectorProvider;

  private final Provider<ICurrentAccountProvider> currentAccountProvider;

  private final Provider<MPAppStateManager> appStateManagerProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<MPPayeeLogic> payeeLogicProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  private final Provider<MPTransactionType.Factory> factoryTransactionTypeProvider;

  private final Provider<IConnectChecker> connectCheckerProvider;

  private final Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider;

  private final Provider<IExecutor> executorProvider;

  /**
   * Second provider of IMPObserverConnector. It is used for MPFullAppCompatActivity's connector,
   * while connectorProvider serves the base class's connector.
   */
  private final Provider<IMPObserverConnector> connectorProvider2;

  private final Provider<BillingSettingUtils> billingSettingUtilsProvider;

  private final Provider<MPDataManager> dataManagerProvider;

  private final Provider<MPSyncLogic> syncLogicProvider;

  private final Provider<IAWSSignInInfoProvider> awsAccountProvider;

  private final Provider<ILogger> loggerProvider2;

  private final Provider<IEventProviderJava> eventProvider;

  /**
   * This provider and iconWidgetSettingsProvider both supply IconWidgetSettingsHandler, but they
   * fill two different fields, iconWidgetSettingsHandler and iconWidgetSettings. Each get() is
   * called on its own, so the two fields hold one shared object only if the binding makes it so.
   */
  private final Provider<IconWidgetSettingsHandler> iconWidgetSettingsHandlerProvider;

  private final Provider<MPAccountManager> accountManagerProvider;

  /**
   * Shares its type with categoryInteractorProvider, just as balanceLogicProvider2 and
   * appStateManagerProvider2 pair with earlier providers. The earlier ones fill base-class fields,
   * and these fill the activity's own.
   */
  private final Provider<CategoryInteractor> categoryInteractorProvider2;

  private final Provider<MPBalanceLogic> balanceLogicProvider2;

  private final Provider<IBudgetProviderJava> budgetProvider;

  private final Provider<MPFilter.Factory> factoryFilterProvider;

  private final Provider<IconWidgetSettingsHandler> iconWidgetSettingsProvider;

  private final Provider<MPAppStateManager> appStateManagerProvider2;

  private final Provider<MPBitmapCreator> bitmapCreatorProvider;

  private final Provider<MPBudgetPeriod.Factory> factoryBudgetPeriodProvider;

  /**
   * Private, so instances come only from create. It stores each provider in the field at the
   * matching position and does nothing else. A null provider is therefore accepted here and
   * surfaces as a NullPointerException only when injectMembers calls get() on it.
   */
  private IWConfigureCategoriesActivity_MembersInjector(Provider<ILogger> loggerProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<MPCurrencyLogic> currencyLogicProvider,
      Provider<MPNumberFormatter> formatterProvider,
      Provider<MPIconManager> iconManagerProvider,
      Provider<MPLanguageManager> languageManagerProvider,
      Provider<MPBillingManager> billingManagerProvider,
      Provider<MPProductIdManager> productIdManagerProvider,
      Provider<IMPObserverConnector> connectorProvider,
      Provider<ICurrentAccountProvider> currentAccountProvider,
      Provider<MPAppStateManager> appStateManagerProvider, Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<MPPayeeLogic> payeeLogicProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPTransactionType.Factory> factoryTransactionTypeProvider,
      Provider<IConnectChecker> connectCheckerProvider,
      Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider,
      Provider<IExecutor> executorProvider, Provider<IMPObserverConnector> connectorProvider2,
      Provider<BillingSettingUtils> billingSettingUtilsProvider,
      Provider<MPDataManager> dataManagerProvider, Provider<MPSyncLogic> syncLogicProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider, Provider<ILogger> loggerProvider2,
      Provider<IEventProviderJava> eventProvider,
      Provider<IconWidgetSettingsHandler> iconWidgetSettingsHandlerProvider,
      Provider<MPAccountManager> accountManagerProvider,
      Provider<CategoryInteractor> categoryInteractorProvider2,
      Provider<MPBalanceLogic> balanceLogicProvider2, Provider<IBudgetProviderJava> budgetProvider,
      Provider<MPFilter.Factory> factoryFilterProvider,
      Provider<IconWidgetSettingsHandler> iconWidgetSettingsProvider,
      Provider<MPAppStateManager> appStateManagerProvider2,
      Provider<MPBitmapCreator> bitmapCreatorProvider,
      Provider<MPBudgetPeriod.Factory> factoryBudgetPeriodProvider) {
    // Assignment order mirrors the parameter list. Adding a dependency means updating the field,
    // this list, the parameter lists of both the constructor and create, the argument list inside
    // create, and a line in injectMembers.
    this.loggerProvider = loggerProvider;
    this.commonSettingsProvider = commonSettingsProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.currencyLogicProvider = currencyLogicProvider;
    this.formatterProvider = formatterProvider;
    this.iconManagerProvider = iconManagerProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.productIdManagerProvider = productIdManagerProvider;
    this.connectorProvider = connectorProvider;
    this.currentAccountProvider = currentAccountProvider;
    this.appStateManagerProvider = appStateManagerProvider;
    this.balanceLogicProvider = balanceLogicProvider;
    this.payeeLogicProvider = payeeLogicProvider;
    this.categoryInteractorProvider = categoryInteractorProvider;
    this.factoryTransactionTypeProvider = factoryTransactionTypeProvider;
    this.connectCheckerProvider = connectCheckerProvider;
    this.factoryBudgetCategoryBackgroundDrawableProvider = factoryBudgetCategoryBackgroundDrawableProvider;
    this.executorProvider = executorProvider;
    this.connectorProvider2 = connectorProvider2;
    this.billingSettingUtilsProvider = billingSettingUtilsProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.syncLogicProvider = syncLogicProvider;
    this.awsAccountProvider = awsAccountProvider;
    this.loggerProvider2 = loggerProvider2;
    this.eventProvider = eventProvider;
    this.iconWidgetSettingsHandlerProvider = iconWidgetSettingsHandlerProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.categoryInteractorProvider2 = categoryInteractorProvider2;
    this.balanceLogicProvider2 = balanceLogicProvider2;
    this.budgetProvider = budgetProvider;
    this.factoryFilterProvider = factoryFilterProvider;
    this.iconWidgetSettingsProvider = iconWidgetSettingsProvider;
    this.appStateManagerProvider2 = appStateManagerProvider2;
    this.bitmapCreatorProvider = bitmapCreatorProvider;
    this.factoryBudgetPeriodProvider = factoryBudgetPeriodProvider;
  }

  /**
   * Runs the writers in class-hierarchy order: base class, then MPFullAppCompatActivity, then this
   * activity. Each provider is queried exactly once per call. If two writers reach the same field,
   * the later one wins, so the activity-level values are the ones left standing.
   */
  @Override
  public void injectMembers(IWConfigureCategoriesActivity instance) {
    // Base-class block: eighteen values, from the logger through the budget category background
    // drawable factory, all handed to static writers of MPAppCompatActivityBase_MembersInjector.
    MPAppCompatActivityBase_MembersInjector.injectLogger(instance, loggerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectCommonSettings(instance, commonSettingsProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectThemeManager(instance, themeManagerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectCurrencyLogic(instance, currencyLogicProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectFormatter(instance, formatterProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectIconManager(instance, iconManagerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectBillingManager(instance, billingManagerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectProductIdManager(instance, productIdManagerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectConnector(instance, connectorProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectCurrentAccountProvider(instance, currentAccountProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectAppStateManager(instance, appStateManagerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectBalanceLogic(instance, balanceLogicProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectPayeeLogic(instance, payeeLogicProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectCategoryInteractor(instance, categoryInteractorProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectFactoryTransactionType(instance, factoryTransactionTypeProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectConnectChecker(instance, connectCheckerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectFactoryBudgetCategoryBackgroundDrawable(instance, factoryBudgetCategoryBackgroundDrawableProvider.get());
    // MPFullAppCompatActivity block: six values. This block includes a second connector, which
    // comes from connectorProvider2 rather than from connectorProvider.
    MPFullAppCompatActivity_MembersInjector.injectExecutor(instance, executorProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectConnector(instance, connectorProvider2.get());
    MPFullAppCompatActivity_MembersInjector.injectBillingSettingUtils(instance, billingSettingUtilsProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectSyncLogic(instance, syncLogicProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectAwsAccountProvider(instance, awsAccountProvider.get());
    // Activity block: twelve values written straight into fields of IWConfigureCategoriesActivity
    // by the static methods below. It starts with the logger taken from loggerProvider2.
    injectLogger(instance, loggerProvider2.get());
    injectEventProvider(instance, eventProvider.get());
    // This call and injectIconWidgetSettings a few lines down each take a separate get() result
    // from two providers of the same type and store them in different fields.
    injectIconWidgetSettingsHandler(instance, iconWidgetSettingsHandlerProvider.get());
    injectAccountManager(instance, accountManagerProvider.get());
    injectCategoryInteractor(instance, categoryInteractorProvider2.get());
    injectBalanceLogic(instance, balanceLogicProvider2.get());
    injectBudgetProvider(instance, budgetProvider.get());
    injectFactoryFilter(instance, factoryFilterProvider.get());
    injectIconWidgetSettings(instance, iconWidgetSettingsProvider.get());
    injectAppStateManager(instance, appStateManagerProvider2.get());
    injectBitmapCreator(instance, bitmapCreatorProvider.get());
    injectFactoryBudgetPeriod(instance, factoryBudgetPeriodProvider.get());
  }

  /**
   * Public entry point that builds the injector. Arguments are positional, and several nearby
   * parameters share a type, so a call with two of them swapped still compiles and silently routes
   * a value to the wrong field.
   */
  public static MembersInjector<IWConfigureCategoriesActivity> create(
      Provider<ILogger> loggerProvider, Provider<MPCommonSettingsBase> commonSettingsProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<MPCurrencyLogic> currencyLogicProvider,
      Provider<MPNumberFormatter> formatterProvider,
      Provider<MPIconManager> iconManagerProvider,
      Provider<MPLanguageManager> languageManagerProvider,
      Provider<MPBillingManager> billingManagerProvider,
      Provider<MPProductIdManager> productIdManagerProvider,
      Provider<IMPObserverConnector> connectorProvider,
      Provider<ICurrentAccountProvider> currentAccountProvider,
      Provider<MPAppStateManager> appStateManagerProvider,
      Provider<MPBalanceLogic> balanceLogicProvider, Provider<MPPayeeLogic> payeeLogicProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPTransactionType.Factory> factoryTransactionTypeProvider,
      Provider<IConnectChecker> connectCheckerProvider,
      Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider,
      Provider<IExecutor> executorProvider, Provider<IMPObserverConnector> connectorProvider2,
      Provider<BillingSettingUtils> billingSettingUtilsProvider,
      Provider<MPDataManager> dataManagerProvider, Provider<MPSyncLogic> syncLogicProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider, Provider<ILogger> loggerProvider2,
      Provider<IEventProviderJava> eventProvider,
      Provider<IconWidgetSettingsHandler> iconWidgetSettingsHandlerProvider,
      Provider<MPAccountManager> accountManagerProvider,
      Provider<CategoryInteractor> categoryInteractorProvider2,
      Provider<MPBalanceLogic> balanceLogicProvider2, Provider<IBudgetProviderJava> budgetProvider,
      Provider<MPFilter.Factory> factoryFilterProvider,
      Provider<IconWidgetSettingsHandler> iconWidgetSettingsProvider,
      Provider<MPAppStateManager> appStateManagerProvider2,
      Provider<MPBitmapCreator> bitmapCreatorProvider,
      Provider<MPBudgetPeriod.Factory> factoryBudgetPeriodProvider) {
    // Passes every argument straight through in the same order as the parameter list, with no
    // wrapping or validation.
    return new IWConfigureCategoriesActivity_MembersInjector(loggerProvider, commonSettingsProvider, themeManagerProvider, currencyLogicProvider, formatterProvider, iconManagerProvider, languageManagerProvider, billingManagerProvider, productIdManagerProvider, connectorProvider, currentAccountProvider, appStateManagerProvider, balanceLogicProvider, payeeLogicProvider, categoryInteractorProvider, factoryTransactionTypeProvider, connectCheckerProvider, factoryBudgetCategoryBackgroundDrawableProvider, executorProvider, connectorProvider2, billingSettingUtilsProvider, dataManagerProvider, syncLogicProvider, awsAccountProvider, loggerProvider2, eventProvider, iconWidgetSettingsHandlerProvider, accountManagerProvider, categoryInteractorProvider2, balanceLogicProvider2, budgetProvider, factoryFilterProvider, iconWidgetSettingsProvider, appStateManagerProvider2, bitmapCreatorProvider, factoryBudgetPeriodProvider);
  }

  /**
   * Assigns the field directly, so IWConfigureCategoriesActivity must expose logger to this
   * package. A null instance throws NullPointerException, while a null logger is simply stored.
   */
  public static void injectLogger(IWConfigureCategoriesActivity instance, ILogger logger) {
    instance.logger = logger;
  }

  /**
   * Public and static, so a caller can set this one field without building an injector or querying
   * any provider.
   */
  public static void injectEventProvider(IWConfigureCategoriesActivity instance,
      IEventProviderJava eventProvider) {
    instance.eventProvider = eventProvider;
  }

  /**
   * Fills iconWidgetSettingsHandler. injectIconWidgetSettings further down fills a different field
   * of the same type, so the two writers are not interchangeable.
   */
  public static void injectIconWidgetSettingsHandler(IWConfigureCategoriesActivity instance,
      IconWidgetSettingsHandler iconWidgetSettingsHandler) {
    instance.iconWidgetSettingsHandler = iconWidgetSettingsHandler;
  }

  /**
   * Stores the reference it is given as is; no copy is made and no check is done on the account
   * manager.
   */
  public static void injectAccountManager(IWConfigureCategoriesActivity instance,
      MPAccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  /**
   * Writes the activity-level category interactor. injectMembers feeds it from
   * categoryInteractorProvider2, not from the provider used for the base class.
   */
  public static void injectCategoryInteractor(IWConfigureCategoriesActivity instance,
      CategoryInteractor categoryInteractor) {
    instance.categoryInteractor = categoryInteractor;
  }

  /**
   * Fed from balanceLogicProvider2. The base-class balance logic comes from balanceLogicProvider
   * in an earlier step of injectMembers.
   */
  public static void injectBalanceLogic(IWConfigureCategoriesActivity instance,
      MPBalanceLogic balanceLogic) {
    instance.balanceLogic = balanceLogic;
  }

  /**
   * The parameter here is the activity's IBudgetProviderJava value. It is distinct from this
   * injector's own budgetProvider field, which is the Provider that produces it.
   */
  public static void injectBudgetProvider(IWConfigureCategoriesActivity instance,
      IBudgetProviderJava budgetProvider) {
    instance.budgetProvider = budgetProvider;
  }

  /**
   * Stores the MPFilter.Factory itself, so no filter is created during injection.
   */
  public static void injectFactoryFilter(IWConfigureCategoriesActivity instance,
      MPFilter.Factory factoryFilter) {
    instance.factoryFilter = factoryFilter;
  }

  /**
   * Writes iconWidgetSettings, the second IconWidgetSettingsHandler field, which injectMembers
   * feeds from iconWidgetSettingsProvider.
   */
  public static void injectIconWidgetSettings(IWConfigureCategoriesActivity instance,
      IconWidgetSettingsHandler iconWidgetSettings) {
    instance.iconWidgetSettings = iconWidgetSettings;
  }

  /**
   * Fed from appStateManagerProvider2 and run after the base-class app state manager write. If
   * both writes reach one field, this value is the one kept.
   */
  public static void injectAppStateManager(IWConfigureCategoriesActivity instance,
      MPAppStateManager appStateManager) {
    instance.appStateManager = appStateManager;
  }

  /**
   * Sets the bitmap creator. Like every writer here, it returns nothing and does nothing beyond
   * the single assignment.
   */
  public static void injectBitmapCreator(IWConfigureCategoriesActivity instance,
      MPBitmapCreator bitmapCreator) {
    instance.bitmapCreator = bitmapCreator;
  }

  /**
   * Last write performed by injectMembers. It stores the budget period factory, so no
   * MPBudgetPeriod is created during injection.
   */
  public static void injectFactoryBudgetPeriod(IWConfigureCategoriesActivity instance,
      MPBudgetPeriod.Factory factoryBudgetPeriod) {
    instance.factoryBudgetPeriod = factoryBudgetPeriod;
  }
}
