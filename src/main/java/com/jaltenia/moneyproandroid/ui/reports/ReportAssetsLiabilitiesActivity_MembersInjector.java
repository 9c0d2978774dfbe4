/*
 * Fills every injected field of a ReportAssetsLiabilitiesActivity from thirty-one providers passed
 * to create, including fields declared by the classes it inherits from. injectMembers hands each
 * value to the static setter of the class that declares the field. It starts with
 * MPAppCompatActivityBase, goes on through MPFullAppCompatActivity and
 * ReportAssetsLiabilitiesActivityBase, and ends with the activity's own lockManager. Some
 * dependency types appear more than once because several of those classes each declare their own
 * field. The numbered providers, such as connectorProvider2, feed these separate fields.
 */
package com.jaltenia.moneyproandroid.ui.reports;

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
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType;
import com.jaltenia.moneyproandroid.datamanager.reports.MPReportManager;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.logic.ILockManager;
import com.jaltenia.moneyproandroid.logic.MPAppStateManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;
import com.jaltenia.moneyproandroid.reports.ReportAssetsLiabilitiesActivityBase_MembersInjector;
import com.jaltenia.moneyproandroid.ui.MPFullAppCompatActivity_MembersInjector;
import com.jaltenia.moneyproandroid.ui.baseActivities.MPAppCompatActivityBase_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Provider;

import onlineBanking.logic.IConnectChecker;

import sync.logic.MPSyncLogic;
import sync.logic.auth.IAWSSignInInfoProvider;

public final class ReportAssetsLiabilitiesActivity_MembersInjector implements MembersInjector<ReportAssetsLiabilitiesActivity> {
  /**
   * Every provider is held unresolved. Each is queried once per injectMembers call, at the moment
   * its field is assigned.
   */
  private final Provider<ILogger> loggerProvider;

  /**
   * The first of two MPCommonSettingsBase providers. This one feeds MPAppCompatActivityBase's
   * field, and commonSettingsProvider2 feeds ReportAssetsLiabilitiesActivityBase's field.
   */
  private final Provider<MPCommonSettingsBase> commonSettingsProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<MPCurrencyLogic> currencyLogicProvider;

  /**
   * The first of two MPNumberFormatter providers. This one feeds MPAppCompatActivityBase's
   * formatter, and formatterProvider2 feeds ReportAssetsLiabilitiesActivityBase's formatter.
   */
  private final Provider<MPNumberFormatter> formatterProvider;

  private final Provider<MPIconManager> iconManagerProvider;

  private final Provider<MPLanguageManager> languageManagerProvider;

  private final Provider<MPBillingManager> billingManagerProvider;

  private final Provider<MPProductIdManager> productIdManagerProvider;

  /**
   * The first of three IMPObserverConnector providers. This one feeds MPAppCompatActivityBase's
   * connector, and connectorProvider2 and connectorProvider3 feed the connectors of
   * MPFullAppCompatActivity and ReportAssetsLiabilitiesActivityBase.
   */
  private final Provider<IMPObserverConnector> connectorProvider;

  private final Provider<ICurrentAccountProvider> currentAccountProvider;

  private final Provider<MPAppStateManager> appStateManagerProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<MPPayeeLogic> payeeLogicProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  /**
   * Supplies a factory object rather than an MPTransactionType itself. The activity receives the
   * factory and builds transaction types from it.
   */
  private final Provider<MPTransactionType.Factory> factoryTransactionTypeProvider;

  private final Provider<IConnectChecker> connectCheckerProvider;

  private final Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider;

  private final Provider<IExecutor> executorProvider;

  /**
   * Feeds the connector declared by MPFullAppCompatActivity, which is a separate field from the
   * one set by connectorProvider.
   */
  private final Provider<IMPObserverConnector> connectorProvider2;

  private final Provider<BillingSettingUtils> billingSettingUtilsProvider;

  private final Provider<MPDataManager> dataManagerProvider;

  private final Provider<MPSyncLogic> syncLogicProvider;

  /**
   * Holds an IAWSSignInInfoProvider under the field name awsAccountProvider. The value goes to
   * MPFullAppCompatActivity through injectAwsAccountProvider.
   */
  private final Provider<IAWSSignInInfoProvider> awsAccountProvider;

  /**
   * Feeds the connector declared by ReportAssetsLiabilitiesActivityBase, the third
   * IMPObserverConnector field set on the same activity.
   */
  private final Provider<IMPObserverConnector> connectorProvider3;

  private final Provider<MPNumberFormatter> formatterProvider2;

  private final Provider<IDefaultCurrencyProvider> defaultCurrencyProvider;

  private final Provider<MPCommonSettingsBase> commonSettingsProvider2;

  private final Provider<MPReportManager> reportManagerProvider;

  /**
   * Feeds ReportAssetsLiabilitiesActivityBase's lock manager. lockManagerProvider2 feeds the
   * separate lockManager field declared on ReportAssetsLiabilitiesActivity itself.
   */
  private final Provider<ILockManager> lockManagerProvider;

  private final Provider<ILockManager> lockManagerProvider2;

  /**
   * Private, so create is the only way to build an injector. Parameters are copied to fields by
   * name, but create passes them by position, so any reordering here must be copied into create's
   * call.
   */
  private ReportAssetsLiabilitiesActivity_MembersInjector(Provider<ILogger> loggerProvider,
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
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<MPPayeeLogic> payeeLogicProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPTransactionType.Factory> factoryTransactionTypeProvider,
      Provider<IConnectChecker> connectCheckerProvider,
      Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider,
      Provider<IExecutor> executorProvider,
      Provider<IMPObserverConnector> connectorProvider2,
      Provider<BillingSettingUtils> billingSettingUtilsProvider,
      Provider<MPDataManager> dataManagerProvider, Provider<MPSyncLogic> syncLogicProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<IMPObserverConnector> connectorProvider3,
      Provider<MPNumberFormatter> formatterProvider2,
      Provider<IDefaultCurrencyProvider> defaultCurrencyProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider2,
      Provider<MPReportManager> reportManagerProvider, Provider<ILockManager> lockManagerProvider,
      Provider<ILockManager> lockManagerProvider2) {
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
    this.connectorProvider3 = connectorProvider3;
    this.formatterProvider2 = formatterProvider2;
    this.defaultCurrencyProvider = defaultCurrencyProvider;
    this.commonSettingsProvider2 = commonSettingsProvider2;
    this.reportManagerProvider = reportManagerProvider;
    this.lockManagerProvider = lockManagerProvider;
    this.lockManagerProvider2 = lockManagerProvider2;
  }

  /**
   * Fields of the classes higher in the chain are set first and the activity's own field last.
   * Each provider is resolved just before its assignment, so if a provider throws, every field
   * after it stays unset.
   */
  @Override
  public void injectMembers(ReportAssetsLiabilitiesActivity instance) {
    // These eighteen calls set fields declared by MPAppCompatActivityBase, using the first
    // provider of each duplicated type.
    MPAppCompatActivityBase_MembersInjector.injectLogger(instance, loggerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectCommonSettings(instance, commonSettingsProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectThemeManager(instance, themeManagerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectCurrencyLogic(instance, currencyLogicProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectFormatter(instance, formatterProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectIconManager(instance, iconManagerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectBillingManager(instance, billingManagerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectProductIdManager(instance, productIdManagerProvider.get());
    // Uses connectorProvider, the first of the three IMPObserverConnector providers.
    MPAppCompatActivityBase_MembersInjector.injectConnector(instance, connectorProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectCurrentAccountProvider(instance, currentAccountProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectAppStateManager(instance, appStateManagerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectBalanceLogic(instance, balanceLogicProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectPayeeLogic(instance, payeeLogicProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectCategoryInteractor(instance, categoryInteractorProvider.get());
    // Stores the MPTransactionType factory, not a built transaction type.
    MPAppCompatActivityBase_MembersInjector.injectFactoryTransactionType(instance, factoryTransactionTypeProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectConnectChecker(instance, connectCheckerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectFactoryBudgetCategoryBackgroundDrawable(instance, factoryBudgetCategoryBackgroundDrawableProvider.get());
    // These six calls set fields declared by MPFullAppCompatActivity.
    MPFullAppCompatActivity_MembersInjector.injectExecutor(instance, executorProvider.get());
    // Uses connectorProvider2, so whether this connector is the same object as the one set above
    // depends on how IMPObserverConnector is scoped in the component.
    MPFullAppCompatActivity_MembersInjector.injectConnector(instance, connectorProvider2.get());
    MPFullAppCompatActivity_MembersInjector.injectBillingSettingUtils(instance, billingSettingUtilsProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectSyncLogic(instance, syncLogicProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectAwsAccountProvider(instance, awsAccountProvider.get());
    // These six calls set fields declared by ReportAssetsLiabilitiesActivityBase, using
    // connectorProvider3, formatterProvider2, commonSettingsProvider2 and lockManagerProvider.
    ReportAssetsLiabilitiesActivityBase_MembersInjector.injectConnector(instance, connectorProvider3.get());
    ReportAssetsLiabilitiesActivityBase_MembersInjector.injectFormatter(instance, formatterProvider2.get());
    ReportAssetsLiabilitiesActivityBase_MembersInjector.injectDefaultCurrencyProvider(instance, defaultCurrencyProvider.get());
    ReportAssetsLiabilitiesActivityBase_MembersInjector.injectCommonSettings(instance, commonSettingsProvider2.get());
    ReportAssetsLiabilitiesActivityBase_MembersInjector.injectReportManager(instance, reportManagerProvider.get());
    // The base class's lock manager comes from lockManagerProvider, and the next line fills the
    // activity's own lockManager from a separate provider.
    ReportAssetsLiabilitiesActivityBase_MembersInjector.injectLockManager(instance, lockManagerProvider.get());
    // Calls this class's own static setter instead of an inherited one, because lockManager is
    // declared on ReportAssetsLiabilitiesActivity itself.
    injectLockManager(instance, lockManagerProvider2.get());
  }

  /**
   * The public entry point. Its thirty-one providers must come in the same order as the
   * constructor's parameters. Several share a type: three IMPObserverConnector, two
   * MPNumberFormatter, two MPCommonSettingsBase and two ILockManager. Swapping two providers of
   * the same type still compiles but sends each one to the other's field.
   */
  public static MembersInjector<ReportAssetsLiabilitiesActivity> create(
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
      Provider<IMPObserverConnector> connectorProvider2,
      Provider<BillingSettingUtils> billingSettingUtilsProvider,
      Provider<MPDataManager> dataManagerProvider, Provider<MPSyncLogic> syncLogicProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<IMPObserverConnector> connectorProvider3,
      Provider<MPNumberFormatter> formatterProvider2,
      Provider<IDefaultCurrencyProvider> defaultCurrencyProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider2,
      Provider<MPReportManager> reportManagerProvider, Provider<ILockManager> lockManagerProvider,
      Provider<ILockManager> lockManagerProvider2) {
    // Arguments are passed by position in the same order as the parameter list above.
    return new ReportAssetsLiabilitiesActivity_MembersInjector(loggerProvider, commonSettingsProvider, themeManagerProvider, currencyLogicProvider, formatterProvider, iconManagerProvider, languageManagerProvider, billingManagerProvider, productIdManagerProvider, connectorProvider, currentAccountProvider, appStateManagerProvider, balanceLogicProvider, payeeLogicProvider, categoryInteractorProvider, factoryTransactionTypeProvider, connectCheckerProvider, factoryBudgetCategoryBackgroundDrawableProvider, executorProvider, connectorProvider2, billingSettingUtilsProvider, dataManagerProvider, syncLogicProvider, awsAccountProvider, connectorProvider3, formatterProvider2, defaultCurrencyProvider, commonSettingsProvider2, reportManagerProvider, lockManagerProvider, lockManagerProvider2);
  }

  /**
   * Writes the activity's lockManager field directly, so that field must be visible from this
   * package. It can be called without a provider, for instance in a test, and a null argument is
   * stored unchanged.
   */
  public static void injectLockManager(ReportAssetsLiabilitiesActivity instance,
      ILockManager lockManager) {
    instance.lockManager = lockManager;
  }
}
