/*
 * Dagger uses this class to fill the injectable fields of a WhatsNewActivity that already exists,
 * rather than building the activity itself. Callers obtain it through create, which stores one
 * Provider per dependency, and then call injectMembers once for each activity. injectMembers asks
 * each provider for a value and hands it to a static setter. The setters are grouped by the
 * injector that owns the field: MPAppCompatActivityBase_MembersInjector first, then
 * MPFullAppCompatActivity_MembersInjector, and last the three setters declared here. The class
 * keeps no state apart from the final provider references, so one instance can inject any number
 * of activities.
 */
package com.jaltenia.moneyproandroid.ui;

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
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.logic.MPAppStateManager;
import com.jaltenia.moneyproandroid.logic.events.IEventProvider;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;
import com.jaltenia.moneyproandroid.ui.baseActivities.MPAppCompatActivityBase_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Provider;

import onlineBanking.logic.IConnectChecker;
import onlineBanking.logic.MPOnlineBankingBalanceLogic;

import sync.logic.MPSyncLogic;
import sync.logic.auth.IAWSSignInInfoProvider;

/**
 * Each instance is bound to the provider set passed to create. It holds 27 final provider fields,
 * and every call to injectMembers walks all of them.
 */
public final class WhatsNewActivity_MembersInjector implements MembersInjector<WhatsNewActivity> {
  /**
   * Providers are only held here and not resolved until injectMembers runs. Whether repeated get
   * calls return the same object depends on the binding behind each provider, not on this class.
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

  /**
   * This is the first of two IMPObserverConnector providers. It feeds the base-level connector
   * setter, while fullConnectorProvider feeds the MPFullAppCompatActivity-level setter, so the two
   * connector fields can receive different bindings.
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

  /**
   * This connector provider is distinct from connectorProvider even though both have the same
   * type. It is routed to MPFullAppCompatActivity_MembersInjector.injectConnector.
   */
  private final Provider<IMPObserverConnector> fullConnectorProvider;

  private final Provider<BillingSettingUtils> billingSettingUtilsProvider;

  private final Provider<MPDataManager> dataManagerProvider;

  private final Provider<MPSyncLogic> syncLogicProvider;

  /**
   * This is the first of two IAWSSignInInfoProvider providers. It goes to the
   * MPFullAppCompatActivity-level awsAccountProvider setter.
   */
  private final Provider<IAWSSignInInfoProvider> awsAccountProvider;

  /**
   * This second IAWSSignInInfoProvider provider goes to WhatsNewActivity's own accountProvider
   * field through injectAccountProvider below.
   */
  private final Provider<IAWSSignInInfoProvider> accountProvider;

  private final Provider<MPOnlineBankingBalanceLogic> onlineBalanceLogicProvider;

  private final Provider<IEventProvider> eventProvider;

  /**
   * The constructor is private, so instances come only from create. It stores each provider as
   * given, with no null check, so a null provider only fails later when injectMembers calls get on
   * it.
   */
  private WhatsNewActivity_MembersInjector(Provider<ILogger> loggerProvider, Provider<MPCommonSettingsBase> commonSettingsProvider, Provider<MPThemeManager> themeManagerProvider, Provider<MPCurrencyLogic> currencyLogicProvider, Provider<MPNumberFormatter> formatterProvider, Provider<MPIconManager> iconManagerProvider, Provider<MPLanguageManager> languageManagerProvider, Provider<MPBillingManager> billingManagerProvider, Provider<MPProductIdManager> productIdManagerProvider, Provider<IMPObserverConnector> connectorProvider, Provider<ICurrentAccountProvider> currentAccountProvider, Provider<MPAppStateManager> appStateManagerProvider, Provider<MPBalanceLogic> balanceLogicProvider, Provider<MPPayeeLogic> payeeLogicProvider, Provider<CategoryInteractor> categoryInteractorProvider, Provider<MPTransactionType.Factory> factoryTransactionTypeProvider, Provider<IConnectChecker> connectCheckerProvider, Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider, Provider<IExecutor> executorProvider, Provider<IMPObserverConnector> fullConnectorProvider, Provider<BillingSettingUtils> billingSettingUtilsProvider, Provider<MPDataManager> dataManagerProvider, Provider<MPSyncLogic> syncLogicProvider, Provider<IAWSSignInInfoProvider> awsAccountProvider, Provider<IAWSSignInInfoProvider> accountProvider, Provider<MPOnlineBankingBalanceLogic> onlineBalanceLogicProvider, Provider<IEventProvider> eventProvider) {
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
    this.fullConnectorProvider = fullConnectorProvider;
    this.billingSettingUtilsProvider = billingSettingUtilsProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.syncLogicProvider = syncLogicProvider;
    this.awsAccountProvider = awsAccountProvider;
    this.accountProvider = accountProvider;
    this.onlineBalanceLogicProvider = onlineBalanceLogicProvider;
    this.eventProvider = eventProvider;
  }

  /**
   * Arguments are matched by position. Two pairs share a type: the two IMPObserverConnector
   * providers and the two IAWSSignInInfoProvider providers. Swapping either pair would still
   * compile but would put each value into the other field.
   */
  public static MembersInjector<WhatsNewActivity> create(Provider<ILogger> loggerProvider, Provider<MPCommonSettingsBase> commonSettingsProvider, Provider<MPThemeManager> themeManagerProvider, Provider<MPCurrencyLogic> currencyLogicProvider, Provider<MPNumberFormatter> formatterProvider, Provider<MPIconManager> iconManagerProvider, Provider<MPLanguageManager> languageManagerProvider, Provider<MPBillingManager> billingManagerProvider, Provider<MPProductIdManager> productIdManagerProvider, Provider<IMPObserverConnector> connectorProvider, Provider<ICurrentAccountProvider> currentAccountProvider, Provider<MPAppStateManager> appStateManagerProvider, Provider<MPBalanceLogic> balanceLogicProvider, Provider<MPPayeeLogic> payeeLogicProvider, Provider<CategoryInteractor> categoryInteractorProvider, Provider<MPTransactionType.Factory> factoryTransactionTypeProvider, Provider<IConnectChecker> connectCheckerProvider, Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider, Provider<IExecutor> executorProvider, Provider<IMPObserverConnector> fullConnectorProvider, Provider<BillingSettingUtils> billingSettingUtilsProvider, Provider<MPDataManager> dataManagerProvider, Provider<MPSyncLogic> syncLogicProvider, Provider<IAWSSignInInfoProvider> awsAccountProvider, Provider<IAWSSignInInfoProvider> accountProvider, Provider<MPOnlineBankingBalanceLogic> onlineBalanceLogicProvider, Provider<IEventProvider> eventProvider) {
    return new WhatsNewActivity_MembersInjector(loggerProvider, commonSettingsProvider, themeManagerProvider, currencyLogicProvider, formatterProvider, iconManagerProvider, languageManagerProvider, billingManagerProvider, productIdManagerProvider, connectorProvider, currentAccountProvider, appStateManagerProvider, balanceLogicProvider, payeeLogicProvider, categoryInteractorProvider, factoryTransactionTypeProvider, connectCheckerProvider, factoryBudgetCategoryBackgroundDrawableProvider, executorProvider, fullConnectorProvider, billingSettingUtilsProvider, dataManagerProvider, syncLogicProvider, awsAccountProvider, accountProvider, onlineBalanceLogicProvider, eventProvider);
  }

  /**
   * Resolves each provider exactly once per call and assigns the result immediately, in a fixed
   * order. A get that throws stops injection partway, leaving the earlier fields set and the later
   * ones untouched.
   */
  @Override
  public void injectMembers(WhatsNewActivity instance) {
    // These 18 calls fill the fields handled by MPAppCompatActivityBase_MembersInjector, so that
    // injector's static setters must accept a WhatsNewActivity argument.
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
    // From here, six values go through MPFullAppCompatActivity_MembersInjector. It is referenced
    // without an import, so it is in this same ui package.
    MPFullAppCompatActivity_MembersInjector.injectExecutor(instance, executorProvider.get());
    // This uses fullConnectorProvider, not connectorProvider. The two injectConnector calls target
    // the connector setters of two different injectors.
    MPFullAppCompatActivity_MembersInjector.injectConnector(instance, fullConnectorProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectBillingSettingUtils(instance, billingSettingUtilsProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectSyncLogic(instance, syncLogicProvider.get());
    // awsAccountProvider fills the MPFullAppCompatActivity-level field. The next line fills
    // WhatsNewActivity's own accountProvider field from a separate provider of the same type.
    MPFullAppCompatActivity_MembersInjector.injectAwsAccountProvider(instance, awsAccountProvider.get());
    // The last three assignments target fields declared on WhatsNewActivity itself, and they run
    // after every inherited-level field has been set.
    injectAccountProvider(instance, accountProvider.get());
    injectOnlineBalanceLogic(instance, onlineBalanceLogicProvider.get());
    injectEventProvider(instance, eventProvider.get());
  }

  /**
   * Public and static so code outside the injectMembers flow can set this one field directly.
   * Because it writes instance.accountProvider directly from this class, the field cannot be
   * private in WhatsNewActivity.
   */
  public static void injectAccountProvider(WhatsNewActivity instance,
      IAWSSignInInfoProvider accountProvider) {
    instance.accountProvider = accountProvider;
  }

  /**
   * Writes the supplied onlineBalanceLogic straight into the activity field, as given and without
   * any check. The same rule applies: the field must be visible to this class in the ui package.
   */
  public static void injectOnlineBalanceLogic(WhatsNewActivity instance,
      MPOnlineBankingBalanceLogic onlineBalanceLogic) {
    instance.onlineBalanceLogic = onlineBalanceLogic;
  }

  /**
   * Sets the activity's eventProvider field directly. It is the last assignment injectMembers
   * makes, so it runs after every other field has been set.
   */
  public static void injectEventProvider(WhatsNewActivity instance, IEventProvider eventProvider) {
    instance.eventProvider = eventProvider;
  }
}
