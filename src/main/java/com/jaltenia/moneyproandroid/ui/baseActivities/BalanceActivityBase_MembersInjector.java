/*
 * Fills the dependency fields of a BalanceActivityBase from thirty-five Dagger Provider objects,
 * following Dagger's MembersInjector contract. Callers build it through the static create method,
 * which passes every provider to the private constructor in the same order. Later they call
 * injectMembers on an activity. That call takes one value from each provider and writes it through
 * static setters in three stages. The first stage uses the setters of
 * MPAppCompatActivityBase_MembersInjector, the second those of
 * MPFullAppCompatActivity_MembersInjector, and the third this class's own public setters, which
 * other code can also call to set a single field.
 */
package com.jaltenia.moneyproandroid.ui.baseActivities;

import com.jaltenia.moneyproandroid.MPLanguageManager;
import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.billing.BillingSettingUtils;
import com.jaltenia.moneyproandroid.calculatorKeyboard.MPCalculatorKeyboard;
import com.jaltenia.moneyproandroid.controls.BudgetCategoryBackgroundDrawable;
import com.jaltenia.moneyproandroid.datamanager.MPBalance;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager;
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager;
import com.jaltenia.moneyproandroid.datamanager.billing.MPProductIdManager;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrentAccountProvider;
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.logic.MPAppStateManager;
import com.jaltenia.moneyproandroid.logic.events.IEventProviderJava;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;
import com.jaltenia.moneyproandroid.recyclerView.ButtonListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.FormatAmountListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.TextListItemViewHolder;
import com.jaltenia.moneyproandroid.ui.MPFullAppCompatActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Provider;

import onlineBanking.logic.IConnectChecker;
import onlineBanking.logic.MPOnlineBankingBalanceLogic;
import onlineBanking.logic.MPOnlineBankingTransactionLogic;

import sync.logic.MPSyncLogic;
import sync.logic.auth.IAWSSignInInfoProvider;

/**
 * Keeps only the providers and never caches what they return, so every injectMembers call asks
 * each provider again; whether the activity gets a fresh object or a shared one depends on how
 * that provider is bound.
 */
public final class BalanceActivityBase_MembersInjector implements MembersInjector<BalanceActivityBase> {
  /**
   * This provider and the next seventeen, through factoryBudgetCategoryBackgroundDrawableProvider,
   * feed the first stage: each is passed to the matching static setter of
   * MPAppCompatActivityBase_MembersInjector.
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
   * This is the first of two IMPObserverConnector providers. This one feeds
   * MPAppCompatActivityBase_MembersInjector.injectConnector, while connectorProvider2 feeds
   * MPFullAppCompatActivity_MembersInjector.injectConnector, so the two assignments come from
   * separate get() calls.
   */
  private final Provider<IMPObserverConnector> connectorProvider;

  private final Provider<ICurrentAccountProvider> currentAccountProvider;

  private final Provider<MPAppStateManager> appStateManagerProvider;

  /**
   * This is the first of two MPBalanceLogic providers. It feeds
   * MPAppCompatActivityBase_MembersInjector.injectBalanceLogic, while balanceLogicProvider2 feeds
   * this class's own injectBalanceLogic, each through its own get() call.
   */
  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<MPPayeeLogic> payeeLogicProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  private final Provider<MPTransactionType.Factory> factoryTransactionTypeProvider;

  private final Provider<IConnectChecker> connectCheckerProvider;

  private final Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider;

  /**
   * This provider and the next five, through awsAccountProvider, make up the second stage and are
   * passed to MPFullAppCompatActivity_MembersInjector's setters.
   */
  private final Provider<IExecutor> executorProvider;

  /**
   * This provider has the same type as connectorProvider and is kept as a separate field, so the
   * two can be bound differently; their order in the parameter lists is the only thing that tells
   * them apart.
   */
  private final Provider<IMPObserverConnector> connectorProvider2;

  private final Provider<BillingSettingUtils> billingSettingUtilsProvider;

  private final Provider<MPDataManager> dataManagerProvider;

  private final Provider<MPSyncLogic> syncLogicProvider;

  private final Provider<IAWSSignInInfoProvider> awsAccountProvider;

  /**
   * This provider and the ones after it make up the third stage, which writes fields of
   * BalanceActivityBase directly through the static setters at the end of this class.
   */
  private final Provider<IEventProviderJava> eventProvider;

  /**
   * This provider has the same type as balanceLogicProvider; its value reaches
   * instance.balanceLogic through this class's injectBalanceLogic, and it is requested only after
   * all first- and second-stage providers have been read.
   */
  private final Provider<MPBalanceLogic> balanceLogicProvider2;

  private final Provider<MPTransactionLogic> transactionLogicProvider;

  private final Provider<MPOnlineBankingBalanceLogic> onlineBalanceLogicProvider;

  private final Provider<MPOnlineBankingTransactionLogic> onlineTransactionLogicProvider;

  private final Provider<MPCalculatorKeyboard.Factory> factoryCalculatorKeyboardProvider;

  /**
   * This provider yields an MPBalance.Factory rather than an MPBalance, so the activity receives a
   * factory and builds balance objects itself later.
   */
  private final Provider<MPBalance.Factory> factoryBalanceProvider;

  private final Provider<ButtonListItemViewHolder.Factory> factoryButtonListItemViewHolderProvider;

  private final Provider<TextListItemViewHolder.Factory> factoryTextListItemViewHolderProvider;

  private final Provider<FormatAmountListItemViewHolder.Factory> factoryFormatAmountListItemViewHolderProvider;

  /**
   * This is the last parameter of both the constructor and create, and it is read at the very end
   * of injectMembers.
   */
  private final Provider<IDefaultCurrencyProvider> defaultCurrencyProvider;

  /**
   * The constructor is private, so instances come only from create. It stores each provider
   * without checking it, so a null provider is accepted here and fails only when injectMembers
   * calls get() on it.
   */
  private BalanceActivityBase_MembersInjector(Provider<ILogger> loggerProvider,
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
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<MPOnlineBankingBalanceLogic> onlineBalanceLogicProvider,
      Provider<MPOnlineBankingTransactionLogic> onlineTransactionLogicProvider,
      Provider<MPCalculatorKeyboard.Factory> factoryCalculatorKeyboardProvider,
      Provider<MPBalance.Factory> factoryBalanceProvider,
      Provider<ButtonListItemViewHolder.Factory> factoryButtonListItemViewHolderProvider,
      Provider<TextListItemViewHolder.Factory> factoryTextListItemViewHolderProvider,
      Provider<FormatAmountListItemViewHolder.Factory> factoryFormatAmountListItemViewHolderProvider,
      Provider<IDefaultCurrencyProvider> defaultCurrencyProvider) {
    // These assignments only keep references. No provider is called until injectMembers, so
    // building the injector creates none of the dependencies.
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
    this.transactionLogicProvider = transactionLogicProvider;
    this.onlineBalanceLogicProvider = onlineBalanceLogicProvider;
    this.onlineTransactionLogicProvider = onlineTransactionLogicProvider;
    this.factoryCalculatorKeyboardProvider = factoryCalculatorKeyboardProvider;
    this.factoryBalanceProvider = factoryBalanceProvider;
    this.factoryButtonListItemViewHolderProvider = factoryButtonListItemViewHolderProvider;
    this.factoryTextListItemViewHolderProvider = factoryTextListItemViewHolderProvider;
    this.factoryFormatAmountListItemViewHolderProvider = factoryFormatAmountListItemViewHolderProvider;
    this.defaultCurrencyProvider = defaultCurrencyProvider;
  }

  /**
   * Returns the injector typed as MembersInjector<BalanceActivityBase>, so callers depend only on
   * the Dagger interface and not on this concrete class.
   */
  public static MembersInjector<BalanceActivityBase> create(Provider<ILogger> loggerProvider,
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
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<MPOnlineBankingBalanceLogic> onlineBalanceLogicProvider,
      Provider<MPOnlineBankingTransactionLogic> onlineTransactionLogicProvider,
      Provider<MPCalculatorKeyboard.Factory> factoryCalculatorKeyboardProvider,
      Provider<MPBalance.Factory> factoryBalanceProvider,
      Provider<ButtonListItemViewHolder.Factory> factoryButtonListItemViewHolderProvider,
      Provider<TextListItemViewHolder.Factory> factoryTextListItemViewHolderProvider,
      Provider<FormatAmountListItemViewHolder.Factory> factoryFormatAmountListItemViewHolderProvider,
      Provider<IDefaultCurrencyProvider> defaultCurrencyProvider) {
    // The arguments must stay in the constructor's order. connectorProvider and connectorProvider2
    // share a type, as do balanceLogicProvider and balanceLogicProvider2. Swapping either pair
    // would still compile but would send each value to the other setter.
    return new BalanceActivityBase_MembersInjector(loggerProvider, commonSettingsProvider, themeManagerProvider, currencyLogicProvider, formatterProvider, iconManagerProvider, languageManagerProvider, billingManagerProvider, productIdManagerProvider, connectorProvider, currentAccountProvider, appStateManagerProvider, balanceLogicProvider, payeeLogicProvider, categoryInteractorProvider, factoryTransactionTypeProvider, connectCheckerProvider, factoryBudgetCategoryBackgroundDrawableProvider, executorProvider, connectorProvider2, billingSettingUtilsProvider, dataManagerProvider, syncLogicProvider, awsAccountProvider, eventProvider, balanceLogicProvider2, transactionLogicProvider, onlineBalanceLogicProvider, onlineTransactionLogicProvider, factoryCalculatorKeyboardProvider, factoryBalanceProvider, factoryButtonListItemViewHolderProvider, factoryTextListItemViewHolderProvider, factoryFormatAmountListItemViewHolderProvider, defaultCurrencyProvider);
  }

  /**
   * Runs the three stages in a fixed order: eighteen values through
   * MPAppCompatActivityBase_MembersInjector, six through MPFullAppCompatActivity_MembersInjector,
   * then eleven through this class's setters. Each provider is read exactly once per call. If a
   * get() throws, the method stops and every field after that point keeps its earlier value.
   */
  @Override
  public void injectMembers(BalanceActivityBase instance) {
    // First stage. Each line reads its provider and passes the value with the instance to a static
    // setter on another injector, so that injector decides which field is written.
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
    // Second stage. connectorProvider2.get() here is a separate request from the
    // connectorProvider.get() in the first stage.
    MPFullAppCompatActivity_MembersInjector.injectExecutor(instance, executorProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectConnector(instance, connectorProvider2.get());
    MPFullAppCompatActivity_MembersInjector.injectBillingSettingUtils(instance, billingSettingUtilsProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectSyncLogic(instance, syncLogicProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectAwsAccountProvider(instance, awsAccountProvider.get());
    // Third stage, which uses this class's setters. It runs last, so balanceLogicProvider2.get()
    // below is called after balanceLogicProvider.get() has already run in the first stage.
    injectEventProvider(instance, eventProvider.get());
    injectBalanceLogic(instance, balanceLogicProvider2.get());
    injectTransactionLogic(instance, transactionLogicProvider.get());
    injectOnlineBalanceLogic(instance, onlineBalanceLogicProvider.get());
    injectOnlineTransactionLogic(instance, onlineTransactionLogicProvider.get());
    injectFactoryCalculatorKeyboard(instance, factoryCalculatorKeyboardProvider.get());
    injectFactoryBalance(instance, factoryBalanceProvider.get());
    injectFactoryButtonListItemViewHolder(instance, factoryButtonListItemViewHolderProvider.get());
    injectFactoryTextListItemViewHolder(instance, factoryTextListItemViewHolderProvider.get());
    injectFactoryFormatAmountListItemViewHolder(instance, factoryFormatAmountListItemViewHolderProvider.get());
    // This is the last assignment. Once it returns, all thirty-five providers have been read for
    // this instance.
    injectDefaultCurrencyProvider(instance, defaultCurrencyProvider.get());
  }

  /**
   * Each setter below is public and static, so any code holding a BalanceActivityBase can set one
   * field without an injector. It writes the argument straight into the field with no null check,
   * so passing null clears the field. A value set this way by hand is overwritten by the next
   * injectMembers call.
   */
  public static void injectEventProvider(BalanceActivityBase instance,
      IEventProviderJava eventProvider) {
    instance.eventProvider = eventProvider;
  }

  /**
   * Has the same name as MPAppCompatActivityBase_MembersInjector.injectBalanceLogic but takes a
   * BalanceActivityBase. Inside this class an unqualified call resolves to this method, which is
   * why injectMembers qualifies the other one.
   */
  public static void injectBalanceLogic(BalanceActivityBase instance,
      MPBalanceLogic balanceLogic) {
    instance.balanceLogic = balanceLogic;
  }

  public static void injectTransactionLogic(BalanceActivityBase instance,
      MPTransactionLogic transactionLogic) {
    instance.transactionLogic = transactionLogic;
  }

  /**
   * Receives the online-banking balance logic, kept in its own field apart from the plain
   * MPBalanceLogic set by injectBalanceLogic.
   */
  public static void injectOnlineBalanceLogic(BalanceActivityBase instance,
      MPOnlineBankingBalanceLogic onlineBalanceLogic) {
    instance.onlineBalanceLogic = onlineBalanceLogic;
  }

  public static void injectOnlineTransactionLogic(BalanceActivityBase instance,
      MPOnlineBankingTransactionLogic onlineTransactionLogic) {
    instance.onlineTransactionLogic = onlineTransactionLogic;
  }

  /**
   * Stores a factory, not a keyboard, so each keyboard is built later by the activity through this
   * factory.
   */
  public static void injectFactoryCalculatorKeyboard(BalanceActivityBase instance,
      MPCalculatorKeyboard.Factory factoryCalculatorKeyboard) {
    instance.factoryCalculatorKeyboard = factoryCalculatorKeyboard;
  }

  /**
   * Sets the MPBalance.Factory that the activity uses when it needs a new balance object.
   */
  public static void injectFactoryBalance(BalanceActivityBase instance,
      MPBalance.Factory factoryBalance) {
    instance.factoryBalance = factoryBalance;
  }

  /**
   * The three view-holder factories set by this setter and the next two are independent fields;
   * each one only needs its own provider.
   */
  public static void injectFactoryButtonListItemViewHolder(BalanceActivityBase instance,
      ButtonListItemViewHolder.Factory factoryButtonListItemViewHolder) {
    instance.factoryButtonListItemViewHolder = factoryButtonListItemViewHolder;
  }

  public static void injectFactoryTextListItemViewHolder(BalanceActivityBase instance,
      TextListItemViewHolder.Factory factoryTextListItemViewHolder) {
    instance.factoryTextListItemViewHolder = factoryTextListItemViewHolder;
  }

  public static void injectFactoryFormatAmountListItemViewHolder(BalanceActivityBase instance,
      FormatAmountListItemViewHolder.Factory factoryFormatAmountListItemViewHolder) {
    instance.factoryFormatAmountListItemViewHolder = factoryFormatAmountListItemViewHolder;
  }

  /**
   * This is the last setter injectMembers calls. It assigns the IDefaultCurrencyProvider with no
   * check, like the others.
   */
  public static void injectDefaultCurrencyProvider(BalanceActivityBase instance,
      IDefaultCurrencyProvider defaultCurrencyProvider) {
    instance.defaultCurrencyProvider = defaultCurrencyProvider;
  }
}
