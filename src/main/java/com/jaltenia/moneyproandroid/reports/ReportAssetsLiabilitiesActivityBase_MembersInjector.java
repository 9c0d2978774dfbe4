/*
 * Fills the dependency fields of a ReportAssetsLiabilitiesActivityBase from thirty Dagger
 * providers. The static create factory is the only way to build one, since the constructor is
 * private. It stores the providers, not their values, and each injectMembers call asks every
 * provider once. The call then writes the results in three layers: first through the
 * MPAppCompatActivityBase injector, then through the MPFullAppCompatActivity injector, and last
 * into this class's own six fields through the static inject methods below. Several dependency
 * types appear more than once, such as the observer connector, the number formatter and the common
 * settings. Each of those fields has its own provider.
 */
package com.jaltenia.moneyproandroid.reports;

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
import com.jaltenia.moneyproandroid.ui.MPFullAppCompatActivity_MembersInjector;
import com.jaltenia.moneyproandroid.ui.baseActivities.MPAppCompatActivityBase_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Provider;

import onlineBanking.logic.IConnectChecker;

import sync.logic.MPSyncLogic;
import sync.logic.auth.IAWSSignInInfoProvider;

public final class ReportAssetsLiabilitiesActivityBase_MembersInjector implements MembersInjector<ReportAssetsLiabilitiesActivityBase> {
  /**
   * Feeds this class's own lockManager field, which is set last in injectMembers.
   */
  private final Provider<ILockManager> lockManagerProvider;

  private final Provider<ILogger> loggerProvider;

  /**
   * The first of three connector providers; this one fills the connector through the
   * MPAppCompatActivityBase injector.
   */
  private final Provider<IMPObserverConnector> connectorProvider;

  /**
   * Fills this class's own formatter field, while formatterProvider fills the one set through the
   * base activity injector.
   */
  private final Provider<MPNumberFormatter> formatterProvider2;

  private final Provider<IDefaultCurrencyProvider> defaultCurrencyProvider;

  /**
   * Fills the common settings through the MPAppCompatActivityBase injector;
   * commonSettingsProvider2 fills this class's own field.
   */
  private final Provider<MPCommonSettingsBase> commonSettingsProvider;

  private final Provider<MPCommonSettingsBase> commonSettingsProvider2;

  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<MPCurrencyLogic> currencyLogicProvider;

  private final Provider<MPNumberFormatter> formatterProvider;

  private final Provider<MPIconManager> iconManagerProvider;

  private final Provider<MPLanguageManager> languageManagerProvider;

  private final Provider<MPBillingManager> billingManagerProvider;

  private final Provider<MPProductIdManager> productIdManagerProvider;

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
   * Fills the connector through the MPFullAppCompatActivity injector.
   */
  private final Provider<IMPObserverConnector> connectorProvider2;

  private final Provider<BillingSettingUtils> billingSettingUtilsProvider;

  private final Provider<MPDataManager> dataManagerProvider;

  private final Provider<MPSyncLogic> syncLogicProvider;

  private final Provider<IAWSSignInInfoProvider> awsAccountProvider;

  /**
   * Fills this class's own connector field, the last of the three connector writes.
   */
  private final Provider<IMPObserverConnector> connectorProvider3;

  private final Provider<MPReportManager> reportManagerProvider;

  /**
   * Private, so instances come only from create, which passes its arguments in this same order.
   * Each parameter is stored under the field of the same name, so the field declaration order
   * above has no effect.
   */
  private ReportAssetsLiabilitiesActivityBase_MembersInjector(Provider<ILogger> loggerProvider, Provider<MPCommonSettingsBase> commonSettingsProvider, Provider<MPThemeManager> themeManagerProvider, Provider<MPCurrencyLogic> currencyLogicProvider, Provider<MPNumberFormatter> formatterProvider, Provider<MPIconManager> iconManagerProvider, Provider<MPLanguageManager> languageManagerProvider, Provider<MPBillingManager> billingManagerProvider, Provider<MPProductIdManager> productIdManagerProvider, Provider<IMPObserverConnector> connectorProvider, Provider<ICurrentAccountProvider> currentAccountProvider, Provider<MPAppStateManager> appStateManagerProvider, Provider<MPBalanceLogic> balanceLogicProvider, Provider<MPPayeeLogic> payeeLogicProvider, Provider<CategoryInteractor> categoryInteractorProvider, Provider<MPTransactionType.Factory> factoryTransactionTypeProvider, Provider<IConnectChecker> connectCheckerProvider, Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider, Provider<IExecutor> executorProvider, Provider<IMPObserverConnector> connectorProvider2, Provider<BillingSettingUtils> billingSettingUtilsProvider, Provider<MPDataManager> dataManagerProvider, Provider<MPSyncLogic> syncLogicProvider, Provider<IAWSSignInInfoProvider> awsAccountProvider, Provider<IMPObserverConnector> connectorProvider3, Provider<MPNumberFormatter> formatterProvider2, Provider<IDefaultCurrencyProvider> defaultCurrencyProvider, Provider<MPCommonSettingsBase> commonSettingsProvider2, Provider<MPReportManager> reportManagerProvider, Provider<ILockManager> lockManagerProvider) {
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
  }

  /**
   * Must run on a fully constructed activity before any code reads these fields. Each provider's
   * get is called here rather than at construction, so a provider can hand out a new or shared
   * instance on each call.
   */
  @Override
  public void injectMembers(ReportAssetsLiabilitiesActivityBase instance) {
    // Base-layer fields come first, set through the static inject methods of
    // MPAppCompatActivityBase_MembersInjector, which assign directly to the instance.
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
    // The second layer, the MPFullAppCompatActivity fields, uses its own providers for executor,
    // connector, billing settings, data manager, sync logic and sign-in info.
    MPFullAppCompatActivity_MembersInjector.injectExecutor(instance, executorProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectConnector(instance, connectorProvider2.get());
    MPFullAppCompatActivity_MembersInjector.injectBillingSettingUtils(instance, billingSettingUtilsProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectSyncLogic(instance, syncLogicProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectAwsAccountProvider(instance, awsAccountProvider.get());
    // This class's own fields are set last. The six static methods below assign them directly, so
    // these values never pass through the base injectors.
    injectConnector(instance, connectorProvider3.get());
    injectFormatter(instance, formatterProvider2.get());
    injectDefaultCurrencyProvider(instance, defaultCurrencyProvider.get());
    injectCommonSettings(instance, commonSettingsProvider2.get());
    injectReportManager(instance, reportManagerProvider.get());
    injectLockManager(instance, lockManagerProvider.get());
  }

  /**
   * The arguments are handed to the constructor by position. Several share a type, such as the
   * three IMPObserverConnector providers, the two formatter providers and the two settings
   * providers. Swapping any such pair still compiles but sends each value to the other's field, so
   * the order here must stay in step with the constructor.
   */
  public static MembersInjector<ReportAssetsLiabilitiesActivityBase> create(
      Provider<ILogger> loggerProvider, Provider<MPCommonSettingsBase> commonSettingsProvider,
      Provider<MPThemeManager> themeManagerProvider, Provider<MPCurrencyLogic> currencyLogicProvider,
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
      Provider<IMPObserverConnector> connectorProvider3,
      Provider<MPNumberFormatter> formatterProvider2,
      Provider<IDefaultCurrencyProvider> defaultCurrencyProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider2,
      Provider<MPReportManager> reportManagerProvider,
      Provider<ILockManager> lockManagerProvider) {
    // Builds a new injector each time it is called; the providers are held as given and are not
    // called until injectMembers runs.
    return new ReportAssetsLiabilitiesActivityBase_MembersInjector(loggerProvider, commonSettingsProvider, themeManagerProvider, currencyLogicProvider, formatterProvider, iconManagerProvider, languageManagerProvider, billingManagerProvider, productIdManagerProvider, connectorProvider, currentAccountProvider, appStateManagerProvider, balanceLogicProvider, payeeLogicProvider, categoryInteractorProvider, factoryTransactionTypeProvider, connectCheckerProvider, factoryBudgetCategoryBackgroundDrawableProvider, executorProvider, connectorProvider2, billingSettingUtilsProvider, dataManagerProvider, syncLogicProvider, awsAccountProvider, connectorProvider3, formatterProvider2, defaultCurrencyProvider, commonSettingsProvider2, reportManagerProvider, lockManagerProvider);
  }

  /**
   * Static so that other injectors, such as those of subclasses, can set this field without a full
   * injector. It writes the field directly, so a null instance throws a NullPointerException.
   */
  public static void injectConnector(ReportAssetsLiabilitiesActivityBase instance,
      IMPObserverConnector connector) {
    // This assignment targets the field declared on ReportAssetsLiabilitiesActivityBase. The
    // connectors set through the two base injectors are written by their own methods.
    instance.connector = connector;
  }

  /**
   * Sets this class's formatter from formatterProvider2 when called from injectMembers, with no
   * checks on the value.
   */
  public static void injectFormatter(ReportAssetsLiabilitiesActivityBase instance,
      MPNumberFormatter formatter) {
    instance.formatter = formatter;
  }

  /**
   * Stores the default currency provider as given; a null argument is stored as null.
   */
  public static void injectDefaultCurrencyProvider(ReportAssetsLiabilitiesActivityBase instance,
      IDefaultCurrencyProvider defaultCurrencyProvider) {
    instance.defaultCurrencyProvider = defaultCurrencyProvider;
  }

  /**
   * Receives commonSettingsProvider2's value in injectMembers, separate from the settings passed
   * to the base injector.
   */
  public static void injectCommonSettings(ReportAssetsLiabilitiesActivityBase instance,
      MPCommonSettingsBase commonSettings) {
    instance.commonSettings = commonSettings;
  }

  /**
   * Sets the report manager; of the thirty providers, only this one has no counterpart in the base
   * injectors.
   */
  public static void injectReportManager(ReportAssetsLiabilitiesActivityBase instance,
      MPReportManager reportManager) {
    instance.reportManager = reportManager;
  }

  /**
   * The last field written by injectMembers, so it is set only after every base-layer field.
   */
  public static void injectLockManager(ReportAssetsLiabilitiesActivityBase instance,
      ILockManager lockManager) {
    instance.lockManager = lockManager;
  }
}
