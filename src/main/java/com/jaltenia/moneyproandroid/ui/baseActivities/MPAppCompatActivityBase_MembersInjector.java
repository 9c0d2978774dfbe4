/*
 * Fills the dependency fields of an MPAppCompatActivityBase instance as a Dagger MembersInjector.
 * The static create factory captures eighteen providers, and each injectMembers call asks every
 * provider for one value in a fixed order and writes it straight into the matching field of the
 * activity. The public static injectX helpers do the actual writes, so each can also be called
 * alone to set a single field. The injector holds no state besides the providers, so one injector
 * can fill any number of activities.
 */
package com.jaltenia.moneyproandroid.ui.baseActivities;

import com.jaltenia.moneyproandroid.MPLanguageManager;
import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.controls.BudgetCategoryBackgroundDrawable;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector;
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager;
import com.jaltenia.moneyproandroid.datamanager.billing.MPProductIdManager;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrentAccountProvider;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.logic.MPAppStateManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;

import dagger.MembersInjector;
import dagger.internal.Provider;

import onlineBanking.logic.IConnectChecker;

/**
 * Unchecked-cast and raw-type warnings are silenced for the class as a whole.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MPAppCompatActivityBase_MembersInjector implements MembersInjector<MPAppCompatActivityBase> {
  // Each provider field is final and set once by the constructor. get() is called on it only
  // inside injectMembers, so the value is fetched each time an activity is injected rather than
  // when the injector is built.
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

  // Unlike its neighbours this field has no extra Provider suffix, so it shares its name with the
  // activity field it fills even though it holds a Provider of an ICurrentAccountProvider.
  private final Provider<ICurrentAccountProvider> currentAccountProvider;

  private final Provider<MPAppStateManager> appStateManagerProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<MPPayeeLogic> payeeLogicProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  // Supplies an MPTransactionType.Factory, the nested factory type, not an MPTransactionType
  // itself.
  private final Provider<MPTransactionType.Factory> factoryTransactionTypeProvider;

  private final Provider<IConnectChecker> connectCheckerProvider;

  // Supplies the nested factory type of BudgetCategoryBackgroundDrawable, which the activity keeps
  // in factoryBudgetCategoryBackgroundDrawable.
  private final Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider;

  // Private, so instances come only from create. The parameter order must match the argument order
  // in create; every provider has a different type parameter, so swapping two of them fails to
  // compile.
  private MPAppCompatActivityBase_MembersInjector(Provider<ILogger> loggerProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<MPCurrencyLogic> currencyLogicProvider,
      Provider<MPNumberFormatter> formatterProvider, Provider<MPIconManager> iconManagerProvider,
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
      Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider) {
    // Providers are stored without null checks. A null provider goes unnoticed until injectMembers
    // calls get() on it and throws NullPointerException.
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
  }

  // Runs the eighteen writes from top to bottom. Each provider's get() is evaluated before its
  // field write, so with a null instance loggerProvider.get() still runs and the write to
  // instance.logger then throws NullPointerException before any other provider is asked. If a
  // provider throws partway through, the fields written before it keep their values and the later
  // fields are left as they were.
  @Override
  public void injectMembers(MPAppCompatActivityBase instance) {
    injectLogger(instance, loggerProvider.get());
    injectCommonSettings(instance, commonSettingsProvider.get());
    injectThemeManager(instance, themeManagerProvider.get());
    injectCurrencyLogic(instance, currencyLogicProvider.get());
    injectFormatter(instance, formatterProvider.get());
    injectIconManager(instance, iconManagerProvider.get());
    injectLanguageManager(instance, languageManagerProvider.get());
    injectBillingManager(instance, billingManagerProvider.get());
    injectProductIdManager(instance, productIdManagerProvider.get());
    injectConnector(instance, connectorProvider.get());
    injectCurrentAccountProvider(instance, currentAccountProvider.get());
    injectAppStateManager(instance, appStateManagerProvider.get());
    injectBalanceLogic(instance, balanceLogicProvider.get());
    injectPayeeLogic(instance, payeeLogicProvider.get());
    injectCategoryInteractor(instance, categoryInteractorProvider.get());
    injectFactoryTransactionType(instance, factoryTransactionTypeProvider.get());
    injectConnectChecker(instance, connectCheckerProvider.get());
    injectFactoryBudgetCategoryBackgroundDrawable(instance, factoryBudgetCategoryBackgroundDrawableProvider.get());
  }

  // Returns the MembersInjector interface rather than the concrete class, and builds a new
  // injector on every call. The eighteen arguments are handed to the constructor in the same order
  // they are received.
  public static MembersInjector<MPAppCompatActivityBase> create(Provider<ILogger> loggerProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<MPCurrencyLogic> currencyLogicProvider,
      Provider<MPNumberFormatter> formatterProvider, Provider<MPIconManager> iconManagerProvider,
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
      Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider) {
    return new MPAppCompatActivityBase_MembersInjector(loggerProvider, commonSettingsProvider, themeManagerProvider, currencyLogicProvider, formatterProvider, iconManagerProvider, languageManagerProvider, billingManagerProvider, productIdManagerProvider, connectorProvider, currentAccountProvider, appStateManagerProvider, balanceLogicProvider, payeeLogicProvider, categoryInteractorProvider, factoryTransactionTypeProvider, connectCheckerProvider, factoryBudgetCategoryBackgroundDrawableProvider);
  }

  // Each injectX helper is a plain field write with no check, so passing null stores null. The
  // assignment reaches the field directly from this package, so the activity cannot make these
  // fields private without breaking every helper.
  public static void injectLogger(MPAppCompatActivityBase instance, ILogger logger) {
    instance.logger = logger;
  }

  public static void injectCommonSettings(MPAppCompatActivityBase instance,
      MPCommonSettingsBase commonSettings) {
    instance.commonSettings = commonSettings;
  }

  public static void injectThemeManager(MPAppCompatActivityBase instance,
      MPThemeManager themeManager) {
    instance.themeManager = themeManager;
  }

  public static void injectCurrencyLogic(MPAppCompatActivityBase instance,
      MPCurrencyLogic currencyLogic) {
    instance.currencyLogic = currencyLogic;
  }

  public static void injectFormatter(MPAppCompatActivityBase instance,
      MPNumberFormatter formatter) {
    instance.formatter = formatter;
  }

  public static void injectIconManager(MPAppCompatActivityBase instance,
      MPIconManager iconManager) {
    instance.iconManager = iconManager;
  }

  public static void injectLanguageManager(MPAppCompatActivityBase instance,
      MPLanguageManager languageManager) {
    instance.languageManager = languageManager;
  }

  public static void injectBillingManager(MPAppCompatActivityBase instance,
      MPBillingManager billingManager) {
    instance.billingManager = billingManager;
  }

  public static void injectProductIdManager(MPAppCompatActivityBase instance,
      MPProductIdManager productIdManager) {
    instance.productIdManager = productIdManager;
  }

  // Same pattern as the other helpers. The value comes from connectorProvider when called through
  // injectMembers.
  public static void injectConnector(MPAppCompatActivityBase instance, IMPObserverConnector connector) {
    instance.connector = connector;
  }

  // The parameter here is the ICurrentAccountProvider value itself, not the Provider that wraps it
  // in the injector.
  public static void injectCurrentAccountProvider(MPAppCompatActivityBase instance,
      ICurrentAccountProvider currentAccountProvider) {
    instance.currentAccountProvider = currentAccountProvider;
  }

  public static void injectAppStateManager(MPAppCompatActivityBase instance,
      MPAppStateManager appStateManager) {
    instance.appStateManager = appStateManager;
  }

  public static void injectBalanceLogic(MPAppCompatActivityBase instance,
      MPBalanceLogic balanceLogic) {
    instance.balanceLogic = balanceLogic;
  }

  public static void injectPayeeLogic(MPAppCompatActivityBase instance, MPPayeeLogic payeeLogic) {
    instance.payeeLogic = payeeLogic;
  }

  public static void injectCategoryInteractor(MPAppCompatActivityBase instance,
      CategoryInteractor categoryInteractor) {
    instance.categoryInteractor = categoryInteractor;
  }

  // Stores the factory type, not a transaction type. The activity field is named
  // factoryTransactionType to match.
  public static void injectFactoryTransactionType(MPAppCompatActivityBase instance,
      MPTransactionType.Factory factoryTransactionType) {
    instance.factoryTransactionType = factoryTransactionType;
  }

  public static void injectConnectChecker(MPAppCompatActivityBase instance,
      IConnectChecker connectChecker) {
    instance.connectChecker = connectChecker;
  }

  // Last write performed by injectMembers. Nothing runs after it, so once it returns every one of
  // the eighteen fields has been set from its provider.
  public static void injectFactoryBudgetCategoryBackgroundDrawable(MPAppCompatActivityBase instance,
      BudgetCategoryBackgroundDrawable.Factory factoryBudgetCategoryBackgroundDrawable) {
    instance.factoryBudgetCategoryBackgroundDrawable = factoryBudgetCategoryBackgroundDrawable;
  }
}
