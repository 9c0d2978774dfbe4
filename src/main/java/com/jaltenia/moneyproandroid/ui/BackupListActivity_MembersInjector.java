/*
 * Fills the dependency fields of a BackupListActivity through Dagger's MembersInjector contract.
 * The static create factory captures twenty-eight providers, one for each field to be filled, and
 * the private constructor stores them unchanged. injectMembers then calls get() on every provider
 * and passes the result to a setter. Setters run in three groups: first those of
 * MPAppCompatActivityBase_MembersInjector, then those of MPFullAppCompatActivity_MembersInjector,
 * and last this class's own four static setters. No dependency is resolved until injectMembers
 * runs, so building the injector does no lookup work.
 */
package com.jaltenia.moneyproandroid.ui;

import com.jaltenia.moneyproandroid.MPLanguageManager;
import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.billing.BillingSettingUtils;
import com.jaltenia.moneyproandroid.controls.BudgetCategoryBackgroundDrawable;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.backup.MPBackupManager;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager;
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager;
import com.jaltenia.moneyproandroid.datamanager.billing.MPProductIdManager;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrentAccountProvider;
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType;
import com.jaltenia.moneyproandroid.datamanager.review.MPReviewManager;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.logic.MPAppStateManager;
import com.jaltenia.moneyproandroid.logic.MPImportPathManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;
import com.jaltenia.moneyproandroid.ui.baseActivities.MPAppCompatActivityBase_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Provider;

import onlineBanking.logic.IConnectChecker;

import sync.logic.MPSyncLogic;
import sync.logic.auth.IAWSSignInInfoProvider;

/**
 * Holds providers rather than resolved objects, so one injector can serve many activity instances.
 * Each injectMembers call invokes get() again, and the binding's own scoping decides whether
 * instances end up shared.
 */
public final class BackupListActivity_MembersInjector implements MembersInjector<BackupListActivity> {
  /**
   * This provider and the seventeen declared after it feed only the
   * MPAppCompatActivityBase_MembersInjector setters, in the same order as they are declared here.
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
   * Feeds the base activity's connector. connectorProvider2 has the same type but feeds
   * MPFullAppCompatActivity's connector, and swapping the two would still compile while routing
   * each value to the wrong field.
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

  /**
   * This provider and the five after it feed the MPFullAppCompatActivity_MembersInjector setters.
   */
  private final Provider<IExecutor> executorProvider;

  /**
   * Second provider of IMPObserverConnector, used only at the MPFullAppCompatActivity layer, which
   * is separate from connectorProvider.
   */
  private final Provider<IMPObserverConnector> connectorProvider2;

  private final Provider<BillingSettingUtils> billingSettingUtilsProvider;

  private final Provider<MPDataManager> dataManagerProvider;

  private final Provider<MPSyncLogic> syncLogicProvider;

  private final Provider<IAWSSignInInfoProvider> awsAccountProvider;

  /**
   * The last four providers fill fields declared on BackupListActivity itself, through the static
   * setters at the end of this class.
   */
  private final Provider<MPImportPathManager> importPathManagerProvider;

  private final Provider<MPAccountManager> accountManagerProvider;

  private final Provider<MPReviewManager> reviewManagerProvider;

  private final Provider<MPBackupManager> backupManagerProvider;

  /**
   * Private, so instances come only through create. Parameters are positional and several share a
   * type, so every caller must keep exactly this order.
   */
  private BackupListActivity_MembersInjector(Provider<ILogger> loggerProvider,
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
      Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider,
      Provider<IExecutor> executorProvider, Provider<IMPObserverConnector> connectorProvider2,
      Provider<BillingSettingUtils> billingSettingUtilsProvider,
      Provider<MPDataManager> dataManagerProvider, Provider<MPSyncLogic> syncLogicProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<MPImportPathManager> importPathManagerProvider,
      Provider<MPAccountManager> accountManagerProvider,
      Provider<MPReviewManager> reviewManagerProvider,
      Provider<MPBackupManager> backupManagerProvider) {
    // Only stores references and calls no get(), so constructing the injector resolves no
    // dependency and needs none of them to be available yet.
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
    this.importPathManagerProvider = importPathManagerProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.reviewManagerProvider = reviewManagerProvider;
    this.backupManagerProvider = backupManagerProvider;
  }

  @Override
  public void injectMembers(BackupListActivity instance) {
    // Eighteen setters for members inherited from the base activity, each taking a value obtained
    // from its provider at this moment.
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
    // Six setters for the MPFullAppCompatActivity layer. The connector here comes from
    // connectorProvider2, not from the provider used for the base connector above.
    MPFullAppCompatActivity_MembersInjector.injectExecutor(instance, executorProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectConnector(instance, connectorProvider2.get());
    MPFullAppCompatActivity_MembersInjector.injectBillingSettingUtils(instance, billingSettingUtilsProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectSyncLogic(instance, syncLogicProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectAwsAccountProvider(instance, awsAccountProvider.get());
    // Fields owned by BackupListActivity, written by this class's static helpers after all
    // inherited members are in place.
    injectImportPathManager(instance, importPathManagerProvider.get());
    injectAccountManager(instance, accountManagerProvider.get());
    injectReviewManager(instance, reviewManagerProvider.get());
    injectBackupManager(instance, backupManagerProvider.get());
  }

  /**
   * Public entry point that forwards its twenty-eight arguments unchanged to the private
   * constructor. It keeps no state of its own, so each call yields an independent injector.
   */
  public static MembersInjector<BackupListActivity> create(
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
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPTransactionType.Factory> factoryTransactionTypeProvider,
      Provider<IConnectChecker> connectCheckerProvider,
      Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider,
      Provider<IExecutor> executorProvider, Provider<IMPObserverConnector> connectorProvider2,
      Provider<BillingSettingUtils> billingSettingUtilsProvider,
      Provider<MPDataManager> dataManagerProvider, Provider<MPSyncLogic> syncLogicProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<MPImportPathManager> importPathManagerProvider,
      Provider<MPAccountManager> accountManagerProvider,
      Provider<MPReviewManager> reviewManagerProvider,
      Provider<MPBackupManager> backupManagerProvider) {
    // Same positional list as the constructor. Exchanging the two IMPObserverConnector providers
    // here would compile but cross the two connectors.
    return new BackupListActivity_MembersInjector(loggerProvider, commonSettingsProvider, themeManagerProvider, currencyLogicProvider, formatterProvider, iconManagerProvider, languageManagerProvider, billingManagerProvider, productIdManagerProvider, connectorProvider, currentAccountProvider, appStateManagerProvider, balanceLogicProvider, payeeLogicProvider, categoryInteractorProvider, factoryTransactionTypeProvider, connectCheckerProvider, factoryBudgetCategoryBackgroundDrawableProvider, executorProvider, connectorProvider2, billingSettingUtilsProvider, dataManagerProvider, syncLogicProvider, awsAccountProvider, importPathManagerProvider, accountManagerProvider, reviewManagerProvider, backupManagerProvider);
  }

  /**
   * Static, so it can be called on its own without a full injector. It writes the field directly,
   * so importPathManager on BackupListActivity must stay non-private and accessible from this
   * package.
   */
  public static void injectImportPathManager(BackupListActivity instance,
      MPImportPathManager importPathManager) {
    // Plain assignment with no null check: a null argument is stored as given and overwrites any
    // earlier value.
    instance.importPathManager = importPathManager;
  }

  /**
   * Direct field write for the account manager, under the same visibility requirement and with the
   * same lack of a null check as injectImportPathManager.
   */
  public static void injectAccountManager(BackupListActivity instance,
      MPAccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  /**
   * Direct field write for the review manager. Calling it again replaces the previous reference.
   */
  public static void injectReviewManager(BackupListActivity instance,
      MPReviewManager reviewManager) {
    instance.reviewManager = reviewManager;
  }

  /**
   * Direct field write for the backup manager. It is the last setter injectMembers calls, so this
   * field is filled only after every other dependency.
   */
  public static void injectBackupManager(BackupListActivity instance,
      MPBackupManager backupManager) {
    instance.backupManager = backupManager;
  }
}
