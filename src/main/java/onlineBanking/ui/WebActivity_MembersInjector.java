/*
 * Fills the dependency fields of a WebActivity instance from thirty-one providers held by one
 * injector object. The object is built once through create, which keeps the providers. Each
 * injectMembers call then asks every provider for a value and writes it into the activity. The
 * values go in three groups: the eighteen fields set through
 * MPAppCompatActivityBase_MembersInjector, the six set through
 * MPFullAppCompatActivity_MembersInjector, and the seven WebActivity fields written by this
 * class's own static setters. The injector keeps no object besides the providers, so one injector
 * can serve many activity instances.
 */
package onlineBanking.ui;

import com.jaltenia.moneyproandroid.MPApplication;
import com.jaltenia.moneyproandroid.MPLanguageManager;
import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.billing.BillingSettingUtils;
import com.jaltenia.moneyproandroid.controls.BudgetCategoryBackgroundDrawable;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.base.IMPDataManager;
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
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;
import com.jaltenia.moneyproandroid.ui.MPFullAppCompatActivity_MembersInjector;
import com.jaltenia.moneyproandroid.ui.baseActivities.MPAppCompatActivityBase_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Provider;

import onlineBanking.logic.IConnectChecker;
import onlineBanking.logic.MPOnlineBankingLogic;

import promo.MPPromoManager;

import sync.logic.MPSyncLogic;
import sync.logic.auth.IAWSSignInInfoProvider;

/**
 * Holds one provider per injected value and implements Dagger's MembersInjector contract for
 * WebActivity, so callers only need injectMembers.
 */
public final class WebActivity_MembersInjector implements MembersInjector<WebActivity> {
  /**
   * Fields from here through factoryBudgetCategoryBackgroundDrawableProvider feed the setters of
   * MPAppCompatActivityBase_MembersInjector, in the same order they are used in injectMembers.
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
   * Same type as connectorProvider2 but bound to a different setter: this one feeds
   * MPAppCompatActivityBase_MembersInjector.injectConnector, the other feeds
   * MPFullAppCompatActivity_MembersInjector.injectConnector.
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

  /**
   * Fields from here through awsAccountProvider feed MPFullAppCompatActivity_MembersInjector.
   */
  private final Provider<IExecutor> executorProvider;

  private final Provider<IMPObserverConnector> connectorProvider2;

  private final Provider<BillingSettingUtils> billingSettingUtilsProvider;

  /**
   * Typed as the concrete MPDataManager for
   * MPFullAppCompatActivity_MembersInjector.injectDataManager, whereas dataManagerProvider2
   * supplies an IMPDataManager to this class's own injectDataManager.
   */
  private final Provider<MPDataManager> dataManagerProvider;

  /**
   * Shares its type with syncLogicProvider2. Because both are plain MPSyncLogic providers,
   * swapping them compiles without error, yet it would route each value to the other class's
   * field.
   */
  private final Provider<MPSyncLogic> syncLogicProvider;

  private final Provider<IAWSSignInInfoProvider> awsAccountProvider;

  /**
   * Fields from here to the end are the ones this class writes into WebActivity itself through its
   * static inject methods.
   */
  private final Provider<MPApplication> applicationProvider;

  private final Provider<IEventEmitter> eventEmitterProvider;

  private final Provider<IMPDataManager> dataManagerProvider2;

  private final Provider<MPPromoManager> promoManagerProvider;

  private final Provider<MPSyncLogic> syncLogicProvider2;

  private final Provider<IAccountSettingsProvider> accountSettingsProvider;

  private final Provider<MPOnlineBankingLogic> bankingLogicProvider;

  /**
   * Private, so create is the only way to build an injector. The arguments are positional, and
   * several share a type: two IMPObserverConnector providers and two MPSyncLogic providers. A
   * caller that reorders those two pairs would still compile but would wire them to the wrong
   * fields.
   */
  private WebActivity_MembersInjector(Provider<ILogger> loggerProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider,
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
      Provider<IAWSSignInInfoProvider> awsAccountProvider, Provider<MPApplication> applicationProvider,
      Provider<IEventEmitter> eventEmitterProvider, Provider<IMPDataManager> dataManagerProvider2,
      Provider<MPPromoManager> promoManagerProvider, Provider<MPSyncLogic> syncLogicProvider2,
      Provider<IAccountSettingsProvider> accountSettingsProvider,
      Provider<MPOnlineBankingLogic> bankingLogicProvider) {
    // Only stores references. No provider is called here, so nothing is fetched until
    // injectMembers runs, and a null provider shows up only then as a NullPointerException on
    // get().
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
    this.applicationProvider = applicationProvider;
    this.eventEmitterProvider = eventEmitterProvider;
    this.dataManagerProvider2 = dataManagerProvider2;
    this.promoManagerProvider = promoManagerProvider;
    this.syncLogicProvider2 = syncLogicProvider2;
    this.accountSettingsProvider = accountSettingsProvider;
    this.bankingLogicProvider = bankingLogicProvider;
  }

  /**
   * Each call fetches every value anew from its provider, 31 get() calls in all. Whether two
   * activities receive the same object therefore depends on how each provider is bound, not on
   * this class.
   */
  @Override
  public void injectMembers(WebActivity instance) {
    // Superclass fields are set first, then the intermediate class's, then WebActivity's own, from
    // the most general class down. If a get() throws partway, the fields set before it keep their
    // values and the rest stay unset.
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
    // Here connectorProvider2 is used, not connectorProvider, even though both supply
    // IMPObserverConnector; each feeds a different class's connector setter.
    MPFullAppCompatActivity_MembersInjector.injectExecutor(instance, executorProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectConnector(instance, connectorProvider2.get());
    MPFullAppCompatActivity_MembersInjector.injectBillingSettingUtils(instance, billingSettingUtilsProvider.get());
    // Hands the concrete MPDataManager to the intermediate class. The IMPDataManager for
    // WebActivity is fetched separately at the injectDataManager call below.
    MPFullAppCompatActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectSyncLogic(instance, syncLogicProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectAwsAccountProvider(instance, awsAccountProvider.get());
    // From here on the values are written directly into WebActivity fields through the static
    // setters further down.
    injectApplication(instance, applicationProvider.get());
    injectEventEmitter(instance, eventEmitterProvider.get());
    injectDataManager(instance, dataManagerProvider2.get());
    injectPromoManager(instance, promoManagerProvider.get());
    injectSyncLogic(instance, syncLogicProvider2.get());
    injectAccountSettingsProvider(instance, accountSettingsProvider.get());
    injectBankingLogic(instance, bankingLogicProvider.get());
  }

  /**
   * Public factory taking exactly the constructor's thirty-one providers in the same order.
   * Callers outside this class must go through here because the constructor is private.
   */
  public static MembersInjector<WebActivity> create(Provider<ILogger> loggerProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider,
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
      Provider<IAWSSignInInfoProvider> awsAccountProvider, Provider<MPApplication> applicationProvider,
      Provider<IEventEmitter> eventEmitterProvider, Provider<IMPDataManager> dataManagerProvider2,
      Provider<MPPromoManager> promoManagerProvider, Provider<MPSyncLogic> syncLogicProvider2,
      Provider<IAccountSettingsProvider> accountSettingsProvider,
      Provider<MPOnlineBankingLogic> bankingLogicProvider) {
    // Passes the arguments through unchanged and in order; any change to the field list must be
    // made here, in the constructor and in injectMembers together.
    return new WebActivity_MembersInjector(loggerProvider, commonSettingsProvider, themeManagerProvider, currencyLogicProvider, formatterProvider, iconManagerProvider, languageManagerProvider, billingManagerProvider, productIdManagerProvider, connectorProvider, currentAccountProvider, appStateManagerProvider, balanceLogicProvider, payeeLogicProvider, categoryInteractorProvider, factoryTransactionTypeProvider, connectCheckerProvider, factoryBudgetCategoryBackgroundDrawableProvider, executorProvider, connectorProvider2, billingSettingUtilsProvider, dataManagerProvider, syncLogicProvider, awsAccountProvider, applicationProvider, eventEmitterProvider, dataManagerProvider2, promoManagerProvider, syncLogicProvider2, accountSettingsProvider, bankingLogicProvider);
  }

  /**
   * Public static so the field can be set alone, without a full injector. The value is assigned
   * with no null check, so a null argument leaves the field null, and a null instance throws
   * NullPointerException. WebActivity's field must be visible from this package for the direct
   * assignment to compile.
   */
  public static void injectApplication(WebActivity instance, MPApplication application) {
    instance.application = application;
  }

  /**
   * Writes the emitter straight into the activity, replacing whatever value the field held before,
   * so calling it twice keeps only the last value.
   */
  public static void injectEventEmitter(WebActivity instance, IEventEmitter eventEmitter) {
    instance.eventEmitter = eventEmitter;
  }

  /**
   * Sets the IMPDataManager-typed field of WebActivity. This is distinct from the MPDataManager
   * passed to MPFullAppCompatActivity_MembersInjector.injectDataManager.
   */
  public static void injectDataManager(WebActivity instance, IMPDataManager dataManager) {
    instance.dataManager = dataManager;
  }

  /**
   * Plain field assignment; the promo manager is stored as given with no copy or check.
   */
  public static void injectPromoManager(WebActivity instance, MPPromoManager promoManager) {
    instance.promoManager = promoManager;
  }

  /**
   * Sets WebActivity's own syncLogic field from the value injectMembers takes from
   * syncLogicProvider2. The other MPSyncLogic provider goes to
   * MPFullAppCompatActivity_MembersInjector.injectSyncLogic instead.
   */
  public static void injectSyncLogic(WebActivity instance, MPSyncLogic syncLogic) {
    instance.syncLogic = syncLogic;
  }

  /**
   * Stores the account settings provider on the activity and overwrites any earlier value.
   */
  public static void injectAccountSettingsProvider(WebActivity instance,
      IAccountSettingsProvider accountSettingsProvider) {
    instance.accountSettingsProvider = accountSettingsProvider;
  }

  /**
   * The last setter injectMembers calls, so the banking logic is present only after every earlier
   * field has been filled.
   */
  public static void injectBankingLogic(WebActivity instance, MPOnlineBankingLogic bankingLogic) {
    instance.bankingLogic = bankingLogic;
  }
}
