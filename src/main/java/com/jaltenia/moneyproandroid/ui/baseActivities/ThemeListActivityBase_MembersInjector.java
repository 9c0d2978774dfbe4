/*
 * Fills the injected fields of a ThemeListActivityBase through Dagger's MembersInjector contract.
 * The constructor and the static create factory only store 26 providers, so no dependency is built
 * until injectMembers runs. injectMembers calls get on each provider and passes the value to a
 * setter. The first 18 values go through MPAppCompatActivityBase_MembersInjector, the next 6
 * through MPFullAppCompatActivity_MembersInjector, and the last 2 through this class's own static
 * setters, so superclass fields are filled before the fields declared on ThemeListActivityBase.
 */
package com.jaltenia.moneyproandroid.ui.baseActivities;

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
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrentAccountProvider;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.logic.ILockManager;
import com.jaltenia.moneyproandroid.logic.MPAppStateManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;
import com.jaltenia.moneyproandroid.ui.MPFullAppCompatActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Provider;

import onlineBanking.logic.IConnectChecker;

import sync.logic.MPSyncLogic;
import sync.logic.auth.IAWSSignInInfoProvider;

/**
 * Holds only final providers and no per-activity state, so one injector can fill any number of
 * activities. Whether those activities share dependency objects depends on how each provider's
 * binding is scoped, not on this class.
 */
public final class ThemeListActivityBase_MembersInjector implements MembersInjector<ThemeListActivityBase> {
  /**
   * One final field per dependency, kept in the same order as the constructor parameters and as
   * the get calls in injectMembers.
   */
  private final Provider<ILogger> loggerProvider;

  private final Provider<MPCommonSettingsBase> commonSettingsProvider;

  /**
   * Feeds the theme manager set through the superclass injector; themeManagerProvider2 feeds the
   * one this class sets itself.
   */
  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<MPCurrencyLogic> currencyLogicProvider;

  private final Provider<MPNumberFormatter> formatterProvider;

  private final Provider<MPIconManager> iconManagerProvider;

  private final Provider<MPLanguageManager> languageManagerProvider;

  private final Provider<MPBillingManager> billingManagerProvider;

  private final Provider<MPProductIdManager> productIdManagerProvider;

  /**
   * Connector for the MPAppCompatActivityBase setter; connectorProvider2, of the same type, serves
   * the MPFullAppCompatActivity setter, and each provider is queried separately.
   */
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

  private final Provider<IMPObserverConnector> connectorProvider2;

  private final Provider<BillingSettingUtils> billingSettingUtilsProvider;

  private final Provider<MPDataManager> dataManagerProvider;

  private final Provider<MPSyncLogic> syncLogicProvider;

  private final Provider<IAWSSignInInfoProvider> awsAccountProvider;

  /**
   * Its value is written to ThemeListActivityBase.themeManager after the superclass theme manager
   * setter has already run.
   */
  private final Provider<MPThemeManager> themeManagerProvider2;

  private final Provider<ILockManager> lockManagerProvider;

  /**
   * Parameter order is the contract with callers. Several parameters share a type (two
   * IMPObserverConnector and two MPThemeManager providers), so swapping them still compiles but
   * routes each value to the wrong field. The constructor only stores references and calls no
   * provider.
   */
  public ThemeListActivityBase_MembersInjector(Provider<ILogger> loggerProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<MPCurrencyLogic> currencyLogicProvider, Provider<MPNumberFormatter> formatterProvider,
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
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<MPThemeManager> themeManagerProvider2, Provider<ILockManager> lockManagerProvider) {
    // Plain assignments in parameter order; each field mirrors the parameter of the same name.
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
    this.themeManagerProvider2 = themeManagerProvider2;
    this.lockManagerProvider = lockManagerProvider;
  }

  /**
   * Static factory with exactly the constructor's parameter list, forwarded in the same order. It
   * adds no checks, so a null provider only fails when injectMembers calls get on it.
   */
  public static MembersInjector<ThemeListActivityBase> create(Provider<ILogger> loggerProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<MPCurrencyLogic> currencyLogicProvider, Provider<MPNumberFormatter> formatterProvider,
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
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<MPThemeManager> themeManagerProvider2, Provider<ILockManager> lockManagerProvider) {
    // Returns a new injector on every call; nothing is cached between calls.
    return new ThemeListActivityBase_MembersInjector(loggerProvider, commonSettingsProvider, themeManagerProvider, currencyLogicProvider, formatterProvider, iconManagerProvider, languageManagerProvider, billingManagerProvider, productIdManagerProvider, connectorProvider, currentAccountProvider, appStateManagerProvider, balanceLogicProvider, payeeLogicProvider, categoryInteractorProvider, factoryTransactionTypeProvider, connectCheckerProvider, factoryBudgetCategoryBackgroundDrawableProvider, executorProvider, connectorProvider2, billingSettingUtilsProvider, dataManagerProvider, syncLogicProvider, awsAccountProvider, themeManagerProvider2, lockManagerProvider);
  }

  /**
   * Resolves every provider at call time, so each injection gets whatever the provider returns at
   * that moment. The call order is base setters, then full-activity setters, then local setters;
   * it matters where two steps may write the same field, since the later write is the one kept.
   */
  @Override
  public void injectMembers(ThemeListActivityBase instance) {
    // First group: the eighteen fields set through MPAppCompatActivityBase_MembersInjector,
    // starting with the logger and ending with the budget category drawable factory.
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
    // Second group: six fields set through MPFullAppCompatActivity_MembersInjector, only after
    // every MPAppCompatActivityBase field is in place.
    MPFullAppCompatActivity_MembersInjector.injectExecutor(instance, executorProvider.get());
    // Uses connectorProvider2, not connectorProvider, so this connector can come from a different
    // binding than the base one.
    MPFullAppCompatActivity_MembersInjector.injectConnector(instance, connectorProvider2.get());
    MPFullAppCompatActivity_MembersInjector.injectBillingSettingUtils(instance, billingSettingUtilsProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectSyncLogic(instance, syncLogicProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectAwsAccountProvider(instance, awsAccountProvider.get());
    // Last group: the two fields ThemeListActivityBase declares, written by the static setters
    // below.
    injectThemeManager(instance, themeManagerProvider2.get());
    injectLockManager(instance, lockManagerProvider.get());
  }

  /**
   * Public and static, which lets injectors of subclasses call it, just as this class calls its
   * superclasses' setters. It assigns the field directly, so that field must stay reachable from
   * this package.
   */
  public static void injectThemeManager(ThemeListActivityBase instance,
      MPThemeManager themeManager) {
    instance.themeManager = themeManager;
  }

  /**
   * Same pattern as injectThemeManager: a direct field write with no null check, so a null
   * lockManager is stored as null.
   */
  public static void injectLockManager(ThemeListActivityBase instance, ILockManager lockManager) {
    instance.lockManager = lockManager;
  }
}
