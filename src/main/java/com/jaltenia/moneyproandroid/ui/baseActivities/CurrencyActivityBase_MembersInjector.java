/*
 * Fills the injectable members of a CurrencyActivityBase from twenty-eight providers. create hands
 * the providers to the private constructor, which keeps them in fields; later, injectMembers calls
 * get() on each one and passes the value to a static setter. It runs the MPAppCompatActivityBase
 * setters first, then the MPFullAppCompatActivity ones, then the four declared in this class.
 * Those four setters write straight into fields of the activity and can be called by any code that
 * already holds the values. The stored providers are the only state, so one injector can fill many
 * activities.
 */
package com.jaltenia.moneyproandroid.ui.baseActivities;

import com.jaltenia.moneyproandroid.MPLanguageManager;
import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.billing.BillingSettingUtils;
import com.jaltenia.moneyproandroid.calculatorKeyboard.MPCalculatorKeyboard;
import com.jaltenia.moneyproandroid.controls.BudgetCategoryBackgroundDrawable;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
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
import com.jaltenia.moneyproandroid.recyclerView.FormatAmountListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.TextListItemViewHolder;
import com.jaltenia.moneyproandroid.ui.MPFullAppCompatActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Provider;

import onlineBanking.logic.IConnectChecker;

import sync.logic.MPSyncLogic;
import sync.logic.auth.IAWSSignInInfoProvider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CurrencyActivityBase_MembersInjector implements MembersInjector<CurrencyActivityBase> {
  // Providers are kept instead of values, so nothing is fetched until injectMembers runs and every
  // run fetches again; whether two activities end up sharing an object depends on how each
  // provider is bound.
  private final Provider<ILogger> loggerProvider;

  private final Provider<MPCommonSettingsBase> commonSettingsProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<MPCurrencyLogic> currencyLogicProvider;

  private final Provider<MPNumberFormatter> formatterProvider;

  private final Provider<MPIconManager> iconManagerProvider;

  private final Provider<MPLanguageManager> languageManagerProvider;

  private final Provider<MPBillingManager> billingManagerProvider;

  private final Provider<MPProductIdManager> productIdManagerProvider;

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

  // A second IMPObserverConnector provider, kept apart from connectorProvider; it feeds the
  // MPFullAppCompatActivity connector setter, so the two connectors can be bound to different
  // objects.
  private final Provider<IMPObserverConnector> fullConnectorProvider;

  private final Provider<BillingSettingUtils> billingSettingUtilsProvider;

  private final Provider<MPDataManager> dataManagerProvider;

  private final Provider<MPSyncLogic> syncLogicProvider;

  private final Provider<IAWSSignInInfoProvider> awsAccountProvider;

  // A second MPCurrencyLogic provider, kept apart from currencyLogicProvider; it feeds this
  // class's own injectCurrencyLogic, not the base-class setter.
  private final Provider<MPCurrencyLogic> ownCurrencyLogicProvider;

  private final Provider<MPCalculatorKeyboard.Factory> factoryCalculatorKeyboardProvider;

  private final Provider<TextListItemViewHolder.Factory> factoryTextListItemViewHolderProvider;

  private final Provider<FormatAmountListItemViewHolder.Factory> factoryFormatAmountListItemViewHolderProvider;

  // Private, so instances come only from create. It takes the providers in the same order as the
  // fields and does no null checks, so a null provider fails only when injectMembers calls get()
  // on it.
  private CurrencyActivityBase_MembersInjector(Provider<ILogger> loggerProvider,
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
      Provider<IExecutor> executorProvider,
      Provider<IMPObserverConnector> fullConnectorProvider,
      Provider<BillingSettingUtils> billingSettingUtilsProvider,
      Provider<MPDataManager> dataManagerProvider, Provider<MPSyncLogic> syncLogicProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<MPCurrencyLogic> ownCurrencyLogicProvider,
      Provider<MPCalculatorKeyboard.Factory> factoryCalculatorKeyboardProvider,
      Provider<TextListItemViewHolder.Factory> factoryTextListItemViewHolderProvider,
      Provider<FormatAmountListItemViewHolder.Factory> factoryFormatAmountListItemViewHolderProvider) {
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
    this.fullConnectorProvider = fullConnectorProvider;
    this.billingSettingUtilsProvider = billingSettingUtilsProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.syncLogicProvider = syncLogicProvider;
    this.awsAccountProvider = awsAccountProvider;
    this.ownCurrencyLogicProvider = ownCurrencyLogicProvider;
    this.factoryCalculatorKeyboardProvider = factoryCalculatorKeyboardProvider;
    this.factoryTextListItemViewHolderProvider = factoryTextListItemViewHolderProvider;
    this.factoryFormatAmountListItemViewHolderProvider = factoryFormatAmountListItemViewHolderProvider;
  }

  // Sets each member in a fixed order: the base-class setters in two groups, then this class's
  // own. Each get() runs here, not when the injector is built. If one get() or setter throws, the
  // members already set stay set and the later ones stay unset.
  @Override
  public void injectMembers(CurrencyActivityBase instance) {
    MPAppCompatActivityBase_MembersInjector.injectLogger(instance, loggerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectCommonSettings(instance, commonSettingsProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectThemeManager(instance, themeManagerProvider.get());
    // The base-class currency logic comes from currencyLogicProvider. The own-class
    // injectCurrencyLogic near the end of this method takes its value from
    // ownCurrencyLogicProvider, and if both setters reach the same field, that later value is the
    // one kept.
    MPAppCompatActivityBase_MembersInjector.injectCurrencyLogic(instance, currencyLogicProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectFormatter(instance, formatterProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectIconManager(instance, iconManagerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectBillingManager(instance, billingManagerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectProductIdManager(instance, productIdManagerProvider.get());
    // The first of the two connectors; the MPFullAppCompatActivity group below injects another one
    // from fullConnectorProvider.
    MPAppCompatActivityBase_MembersInjector.injectConnector(instance, connectorProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectCurrentAccountProvider(instance, currentAccountProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectAppStateManager(instance, appStateManagerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectBalanceLogic(instance, balanceLogicProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectPayeeLogic(instance, payeeLogicProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectCategoryInteractor(instance, categoryInteractorProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectFactoryTransactionType(instance, factoryTransactionTypeProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectConnectChecker(instance, connectCheckerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectFactoryBudgetCategoryBackgroundDrawable(instance, factoryBudgetCategoryBackgroundDrawableProvider.get());
    // The members from here to the own-class step are set through
    // MPFullAppCompatActivity_MembersInjector's static setters.
    MPFullAppCompatActivity_MembersInjector.injectExecutor(instance, executorProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectConnector(instance, fullConnectorProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectBillingSettingUtils(instance, billingSettingUtilsProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectSyncLogic(instance, syncLogicProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectAwsAccountProvider(instance, awsAccountProvider.get());
    // This call is unqualified, so Java resolves it to this class's static injectCurrencyLogic,
    // not the same-named method of MPAppCompatActivityBase_MembersInjector; it writes
    // instance.currencyLogic.
    injectCurrencyLogic(instance, ownCurrencyLogicProvider.get());
    injectFactoryCalculatorKeyboard(instance, factoryCalculatorKeyboardProvider.get());
    injectFactoryTextListItemViewHolder(instance, factoryTextListItemViewHolderProvider.get());
    injectFactoryFormatAmountListItemViewHolder(instance, factoryFormatAmountListItemViewHolderProvider.get());
  }

  // The public factory and the only way to build this injector. The two MPCurrencyLogic parameters
  // share a type, and so do the two IMPObserverConnector parameters. Swapping either pair still
  // compiles but sends each value to the wrong member, so keep the order as written.
  public static MembersInjector<CurrencyActivityBase> create(
      Provider<ILogger> loggerProvider, Provider<MPCommonSettingsBase> commonSettingsProvider,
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
      Provider<IExecutor> executorProvider,
      Provider<IMPObserverConnector> fullConnectorProvider,
      Provider<BillingSettingUtils> billingSettingUtilsProvider,
      Provider<MPDataManager> dataManagerProvider, Provider<MPSyncLogic> syncLogicProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<MPCurrencyLogic> ownCurrencyLogicProvider,
      Provider<MPCalculatorKeyboard.Factory> factoryCalculatorKeyboardProvider,
      Provider<TextListItemViewHolder.Factory> factoryTextListItemViewHolderProvider,
      Provider<FormatAmountListItemViewHolder.Factory> factoryFormatAmountListItemViewHolderProvider) {
    // Passes the arguments through in parameter order; no provider is called yet.
    return new CurrencyActivityBase_MembersInjector(loggerProvider, commonSettingsProvider, themeManagerProvider, currencyLogicProvider, formatterProvider, iconManagerProvider, languageManagerProvider, billingManagerProvider, productIdManagerProvider, connectorProvider, currentAccountProvider, appStateManagerProvider, balanceLogicProvider, payeeLogicProvider, categoryInteractorProvider, factoryTransactionTypeProvider, connectCheckerProvider, factoryBudgetCategoryBackgroundDrawableProvider, executorProvider, fullConnectorProvider, billingSettingUtilsProvider, dataManagerProvider, syncLogicProvider, awsAccountProvider, ownCurrencyLogicProvider, factoryCalculatorKeyboardProvider, factoryTextListItemViewHolderProvider, factoryFormatAmountListItemViewHolderProvider);
  }

  // Public and static, so the field can be set without building the injector, the same way
  // injectMembers here uses the base classes' static setters. It assigns directly, so a null
  // argument is stored as null and any earlier value is replaced.
  public static void injectCurrencyLogic(CurrencyActivityBase instance,
      MPCurrencyLogic currencyLogic) {
    instance.currencyLogic = currencyLogic;
  }

  // Overwrites the field with no checks, so a later call replaces a factory the activity may
  // already be using.
  public static void injectFactoryCalculatorKeyboard(CurrencyActivityBase instance,
      MPCalculatorKeyboard.Factory factoryCalculatorKeyboard) {
    instance.factoryCalculatorKeyboard = factoryCalculatorKeyboard;
  }

  // A direct field write like the other setters; nothing is fetched or checked here.
  public static void injectFactoryTextListItemViewHolder(CurrencyActivityBase instance,
      TextListItemViewHolder.Factory factoryTextListItemViewHolder) {
    instance.factoryTextListItemViewHolder = factoryTextListItemViewHolder;
  }

  // The last member that injectMembers fills, so when that call returns, every member this
  // injector handles has been set.
  public static void injectFactoryFormatAmountListItemViewHolder(
      CurrencyActivityBase instance,
      FormatAmountListItemViewHolder.Factory factoryFormatAmountListItemViewHolder) {
    instance.factoryFormatAmountListItemViewHolder = factoryFormatAmountListItemViewHolder;
  }
}
