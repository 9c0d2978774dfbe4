/*
 * Fills the injected fields of a BalanceTransactionListActivityBase from 25 providers. create
 * stores them in the constructor's order, and injectMembers reads one value from each provider and
 * writes it through three sets of static setters: 18 through
 * MPAppCompatActivityBase_MembersInjector, 6 through MPFullAppCompatActivity_MembersInjector, and
 * errorManager through this class's own injectErrorManager. Providers are read on every
 * injectMembers call, so whether an injection gets new objects or shared ones depends on how each
 * provider was bound.
 */
package com.jaltenia.moneyproandroid.ui.balanceTransactionListActivity;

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
import com.jaltenia.moneyproandroid.ui.dialogs.MPErrorDialogManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;

import onlineBanking.logic.IConnectChecker;

import sync.logic.MPSyncLogic;
import sync.logic.auth.IAWSSignInInfoProvider;

public final class BalanceTransactionListActivityBase_MembersInjector implements MembersInjector<BalanceTransactionListActivityBase> {
  /**
   * The first 18 providers, from loggerProvider through
   * factoryBudgetCategoryBackgroundDrawableProvider, feed the setters of
   * MPAppCompatActivityBase_MembersInjector.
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
   * Read only for MPAppCompatActivityBase_MembersInjector.injectConnector; connectorProvider2 has
   * the same type, so the two setters may receive the same connector or different ones.
   */
  private final Provider<IMPObserverConnector> connectorProvider;

  /**
   * A Provider of an ICurrentAccountProvider, so get returns that provider object rather than an
   * account.
   */
  private final Provider<ICurrentAccountProvider> currentAccountProvider;

  private final Provider<MPAppStateManager> appStateManagerProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<MPPayeeLogic> payeeLogicProvider;

  private final Provider<MPCategoryLogic> categoryLogicProvider;

  /**
   * Supplies MPTransactionType.Factory, not MPTransactionType values; the activity receives the
   * factory itself.
   */
  private final Provider<MPTransactionType.Factory> factoryTransactionTypeProvider;

  private final Provider<IConnectChecker> connectCheckerProvider;

  private final Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider;

  /**
   * executorProvider through awsAccountProvider, six in all, feed the setters of
   * MPFullAppCompatActivity_MembersInjector.
   */
  private final Provider<IExecutor> executorProvider;

  /**
   * Read only for MPFullAppCompatActivity_MembersInjector.injectConnector.
   */
  private final Provider<IMPObserverConnector> connectorProvider2;

  private final Provider<BillingSettingUtils> billingSettingUtilsProvider;

  private final Provider<MPDataManager> dataManagerProvider;

  private final Provider<MPSyncLogic> syncLogicProvider;

  private final Provider<IAWSSignInInfoProvider> awsAccountProvider;

  /**
   * The only provider for a field declared on BalanceTransactionListActivityBase itself.
   */
  private final Provider<MPErrorDialogManager> errorManagerProvider;

  /**
   * Private; instances are built only through create, which passes all 25 providers in this same
   * order.
   */
  private BalanceTransactionListActivityBase_MembersInjector(Provider<ILogger> loggerProvider,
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
      Provider<MPErrorDialogManager> errorManagerProvider) {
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
    this.connectorProvider2 = connectorProvider2;
    this.billingSettingUtilsProvider = billingSettingUtilsProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.syncLogicProvider = syncLogicProvider;
    this.awsAccountProvider = awsAccountProvider;
    this.errorManagerProvider = errorManagerProvider;
  }

  /**
   * Runs the 25 writes in a fixed order: the MPAppCompatActivityBase setters first, then the
   * MPFullAppCompatActivity setters, then errorManager. An exception from any provider's get stops
   * the sequence, leaving the earlier fields set and the later ones untouched.
   */
  @Override
  public void injectMembers(BalanceTransactionListActivityBase instance) {
    // Each get runs here, at injection time, not when create runs, so every activity injected
    // triggers its own round of provider calls.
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
    MPAppCompatActivityBase_MembersInjector.injectCategoryLogic(instance, categoryLogicProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectFactoryTransactionType(instance, factoryTransactionTypeProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectConnectChecker(instance, connectCheckerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectFactoryBudgetCategoryBackgroundDrawable(instance, factoryBudgetCategoryBackgroundDrawableProvider.get());
    // From here on the setters belong to MPFullAppCompatActivity_MembersInjector; these calls
    // compile because a BalanceTransactionListActivityBase can be passed where those setters
    // expect their instance type.
    MPFullAppCompatActivity_MembersInjector.injectExecutor(instance, executorProvider.get());
    // Despite the shared setter name, this is another class's injectConnector than the one above,
    // and it takes its value from connectorProvider2.
    MPFullAppCompatActivity_MembersInjector.injectConnector(instance, connectorProvider2.get());
    MPFullAppCompatActivity_MembersInjector.injectBillingSettingUtils(instance, billingSettingUtilsProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectSyncLogic(instance, syncLogicProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectAwsAccountProvider(instance, awsAccountProvider.get());
    // The activity's own field comes last, written by injectErrorManager.
    injectErrorManager(instance, errorManagerProvider.get());
  }

  /**
   * Arguments must follow the constructor's parameter order; connectorProvider and
   * connectorProvider2 share a type, so swapping them would still compile but would feed each
   * connector setter the other provider.
   */
  public static MembersInjector<BalanceTransactionListActivityBase> create(
      Provider<ILogger> loggerProvider, Provider<MPCommonSettingsBase> commonSettingsProvider,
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
      Provider<MPErrorDialogManager> errorManagerProvider) {
    // Returned as a MembersInjector, so callers depend only on injectMembers.
    return new BalanceTransactionListActivityBase_MembersInjector(loggerProvider, commonSettingsProvider, themeManagerProvider, currencyLogicProvider, formatterProvider, iconManagerProvider, languageManagerProvider, billingManagerProvider, productIdManagerProvider, connectorProvider, currentAccountProvider, appStateManagerProvider, balanceLogicProvider, payeeLogicProvider, categoryLogicProvider, factoryTransactionTypeProvider, connectCheckerProvider, factoryBudgetCategoryBackgroundDrawableProvider, executorProvider, connectorProvider2, billingSettingUtilsProvider, dataManagerProvider, syncLogicProvider, awsAccountProvider, errorManagerProvider);
  }

  /**
   * InjectedFieldSignature names the field this method writes; the direct assignment works because
   * this class shares BalanceTransactionListActivityBase's package and the field is not private.
   */
  @InjectedFieldSignature("com.jaltenia.moneyproandroid.ui.balanceTransactionListActivity.BalanceTransactionListActivityBase.errorManager")
  public static void injectErrorManager(BalanceTransactionListActivityBase instance,
      MPErrorDialogManager errorManager) {
    // A plain field write with no null check, so a null errorManager from the provider is stored
    // as it is.
    instance.errorManager = errorManager;
  }
}
