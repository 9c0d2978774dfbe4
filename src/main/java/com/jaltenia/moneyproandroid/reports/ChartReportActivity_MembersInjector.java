/*
 * Fills the dependency fields of a ChartReportActivity from twenty-eight providers kept in final
 * fields. A caller gets an instance through create, which passes the providers straight to the
 * private constructor, and later calls injectMembers with the activity. injectMembers asks every
 * provider for a value at that moment and hands it to a static setter. Eighteen values go through
 * MPAppCompatActivityBase_MembersInjector, six through MPFullAppCompatActivity_MembersInjector,
 * and the last four through this class's own static methods, which assign the activity's fields
 * directly. Only the providers are shared between calls; no value is kept from one injection to
 * the next.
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
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrentAccountProvider;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType;
import com.jaltenia.moneyproandroid.datamanager.reports.MPReportManager;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.domain.interactor.GoalInteractor;
import com.jaltenia.moneyproandroid.filters.MPFilterManager;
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
 * Holds no per-activity state, so one instance can serve many activities in turn.
 */
public final class ChartReportActivity_MembersInjector implements MembersInjector<ChartReportActivity> {
  /**
   * The provider fields follow the same order as the constructor and create parameters and as the
   * setter calls in injectMembers, so keeping the four lists aligned makes a missed dependency
   * easy to spot.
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
   * Feeds the observer connector of the MPAppCompatActivityBase layer. The activity gets one value
   * from this provider and one from connectorProvider2, and whether they are the same object
   * depends on how each provider is bound.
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
   * Kept apart from connectorProvider even though the type matches; it reaches the
   * MPFullAppCompatActivity layer instead.
   */
  private final Provider<IMPObserverConnector> connectorProvider2;

  private final Provider<BillingSettingUtils> billingSettingUtilsProvider;

  private final Provider<MPDataManager> dataManagerProvider;

  private final Provider<MPSyncLogic> syncLogicProvider;

  private final Provider<IAWSSignInInfoProvider> awsAccountProvider;

  /**
   * This provider and the three after it serve fields declared on ChartReportActivity itself, not
   * on its base classes.
   */
  private final Provider<GoalInteractor> goalsInteractorProvider;

  private final Provider<MPReportManager> reportManagerProvider;

  private final Provider<IAccountSettingsProvider> accountSettingsProvider;

  private final Provider<MPFilterManager> filterManagerProvider;

  /**
   * Stores every argument without a null check, so a null provider only shows up as a
   * NullPointerException when injectMembers calls get on it.
   */
  private ChartReportActivity_MembersInjector(Provider<ILogger> loggerProvider,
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
      Provider<IExecutor> executorProvider, Provider<IMPObserverConnector> connectorProvider2,
      Provider<BillingSettingUtils> billingSettingUtilsProvider,
      Provider<MPDataManager> dataManagerProvider, Provider<MPSyncLogic> syncLogicProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<GoalInteractor> goalsInteractorProvider,
      Provider<MPReportManager> reportManagerProvider,
      Provider<IAccountSettingsProvider> accountSettingsProvider,
      Provider<MPFilterManager> filterManagerProvider) {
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
    this.goalsInteractorProvider = goalsInteractorProvider;
    this.reportManagerProvider = reportManagerProvider;
    this.accountSettingsProvider = accountSettingsProvider;
    this.filterManagerProvider = filterManagerProvider;
  }

  /**
   * Each call asks every provider again, so whether two activities share an object depends
   * entirely on the provider bindings. Base-class fields are set first, then the
   * MPFullAppCompatActivity fields, then this activity's own, so every inherited field is already
   * filled when the last four setters run. If a get call throws, injection stops there and the
   * later fields stay unset.
   */
  @Override
  public void injectMembers(ChartReportActivity instance) {
    // Eighteen calls, up to the one using factoryBudgetCategoryBackgroundDrawableProvider, fill
    // the fields that MPAppCompatActivityBase declares.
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
    // Six calls fill the fields that MPFullAppCompatActivity declares, among them a second
    // connector separate from the one set above.
    MPFullAppCompatActivity_MembersInjector.injectExecutor(instance, executorProvider.get());
    // Uses connectorProvider2, not connectorProvider; pointing this call at the other provider
    // would still compile, because both have the same type.
    MPFullAppCompatActivity_MembersInjector.injectConnector(instance, connectorProvider2.get());
    MPFullAppCompatActivity_MembersInjector.injectBillingSettingUtils(instance, billingSettingUtilsProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectSyncLogic(instance, syncLogicProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectAwsAccountProvider(instance, awsAccountProvider.get());
    // The remaining four fields belong to ChartReportActivity and are set through the static
    // methods at the end of this class.
    injectGoalsInteractor(instance, goalsInteractorProvider.get());
    injectReportManager(instance, reportManagerProvider.get());
    injectAccountSettingsProvider(instance, accountSettingsProvider.get());
    injectFilterManager(instance, filterManagerProvider.get());
  }

  /**
   * Arguments are positional and passed on unchanged. Every parameter type differs except the two
   * IMPObserverConnector providers, so swapping connectorProvider and connectorProvider2 is the
   * one ordering mistake the compiler would not catch.
   */
  public static MembersInjector<ChartReportActivity> create(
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
      Provider<GoalInteractor> goalsInteractorProvider,
      Provider<MPReportManager> reportManagerProvider,
      Provider<IAccountSettingsProvider> accountSettingsProvider,
      Provider<MPFilterManager> filterManagerProvider) {
    // The argument order here must match the constructor signature exactly, one for one.
    return new ChartReportActivity_MembersInjector(loggerProvider, commonSettingsProvider, themeManagerProvider, currencyLogicProvider, formatterProvider, iconManagerProvider, languageManagerProvider, billingManagerProvider, productIdManagerProvider, connectorProvider, currentAccountProvider, appStateManagerProvider, balanceLogicProvider, payeeLogicProvider, categoryInteractorProvider, factoryTransactionTypeProvider, connectCheckerProvider, factoryBudgetCategoryBackgroundDrawableProvider, executorProvider, connectorProvider2, billingSettingUtilsProvider, dataManagerProvider, syncLogicProvider, awsAccountProvider, goalsInteractorProvider, reportManagerProvider, accountSettingsProvider, filterManagerProvider);
  }

  /**
   * Public and static so a caller can set this one field without an injector instance. The direct
   * assignment needs goalsInteractor on ChartReportActivity to be non-private, which works because
   * both classes share a package.
   */
  public static void injectGoalsInteractor(ChartReportActivity instance,
      GoalInteractor goalsInteractor) {
    instance.goalsInteractor = goalsInteractor;
  }

  /**
   * A plain field write with no null check, so passing null leaves reportManager null.
   */
  public static void injectReportManager(ChartReportActivity instance,
      MPReportManager reportManager) {
    instance.reportManager = reportManager;
  }

  /**
   * Overwrites any earlier value of accountSettingsProvider on the activity.
   */
  public static void injectAccountSettingsProvider(ChartReportActivity instance,
      IAccountSettingsProvider accountSettingsProvider) {
    instance.accountSettingsProvider = accountSettingsProvider;
  }

  /**
   * The last setter that injectMembers runs, so filterManager is the final field filled on each
   * injection.
   */
  public static void injectFilterManager(ChartReportActivity instance,
      MPFilterManager filterManager) {
    instance.filterManager = filterManager;
  }
}
