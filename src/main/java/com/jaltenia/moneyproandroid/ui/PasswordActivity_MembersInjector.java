/*
 * Fills the dependency fields of a PasswordActivity after the activity object already exists,
 * taking one value from each of twenty-seven Dagger providers. The providers are captured once,
 * through create and the private constructor, and kept in final fields, so a single injector can
 * serve many activity instances. Each injectMembers call walks the providers in a fixed order.
 * Eighteen values go to the MPAppCompatActivityBase injector's static setters, six go to the
 * MPFullAppCompatActivity injector's setters, and the last three go to this class's own static
 * setters, which write PasswordActivity fields directly.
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
import com.jaltenia.moneyproandroid.datamanager.biometrics.MPBiometricsManager;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrentAccountProvider;
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCategoryLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.logic.MPAppStateManager;
import com.jaltenia.moneyproandroid.logic.events.IEventProvider;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;
import com.jaltenia.moneyproandroid.ui.baseActivities.MPAppCompatActivityBase_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Provider;

import onlineBanking.logic.IConnectChecker;

import sync.logic.MPSyncLogic;
import sync.logic.auth.IAWSSignInInfoProvider;

/**
 * Implements Dagger's MembersInjector contract, so a component can inject an object it did not
 * construct, such as an activity that Android instantiates itself.
 */
public final class PasswordActivity_MembersInjector implements MembersInjector<PasswordActivity> {
  /**
   * Each field holds a provider rather than a value; the value is fetched with get() only when
   * injectMembers runs, so building the injector resolves nothing.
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
   * Feeds the connector set through the base-activity injector; connectorProvider2 below has the
   * same type but feeds the MPFullAppCompatActivity injector, so the two must not be swapped.
   */
  private final Provider<IMPObserverConnector> connectorProvider;

  private final Provider<ICurrentAccountProvider> currentAccountProvider;

  private final Provider<MPAppStateManager> appStateManagerProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<MPPayeeLogic> payeeLogicProvider;

  private final Provider<MPCategoryLogic> categoryLogicProvider;

  private final Provider<MPTransactionType.Factory> factoryTransactionTypeProvider;

  private final Provider<IConnectChecker> connectCheckerProvider;

  private final Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider;

  private final Provider<IExecutor> executorProvider;

  /**
   * Second IMPObserverConnector provider, kept separate from connectorProvider because it fills a
   * different setter; whether both return the same object is decided by the providers themselves,
   * not by this class.
   */
  private final Provider<IMPObserverConnector> connectorProvider2;

  private final Provider<BillingSettingUtils> billingSettingUtilsProvider;

  private final Provider<MPDataManager> dataManagerProvider;

  private final Provider<MPSyncLogic> syncLogicProvider;

  private final Provider<IAWSSignInInfoProvider> awsAccountProvider;

  private final Provider<MPAccountManager> accountManagerProvider;

  private final Provider<IEventProvider> eventProvider;

  private final Provider<MPBiometricsManager> biometricsManagerProvider;

  /**
   * Private, so create is the only way in; the parameter order here must match the argument order
   * in create exactly, and because connectorProvider and connectorProvider2 share a type, swapping
   * them would still compile but cross-wire the two connector fields.
   */
  private PasswordActivity_MembersInjector(Provider<ILogger> loggerProvider,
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
      Provider<MPCategoryLogic> categoryLogicProvider,
      Provider<MPTransactionType.Factory> factoryTransactionTypeProvider,
      Provider<IConnectChecker> connectCheckerProvider,
      Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider,
      Provider<IExecutor> executorProvider, Provider<IMPObserverConnector> connectorProvider2,
      Provider<BillingSettingUtils> billingSettingUtilsProvider,
      Provider<MPDataManager> dataManagerProvider, Provider<MPSyncLogic> syncLogicProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<MPAccountManager> accountManagerProvider, Provider<IEventProvider> eventProvider,
      Provider<MPBiometricsManager> biometricsManagerProvider) {
    // Stores the providers without null checks; a null provider fails only later, with a
    // NullPointerException when injectMembers calls get() on it.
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
    this.categoryLogicProvider = categoryLogicProvider;
    this.factoryTransactionTypeProvider = factoryTransactionTypeProvider;
    this.connectCheckerProvider = connectCheckerProvider;
    this.factoryBudgetCategoryBackgroundDrawableProvider =
        factoryBudgetCategoryBackgroundDrawableProvider;
    this.executorProvider = executorProvider;
    this.connectorProvider2 = connectorProvider2;
    this.billingSettingUtilsProvider = billingSettingUtilsProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.syncLogicProvider = syncLogicProvider;
    this.awsAccountProvider = awsAccountProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.eventProvider = eventProvider;
    this.biometricsManagerProvider = biometricsManagerProvider;
  }

  /**
   * Calls get() once on every provider per invocation, and each provider decides whether that
   * returns a new or a shared object. Setters run from the most general superclass fields down to
   * PasswordActivity's own fields. A provider that throws stops injection partway and leaves every
   * later field unset.
   */
  @Override
  public void injectMembers(PasswordActivity instance) {
    MPAppCompatActivityBase_MembersInjector.injectLogger(instance, loggerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectCommonSettings(instance,
        commonSettingsProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectThemeManager(instance, themeManagerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectCurrencyLogic(instance,
        currencyLogicProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectFormatter(instance, formatterProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectIconManager(instance, iconManagerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectLanguageManager(instance,
        languageManagerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectBillingManager(instance,
        billingManagerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectProductIdManager(instance,
        productIdManagerProvider.get());
    // This connector comes from connectorProvider and goes to the base-activity injector; the
    // MPFullAppCompatActivity connector set below comes from connectorProvider2 instead.
    MPAppCompatActivityBase_MembersInjector.injectConnector(instance, connectorProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectCurrentAccountProvider(instance,
        currentAccountProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectAppStateManager(instance,
        appStateManagerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectBalanceLogic(instance, balanceLogicProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectPayeeLogic(instance, payeeLogicProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectCategoryLogic(instance,
        categoryLogicProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectFactoryTransactionType(instance,
        factoryTransactionTypeProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectConnectChecker(instance,
        connectCheckerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectFactoryBudgetCategoryBackgroundDrawable(instance,
        factoryBudgetCategoryBackgroundDrawableProvider.get());
    // From here on, six values go to the MPFullAppCompatActivity injector's static setters, which
    // accept this PasswordActivity as their target.
    MPFullAppCompatActivity_MembersInjector.injectExecutor(instance, executorProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectConnector(instance, connectorProvider2.get());
    MPFullAppCompatActivity_MembersInjector.injectBillingSettingUtils(instance,
        billingSettingUtilsProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectSyncLogic(instance, syncLogicProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectAwsAccountProvider(instance,
        awsAccountProvider.get());
    // PasswordActivity's own three fields are set last, after every inherited field already holds
    // its value.
    injectAccountManager(instance, accountManagerProvider.get());
    injectEventProvider(instance, eventProvider.get());
    injectBiometricsManager(instance, biometricsManagerProvider.get());
  }

  /**
   * Public factory taking the same twenty-seven providers in the same order as the constructor.
   * The caller, normally a Dagger component, must keep that order, since the two
   * IMPObserverConnector parameters share a type and a mix-up would not be caught by the compiler.
   */
  public static MembersInjector<PasswordActivity> create(Provider<ILogger> loggerProvider,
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
      Provider<MPCategoryLogic> categoryLogicProvider,
      Provider<MPTransactionType.Factory> factoryTransactionTypeProvider,
      Provider<IConnectChecker> connectCheckerProvider,
      Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider,
      Provider<IExecutor> executorProvider, Provider<IMPObserverConnector> connectorProvider2,
      Provider<BillingSettingUtils> billingSettingUtilsProvider,
      Provider<MPDataManager> dataManagerProvider, Provider<MPSyncLogic> syncLogicProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<MPAccountManager> accountManagerProvider, Provider<IEventProvider> eventProvider,
      Provider<MPBiometricsManager> biometricsManagerProvider) {
    // Builds a new injector on every call; nothing is cached between calls.
    return new PasswordActivity_MembersInjector(loggerProvider, commonSettingsProvider,
        themeManagerProvider, currencyLogicProvider, formatterProvider, iconManagerProvider,
        languageManagerProvider, billingManagerProvider, productIdManagerProvider, connectorProvider,
        currentAccountProvider, appStateManagerProvider, balanceLogicProvider, payeeLogicProvider,
        categoryLogicProvider, factoryTransactionTypeProvider, connectCheckerProvider,
        factoryBudgetCategoryBackgroundDrawableProvider, executorProvider, connectorProvider2,
        billingSettingUtilsProvider, dataManagerProvider, syncLogicProvider, awsAccountProvider,
        accountManagerProvider, eventProvider, biometricsManagerProvider);
  }

  /**
   * Assigns the field directly with no null check, so a null argument is stored as is; the field
   * must be reachable from this package, so it cannot be private.
   */
  public static void injectAccountManager(PasswordActivity instance,
      MPAccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  /**
   * Same direct assignment for the event provider field; being public and static, it can be called
   * on its own without the other twenty-six setters running.
   */
  public static void injectEventProvider(PasswordActivity instance, IEventProvider eventProvider) {
    instance.eventProvider = eventProvider;
  }

  /**
   * Sets the biometrics manager field in the same way; as with the other two setters, a second
   * call simply overwrites the earlier value.
   */
  public static void injectBiometricsManager(PasswordActivity instance,
      MPBiometricsManager biometricsManager) {
    instance.biometricsManager = biometricsManager;
  }
}
