/*
 * Fills the dependency fields of a ShareProfileActivity through Dagger's MembersInjector
 * interface. The static create method stores thirty Provider references. Each later call to
 * injectMembers pulls one value from each of them, in a fixed order, and hands it to one of three
 * sets of setters. Eighteen go through MPAppCompatActivityBase_MembersInjector, six through
 * MPFullAppCompatActivity_MembersInjector, and six through this class's own static inject methods,
 * which write the fields declared on ShareProfileActivity. Apart from the stored providers, the
 * injector holds no state of its own, so one instance can inject any number of activities.
 */
package com.jaltenia.moneyproandroid.ui.mpc;

import com.jaltenia.moneyproandroid.MPLanguageManager;
import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.billing.BillingSettingUtils;
import com.jaltenia.moneyproandroid.controls.BudgetCategoryBackgroundDrawable;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.alerts.IAlertBadgeManager;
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
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.logic.MPAppStateManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;
import com.jaltenia.moneyproandroid.recyclerView.ButtonListItemViewHolder;
import com.jaltenia.moneyproandroid.ui.MPFullAppCompatActivity_MembersInjector;
import com.jaltenia.moneyproandroid.ui.baseActivities.MPAppCompatActivityBase_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Provider;

import onlineBanking.logic.IConnectChecker;

import sync.logic.MPSyncLogic;
import sync.logic.auth.IAWSSignInInfoProvider;

/**
 * Immutable once built: every field is final and only ever read in injectMembers. Any state
 * carried between injections lives inside the providers, not here.
 */
public final class ShareProfileActivity_MembersInjector implements MembersInjector<ShareProfileActivity> {
  /**
   * The fields keep the constructor's parameter order. That order is the order injectMembers
   * consumes them, so a new dependency needs a field, a constructor parameter, a create parameter
   * and a call in injectMembers.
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
   * The first of three IMPObserverConnector providers. This one feeds the base-activity connector
   * field, connectorProvider2 feeds the full-activity field and connectorProvider3 feeds
   * ShareProfileActivity.connector.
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
   * A separate provider from connectorProvider even though the type is the same. Each get() is a
   * distinct request, so whether the three connector fields share one object depends on how each
   * provider is bound.
   */
  private final Provider<IMPObserverConnector> connectorProvider2;

  private final Provider<BillingSettingUtils> billingSettingUtilsProvider;

  private final Provider<MPDataManager> dataManagerProvider;

  private final Provider<MPSyncLogic> syncLogicProvider;

  private final Provider<IAWSSignInInfoProvider> awsAccountProvider;

  /**
   * Supplies ShareProfileActivity's own connector field through injectConnector in this class, not
   * through either superclass injector.
   */
  private final Provider<IMPObserverConnector> connectorProvider3;

  private final Provider<IAlertBadgeManager> alertBadgeManagerProvider;

  /**
   * A second MPIconManager source, used only for ShareProfileActivity.iconManager. The base-level
   * iconManagerProvider fills the inherited field.
   */
  private final Provider<MPIconManager> iconManagerProvider2;

  private final Provider<MPAccountManager> accountManagerProvider;

  /**
   * A second MPSyncLogic source, used only for ShareProfileActivity.syncLogic. syncLogicProvider
   * fills the field set by MPFullAppCompatActivity_MembersInjector.
   */
  private final Provider<MPSyncLogic> syncLogicProvider2;

  private final Provider<ButtonListItemViewHolder.Factory> factoryButtonListItemViewHolderProvider;

  /**
   * Private, so instances come only from create. The constructor only stores references and calls
   * no provider. Nothing is resolved until injectMembers runs, so a failing binding shows up at
   * injection time, not here.
   */
  private ShareProfileActivity_MembersInjector(Provider<ILogger> loggerProvider,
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
      Provider<IMPObserverConnector> connectorProvider3,
      Provider<IAlertBadgeManager> alertBadgeManagerProvider,
      Provider<MPIconManager> iconManagerProvider2, Provider<MPAccountManager> accountManagerProvider,
      Provider<MPSyncLogic> syncLogicProvider2,
      Provider<ButtonListItemViewHolder.Factory> factoryButtonListItemViewHolderProvider) {
    // Assignments pair each parameter with the field of the same name. Because several parameters
    // share a type, a swapped pair would still compile but would route an object to the wrong
    // setter.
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
    this.alertBadgeManagerProvider = alertBadgeManagerProvider;
    this.iconManagerProvider2 = iconManagerProvider2;
    this.accountManagerProvider = accountManagerProvider;
    this.syncLogicProvider2 = syncLogicProvider2;
    this.factoryButtonListItemViewHolderProvider = factoryButtonListItemViewHolderProvider;
  }

  /**
   * Calls get() on each of the thirty providers exactly once per activity, in field order. For
   * example, injecting two activities calls loggerProvider.get() twice. Whether the results are
   * the same logger depends on that provider's binding.
   */
  @Override
  public void injectMembers(ShareProfileActivity instance) {
    // The eighteen dependencies declared for the base activity level go first, via that level's
    // static setters. This runs before any ShareProfileActivity field is set.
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
    // The next six calls fill the full-activity level. Its connector comes from
    // connectorProvider2, not from the connectorProvider used just above for the base level.
    MPFullAppCompatActivity_MembersInjector.injectExecutor(instance, executorProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectConnector(instance, connectorProvider2.get());
    MPFullAppCompatActivity_MembersInjector.injectBillingSettingUtils(instance, billingSettingUtilsProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectSyncLogic(instance, syncLogicProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectAwsAccountProvider(instance, awsAccountProvider.get());
    // From here the unqualified calls resolve to this class's static methods, so they write fields
    // declared on ShareProfileActivity itself, not the superclass fields of similar names.
    injectConnector(instance, connectorProvider3.get());
    injectAlertBadgeManager(instance, alertBadgeManagerProvider.get());
    // Uses iconManagerProvider2, not the iconManagerProvider already spent on the base level.
    injectIconManager(instance, iconManagerProvider2.get());
    injectAccountManager(instance, accountManagerProvider.get());
    // Uses syncLogicProvider2, the second MPSyncLogic source. syncLogicProvider was consumed by
    // the full-activity setter a few lines up.
    injectSyncLogic(instance, syncLogicProvider2.get());
    injectFactoryButtonListItemViewHolder(instance, factoryButtonListItemViewHolderProvider.get());
  }

  /**
   * The only public way to build the injector. Its parameters mirror the private constructor one
   * for one and are forwarded unchanged. No argument is checked, so a null provider is accepted
   * here and fails only when injectMembers calls get() on it.
   */
  public static MembersInjector<ShareProfileActivity> create(Provider<ILogger> loggerProvider,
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
      Provider<IMPObserverConnector> connectorProvider3,
      Provider<IAlertBadgeManager> alertBadgeManagerProvider,
      Provider<MPIconManager> iconManagerProvider2, Provider<MPAccountManager> accountManagerProvider,
      Provider<MPSyncLogic> syncLogicProvider2,
      Provider<ButtonListItemViewHolder.Factory> factoryButtonListItemViewHolderProvider) {
    // Arguments pass positionally. With three IMPObserverConnector, two MPIconManager and two
    // MPSyncLogic parameters, this order is the only thing keeping each source tied to its
    // intended field.
    return new ShareProfileActivity_MembersInjector(loggerProvider, commonSettingsProvider, themeManagerProvider, currencyLogicProvider, formatterProvider, iconManagerProvider, languageManagerProvider, billingManagerProvider, productIdManagerProvider, connectorProvider, currentAccountProvider, appStateManagerProvider, balanceLogicProvider, payeeLogicProvider, categoryInteractorProvider, factoryTransactionTypeProvider, connectCheckerProvider, factoryBudgetCategoryBackgroundDrawableProvider, executorProvider, connectorProvider2, billingSettingUtilsProvider, dataManagerProvider, syncLogicProvider, awsAccountProvider, connectorProvider3, alertBadgeManagerProvider, iconManagerProvider2, accountManagerProvider, syncLogicProvider2, factoryButtonListItemViewHolderProvider);
  }

  /**
   * Writes the field directly with no null check. That requires ShareProfileActivity.connector to
   * be visible within this package, so the field cannot be private. The same holds for every
   * setter below.
   */
  public static void injectConnector(ShareProfileActivity instance, IMPObserverConnector connector) {
    instance.connector = connector;
  }

  /**
   * Assigns the badge manager as given. A null argument simply leaves the field null, and a second
   * call overwrites the earlier value.
   */
  public static void injectAlertBadgeManager(ShareProfileActivity instance,
      IAlertBadgeManager alertBadgeManager) {
    instance.alertBadgeManager = alertBadgeManager;
  }

  /**
   * Sets only ShareProfileActivity's own iconManager field. The inherited icon manager is written
   * separately through MPAppCompatActivityBase_MembersInjector.
   */
  public static void injectIconManager(ShareProfileActivity instance, MPIconManager iconManager) {
    instance.iconManager = iconManager;
  }

  /**
   * Plain assignment of the account manager, usable on its own to set this one field, for example
   * when building the activity by hand.
   */
  public static void injectAccountManager(ShareProfileActivity instance,
      MPAccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  /**
   * Sets ShareProfileActivity's own syncLogic field. injectMembers feeds it from
   * syncLogicProvider2, kept apart from the full-activity syncLogic source.
   */
  public static void injectSyncLogic(ShareProfileActivity instance, MPSyncLogic syncLogic) {
    instance.syncLogic = syncLogic;
  }

  /**
   * Last in the injection order. When it runs, every inherited field and the other five
   * ShareProfileActivity fields have already been assigned.
   */
  public static void injectFactoryButtonListItemViewHolder(ShareProfileActivity instance,
      ButtonListItemViewHolder.Factory factoryButtonListItemViewHolder) {
    instance.factoryButtonListItemViewHolder = factoryButtonListItemViewHolder;
  }
}
