/*
 * Fills the dependency fields of a ReportTransactionsActivityBase for Dagger by pulling one value
 * from each of 36 providers held in final fields. The providers come in through create in a fixed
 * positional order. injectMembers walks that order in three tiers: 18 values go to
 * MPAppCompatActivityBase_MembersInjector, then 6 to MPFullAppCompatActivity_MembersInjector, then
 * 12 to this class's own static inject methods. Each static method writes one field of the
 * activity directly, so code that already holds a resolved value can call it on its own. Several
 * dependency types appear twice, once for an ancestor tier and once for this class's tier, and
 * each copy has its own provider.
 */
package com.jaltenia.moneyproandroid.reports;

import com.jaltenia.moneyproandroid.MPLanguageManager;
import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.billing.BillingSettingUtils;
import com.jaltenia.moneyproandroid.controls.BudgetCategoryBackgroundDrawable;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager;
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager;
import com.jaltenia.moneyproandroid.datamanager.billing.MPProductIdManager;
import com.jaltenia.moneyproandroid.datamanager.export.MPExportManager;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrentAccountProvider;
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType;
import com.jaltenia.moneyproandroid.datamanager.reports.MPReportManager;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.filters.MPFilterManager;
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

/**
 * The only state is the providers, and no value is fetched until injectMembers runs, so one
 * injector can fill any number of activity instances.
 */
public final class ReportTransactionsActivityBase_MembersInjector implements MembersInjector<ReportTransactionsActivityBase> {
  /**
   * First of the 18 providers whose values go to MPAppCompatActivityBase_MembersInjector; that
   * tier runs through factoryBudgetCategoryBackgroundDrawableProvider.
   */
  private final Provider<ILogger> loggerProvider;

  /**
   * Serves the ancestor tier only; commonSettingsProvider2 fills this class's own commonSettings
   * field through a separate get() call.
   */
  private final Provider<MPCommonSettingsBase> commonSettingsProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<MPCurrencyLogic> currencyLogicProvider;

  /**
   * Serves the ancestor tier; formatterProvider2 supplies the same type to this class's formatter
   * field.
   */
  private final Provider<MPNumberFormatter> formatterProvider;

  private final Provider<MPIconManager> iconManagerProvider;

  private final Provider<MPLanguageManager> languageManagerProvider;

  private final Provider<MPBillingManager> billingManagerProvider;

  private final Provider<MPProductIdManager> productIdManagerProvider;

  /**
   * Goes to the MPAppCompatActivityBase tier, while connectorProvider2 serves the
   * MPFullAppCompatActivity tier. Whether the two hand out one shared object or two distinct ones
   * depends on how the binding is scoped, not on this class.
   */
  private final Provider<IMPObserverConnector> connectorProvider;

  private final Provider<ICurrentAccountProvider> currentAccountProvider;

  private final Provider<MPAppStateManager> appStateManagerProvider;

  /**
   * Ancestor-tier copy; balanceLogicProvider2 fills the field of the same type on this class, as
   * payeeLogicProvider2 and categoryInteractorProvider2 do for the next two.
   */
  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<MPPayeeLogic> payeeLogicProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  private final Provider<MPTransactionType.Factory> factoryTransactionTypeProvider;

  private final Provider<IConnectChecker> connectCheckerProvider;

  private final Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider;

  /**
   * First of the six providers, through awsAccountProvider, whose values go to
   * MPFullAppCompatActivity_MembersInjector.
   */
  private final Provider<IExecutor> executorProvider;

  private final Provider<IMPObserverConnector> connectorProvider2;

  private final Provider<BillingSettingUtils> billingSettingUtilsProvider;

  private final Provider<MPDataManager> dataManagerProvider;

  private final Provider<MPSyncLogic> syncLogicProvider;

  private final Provider<IAWSSignInInfoProvider> awsAccountProvider;

  /**
   * First of the 12 providers for this class's own fields. It and the other fields ending in 2
   * repeat a type already fetched for an ancestor tier. Because each is asked separately, an
   * unscoped binding can give a different object to each tier.
   */
  private final Provider<MPNumberFormatter> formatterProvider2;

  private final Provider<IDefaultCurrencyProvider> defaultCurrencyProvider;

  private final Provider<IAccountSettingsProvider> accountSettingsProvider;

  private final Provider<MPCommonSettingsBase> commonSettingsProvider2;

  private final Provider<MPExportManager> exportManagerProvider;

  private final Provider<MPFilterManager> filterManagerProvider;

  private final Provider<MPReportManager> reportManagerProvider;

  private final Provider<ILockManager> lockManagerProvider;

  private final Provider<MPPayeeLogic> payeeLogicProvider2;

  private final Provider<MPBalanceLogic> balanceLogicProvider2;

  private final Provider<CategoryInteractor> categoryInteractorProvider2;

  /**
   * Supplies ReportTransactionsListFooterViewHolder.Factory. That factory builds footer rows that
   * share a theme manager, common settings, a formatter and a default-currency provider.
   */
  private final Provider<ReportTransactionsListFooterViewHolder.Factory> factoryReportTransactionsListFooterViewHolderProvider;

  /**
   * Private, so instances come only from create. It only stores references and calls no get(), so
   * building the injector resolves no dependency.
   */
  private ReportTransactionsActivityBase_MembersInjector(Provider<ILogger> loggerProvider,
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
      Provider<IExecutor> executorProvider,
      Provider<IMPObserverConnector> connectorProvider2,
      Provider<BillingSettingUtils> billingSettingUtilsProvider,
      Provider<MPDataManager> dataManagerProvider, Provider<MPSyncLogic> syncLogicProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<MPNumberFormatter> formatterProvider2,
      Provider<IDefaultCurrencyProvider> defaultCurrencyProvider,
      Provider<IAccountSettingsProvider> accountSettingsProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider2,
      Provider<MPExportManager> exportManagerProvider,
      Provider<MPFilterManager> filterManagerProvider,
      Provider<MPReportManager> reportManagerProvider,
      Provider<ILockManager> lockManagerProvider, Provider<MPPayeeLogic> payeeLogicProvider2,
      Provider<MPBalanceLogic> balanceLogicProvider2,
      Provider<CategoryInteractor> categoryInteractorProvider2,
      Provider<ReportTransactionsListFooterViewHolder.Factory> factoryReportTransactionsListFooterViewHolderProvider) {
    // The assignments mirror the parameter list one to one. A swap between two same-typed
    // parameters, such as formatterProvider and formatterProvider2, still compiles but routes each
    // value to the other tier.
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
    this.formatterProvider2 = formatterProvider2;
    this.defaultCurrencyProvider = defaultCurrencyProvider;
    this.accountSettingsProvider = accountSettingsProvider;
    this.commonSettingsProvider2 = commonSettingsProvider2;
    this.exportManagerProvider = exportManagerProvider;
    this.filterManagerProvider = filterManagerProvider;
    this.reportManagerProvider = reportManagerProvider;
    this.lockManagerProvider = lockManagerProvider;
    this.payeeLogicProvider2 = payeeLogicProvider2;
    this.balanceLogicProvider2 = balanceLogicProvider2;
    this.categoryInteractorProvider2 = categoryInteractorProvider2;
    this.factoryReportTransactionsListFooterViewHolderProvider = factoryReportTransactionsListFooterViewHolderProvider;
  }

  /**
   * Calls get() on every provider exactly once per call, in field order, and stores each result
   * before fetching the next. If a get() throws, the fields of the later steps keep whatever they
   * held before. Injecting two activities therefore asks each provider twice in total.
   */
  @Override
  public void injectMembers(ReportTransactionsActivityBase instance) {
    // Ancestor tier first: these 18 calls set the fields handled by
    // MPAppCompatActivityBase_MembersInjector before the more specific tiers below.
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
    // Second tier: six values for the fields handled by MPFullAppCompatActivity_MembersInjector.
    // They include an IMPObserverConnector taken from a different provider than the first tier's.
    MPFullAppCompatActivity_MembersInjector.injectExecutor(instance, executorProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectConnector(instance, connectorProvider2.get());
    MPFullAppCompatActivity_MembersInjector.injectBillingSettingUtils(instance, billingSettingUtilsProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectSyncLogic(instance, syncLogicProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectAwsAccountProvider(instance, awsAccountProvider.get());
    // Third tier: this class's own fields, written by the static methods below. Here formatter,
    // commonSettings, payeeLogic, balanceLogic and categoryInteractor take their values from the
    // second providers of their types.
    injectFormatter(instance, formatterProvider2.get());
    injectDefaultCurrencyProvider(instance, defaultCurrencyProvider.get());
    injectAccountSettingsProvider(instance, accountSettingsProvider.get());
    injectCommonSettings(instance, commonSettingsProvider2.get());
    injectExportManager(instance, exportManagerProvider.get());
    injectFilterManager(instance, filterManagerProvider.get());
    injectReportManager(instance, reportManagerProvider.get());
    injectLockManager(instance, lockManagerProvider.get());
    injectPayeeLogic(instance, payeeLogicProvider2.get());
    injectBalanceLogic(instance, balanceLogicProvider2.get());
    injectCategoryInteractor(instance, categoryInteractorProvider2.get());
    injectFactoryReportTransactionsListFooterViewHolder(instance, factoryReportTransactionsListFooterViewHolderProvider.get());
  }

  /**
   * The only public way to build the injector. The 36 providers must be passed in exactly this
   * order: the first 18 serve the base activity tier, the next 6 the full activity tier and the
   * last 12 this class. Types repeat across tiers, so the compiler cannot catch an argument
   * swapped between, for example, payeeLogicProvider and payeeLogicProvider2.
   */
  public static MembersInjector<ReportTransactionsActivityBase> create(
      Provider<ILogger> loggerProvider,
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
      Provider<IExecutor> executorProvider,
      Provider<IMPObserverConnector> connectorProvider2,
      Provider<BillingSettingUtils> billingSettingUtilsProvider,
      Provider<MPDataManager> dataManagerProvider, Provider<MPSyncLogic> syncLogicProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<MPNumberFormatter> formatterProvider2,
      Provider<IDefaultCurrencyProvider> defaultCurrencyProvider,
      Provider<IAccountSettingsProvider> accountSettingsProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider2,
      Provider<MPExportManager> exportManagerProvider,
      Provider<MPFilterManager> filterManagerProvider,
      Provider<MPReportManager> reportManagerProvider,
      Provider<ILockManager> lockManagerProvider, Provider<MPPayeeLogic> payeeLogicProvider2,
      Provider<MPBalanceLogic> balanceLogicProvider2,
      Provider<CategoryInteractor> categoryInteractorProvider2,
      Provider<ReportTransactionsListFooterViewHolder.Factory> factoryReportTransactionsListFooterViewHolderProvider) {
    // Passes every argument through in the same order; no provider is asked for a value here.
    return new ReportTransactionsActivityBase_MembersInjector(loggerProvider, commonSettingsProvider, themeManagerProvider, currencyLogicProvider, formatterProvider, iconManagerProvider, languageManagerProvider, billingManagerProvider, productIdManagerProvider, connectorProvider, currentAccountProvider, appStateManagerProvider, balanceLogicProvider, payeeLogicProvider, categoryInteractorProvider, factoryTransactionTypeProvider, connectCheckerProvider, factoryBudgetCategoryBackgroundDrawableProvider, executorProvider, connectorProvider2, billingSettingUtilsProvider, dataManagerProvider, syncLogicProvider, awsAccountProvider, formatterProvider2, defaultCurrencyProvider, accountSettingsProvider, commonSettingsProvider2, exportManagerProvider, filterManagerProvider, reportManagerProvider, lockManagerProvider, payeeLogicProvider2, balanceLogicProvider2, categoryInteractorProvider2, factoryReportTransactionsListFooterViewHolderProvider);
  }

  /**
   * Each static injector from here down writes one activity field directly, so that field must
   * stay reachable from this package. Being static, these methods can be reused by an injector for
   * a subclass, the way injectMembers reuses the ancestor injectors.
   */
  public static void injectFormatter(ReportTransactionsActivityBase instance,
      MPNumberFormatter formatter) {
    instance.formatter = formatter;
  }

  /**
   * The footer factory is built with a default-currency provider of the same type, but it gets its
   * own from its own provider chain, not from this field.
   */
  public static void injectDefaultCurrencyProvider(ReportTransactionsActivityBase instance,
      IDefaultCurrencyProvider defaultCurrencyProvider) {
    instance.defaultCurrencyProvider = defaultCurrencyProvider;
  }

  public static void injectAccountSettingsProvider(ReportTransactionsActivityBase instance,
      IAccountSettingsProvider accountSettingsProvider) {
    instance.accountSettingsProvider = accountSettingsProvider;
  }

  /**
   * This class's commonSettings field, which is separate in provider from the ancestor tier's
   * commonSettings value.
   */
  public static void injectCommonSettings(ReportTransactionsActivityBase instance,
      MPCommonSettingsBase commonSettings) {
    instance.commonSettings = commonSettings;
  }

  public static void injectExportManager(ReportTransactionsActivityBase instance,
      MPExportManager exportManager) {
    instance.exportManager = exportManager;
  }

  public static void injectFilterManager(ReportTransactionsActivityBase instance,
      MPFilterManager filterManager) {
    instance.filterManager = filterManager;
  }

  public static void injectReportManager(ReportTransactionsActivityBase instance,
      MPReportManager reportManager) {
    instance.reportManager = reportManager;
  }

  public static void injectLockManager(ReportTransactionsActivityBase instance,
      ILockManager lockManager) {
    instance.lockManager = lockManager;
  }

  /**
   * This method and the next two take values from payeeLogicProvider2, balanceLogicProvider2 and
   * categoryInteractorProvider2, never from the ancestor-tier providers.
   */
  public static void injectPayeeLogic(ReportTransactionsActivityBase instance,
      MPPayeeLogic payeeLogic) {
    instance.payeeLogic = payeeLogic;
  }

  public static void injectBalanceLogic(ReportTransactionsActivityBase instance,
      MPBalanceLogic balanceLogic) {
    instance.balanceLogic = balanceLogic;
  }

  public static void injectCategoryInteractor(ReportTransactionsActivityBase instance,
      CategoryInteractor categoryInteractor) {
    instance.categoryInteractor = categoryInteractor;
  }

  /**
   * Last field set by injectMembers, after every other tier is filled. It takes a ready Factory
   * object, not a provider.
   */
  public static void injectFactoryReportTransactionsListFooterViewHolder(
      ReportTransactionsActivityBase instance,
      ReportTransactionsListFooterViewHolder.Factory factoryReportTransactionsListFooterViewHolder) {
    instance.factoryReportTransactionsListFooterViewHolder = factoryReportTransactionsListFooterViewHolder;
  }
}
