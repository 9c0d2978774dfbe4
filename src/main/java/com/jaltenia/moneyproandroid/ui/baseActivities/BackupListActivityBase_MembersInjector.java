/*
 * Fills the injectable fields of a BackupListActivityBase with dependencies taken from
 * twenty-eight providers. The providers are stored once by the constructor or the static create
 * factory, and each call to injectMembers calls get() on every provider and hands the result to a
 * static setter. Eighteen values go through the MPAppCompatActivityBase_MembersInjector helpers,
 * six through the MPFullAppCompatActivity_MembersInjector helpers, and four through this class's
 * own inject methods. No state is kept between calls apart from the provider references, so one
 * injector can fill any number of instances.
 */
package com.jaltenia.moneyproandroid.ui.baseActivities;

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
import com.jaltenia.moneyproandroid.ui.MPFullAppCompatActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Provider;

import onlineBanking.logic.IConnectChecker;

import sync.logic.MPSyncLogic;
import sync.logic.auth.IAWSSignInInfoProvider;

/**
 * Holds providers rather than resolved objects, so each injectMembers call asks them afresh;
 * whether two injected activities share one object depends on how each provider's binding resolves
 * it, not on this class.
 */
public final class BackupListActivityBase_MembersInjector implements MembersInjector<BackupListActivityBase> {
  /**
   * All provider fields are final and set only in the constructor, which keeps them fixed for the
   * injector's lifetime; none is checked for null, so a missing provider fails only when
   * injectMembers calls get() on it.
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
   * One of two providers of the same IMPObserverConnector type; this one feeds the
   * MPAppCompatActivityBase connector setter.
   */
  private final Provider<IMPObserverConnector> connectorProvider;

  /**
   * Supplies an ICurrentAccountProvider object; the field is itself the provider, despite the
   * shorter name.
   */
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
   * Second IMPObserverConnector provider, kept apart from connectorProvider because its value goes
   * to the MPFullAppCompatActivity connector setter; the two may yield different objects.
   */
  private final Provider<IMPObserverConnector> fullConnectorProvider;

  private final Provider<BillingSettingUtils> billingSettingUtilsProvider;

  private final Provider<MPDataManager> dataManagerProvider;

  private final Provider<MPSyncLogic> syncLogicProvider;

  /**
   * Supplies the IAWSSignInInfoProvider value passed to
   * MPFullAppCompatActivity_MembersInjector.injectAwsAccountProvider.
   */
  private final Provider<IAWSSignInInfoProvider> awsAccountProvider;

  private final Provider<MPImportPathManager> importPathManagerProvider;

  private final Provider<MPAccountManager> accountManagerProvider;

  private final Provider<MPReviewManager> reviewManagerProvider;

  private final Provider<MPBackupManager> backupManagerProvider;

  /**
   * Parameters are positional and several share a type, notably connectorProvider (tenth) and
   * fullConnectorProvider (twentieth), both Provider<IMPObserverConnector>; swapping them still
   * compiles but wires the wrong connector into each setter, so the order must match create and
   * the call sites exactly.
   */
  public BackupListActivityBase_MembersInjector(Provider<ILogger> loggerProvider,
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
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPTransactionType.Factory> factoryTransactionTypeProvider,
      Provider<IConnectChecker> connectCheckerProvider,
      Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider,
      Provider<IExecutor> executorProvider,
      Provider<IMPObserverConnector> fullConnectorProvider,
      Provider<BillingSettingUtils> billingSettingUtilsProvider,
      Provider<MPDataManager> dataManagerProvider, Provider<MPSyncLogic> syncLogicProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<MPImportPathManager> importPathManagerProvider,
      Provider<MPAccountManager> accountManagerProvider,
      Provider<MPReviewManager> reviewManagerProvider,
      Provider<MPBackupManager> backupManagerProvider) {
    // Plain reference copies with no validation; a null argument is stored as is.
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
    this.importPathManagerProvider = importPathManagerProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.reviewManagerProvider = reviewManagerProvider;
    this.backupManagerProvider = backupManagerProvider;
  }

  /**
   * Static factory taking the same twenty-eight providers in the same order as the constructor,
   * returning the injector typed only as MembersInjector so callers depend on the interface.
   */
  public static MembersInjector<BackupListActivityBase> create(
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
      Provider<IExecutor> executorProvider,
      Provider<IMPObserverConnector> fullConnectorProvider,
      Provider<BillingSettingUtils> billingSettingUtilsProvider,
      Provider<MPDataManager> dataManagerProvider, Provider<MPSyncLogic> syncLogicProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<MPImportPathManager> importPathManagerProvider,
      Provider<MPAccountManager> accountManagerProvider,
      Provider<MPReviewManager> reviewManagerProvider,
      Provider<MPBackupManager> backupManagerProvider) {
    // Forwards every argument unchanged and in identical order, so any parameter added to the
    // constructor must be inserted at the same position here.
    return new BackupListActivityBase_MembersInjector(loggerProvider, commonSettingsProvider, themeManagerProvider, currencyLogicProvider, formatterProvider, iconManagerProvider, languageManagerProvider, billingManagerProvider, productIdManagerProvider, connectorProvider, currentAccountProvider, appStateManagerProvider, balanceLogicProvider, payeeLogicProvider, categoryInteractorProvider, factoryTransactionTypeProvider, connectCheckerProvider, factoryBudgetCategoryBackgroundDrawableProvider, executorProvider, fullConnectorProvider, billingSettingUtilsProvider, dataManagerProvider, syncLogicProvider, awsAccountProvider, importPathManagerProvider, accountManagerProvider, reviewManagerProvider, backupManagerProvider);
  }

  /**
   * Sets each field by calling get() once per provider; if a provider throws, injection stops
   * there and later fields of the instance keep their prior values.
   */
  @Override
  public void injectMembers(BackupListActivityBase instance) {
    // First group, eighteen values, written through MPAppCompatActivityBase_MembersInjector so
    // those fields are set by the helper that owns them rather than duplicated here.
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
    // Second group, six values, written through MPFullAppCompatActivity_MembersInjector after the
    // first group has finished.
    MPFullAppCompatActivity_MembersInjector.injectExecutor(instance, executorProvider.get());
    // Passes fullConnectorProvider's value, not connectorProvider's, to this helper; the earlier
    // line gave connectorProvider's value to the base helper, so two separately obtained
    // connectors are injected.
    MPFullAppCompatActivity_MembersInjector.injectConnector(instance, fullConnectorProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectBillingSettingUtils(instance, billingSettingUtilsProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectSyncLogic(instance, syncLogicProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectAwsAccountProvider(instance, awsAccountProvider.get());
    // Last group, the four fields this class assigns itself, set only after both helper groups
    // have run.
    injectImportPathManager(instance, importPathManagerProvider.get());
    injectAccountManager(instance, accountManagerProvider.get());
    injectReviewManager(instance, reviewManagerProvider.get());
    injectBackupManager(instance, backupManagerProvider.get());
  }

  /**
   * Public and static so other injectors, or tests, can set this one field without building a full
   * injector; it assigns directly with no null check, which requires the importPathManager field
   * to be reachable from this package.
   */
  public static void injectImportPathManager(BackupListActivityBase instance,
      MPImportPathManager importPathManager) {
    // Direct field write; a null argument leaves the field null and any later use in the activity
    // would fail there, not here.
    instance.importPathManager = importPathManager;
  }

  /**
   * Same pattern as injectImportPathManager: a bare static assignment of the accountManager field,
   * usable on its own.
   */
  public static void injectAccountManager(BackupListActivityBase instance,
      MPAccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  /**
   * Static setter for reviewManager following the same direct-write pattern, with no check of the
   * argument.
   */
  public static void injectReviewManager(BackupListActivityBase instance,
      MPReviewManager reviewManager) {
    instance.reviewManager = reviewManager;
  }

  /**
   * Final setter called from injectMembers; like the others it only assigns the given
   * MPBackupManager to the instance's backupManager field.
   */
  public static void injectBackupManager(BackupListActivityBase instance,
      MPBackupManager backupManager) {
    // Being last in injectMembers, this write happens after every inherited field is set, so code
    // run afterwards sees a fully injected activity.
    instance.backupManager = backupManager;
  }
}
