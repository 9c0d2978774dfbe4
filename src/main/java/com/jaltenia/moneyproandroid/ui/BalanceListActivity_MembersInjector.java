/*
 * Fills the injected fields of a BalanceListActivity from thirty providers. create is the only way
 * to build it, and it stores the providers in order. injectMembers then calls get on each provider
 * and writes the result, first into MPAppCompatActivityBase's fields through that class's
 * injector, then through MPFullAppCompatActivity_MembersInjector, and last into the activity's own
 * six fields through the static methods below. Nothing is cached here, so each injection asks
 * every provider again, and the provider's binding decides whether an instance is shared.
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
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.logic.MPAppStateManager;
import com.jaltenia.moneyproandroid.logic.events.IEventProviderJava;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;
import com.jaltenia.moneyproandroid.ui.baseActivities.MPAppCompatActivityBase_MembersInjector;
import com.jaltenia.moneyproandroid.ui.recyclerView.BalanceListItemViewHolder;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

import onlineBanking.logic.IConnectChecker;
import onlineBanking.logic.MPOnlineBankingBalanceLogic;
import onlineBanking.logic.MPOnlineBankingTransactionLogic;

import sync.logic.MPSyncLogic;
import sync.logic.auth.IAWSSignInInfoProvider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class BalanceListActivity_MembersInjector implements MembersInjector<BalanceListActivity> {
  // The first eighteen providers, down to factoryBudgetCategoryBackgroundDrawableProvider, feed
  // MPAppCompatActivityBase_MembersInjector, in the order injectMembers uses them.
  private final Provider<ILogger> loggerProvider;

  private final Provider<MPCommonSettingsBase> commonSettingsProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<MPCurrencyLogic> currencyLogicProvider;

  private final Provider<MPNumberFormatter> formatterProvider;

  private final Provider<MPIconManager> iconManagerProvider;

  private final Provider<MPLanguageManager> languageManagerProvider;

  private final Provider<MPBillingManager> billingManagerProvider;

  private final Provider<MPProductIdManager> productIdManagerProvider;

  // Feeds the base class's connector. connectorProvider2 below has the same type but feeds the
  // connector set through MPFullAppCompatActivity_MembersInjector, so each target field gets its
  // own provider.
  private final Provider<IMPObserverConnector> connectorProvider;

  private final Provider<ICurrentAccountProvider> currentAccountProvider;

  private final Provider<MPAppStateManager> appStateManagerProvider;

  // Feeds the base injector's injectBalanceLogic, not this activity's own balanceLogic field,
  // which comes from balanceLogicProvider2.
  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<MPPayeeLogic> payeeLogicProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  private final Provider<MPTransactionType.Factory> factoryTransactionTypeProvider;

  private final Provider<IConnectChecker> connectCheckerProvider;

  private final Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider;

  // The six providers from here through awsAccountProvider feed
  // MPFullAppCompatActivity_MembersInjector.
  private final Provider<IExecutor> executorProvider;

  private final Provider<IMPObserverConnector> connectorProvider2;

  private final Provider<BillingSettingUtils> billingSettingUtilsProvider;

  private final Provider<MPDataManager> dataManagerProvider;

  private final Provider<MPSyncLogic> syncLogicProvider;

  private final Provider<IAWSSignInInfoProvider> awsAccountProvider;

  // The last six providers feed fields declared on BalanceListActivity itself, through this
  // class's static inject methods.
  private final Provider<IEventProviderJava> eventProvider;

  // Same type as balanceLogicProvider but kept separate, because it targets
  // BalanceListActivity.balanceLogic.
  private final Provider<MPBalanceLogic> balanceLogicProvider2;

  private final Provider<MPOnlineBankingBalanceLogic> onlineBalanceLogicProvider;

  private final Provider<MPOnlineBankingTransactionLogic> onlineTransactionLogicProvider;

  private final Provider<MPTransactionLogic> transactionLogicProvider;

  private final Provider<BalanceListItemViewHolder.Factory> factoryBalanceListItemViewHolderProvider;

  // Private, so instances come only from create. The parameter order must match create's exactly.
  // IMPObserverConnector and MPBalanceLogic each appear twice, so swapping a same-typed pair would
  // still compile and would send a value to the wrong field.
  private BalanceListActivity_MembersInjector(Provider<ILogger> loggerProvider,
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
      Provider<IExecutor> executorProvider, Provider<IMPObserverConnector> connectorProvider2,
      Provider<BillingSettingUtils> billingSettingUtilsProvider,
      Provider<MPDataManager> dataManagerProvider, Provider<MPSyncLogic> syncLogicProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<IEventProviderJava> eventProvider,
      Provider<MPBalanceLogic> balanceLogicProvider2,
      Provider<MPOnlineBankingBalanceLogic> onlineBalanceLogicProvider,
      Provider<MPOnlineBankingTransactionLogic> onlineTransactionLogicProvider,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<BalanceListItemViewHolder.Factory> factoryBalanceListItemViewHolderProvider) {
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
    this.eventProvider = eventProvider;
    this.balanceLogicProvider2 = balanceLogicProvider2;
    this.onlineBalanceLogicProvider = onlineBalanceLogicProvider;
    this.onlineTransactionLogicProvider = onlineTransactionLogicProvider;
    this.transactionLogicProvider = transactionLogicProvider;
    this.factoryBalanceListItemViewHolderProvider = factoryBalanceListItemViewHolderProvider;
  }

  // Only stores the providers without calling get, so building the injector resolves no
  // dependency; resolution happens in injectMembers.
  public static MembersInjector<BalanceListActivity> create(Provider<ILogger> loggerProvider,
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
      Provider<IExecutor> executorProvider, Provider<IMPObserverConnector> connectorProvider2,
      Provider<BillingSettingUtils> billingSettingUtilsProvider,
      Provider<MPDataManager> dataManagerProvider, Provider<MPSyncLogic> syncLogicProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<IEventProviderJava> eventProvider,
      Provider<MPBalanceLogic> balanceLogicProvider2,
      Provider<MPOnlineBankingBalanceLogic> onlineBalanceLogicProvider,
      Provider<MPOnlineBankingTransactionLogic> onlineTransactionLogicProvider,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<BalanceListItemViewHolder.Factory> factoryBalanceListItemViewHolderProvider) {
    return new BalanceListActivity_MembersInjector(loggerProvider, commonSettingsProvider, themeManagerProvider, currencyLogicProvider, formatterProvider, iconManagerProvider, languageManagerProvider, billingManagerProvider, productIdManagerProvider, connectorProvider, currentAccountProvider, appStateManagerProvider, balanceLogicProvider, payeeLogicProvider, categoryInteractorProvider, factoryTransactionTypeProvider, connectCheckerProvider, factoryBudgetCategoryBackgroundDrawableProvider, executorProvider, connectorProvider2, billingSettingUtilsProvider, dataManagerProvider, syncLogicProvider, awsAccountProvider, eventProvider, balanceLogicProvider2, onlineBalanceLogicProvider, onlineTransactionLogicProvider, transactionLogicProvider, factoryBalanceListItemViewHolderProvider);
  }

  @Override
  public void injectMembers(BalanceListActivity instance) {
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
    // From here the values go through MPFullAppCompatActivity_MembersInjector, whose
    // injectConnector receives connectorProvider2 rather than the connectorProvider used above.
    MPFullAppCompatActivity_MembersInjector.injectExecutor(instance, executorProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectConnector(instance, connectorProvider2.get());
    MPFullAppCompatActivity_MembersInjector.injectBillingSettingUtils(instance, billingSettingUtilsProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectSyncLogic(instance, syncLogicProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectAwsAccountProvider(instance, awsAccountProvider.get());
    // The remaining six calls use this class's own static methods. balanceLogic here comes from
    // balanceLogicProvider2.
    injectEventProvider(instance, eventProvider.get());
    injectBalanceLogic(instance, balanceLogicProvider2.get());
    injectOnlineBalanceLogic(instance, onlineBalanceLogicProvider.get());
    injectOnlineTransactionLogic(instance, onlineTransactionLogicProvider.get());
    injectTransactionLogic(instance, transactionLogicProvider.get());
    injectFactoryBalanceListItemViewHolder(instance, factoryBalanceListItemViewHolderProvider.get());
  }

  // Assigns the field directly, so BalanceListActivity.eventProvider must be visible to this
  // class, not private. The annotation records the fully qualified name of the field being set.
  // The five methods below follow the same pattern and can also be called on their own to set one
  // field without a provider.
  @InjectedFieldSignature("com.jaltenia.moneyproandroid.ui.BalanceListActivity.eventProvider")
  public static void injectEventProvider(BalanceListActivity instance,
      IEventProviderJava eventProvider) {
    instance.eventProvider = eventProvider;
  }

  // Sets the activity's own balanceLogic, separate from the balance logic passed to the base
  // injector earlier in injectMembers.
  @InjectedFieldSignature("com.jaltenia.moneyproandroid.ui.BalanceListActivity.balanceLogic")
  public static void injectBalanceLogic(BalanceListActivity instance,
      MPBalanceLogic balanceLogic) {
    instance.balanceLogic = balanceLogic;
  }

  @InjectedFieldSignature("com.jaltenia.moneyproandroid.ui.BalanceListActivity.onlineBalanceLogic")
  public static void injectOnlineBalanceLogic(BalanceListActivity instance,
      MPOnlineBankingBalanceLogic onlineBalanceLogic) {
    instance.onlineBalanceLogic = onlineBalanceLogic;
  }

  @InjectedFieldSignature("com.jaltenia.moneyproandroid.ui.BalanceListActivity.onlineTransactionLogic")
  public static void injectOnlineTransactionLogic(BalanceListActivity instance,
      MPOnlineBankingTransactionLogic onlineTransactionLogic) {
    instance.onlineTransactionLogic = onlineTransactionLogic;
  }

  // Like the other setters it does no null check, so whatever value is passed, null included, is
  // stored as is.
  @InjectedFieldSignature("com.jaltenia.moneyproandroid.ui.BalanceListActivity.transactionLogic")
  public static void injectTransactionLogic(BalanceListActivity instance,
      MPTransactionLogic transactionLogic) {
    instance.transactionLogic = transactionLogic;
  }

  // The last assignment injectMembers makes; it stores the factory for BalanceListItemViewHolder
  // instances on the activity.
  @InjectedFieldSignature("com.jaltenia.moneyproandroid.ui.BalanceListActivity.factoryBalanceListItemViewHolder")
  public static void injectFactoryBalanceListItemViewHolder(BalanceListActivity instance,
      BalanceListItemViewHolder.Factory factoryBalanceListItemViewHolder) {
    instance.factoryBalanceListItemViewHolder = factoryBalanceListItemViewHolder;
  }
}
