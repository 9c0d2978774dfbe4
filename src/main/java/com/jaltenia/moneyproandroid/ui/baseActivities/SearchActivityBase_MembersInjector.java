/*
 * Copies thirty dependencies into an already constructed SearchActivityBase. The object keeps one
 * Dagger Provider per injected field. Each injectMembers call asks every provider once for a value
 * and hands it to a static setter. The setters run in a fixed order: eighteen from
 * MPAppCompatActivityBase_MembersInjector, then six from MPFullAppCompatActivity_MembersInjector,
 * then the six declared here for fields of SearchActivityBase itself. The providers are set at
 * construction and never replaced, so one injector can fill many instances, and each instance gets
 * whatever its bindings return at that moment.
 */
package com.jaltenia.moneyproandroid.ui.baseActivities;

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
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionSearchLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.logic.MPAmountWidthManager;
import com.jaltenia.moneyproandroid.logic.MPAppStateManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;
import com.jaltenia.moneyproandroid.recyclerView.TransactionListItemViewHolder;
import com.jaltenia.moneyproandroid.ui.MPFullAppCompatActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Provider;

import onlineBanking.logic.IConnectChecker;

import sync.logic.MPSyncLogic;
import sync.logic.auth.IAWSSignInInfoProvider;

/**
 * Implements dagger.MembersInjector, so callers need only injectMembers, while the public static
 * setters below let other code set single fields without an instance of this class.
 */
public final class SearchActivityBase_MembersInjector implements MembersInjector<SearchActivityBase> {
  /**
   * Each field holds a Provider rather than a value, so nothing is resolved until injectMembers
   * calls get(); whether get() returns a shared or a fresh object depends on the binding's scope,
   * not on this class.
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
   * First of three IMPObserverConnector providers. This one feeds the MPAppCompatActivityBase
   * setter, connectorProvider2 feeds the MPFullAppCompatActivity setter and connectorProvider3
   * feeds this class's own injectConnector.
   */
  private final Provider<IMPObserverConnector> connectorProvider;

  private final Provider<ICurrentAccountProvider> currentAccountProvider;

  private final Provider<MPAppStateManager> appStateManagerProvider;

  /**
   * Feeds the MPAppCompatActivityBase balance-logic setter; balanceLogicProvider2 serves the
   * separate setter declared here.
   */
  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<MPPayeeLogic> payeeLogicProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  private final Provider<MPTransactionType.Factory> factoryTransactionTypeProvider;

  private final Provider<IConnectChecker> connectCheckerProvider;

  private final Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider;

  private final Provider<IExecutor> executorProvider;

  /**
   * Second IMPObserverConnector provider, used only for
   * MPFullAppCompatActivity_MembersInjector.injectConnector.
   */
  private final Provider<IMPObserverConnector> connectorProvider2;

  private final Provider<BillingSettingUtils> billingSettingUtilsProvider;

  private final Provider<MPDataManager> dataManagerProvider;

  private final Provider<MPSyncLogic> syncLogicProvider;

  private final Provider<IAWSSignInInfoProvider> awsAccountProvider;

  /**
   * Third IMPObserverConnector provider, used only for this class's injectConnector.
   */
  private final Provider<IMPObserverConnector> connectorProvider3;

  private final Provider<MPAmountWidthManager> amountWidthManagerProvider;

  private final Provider<MPTransactionLogic> transactionLogicProvider;

  /**
   * Second MPBalanceLogic provider, passed to this class's injectBalanceLogic rather than the
   * base-activity one.
   */
  private final Provider<MPBalanceLogic> balanceLogicProvider2;

  private final Provider<MPTransactionSearchLogic> transactionSearchLogicProvider;

  private final Provider<TransactionListItemViewHolder.Factory> factoryTransactionListItemViewHolderProvider;

  /**
   * Arguments are positional and must keep the same order as the fields and as create(). Three
   * parameters share the type IMPObserverConnector and two share MPBalanceLogic, so swapping them
   * still compiles but sends a value to the wrong setter.
   */
  public SearchActivityBase_MembersInjector(Provider<ILogger> loggerProvider,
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
      Provider<MPPayeeLogic> payeeLogicProvider, Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPTransactionType.Factory> factoryTransactionTypeProvider,
      Provider<IConnectChecker> connectCheckerProvider,
      Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider,
      Provider<IExecutor> executorProvider, Provider<IMPObserverConnector> connectorProvider2,
      Provider<BillingSettingUtils> billingSettingUtilsProvider,
      Provider<MPDataManager> dataManagerProvider, Provider<MPSyncLogic> syncLogicProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<IMPObserverConnector> connectorProvider3,
      Provider<MPAmountWidthManager> amountWidthManagerProvider,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<MPBalanceLogic> balanceLogicProvider2,
      Provider<MPTransactionSearchLogic> transactionSearchLogicProvider,
      Provider<TransactionListItemViewHolder.Factory> factoryTransactionListItemViewHolderProvider) {
    // Only stores references; no provider is called here, so no lookups happen until
    // injectMembers.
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
    this.transactionLogicProvider = transactionLogicProvider;
    this.balanceLogicProvider2 = balanceLogicProvider2;
    this.transactionSearchLogicProvider = transactionSearchLogicProvider;
    this.factoryTransactionListItemViewHolderProvider = factoryTransactionListItemViewHolderProvider;
  }

  /**
   * Static factory that passes its thirty arguments to the constructor unchanged and in the same
   * order. It returns the MembersInjector interface type, so callers do not depend on this
   * concrete class.
   */
  public static MembersInjector<SearchActivityBase> create(Provider<ILogger> loggerProvider,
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
      Provider<MPPayeeLogic> payeeLogicProvider, Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPTransactionType.Factory> factoryTransactionTypeProvider,
      Provider<IConnectChecker> connectCheckerProvider,
      Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider,
      Provider<IExecutor> executorProvider, Provider<IMPObserverConnector> connectorProvider2,
      Provider<BillingSettingUtils> billingSettingUtilsProvider,
      Provider<MPDataManager> dataManagerProvider, Provider<MPSyncLogic> syncLogicProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<IMPObserverConnector> connectorProvider3,
      Provider<MPAmountWidthManager> amountWidthManagerProvider,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<MPBalanceLogic> balanceLogicProvider2,
      Provider<MPTransactionSearchLogic> transactionSearchLogicProvider,
      Provider<TransactionListItemViewHolder.Factory> factoryTransactionListItemViewHolderProvider) {
    return new SearchActivityBase_MembersInjector(loggerProvider, commonSettingsProvider, themeManagerProvider, currencyLogicProvider, formatterProvider, iconManagerProvider, languageManagerProvider, billingManagerProvider, productIdManagerProvider, connectorProvider, currentAccountProvider, appStateManagerProvider, balanceLogicProvider, payeeLogicProvider, categoryInteractorProvider, factoryTransactionTypeProvider, connectCheckerProvider, factoryBudgetCategoryBackgroundDrawableProvider, executorProvider, connectorProvider2, billingSettingUtilsProvider, dataManagerProvider, syncLogicProvider, awsAccountProvider, connectorProvider3, amountWidthManagerProvider, transactionLogicProvider, balanceLogicProvider2, transactionSearchLogicProvider, factoryTransactionListItemViewHolderProvider);
  }

  /**
   * Each call makes thirty get() calls, one per provider, even on an instance injected before, and
   * overwrites every field it sets.
   */
  @Override
  public void injectMembers(SearchActivityBase instance) {
    // Fields of the MPAppCompatActivityBase level go first, then those of the
    // MPFullAppCompatActivity level, then SearchActivityBase's own, following the class chain from
    // base to subclass.
    MPAppCompatActivityBase_MembersInjector.injectLogger(instance, loggerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectCommonSettings(instance, commonSettingsProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectThemeManager(instance, themeManagerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectCurrencyLogic(instance, currencyLogicProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectFormatter(instance, formatterProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectIconManager(instance, iconManagerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectBillingManager(instance, billingManagerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectProductIdManager(instance, productIdManagerProvider.get());
    // The connector is requested three times from three different providers, and each value goes
    // to a different class's setter.
    MPAppCompatActivityBase_MembersInjector.injectConnector(instance, connectorProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectCurrentAccountProvider(instance, currentAccountProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectAppStateManager(instance, appStateManagerProvider.get());
    // Takes its value from balanceLogicProvider; SearchActivityBase's own balanceLogic setter,
    // further down, gets balanceLogicProvider2's value.
    MPAppCompatActivityBase_MembersInjector.injectBalanceLogic(instance, balanceLogicProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectPayeeLogic(instance, payeeLogicProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectCategoryInteractor(instance, categoryInteractorProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectFactoryTransactionType(instance, factoryTransactionTypeProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectConnectChecker(instance, connectCheckerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectFactoryBudgetCategoryBackgroundDrawable(instance, factoryBudgetCategoryBackgroundDrawableProvider.get());
    // From here the setters of MPFullAppCompatActivity_MembersInjector run, for the fields set at
    // that level.
    MPFullAppCompatActivity_MembersInjector.injectExecutor(instance, executorProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectConnector(instance, connectorProvider2.get());
    MPFullAppCompatActivity_MembersInjector.injectBillingSettingUtils(instance, billingSettingUtilsProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectSyncLogic(instance, syncLogicProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectAwsAccountProvider(instance, awsAccountProvider.get());
    // Only these last six steps use the setters of this class.
    injectConnector(instance, connectorProvider3.get());
    injectAmountWidthManager(instance, amountWidthManagerProvider.get());
    injectTransactionLogic(instance, transactionLogicProvider.get());
    injectBalanceLogic(instance, balanceLogicProvider2.get());
    injectTransactionSearchLogic(instance, transactionSearchLogicProvider.get());
    injectFactoryTransactionListItemViewHolder(instance, factoryTransactionListItemViewHolderProvider.get());
  }

  /**
   * Public and static so any code can set this field on a SearchActivityBase, the same way
   * injectMembers calls the static setters of the other two injectors. It writes the field
   * directly, so SearchActivityBase.connector must be visible from this package.
   */
  public static void injectConnector(SearchActivityBase instance, IMPObserverConnector connector) {
    instance.connector = connector;
  }

  public static void injectAmountWidthManager(SearchActivityBase instance,
      MPAmountWidthManager amountWidthManager) {
    // Plain assignment with no null check; a null argument leaves the field null.
    instance.amountWidthManager = amountWidthManager;
  }

  public static void injectTransactionLogic(SearchActivityBase instance,
      MPTransactionLogic transactionLogic) {
    // Direct field write, so transactionLogic on SearchActivityBase must not be private.
    instance.transactionLogic = transactionLogic;
  }

  public static void injectBalanceLogic(SearchActivityBase instance, MPBalanceLogic balanceLogic) {
    // Sets SearchActivityBase's own balanceLogic field; injectMembers passes it
    // balanceLogicProvider2's value.
    instance.balanceLogic = balanceLogic;
  }

  public static void injectTransactionSearchLogic(SearchActivityBase instance,
      MPTransactionSearchLogic transactionSearchLogic) {
    // Overwrites any earlier value each time it is called.
    instance.transactionSearchLogic = transactionSearchLogic;
  }

  public static void injectFactoryTransactionListItemViewHolder(SearchActivityBase instance,
      TransactionListItemViewHolder.Factory factoryTransactionListItemViewHolder) {
    // Stores the factory itself; no view holder is created here.
    instance.factoryTransactionListItemViewHolder = factoryTransactionListItemViewHolder;
  }
}
