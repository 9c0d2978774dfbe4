/*
 * Dagger MembersInjector that sets the injectable members of a ProviderSearchActivity from thirty
 * Providers held in final fields. Outside code builds it through create, which passes the
 * providers by position to the private constructor. injectMembers then calls get() on each
 * provider at injection time, so one injector can serve many activity instances. Values go in
 * class-layer order: eighteen through MPAppCompatActivityBase_MembersInjector, six through
 * MPFullAppCompatActivity_MembersInjector, then six through this class's public static helpers.
 * Three types appear twice, and each copy feeds a different helper.
 */
package onlineBanking.ui;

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
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.logic.MPAppStateManager;
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;
import com.jaltenia.moneyproandroid.recyclerView.MPOpenSupportListItemViewHolder;
import com.jaltenia.moneyproandroid.ui.MPFullAppCompatActivity_MembersInjector;
import com.jaltenia.moneyproandroid.ui.baseActivities.MPAppCompatActivityBase_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Provider;

import onlineBanking.logic.IConnectChecker;
import onlineBanking.logic.MPOnlineBankingLogic;

import promo.MPPromoManager;

import sync.logic.MPSyncLogic;
import sync.logic.auth.IAWSSignInInfoProvider;

public final class ProviderSearchActivity_MembersInjector implements MembersInjector<ProviderSearchActivity> {
  /**
   * The base-layer providers run from here through
   * factoryBudgetCategoryBackgroundDrawableProvider, in the same order as the eighteen
   * MPAppCompatActivityBase_MembersInjector calls in injectMembers.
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
   * Feeds the base layer's injectConnector; connectorProvider2 has the same type but feeds
   * MPFullAppCompatActivity_MembersInjector.injectConnector instead.
   */
  private final Provider<IMPObserverConnector> connectorProvider;

  private final Provider<ICurrentAccountProvider> currentAccountProvider;

  private final Provider<MPAppStateManager> appStateManagerProvider;

  /**
   * Goes to the base layer; this class's injectBalanceLogic takes balanceLogicProvider2 instead.
   */
  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<MPPayeeLogic> payeeLogicProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  private final Provider<MPTransactionType.Factory> factoryTransactionTypeProvider;

  private final Provider<IConnectChecker> connectCheckerProvider;

  private final Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider;

  /**
   * The MPFullAppCompatActivity-layer providers run from here through awsAccountProvider.
   */
  private final Provider<IExecutor> executorProvider;

  /**
   * get() is called separately on each of the two connector providers, so both injected values are
   * one object only when the binding hands back the same instance each time, for example when it
   * is scoped.
   */
  private final Provider<IMPObserverConnector> connectorProvider2;

  private final Provider<BillingSettingUtils> billingSettingUtilsProvider;

  private final Provider<MPDataManager> dataManagerProvider;

  /**
   * Feeds MPFullAppCompatActivity_MembersInjector.injectSyncLogic; syncLogicProvider2 feeds this
   * class's injectSyncLogic.
   */
  private final Provider<MPSyncLogic> syncLogicProvider;

  private final Provider<IAWSSignInInfoProvider> awsAccountProvider;

  /**
   * Providers for this class's six static helpers run from here to eventEmitterProvider, each
   * consumed by exactly one helper.
   */
  private final Provider<MPPromoManager> promoManagerProvider;

  /**
   * Second MPSyncLogic provider; as with the connector pair, whether it yields the same object as
   * syncLogicProvider depends on the binding, not on this class.
   */
  private final Provider<MPSyncLogic> syncLogicProvider2;

  private final Provider<MPOnlineBankingLogic> bankingLogicProvider;

  /**
   * Second MPBalanceLogic provider, consumed by this class's injectBalanceLogic.
   */
  private final Provider<MPBalanceLogic> balanceLogicProvider2;

  private final Provider<MPOpenSupportListItemViewHolder.Factory> factoryOpenSupportListItemViewHolderProvider;

  private final Provider<IEventEmitter> eventEmitterProvider;

  /**
   * Private, so instances come from create; it only stores the thirty providers and calls none of
   * them, so no dependency is built until injectMembers runs.
   */
  private ProviderSearchActivity_MembersInjector(Provider<ILogger> loggerProvider,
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
      Provider<MPPromoManager> promoManagerProvider, Provider<MPSyncLogic> syncLogicProvider2,
      Provider<MPOnlineBankingLogic> bankingLogicProvider,
      Provider<MPBalanceLogic> balanceLogicProvider2,
      Provider<MPOpenSupportListItemViewHolder.Factory> factoryOpenSupportListItemViewHolderProvider,
      Provider<IEventEmitter> eventEmitterProvider) {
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
    this.promoManagerProvider = promoManagerProvider;
    this.syncLogicProvider2 = syncLogicProvider2;
    this.bankingLogicProvider = bankingLogicProvider;
    this.balanceLogicProvider2 = balanceLogicProvider2;
    this.factoryOpenSupportListItemViewHolderProvider = factoryOpenSupportListItemViewHolderProvider;
    this.eventEmitterProvider = eventEmitterProvider;
  }

  /**
   * Each value comes from a fresh get() made at this moment. If one get() throws, the exception
   * propagates and every assignment after it is skipped, which leaves the instance partly
   * injected.
   */
  @Override
  public void injectMembers(ProviderSearchActivity instance) {
    // Base-layer values go through MPAppCompatActivityBase_MembersInjector's static helpers rather
    // than through assignments in this class.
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
    // Middle layer: MPFullAppCompatActivity_MembersInjector receives the second connector and the
    // first syncLogic, so these calls must keep their provider pairing.
    MPFullAppCompatActivity_MembersInjector.injectExecutor(instance, executorProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectConnector(instance, connectorProvider2.get());
    MPFullAppCompatActivity_MembersInjector.injectBillingSettingUtils(instance, billingSettingUtilsProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectSyncLogic(instance, syncLogicProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectAwsAccountProvider(instance, awsAccountProvider.get());
    // Set last through this class's own helpers; syncLogicProvider2 and balanceLogicProvider2 are
    // consumed here, after the inherited-layer calls of the same types.
    injectPromoManager(instance, promoManagerProvider.get());
    injectSyncLogic(instance, syncLogicProvider2.get());
    injectBankingLogic(instance, bankingLogicProvider.get());
    injectBalanceLogic(instance, balanceLogicProvider2.get());
    injectFactoryOpenSupportListItemViewHolder(instance, factoryOpenSupportListItemViewHolderProvider.get());
    injectEventEmitter(instance, eventEmitterProvider.get());
  }

  /**
   * Entry point for building the injector. Arguments are positional, and three pairs share a type
   * (IMPObserverConnector, MPSyncLogic, MPBalanceLogic), so swapping a pair still compiles but
   * sends each value to the other helper.
   */
  public static MembersInjector<ProviderSearchActivity> create(Provider<ILogger> loggerProvider,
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
      Provider<MPPromoManager> promoManagerProvider, Provider<MPSyncLogic> syncLogicProvider2,
      Provider<MPOnlineBankingLogic> bankingLogicProvider,
      Provider<MPBalanceLogic> balanceLogicProvider2,
      Provider<MPOpenSupportListItemViewHolder.Factory> factoryOpenSupportListItemViewHolderProvider,
      Provider<IEventEmitter> eventEmitterProvider) {
    // Passes all thirty providers straight through in declaration order, with no null checks or
    // wrapping.
    return new ProviderSearchActivity_MembersInjector(loggerProvider, commonSettingsProvider, themeManagerProvider, currencyLogicProvider, formatterProvider, iconManagerProvider, languageManagerProvider, billingManagerProvider, productIdManagerProvider, connectorProvider, currentAccountProvider, appStateManagerProvider, balanceLogicProvider, payeeLogicProvider, categoryInteractorProvider, factoryTransactionTypeProvider, connectCheckerProvider, factoryBudgetCategoryBackgroundDrawableProvider, executorProvider, connectorProvider2, billingSettingUtilsProvider, dataManagerProvider, syncLogicProvider, awsAccountProvider, promoManagerProvider, syncLogicProvider2, bankingLogicProvider, balanceLogicProvider2, factoryOpenSupportListItemViewHolderProvider, eventEmitterProvider);
  }

  /**
   * Being public and static, helpers like this one set a member without an injector instance, the
   * same way injectMembers uses the base-layer helpers; the direct assignment needs the field to
   * be accessible from this package.
   */
  public static void injectPromoManager(ProviderSearchActivity instance,
      MPPromoManager promoManager) {
    instance.promoManager = promoManager;
  }

  /**
   * Runs after MPFullAppCompatActivity_MembersInjector.injectSyncLogic in injectMembers, so if
   * both write the same field, the value from syncLogicProvider2 is the one kept.
   */
  public static void injectSyncLogic(ProviderSearchActivity instance, MPSyncLogic syncLogic) {
    instance.syncLogic = syncLogic;
  }

  /**
   * A plain field store with no null check, so a null provider result is stored as is.
   */
  public static void injectBankingLogic(ProviderSearchActivity instance,
      MPOnlineBankingLogic bankingLogic) {
    instance.bankingLogic = bankingLogic;
  }

  /**
   * Runs after the base-layer injectBalanceLogic, so if both write one field, the value from
   * balanceLogicProvider2 is the one kept.
   */
  public static void injectBalanceLogic(ProviderSearchActivity instance,
      MPBalanceLogic balanceLogic) {
    instance.balanceLogic = balanceLogic;
  }

  /**
   * Stores the Factory itself; no view holder is created during injection.
   */
  public static void injectFactoryOpenSupportListItemViewHolder(ProviderSearchActivity instance,
      MPOpenSupportListItemViewHolder.Factory factoryOpenSupportListItemViewHolder) {
    instance.factoryOpenSupportListItemViewHolder = factoryOpenSupportListItemViewHolder;
  }

  /**
   * Final step of injectMembers, so a failure in any earlier get() leaves this field unassigned.
   */
  public static void injectEventEmitter(ProviderSearchActivity instance,
      IEventEmitter eventEmitter) {
    instance.eventEmitter = eventEmitter;
  }
}
