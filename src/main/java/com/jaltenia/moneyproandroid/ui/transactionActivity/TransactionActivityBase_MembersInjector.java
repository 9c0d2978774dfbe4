/*
 * Fills the dependency fields of a TransactionActivityBase from twenty-seven providers. create
 * passes the providers to the private constructor, which stores them. injectMembers then calls get
 * on each provider once per call and writes the results. It reuses the static setters of
 * MPAppCompatActivityBase_MembersInjector and MPFullAppCompatActivity_MembersInjector for those
 * groups and uses its own three setters for fields declared on TransactionActivityBase. Nothing
 * here checks for null, so whatever a provider returns is assigned as is.
 */
package com.jaltenia.moneyproandroid.ui.transactionActivity;

import com.jaltenia.moneyproandroid.MPLanguageManager;
import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.billing.BillingSettingUtils;
import com.jaltenia.moneyproandroid.calculatorKeyboard.MPCalculatorKeyboardFactory;
import com.jaltenia.moneyproandroid.controls.BudgetCategoryBackgroundDrawable;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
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
import com.jaltenia.moneyproandroid.ui.MPFullAppCompatActivity_MembersInjector;
import com.jaltenia.moneyproandroid.ui.baseActivities.MPAppCompatActivityBase_MembersInjector;
import com.jaltenia.moneyproandroid.ui.common.view.categoryListView.MVPCategoryListView;
import com.jaltenia.moneyproandroid.ui.dialogs.MPErrorDialogManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

import onlineBanking.logic.IConnectChecker;

import sync.logic.MPSyncLogic;
import sync.logic.auth.IAWSSignInInfoProvider;

public final class TransactionActivityBase_MembersInjector implements MembersInjector<TransactionActivityBase> {
  /**
   * Every provider field is read only inside injectMembers, where each get call produces the value
   * for exactly one field of the instance.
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
   * Feeds the connector set through MPAppCompatActivityBase_MembersInjector. fullConnectorProvider
   * has the same type but feeds MPFullAppCompatActivity's connector, so the two must not be
   * swapped, and the compiler would not catch a swap.
   */
  private final Provider<IMPObserverConnector> connectorProvider;

  /**
   * Holds a provider of ICurrentAccountProvider, so its get returns the account-provider object,
   * and that object is what gets stored.
   */
  private final Provider<ICurrentAccountProvider> currentAccountProvider;

  private final Provider<MPAppStateManager> appStateManagerProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<MPPayeeLogic> payeeLogicProvider;

  private final Provider<MPCategoryLogic> categoryLogicProvider;

  /**
   * Supplies the MPTransactionType.Factory object itself, which the activity receives in place of
   * any single transaction type.
   */
  private final Provider<MPTransactionType.Factory> factoryTransactionTypeProvider;

  private final Provider<IConnectChecker> connectCheckerProvider;

  /**
   * Supplies the BudgetCategoryBackgroundDrawable.Factory object that is handed to the activity,
   * rather than a ready drawable.
   */
  private final Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider;

  private final Provider<IExecutor> executorProvider;

  /**
   * This is the second IMPObserverConnector provider. It is used only for the
   * MPFullAppCompatActivity connector setter.
   */
  private final Provider<IMPObserverConnector> fullConnectorProvider;

  private final Provider<BillingSettingUtils> billingSettingUtilsProvider;

  private final Provider<MPDataManager> dataManagerProvider;

  private final Provider<MPSyncLogic> syncLogicProvider;

  /**
   * Typed as IAWSSignInInfoProvider; its value goes into the awsAccountProvider field through
   * MPFullAppCompatActivity_MembersInjector.
   */
  private final Provider<IAWSSignInInfoProvider> awsAccountProvider;

  /**
   * This and the next two providers fill fields declared on TransactionActivityBase itself,
   * through this class's static setters.
   */
  private final Provider<MPErrorDialogManager> errorDialogManagerProvider;

  private final Provider<MPCalculatorKeyboardFactory> calculatorFactoryProvider;

  private final Provider<MVPCategoryListView.Factory> factoryCategoryListViewProvider;

  /**
   * Private, so instances come only from create. Arguments are positional and follow create's
   * order. Because connectorProvider and fullConnectorProvider share a type, crossing their
   * positions would still compile and would mix up the two connectors.
   */
  private TransactionActivityBase_MembersInjector(Provider<ILogger> loggerProvider,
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
      Provider<MPAppStateManager> appStateManagerProvider,
      Provider<MPBalanceLogic> balanceLogicProvider, Provider<MPPayeeLogic> payeeLogicProvider,
      Provider<MPCategoryLogic> categoryLogicProvider,
      Provider<MPTransactionType.Factory> factoryTransactionTypeProvider,
      Provider<IConnectChecker> connectCheckerProvider,
      Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider,
      Provider<IExecutor> executorProvider, Provider<IMPObserverConnector> fullConnectorProvider,
      Provider<BillingSettingUtils> billingSettingUtilsProvider,
      Provider<MPDataManager> dataManagerProvider, Provider<MPSyncLogic> syncLogicProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<MPErrorDialogManager> errorDialogManagerProvider,
      Provider<MPCalculatorKeyboardFactory> calculatorFactoryProvider,
      Provider<MVPCategoryListView.Factory> factoryCategoryListViewProvider) {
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
    this.factoryBudgetCategoryBackgroundDrawableProvider = factoryBudgetCategoryBackgroundDrawableProvider;
    this.executorProvider = executorProvider;
    this.fullConnectorProvider = fullConnectorProvider;
    this.billingSettingUtilsProvider = billingSettingUtilsProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.syncLogicProvider = syncLogicProvider;
    this.awsAccountProvider = awsAccountProvider;
    this.errorDialogManagerProvider = errorDialogManagerProvider;
    this.calculatorFactoryProvider = calculatorFactoryProvider;
    this.factoryCategoryListViewProvider = factoryCategoryListViewProvider;
  }

  /**
   * Returns the injector as a MembersInjector<TransactionActivityBase>. Each call builds a new
   * injector over the given providers and stores them without calling get.
   */
  public static MembersInjector<TransactionActivityBase> create(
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
      Provider<MPCategoryLogic> categoryLogicProvider,
      Provider<MPTransactionType.Factory> factoryTransactionTypeProvider,
      Provider<IConnectChecker> connectCheckerProvider,
      Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider,
      Provider<IExecutor> executorProvider, Provider<IMPObserverConnector> fullConnectorProvider,
      Provider<BillingSettingUtils> billingSettingUtilsProvider,
      Provider<MPDataManager> dataManagerProvider, Provider<MPSyncLogic> syncLogicProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<MPErrorDialogManager> errorDialogManagerProvider,
      Provider<MPCalculatorKeyboardFactory> calculatorFactoryProvider,
      Provider<MVPCategoryListView.Factory> factoryCategoryListViewProvider) {
    return new TransactionActivityBase_MembersInjector(loggerProvider, commonSettingsProvider, themeManagerProvider, currencyLogicProvider, formatterProvider, iconManagerProvider, languageManagerProvider, billingManagerProvider, productIdManagerProvider, connectorProvider, currentAccountProvider, appStateManagerProvider, balanceLogicProvider, payeeLogicProvider, categoryLogicProvider, factoryTransactionTypeProvider, connectCheckerProvider, factoryBudgetCategoryBackgroundDrawableProvider, executorProvider, fullConnectorProvider, billingSettingUtilsProvider, dataManagerProvider, syncLogicProvider, awsAccountProvider, errorDialogManagerProvider, calculatorFactoryProvider, factoryCategoryListViewProvider);
  }

  /**
   * Writes fields in three groups: eighteen through MPAppCompatActivityBase_MembersInjector, six
   * through MPFullAppCompatActivity_MembersInjector, then three through this class's own setters.
   * Each provider is asked exactly once per call, so a second call on the same instance fetches a
   * fresh set of values.
   */
  @Override
  public void injectMembers(TransactionActivityBase instance) {
    MPAppCompatActivityBase_MembersInjector.injectLogger(instance, loggerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectCommonSettings(instance, commonSettingsProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectThemeManager(instance, themeManagerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectCurrencyLogic(instance, currencyLogicProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectFormatter(instance, formatterProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectIconManager(instance, iconManagerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectBillingManager(instance, billingManagerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectProductIdManager(instance, productIdManagerProvider.get());
    // This connector value comes from connectorProvider. The MPFullAppCompatActivity connector
    // further down uses fullConnectorProvider instead.
    MPAppCompatActivityBase_MembersInjector.injectConnector(instance, connectorProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectCurrentAccountProvider(instance, currentAccountProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectAppStateManager(instance, appStateManagerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectBalanceLogic(instance, balanceLogicProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectPayeeLogic(instance, payeeLogicProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectCategoryLogic(instance, categoryLogicProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectFactoryTransactionType(instance, factoryTransactionTypeProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectConnectChecker(instance, connectCheckerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectFactoryBudgetCategoryBackgroundDrawable(instance, factoryBudgetCategoryBackgroundDrawableProvider.get());
    // From here on, values go through MPFullAppCompatActivity_MembersInjector's static setters,
    // starting with the executor.
    MPFullAppCompatActivity_MembersInjector.injectExecutor(instance, executorProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectConnector(instance, fullConnectorProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectBillingSettingUtils(instance, billingSettingUtilsProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectSyncLogic(instance, syncLogicProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectAwsAccountProvider(instance, awsAccountProvider.get());
    // The last three values belong to fields of TransactionActivityBase and use the setters
    // declared below.
    injectErrorDialogManager(instance, errorDialogManagerProvider.get());
    injectCalculatorFactory(instance, calculatorFactoryProvider.get());
    injectFactoryCategoryListView(instance, factoryCategoryListViewProvider.get());
  }

  /**
   * Assigns the field directly, so errorDialogManager on TransactionActivityBase must be visible
   * from this package. Because the setter is public and static, any subclass injector can call it,
   * the same way injectMembers calls the MPAppCompatActivityBase setters.
   */
  public static void injectErrorDialogManager(TransactionActivityBase instance,
      MPErrorDialogManager errorDialogManager) {
    instance.errorDialogManager = errorDialogManager;
  }

  /**
   * Writes the value straight into the field with no null check, so a null calculatorFactory is
   * stored as is.
   */
  public static void injectCalculatorFactory(TransactionActivityBase instance,
      MPCalculatorKeyboardFactory calculatorFactory) {
    instance.calculatorFactory = calculatorFactory;
  }

  /**
   * Performs the same direct write for the category list view factory, replacing whatever the
   * field held before.
   */
  public static void injectFactoryCategoryListView(TransactionActivityBase instance,
      MVPCategoryListView.Factory factoryCategoryListView) {
    instance.factoryCategoryListView = factoryCategoryListView;
  }
}
