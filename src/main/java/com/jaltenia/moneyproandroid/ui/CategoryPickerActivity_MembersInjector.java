/*
 * Fills a CategoryPickerActivity's dependency fields from 28 providers kept since construction.
 * The create factory stores the providers, and injectMembers then takes one value from each and
 * passes it on in three stages: 18 go to the static setters of
 * MPAppCompatActivityBase_MembersInjector, 6 to those of MPFullAppCompatActivity_MembersInjector,
 * and the last 4 to this class's own setters. Values are fetched at injection time, not at
 * construction, so each injectMembers call asks every provider again. The four public static
 * setters assign fields directly, so other injectors can call them too.
 */
package com.jaltenia.moneyproandroid.ui;

import com.jaltenia.moneyproandroid.MPLanguageManager;
import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.billing.BillingSettingUtils;
import com.jaltenia.moneyproandroid.controls.BudgetCategoryBackgroundDrawable;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager;
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager;
import com.jaltenia.moneyproandroid.datamanager.billing.MPProductIdManager;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrentAccountProvider;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCategoryLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.logic.MPAppStateManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;
import com.jaltenia.moneyproandroid.ui.baseActivities.MPAppCompatActivityBase_MembersInjector;

import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import dagger.MembersInjector;
import dagger.internal.Provider;

import onlineBanking.categorization.MPCategorizationManager;
import onlineBanking.logic.IConnectChecker;

import sync.logic.MPSyncLogic;
import sync.logic.auth.IAWSSignInInfoProvider;

public final class CategoryPickerActivity_MembersInjector implements MembersInjector<CategoryPickerActivity> {
  /**
   * The providers from here through factoryBudgetCategoryBackgroundDrawableProvider feed the
   * MPAppCompatActivityBase setters, in the same order as their calls in injectMembers.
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

  /**
   * The providers from executorProvider through awsAccountProvider feed the
   * MPFullAppCompatActivity setters.
   */
  private final Provider<IExecutor> executorProvider;

  /**
   * This is one of three IMPObserverConnector providers, and each goes to a different
   * injectConnector call, so mixing them up still compiles but wires the wrong connector to that
   * layer.
   */
  private final Provider<IMPObserverConnector> fullConnectorProvider;

  private final Provider<BillingSettingUtils> billingSettingUtilsProvider;

  private final Provider<MPDataManager> dataManagerProvider;

  private final Provider<MPSyncLogic> syncLogicProvider;

  private final Provider<IAWSSignInInfoProvider> awsAccountProvider;

  /**
   * Has the same type as categoryInteractorProvider but is a separate provider; it feeds the picker's
   * own categoryLogic field, not the base class field.
   */
  private final Provider<MPCategoryLogic> pickerCategoryLogicProvider;

  /**
   * Used by this class's own injectConnector, which runs after both base-class connector calls.
   */
  private final Provider<IMPObserverConnector> pickerConnectorProvider;

  private final Provider<MPCategorizationManager> categorizationManagerProvider;

  private final Provider<MPTransactionLogic> transactionLogicProvider;

  /**
   * The constructor is private, so instances come only through create. Three parameters share the
   * type IMPObserverConnector, so the compiler cannot catch a swapped argument, and position alone
   * decides which layer gets each connector.
   */
  private CategoryPickerActivity_MembersInjector(Provider<ILogger> loggerProvider,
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
      Provider<IExecutor> executorProvider, Provider<IMPObserverConnector> fullConnectorProvider,
      Provider<BillingSettingUtils> billingSettingUtilsProvider,
      Provider<MPDataManager> dataManagerProvider, Provider<MPSyncLogic> syncLogicProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<MPCategoryLogic> pickerCategoryLogicProvider,
      Provider<IMPObserverConnector> pickerConnectorProvider,
      Provider<MPCategorizationManager> categorizationManagerProvider,
      Provider<MPTransactionLogic> transactionLogicProvider) {
    // This only stores the providers; no provider is asked for a value until injectMembers runs.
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
    this.pickerCategoryLogicProvider = pickerCategoryLogicProvider;
    this.pickerConnectorProvider = pickerConnectorProvider;
    this.categorizationManagerProvider = categorizationManagerProvider;
    this.transactionLogicProvider = transactionLogicProvider;
  }

  /**
   * Static factory taking the same 28 parameters in the same order as the constructor, which it
   * calls unchanged.
   */
  public static MembersInjector<CategoryPickerActivity> create(Provider<ILogger> loggerProvider,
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
      Provider<IExecutor> executorProvider, Provider<IMPObserverConnector> fullConnectorProvider,
      Provider<BillingSettingUtils> billingSettingUtilsProvider,
      Provider<MPDataManager> dataManagerProvider, Provider<MPSyncLogic> syncLogicProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<MPCategoryLogic> pickerCategoryLogicProvider,
      Provider<IMPObserverConnector> pickerConnectorProvider,
      Provider<MPCategorizationManager> categorizationManagerProvider,
      Provider<MPTransactionLogic> transactionLogicProvider) {
    // Returns the injector as the MembersInjector interface, so callers see only injectMembers.
    return new CategoryPickerActivity_MembersInjector(loggerProvider, commonSettingsProvider, themeManagerProvider, currencyLogicProvider, formatterProvider, iconManagerProvider, languageManagerProvider, billingManagerProvider, productIdManagerProvider, connectorProvider, currentAccountProvider, appStateManagerProvider, balanceLogicProvider, payeeLogicProvider, categoryInteractorProvider, factoryTransactionTypeProvider, connectCheckerProvider, factoryBudgetCategoryBackgroundDrawableProvider, executorProvider, fullConnectorProvider, billingSettingUtilsProvider, dataManagerProvider, syncLogicProvider, awsAccountProvider, pickerCategoryLogicProvider, pickerConnectorProvider, categorizationManagerProvider, transactionLogicProvider);
  }

  /**
   * Base-class fields are injected first, then the full-activity fields, then the picker's own, so
   * each later stage writes after the earlier ones. Each provider's get() is called once per call,
   * so a provider that builds new objects yields fresh ones for every activity injected.
   */
  @Override
  public void injectMembers(CategoryPickerActivity instance) {
    // Base-class stage: each of the eighteen values comes from the provider of matching type and
    // goes to the static setter of the same name.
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
    // The CategoryInteractor goes to the base class, while the picker's MPCategoryLogic comes
    // separately from pickerCategoryLogicProvider in the last stage.
    MPAppCompatActivityBase_MembersInjector.injectCategoryInteractor(instance, categoryInteractorProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectFactoryTransactionType(instance, factoryTransactionTypeProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectConnectChecker(instance, connectCheckerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectFactoryBudgetCategoryBackgroundDrawable(instance, factoryBudgetCategoryBackgroundDrawableProvider.get());
    // Full-activity stage, with six values.
    MPFullAppCompatActivity_MembersInjector.injectExecutor(instance, executorProvider.get());
    // This uses fullConnectorProvider, which is separate from the connectorProvider passed to the
    // base-class injectConnector above.
    MPFullAppCompatActivity_MembersInjector.injectConnector(instance, fullConnectorProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectBillingSettingUtils(instance, billingSettingUtilsProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectSyncLogic(instance, syncLogicProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectAwsAccountProvider(instance, awsAccountProvider.get());
    // Picker stage: these four setters are defined below and write fields of
    // CategoryPickerActivity directly.
    injectCategoryLogic(instance, pickerCategoryLogicProvider.get());
    // Assigned after both base-class connector calls, so this is the last connector written during
    // injection.
    injectConnector(instance, pickerConnectorProvider.get());
    injectCategorizationManager(instance, categorizationManagerProvider.get());
    // If a provider throws, injection stops at that call, so fields later in this list, such as
    // this one, stay unset.
    injectTransactionLogic(instance, transactionLogicProvider.get());
  }

  /**
   * Public and static, so any injector can set this field without an instance of this class; the
   * direct assignment compiles only because the field is not private.
   */
  public static void injectCategoryLogic(CategoryPickerActivity instance,
      MPCategoryLogic categoryLogic) {
    instance.categoryLogic = categoryLogic;
  }

  public static void injectConnector(CategoryPickerActivity instance,
      IMPObserverConnector connector) {
    // A plain assignment with no null check, so a null from the provider is stored as it is.
    instance.connector = connector;
  }

  public static void injectCategorizationManager(CategoryPickerActivity instance,
      MPCategorizationManager categorizationManager) {
    instance.categorizationManager = categorizationManager;
  }

  public static void injectTransactionLogic(CategoryPickerActivity instance,
      MPTransactionLogic transactionLogic) {
    instance.transactionLogic = transactionLogic;
  }
}
