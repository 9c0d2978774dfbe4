/*
 * Fills an IconManagerActivity's injected fields from twenty-seven providers handed over once
 * through create. The fields hold only providers, and nothing is fetched until injectMembers runs.
 * It then calls get on each provider and passes the result to a static setter, in three groups:
 * the setters of MPAppCompatActivityBase_MembersInjector, then those of
 * MPFullAppCompatActivity_MembersInjector, then this class's own setters for connector,
 * iconManager and factoryImageAttachment. Several providers share a type, so argument position
 * alone decides which value lands in which field, and create and the constructor must list
 * providers in the same order.
 */
package com.jaltenia.moneyproandroid.ui;

import com.jaltenia.moneyproandroid.MPLanguageManager;
import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.billing.BillingSettingUtils;
import com.jaltenia.moneyproandroid.controls.BudgetCategoryBackgroundDrawable;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPImageAttachment;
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
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.logic.MPAppStateManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;
import com.jaltenia.moneyproandroid.ui.baseActivities.MPAppCompatActivityBase_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Provider;

import onlineBanking.logic.IConnectChecker;

import sync.logic.MPSyncLogic;
import sync.logic.auth.IAWSSignInInfoProvider;

public final class IconManagerActivity_MembersInjector implements MembersInjector<IconManagerActivity> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<MPCommonSettingsBase> commonSettingsProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<MPCurrencyLogic> currencyLogicProvider;

  private final Provider<MPNumberFormatter> formatterProvider;

  /**
   * Feeds the base activity setter injectIconManager. activityIconManagerProvider has the same
   * type but goes to IconManagerActivity's own iconManager field, so the two must not be swapped.
   */
  private final Provider<MPIconManager> iconManagerProvider;

  private final Provider<MPLanguageManager> languageManagerProvider;

  private final Provider<MPBillingManager> billingManagerProvider;

  private final Provider<MPProductIdManager> productIdManagerProvider;

  /**
   * First of three IMPObserverConnector providers. This one goes to the base activity setter.
   * fullActivityConnectorProvider and activityConnectorProvider go to the full activity setter and
   * to IconManagerActivity's own field. Mixing them up would still compile but would wire the
   * wrong connector.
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
   * Second IMPObserverConnector provider, used only by
   * MPFullAppCompatActivity_MembersInjector.injectConnector.
   */
  private final Provider<IMPObserverConnector> fullActivityConnectorProvider;

  private final Provider<BillingSettingUtils> billingSettingUtilsProvider;

  private final Provider<MPDataManager> dataManagerProvider;

  private final Provider<MPSyncLogic> syncLogicProvider;

  /**
   * Its value goes only to the full activity setter injectAwsAccountProvider. The field is named
   * for accounts, but its type is IAWSSignInInfoProvider.
   */
  private final Provider<IAWSSignInInfoProvider> awsAccountProvider;

  /**
   * Third IMPObserverConnector provider, written straight into IconManagerActivity's connector
   * field by injectConnector below.
   */
  private final Provider<IMPObserverConnector> activityConnectorProvider;

  private final Provider<MPIconManager> activityIconManagerProvider;

  /**
   * Supplies the factory that the last step of injectMembers stores in the activity's
   * factoryImageAttachment field.
   */
  private final Provider<MPImageAttachment.Factory> factoryImageAttachmentProvider;

  /**
   * The constructor is private, so create is the only way to build an injector. It stores every
   * provider as given, with no null check, so a null provider shows up only later as a
   * NullPointerException when injectMembers calls get on it.
   */
  private IconManagerActivity_MembersInjector(Provider<ILogger> loggerProvider,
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
      Provider<IMPObserverConnector> fullActivityConnectorProvider,
      Provider<BillingSettingUtils> billingSettingUtilsProvider,
      Provider<MPDataManager> dataManagerProvider, Provider<MPSyncLogic> syncLogicProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<IMPObserverConnector> activityConnectorProvider,
      Provider<MPIconManager> activityIconManagerProvider,
      Provider<MPImageAttachment.Factory> factoryImageAttachmentProvider) {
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
    this.fullActivityConnectorProvider = fullActivityConnectorProvider;
    this.billingSettingUtilsProvider = billingSettingUtilsProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.syncLogicProvider = syncLogicProvider;
    this.awsAccountProvider = awsAccountProvider;
    this.activityConnectorProvider = activityConnectorProvider;
    this.activityIconManagerProvider = activityIconManagerProvider;
    this.factoryImageAttachmentProvider = factoryImageAttachmentProvider;
  }

  /**
   * Each call asks every provider for a value again. Whether the activity receives shared or new
   * objects depends on how each provider was bound, not on this method.
   */
  @Override
  public void injectMembers(IconManagerActivity instance) {
    // The eighteen base activity setters run first, in the same order as their providers in the
    // constructor.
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
    // Next come the six full activity setters. Their injectConnector takes the value from
    // fullActivityConnectorProvider, not from connectorProvider.
    MPFullAppCompatActivity_MembersInjector.injectExecutor(instance, executorProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectConnector(instance, fullActivityConnectorProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectBillingSettingUtils(instance, billingSettingUtilsProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectSyncLogic(instance, syncLogicProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectAwsAccountProvider(instance, awsAccountProvider.get());
    // Last, the three fields belonging to IconManagerActivity are set through the static setters
    // declared below.
    injectConnector(instance, activityConnectorProvider.get());
    injectIconManager(instance, activityIconManagerProvider.get());
    injectFactoryImageAttachment(instance, factoryImageAttachmentProvider.get());
  }

  /**
   * Public entry point. Its parameter order must match the constructor exactly, because the
   * position of each of the three IMPObserverConnector and two MPIconManager providers decides
   * which field it fills.
   */
  public static MembersInjector<IconManagerActivity> create(Provider<ILogger> loggerProvider,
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
      Provider<IMPObserverConnector> fullActivityConnectorProvider,
      Provider<BillingSettingUtils> billingSettingUtilsProvider,
      Provider<MPDataManager> dataManagerProvider, Provider<MPSyncLogic> syncLogicProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<IMPObserverConnector> activityConnectorProvider,
      Provider<MPIconManager> activityIconManagerProvider,
      Provider<MPImageAttachment.Factory> factoryImageAttachmentProvider) {
    // Passes the arguments straight through in order. A new dependency must be added at the same
    // position here, in the constructor, in the field list and in injectMembers.
    return new IconManagerActivity_MembersInjector(loggerProvider, commonSettingsProvider, themeManagerProvider, currencyLogicProvider, formatterProvider, iconManagerProvider, languageManagerProvider, billingManagerProvider, productIdManagerProvider, connectorProvider, currentAccountProvider, appStateManagerProvider, balanceLogicProvider, payeeLogicProvider, categoryInteractorProvider, factoryTransactionTypeProvider, connectCheckerProvider, factoryBudgetCategoryBackgroundDrawableProvider, executorProvider, fullActivityConnectorProvider, billingSettingUtilsProvider, dataManagerProvider, syncLogicProvider, awsAccountProvider, activityConnectorProvider, activityIconManagerProvider, factoryImageAttachmentProvider);
  }

  /**
   * Assigns the field directly, so the activity's connector field must be reachable from this
   * package. A null instance throws a NullPointerException here, while a null connector is stored
   * as it is.
   */
  public static void injectConnector(IconManagerActivity instance, IMPObserverConnector connector) {
    instance.connector = connector;
  }

  /**
   * Public and static, so it can be called without an injector instance. It writes only
   * instance.iconManager, using whatever value it receives, null included.
   */
  public static void injectIconManager(IconManagerActivity instance, MPIconManager iconManager) {
    instance.iconManager = iconManager;
  }

  /**
   * Stores the image attachment factory on the activity. Like the two setters above, it does no
   * checking of its argument.
   */
  public static void injectFactoryImageAttachment(IconManagerActivity instance,
      MPImageAttachment.Factory factoryImageAttachment) {
    instance.factoryImageAttachment = factoryImageAttachment;
  }
}
