/*
 * Fills the injectable fields of a ReportTransactionListActivityBase through Dagger's
 * MembersInjector contract. The static create method stores thirty providers in final fields. Each
 * injectMembers call then asks every provider for a value and writes it into the given instance.
 * The writes follow the class hierarchy: eighteen go through
 * MPAppCompatActivityBase_MembersInjector, six through MPFullAppCompatActivity_MembersInjector,
 * and the last six through this class's own static setters, which assign the activity's fields
 * directly. The injector keeps no other state, so one object can serve many activity instances,
 * and each call invokes every provider's get again.
 */
package com.jaltenia.moneyproandroid.reports;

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
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType;
import com.jaltenia.moneyproandroid.datamanager.reports.MPReportManager;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.logic.MPAmountWidthManager;
import com.jaltenia.moneyproandroid.logic.MPAppStateManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;
import com.jaltenia.moneyproandroid.recyclerView.TransactionListItemViewHolder;
import com.jaltenia.moneyproandroid.ui.MPFullAppCompatActivity_MembersInjector;
import com.jaltenia.moneyproandroid.ui.baseActivities.MPAppCompatActivityBase_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Provider;

import onlineBanking.logic.IConnectChecker;

import sync.logic.MPSyncLogic;
import sync.logic.auth.IAWSSignInInfoProvider;

public final class ReportTransactionListActivityBase_MembersInjector implements MembersInjector<ReportTransactionListActivityBase> {
  /**
   * Providers are held rather than values, so nothing is resolved until injectMembers runs; the
   * field order mirrors the constructor and create parameter lists.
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
   * First of three IMPObserverConnector providers; this one feeds the
   * MPAppCompatActivityBase_MembersInjector connector setter, while connectorProvider2 and
   * connectorProvider3 feed the MPFullAppCompatActivity_MembersInjector setter and this class's
   * own setter.
   */
  private final Provider<IMPObserverConnector> connectorProvider;

  private final Provider<ICurrentAccountProvider> currentAccountProvider;

  private final Provider<MPAppStateManager> appStateManagerProvider;

  /**
   * First of two MPBalanceLogic providers; this one goes to the base-class setter, and
   * balanceLogicProvider2 goes to this class's injectBalanceLogic.
   */
  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<MPPayeeLogic> payeeLogicProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  private final Provider<MPTransactionType.Factory> factoryTransactionTypeProvider;

  private final Provider<IConnectChecker> connectCheckerProvider;

  private final Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider;

  private final Provider<IExecutor> executorProvider;

  /**
   * Second IMPObserverConnector provider, passed only to
   * MPFullAppCompatActivity_MembersInjector.injectConnector.
   */
  private final Provider<IMPObserverConnector> connectorProvider2;

  private final Provider<BillingSettingUtils> billingSettingUtilsProvider;

  private final Provider<MPDataManager> dataManagerProvider;

  private final Provider<MPSyncLogic> syncLogicProvider;

  private final Provider<IAWSSignInInfoProvider> awsAccountProvider;

  /**
   * Third IMPObserverConnector provider, passed only to this class's injectConnector.
   */
  private final Provider<IMPObserverConnector> connectorProvider3;

  private final Provider<MPAmountWidthManager> amountWidthManagerProvider;

  private final Provider<MPReportManager> reportManagerProvider;

  private final Provider<MPTransactionLogic> transactionLogicProvider;

  /**
   * Second MPBalanceLogic provider, used only by this class's injectBalanceLogic.
   */
  private final Provider<MPBalanceLogic> balanceLogicProvider2;

  private final Provider<TransactionListItemViewHolder.Factory> factoryTransactionListItemViewHolderProvider;

  /**
   * Private, so instances come only from create. Every argument is stored as given with no null
   * check, so a null provider fails later, when injectMembers calls get on it.
   */
  private ReportTransactionListActivityBase_MembersInjector(Provider<ILogger> loggerProvider,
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
      Provider<IExecutor> executorProvider, Provider<IMPObserverConnector> connectorProvider2,
      Provider<BillingSettingUtils> billingSettingUtilsProvider,
      Provider<MPDataManager> dataManagerProvider, Provider<MPSyncLogic> syncLogicProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<IMPObserverConnector> connectorProvider3,
      Provider<MPAmountWidthManager> amountWidthManagerProvider,
      Provider<MPReportManager> reportManagerProvider,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<MPBalanceLogic> balanceLogicProvider2,
      Provider<TransactionListItemViewHolder.Factory> factoryTransactionListItemViewHolderProvider) {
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
    this.amountWidthManagerProvider = amountWidthManagerProvider;
    this.reportManagerProvider = reportManagerProvider;
    this.transactionLogicProvider = transactionLogicProvider;
    this.balanceLogicProvider2 = balanceLogicProvider2;
    this.factoryTransactionListItemViewHolderProvider = factoryTransactionListItemViewHolderProvider;
  }

  @Override
  public void injectMembers(ReportTransactionListActivityBase instance) {
    // Base-class setters run first and this class's own setters run last, with one get per
    // provider per call. If a provider's get throws, the remaining lines do not run and the fields
    // after it stay unset.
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
    // The next six values go through MPFullAppCompatActivity_MembersInjector's setters, including
    // the value from connectorProvider2.
    MPFullAppCompatActivity_MembersInjector.injectExecutor(instance, executorProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectConnector(instance, connectorProvider2.get());
    MPFullAppCompatActivity_MembersInjector.injectBillingSettingUtils(instance, billingSettingUtilsProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectSyncLogic(instance, syncLogicProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectAwsAccountProvider(instance, awsAccountProvider.get());
    // From here the values go to this class's own static setters. These fields therefore receive
    // the values from connectorProvider3 and balanceLogicProvider2, not the ones handed to the
    // base-class setters above.
    injectConnector(instance, connectorProvider3.get());
    injectAmountWidthManager(instance, amountWidthManagerProvider.get());
    injectReportManager(instance, reportManagerProvider.get());
    injectTransactionLogic(instance, transactionLogicProvider.get());
    injectBalanceLogic(instance, balanceLogicProvider2.get());
    injectFactoryTransactionListItemViewHolder(instance, factoryTransactionListItemViewHolderProvider.get());
  }

  /**
   * Parameters are positional, and several share a type: three IMPObserverConnector and two
   * MPBalanceLogic. Swapping two of them still compiles but routes a value to the wrong setter, so
   * keep this order aligned with the constructor.
   */
  public static MembersInjector<ReportTransactionListActivityBase> create(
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
      Provider<IMPObserverConnector> connectorProvider3,
      Provider<MPAmountWidthManager> amountWidthManagerProvider,
      Provider<MPReportManager> reportManagerProvider,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<MPBalanceLogic> balanceLogicProvider2,
      Provider<TransactionListItemViewHolder.Factory> factoryTransactionListItemViewHolderProvider) {
    // Builds a new injector on each call; nothing here caches or shares instances.
    return new ReportTransactionListActivityBase_MembersInjector(loggerProvider, commonSettingsProvider, themeManagerProvider, currencyLogicProvider, formatterProvider, iconManagerProvider, languageManagerProvider, billingManagerProvider, productIdManagerProvider, connectorProvider, currentAccountProvider, appStateManagerProvider, balanceLogicProvider, payeeLogicProvider, categoryInteractorProvider, factoryTransactionTypeProvider, connectCheckerProvider, factoryBudgetCategoryBackgroundDrawableProvider, executorProvider, connectorProvider2, billingSettingUtilsProvider, dataManagerProvider, syncLogicProvider, awsAccountProvider, connectorProvider3, amountWidthManagerProvider, reportManagerProvider, transactionLogicProvider, balanceLogicProvider2, factoryTransactionListItemViewHolderProvider);
  }

  /**
   * Public and static so other injectors can set this field without building this injector, the
   * same way injectMembers uses the base-class injectors. It assigns the field directly, so the
   * field must be accessible from this package. It throws NullPointerException if instance is
   * null.
   */
  public static void injectConnector(ReportTransactionListActivityBase instance,
      IMPObserverConnector connector) {
    instance.connector = connector;
  }

  /**
   * Same direct assignment as injectConnector; a null amountWidthManager is stored as is.
   */
  public static void injectAmountWidthManager(ReportTransactionListActivityBase instance,
      MPAmountWidthManager amountWidthManager) {
    instance.amountWidthManager = amountWidthManager;
  }

  /**
   * Stores the report manager reference on the activity without calling it.
   */
  public static void injectReportManager(ReportTransactionListActivityBase instance,
      MPReportManager reportManager) {
    instance.reportManager = reportManager;
  }

  /**
   * Stores the transaction logic on the activity; the value comes from transactionLogicProvider in
   * injectMembers.
   */
  public static void injectTransactionLogic(ReportTransactionListActivityBase instance,
      MPTransactionLogic transactionLogic) {
    instance.transactionLogic = transactionLogic;
  }

  /**
   * Called by injectMembers with the value from balanceLogicProvider2, separate from the value
   * given to MPAppCompatActivityBase_MembersInjector.injectBalanceLogic.
   */
  public static void injectBalanceLogic(ReportTransactionListActivityBase instance,
      MPBalanceLogic balanceLogic) {
    instance.balanceLogic = balanceLogic;
  }

  /**
   * Last setter called by injectMembers. The factory is only stored, not invoked, so no view
   * holder is built here.
   */
  public static void injectFactoryTransactionListItemViewHolder(
      ReportTransactionListActivityBase instance,
      TransactionListItemViewHolder.Factory factoryTransactionListItemViewHolder) {
    instance.factoryTransactionListItemViewHolder = factoryTransactionListItemViewHolder;
  }
}
