/*
 * Fills the dependency fields of a SearchActivity from thirty providers, grouped by the class
 * level that declares each field. The private constructor only stores the providers, and the
 * static create method is the sole way to obtain an instance. Each injectMembers call then asks
 * every provider for a value exactly once, in a fixed order. That order covers eighteen
 * base-activity fields through MPAppCompatActivityBase_MembersInjector, then six through
 * MPFullAppCompatActivity_MembersInjector, and finally six fields of SearchActivity itself through
 * the static setters at the bottom. The injector keeps no state besides the providers, so one
 * instance can inject any number of activities.
 */
package com.jaltenia.moneyproandroid.ui;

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
import com.jaltenia.moneyproandroid.ui.baseActivities.MPAppCompatActivityBase_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Provider;

import onlineBanking.logic.IConnectChecker;

import sync.logic.MPSyncLogic;
import sync.logic.auth.IAWSSignInInfoProvider;

/**
 * Implements Dagger's MembersInjector contract, so the graph calls injectMembers on an activity
 * that already exists rather than constructing it. This is why field injection, not constructor
 * injection, is used here.
 */
public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {
  /**
   * Each provider field is final and set once by the constructor; the values it yields are fetched
   * lazily, only when injectMembers runs, not when the injector is built.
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
   * First of three IMPObserverConnector providers; this one supplies the connector injected at the
   * base-activity level.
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
   * Second IMPObserverConnector provider, used only for the MPFullAppCompatActivity-level
   * connector; it is kept separate from the other two so each class level can be fed
   * independently.
   */
  private final Provider<IMPObserverConnector> connectorProvider2;

  private final Provider<BillingSettingUtils> billingSettingUtilsProvider;

  private final Provider<MPDataManager> dataManagerProvider;

  private final Provider<MPSyncLogic> syncLogicProvider;

  private final Provider<IAWSSignInInfoProvider> awsAccountProvider;

  /**
   * Third IMPObserverConnector provider, feeding SearchActivity's own connector field through
   * injectConnector below. The three connector values are the same object only if their providers
   * return the same object.
   */
  private final Provider<IMPObserverConnector> connectorProvider3;

  private final Provider<MPAmountWidthManager> amountWidthManagerProvider;

  private final Provider<MPTransactionLogic> transactionLogicProvider;

  /**
   * Second MPBalanceLogic provider; balanceLogicProvider feeds the base-class setter, while this
   * one feeds SearchActivity.balanceLogic via injectBalanceLogic.
   */
  private final Provider<MPBalanceLogic> balanceLogicProvider2;

  private final Provider<MPTransactionSearchLogic> transactionSearchLogicProvider;

  private final Provider<TransactionListItemViewHolder.Factory> factoryTransactionListItemViewHolderProvider;

  /**
   * Private so that instances come only from create; the parameter order must match create's
   * argument list one to one, since every parameter is positional and several share a type.
   */
  private SearchActivity_MembersInjector(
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
      Provider<MPAmountWidthManager> amountWidthManagerProvider,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<MPBalanceLogic> balanceLogicProvider2,
      Provider<MPTransactionSearchLogic> transactionSearchLogicProvider,
      Provider<TransactionListItemViewHolder.Factory> factoryTransactionListItemViewHolderProvider) {
    // Plain reference copies with no null checks; a null provider is accepted here and only fails
    // later, when injectMembers calls get on it.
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
   * Fetches each dependency with a fresh get call on every invocation, so injecting two activities
   * may hand them different objects or the same one, depending on each provider.
   */
  @Override
  public void injectMembers(SearchActivity instance) {
    // Base-class fields are assigned first, then the intermediate class, then SearchActivity's
    // own. If a get call throws partway, the fields already set stay set and the later ones stay
    // untouched.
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
    // These six calls fill the fields declared for the MPFullAppCompatActivity level, reusing that
    // class's static setters instead of repeating the assignments here.
    MPFullAppCompatActivity_MembersInjector.injectExecutor(instance, executorProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectConnector(instance, connectorProvider2.get());
    MPFullAppCompatActivity_MembersInjector.injectBillingSettingUtils(instance, billingSettingUtilsProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectSyncLogic(instance, syncLogicProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectAwsAccountProvider(instance, awsAccountProvider.get());
    // Only these last six assignments are handled by this class's own setters; they run after both
    // superclass groups, so they are the final writes in the whole call.
    injectConnector(instance, connectorProvider3.get());
    injectAmountWidthManager(instance, amountWidthManagerProvider.get());
    injectTransactionLogic(instance, transactionLogicProvider.get());
    // Uses balanceLogicProvider2, not balanceLogicProvider, so swapping the two provider fields
    // would route the wrong binding to each level without any compile error, since both have the
    // same type.
    injectBalanceLogic(instance, balanceLogicProvider2.get());
    injectTransactionSearchLogic(instance, transactionSearchLogicProvider.get());
    injectFactoryTransactionListItemViewHolder(instance, factoryTransactionListItemViewHolderProvider.get());
  }

  /**
   * Static factory that the dependency graph calls with its bindings. With several parameters of
   * identical type (three connector providers, two balance-logic providers), callers must pass
   * them in exactly this order.
   */
  public static MembersInjector<SearchActivity> create(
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
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<MPBalanceLogic> balanceLogicProvider2,
      Provider<MPTransactionSearchLogic> transactionSearchLogicProvider,
      Provider<TransactionListItemViewHolder.Factory> factoryTransactionListItemViewHolderProvider) {
    // Forwards all thirty providers unchanged, in declaration order, to the private constructor.
    return new SearchActivity_MembersInjector(loggerProvider, commonSettingsProvider, themeManagerProvider, currencyLogicProvider, formatterProvider, iconManagerProvider, languageManagerProvider, billingManagerProvider, productIdManagerProvider, connectorProvider, currentAccountProvider, appStateManagerProvider, balanceLogicProvider, payeeLogicProvider, categoryInteractorProvider, factoryTransactionTypeProvider, connectCheckerProvider, factoryBudgetCategoryBackgroundDrawableProvider, executorProvider, connectorProvider2, billingSettingUtilsProvider, dataManagerProvider, syncLogicProvider, awsAccountProvider, connectorProvider3, amountWidthManagerProvider, transactionLogicProvider, balanceLogicProvider2, transactionSearchLogicProvider, factoryTransactionListItemViewHolderProvider);
  }

  /**
   * Public static setter so that injectMembers and any other injector for a SearchActivity subtype
   * can set this field without an injector instance. It writes the field directly, which requires
   * the field to be accessible from this package.
   */
  public static void injectConnector(SearchActivity instance, IMPObserverConnector connector) {
    instance.connector = connector;
  }

  /**
   * Direct field assignment with no validation; passing null simply stores null.
   */
  public static void injectAmountWidthManager(SearchActivity instance,
      MPAmountWidthManager amountWidthManager) {
    instance.amountWidthManager = amountWidthManager;
  }

  /**
   * Same pattern as the other setters: one assignment and no return value. A null instance throws
   * NullPointerException at the assignment.
   */
  public static void injectTransactionLogic(SearchActivity instance,
      MPTransactionLogic transactionLogic) {
    instance.transactionLogic = transactionLogic;
  }

  /**
   * Sets SearchActivity's own balanceLogic field. The base-level balance logic is set separately
   * through MPAppCompatActivityBase_MembersInjector.injectBalanceLogic with a value from a
   * different provider.
   */
  public static void injectBalanceLogic(SearchActivity instance, MPBalanceLogic balanceLogic) {
    instance.balanceLogic = balanceLogic;
  }

  /**
   * Stores the search logic the activity uses; like every setter here, a second call overwrites
   * the earlier value.
   */
  public static void injectTransactionSearchLogic(SearchActivity instance,
      MPTransactionSearchLogic transactionSearchLogic) {
    instance.transactionSearchLogic = transactionSearchLogic;
  }

  /**
   * Last setter invoked by injectMembers, so the factory it stores is the final dependency in
   * place once injection returns.
   */
  public static void injectFactoryTransactionListItemViewHolder(SearchActivity instance,
      TransactionListItemViewHolder.Factory factoryTransactionListItemViewHolder) {
    instance.factoryTransactionListItemViewHolder = factoryTransactionListItemViewHolder;
  }
}
