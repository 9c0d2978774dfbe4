/*
 * Fills the dependency fields of a BalanceActivity from 39 providers, and implements Dagger's
 * MembersInjector for that activity. create takes the providers positionally and the private
 * constructor stores them unchanged. injectMembers then calls get() on every provider once per
 * injection and hands each value to a static setter. It works up the activity's class chain: first
 * the setters of MPAppCompatActivityBase_MembersInjector, then
 * MPFullAppCompatActivity_MembersInjector, then BalanceActivityBase_MembersInjector, and last this
 * class's own four setters. No state is shared between calls apart from the stored providers, so
 * one injector can serve many activity instances.
 */
package com.jaltenia.moneyproandroid.ui;

import com.jaltenia.moneyproandroid.MPLanguageManager;
import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.billing.BillingSettingUtils;
import com.jaltenia.moneyproandroid.calculatorKeyboard.MPCalculatorKeyboard;
import com.jaltenia.moneyproandroid.controls.BudgetCategoryBackgroundDrawable;
import com.jaltenia.moneyproandroid.datamanager.MPBalance;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPFeedbackSupportManager;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager;
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager;
import com.jaltenia.moneyproandroid.datamanager.billing.MPProductIdManager;
import com.jaltenia.moneyproandroid.datamanager.dmn.MPLogExporter;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrentAccountProvider;
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCategoryLogic;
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
import com.jaltenia.moneyproandroid.ui.baseActivities.BalanceActivityBase_MembersInjector;
import com.jaltenia.moneyproandroid.ui.baseActivities.MPAppCompatActivityBase_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Provider;

import onlineBanking.logic.IConnectChecker;
import onlineBanking.logic.MPOnlineBankingBalanceLogic;
import onlineBanking.logic.MPOnlineBankingLogic;
import onlineBanking.logic.MPOnlineBankingTransactionLogic;

import sync.logic.MPSyncLogic;
import sync.logic.auth.IAWSSignInInfoProvider;

/**
 * Every field is final and set only in the constructor, so after create the injector never
 * changes. Each field maps to one inject call in injectMembers, and several provider types appear
 * twice because different classes in the activity's hierarchy each declare their own member of
 * that type.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class BalanceActivity_MembersInjector implements MembersInjector<BalanceActivity> {
  // This field and the ones down to factoryBudgetCategoryBackgroundDrawableProvider supply the 18
  // members that injectMembers sets through MPAppCompatActivityBase_MembersInjector.
  private final Provider<ILogger> loggerProvider;

  private final Provider<MPCommonSettingsBase> commonSettingsProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<MPCurrencyLogic> currencyLogicProvider;

  private final Provider<MPNumberFormatter> formatterProvider;

  private final Provider<MPIconManager> iconManagerProvider;

  private final Provider<MPLanguageManager> languageManagerProvider;

  private final Provider<MPBillingManager> billingManagerProvider;

  private final Provider<MPProductIdManager> productIdManagerProvider;

  // Has the same type as connectorProvider2, but this one feeds
  // MPAppCompatActivityBase_MembersInjector.injectConnector and the other feeds
  // MPFullAppCompatActivity_MembersInjector.injectConnector. The two are never interchanged, so
  // each setter always receives its own provider's value.
  private final Provider<IMPObserverConnector> connectorProvider;

  private final Provider<ICurrentAccountProvider> currentAccountProvider;

  private final Provider<MPAppStateManager> appStateManagerProvider;

  // Has the same type as balanceLogicProvider2. This one goes to
  // MPAppCompatActivityBase_MembersInjector.injectBalanceLogic, and the second goes to
  // BalanceActivityBase_MembersInjector.injectBalanceLogic.
  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<MPPayeeLogic> payeeLogicProvider;

  private final Provider<MPCategoryLogic> categoryLogicProvider;

  private final Provider<MPTransactionType.Factory> factoryTransactionTypeProvider;

  private final Provider<IConnectChecker> connectCheckerProvider;

  private final Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider;

  // This field and the next five supply the six members set through
  // MPFullAppCompatActivity_MembersInjector.
  private final Provider<IExecutor> executorProvider;

  private final Provider<IMPObserverConnector> connectorProvider2;

  private final Provider<BillingSettingUtils> billingSettingUtilsProvider;

  private final Provider<MPDataManager> dataManagerProvider;

  private final Provider<MPSyncLogic> syncLogicProvider;

  // Has the same type as accountProvider. This one fills the awsAccountProvider member via
  // MPFullAppCompatActivity_MembersInjector, while accountProvider fills
  // BalanceActivity.accountProvider directly.
  private final Provider<IAWSSignInInfoProvider> awsAccountProvider;

  // This field through defaultCurrencyProvider supplies the eleven members set through
  // BalanceActivityBase_MembersInjector, including the four factory providers for the keyboard,
  // balance and list view holders.
  private final Provider<IEventProviderJava> eventProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider2;

  private final Provider<MPTransactionLogic> transactionLogicProvider;

  private final Provider<MPOnlineBankingBalanceLogic> onlineBalanceLogicProvider;

  private final Provider<MPOnlineBankingTransactionLogic> onlineTransactionLogicProvider;

  private final Provider<MPCalculatorKeyboard.Factory> factoryCalculatorKeyboardProvider;

  private final Provider<MPBalance.Factory> factoryBalanceProvider;

  private final Provider<ButtonListItemViewHolder.Factory> factoryButtonListItemViewHolderProvider;

  private final Provider<TextListItemViewHolder.Factory> factoryTextListItemViewHolderProvider;

  private final Provider<FormatAmountListItemViewHolder.Factory> factoryFormatAmountListItemViewHolderProvider;

  private final Provider<IDefaultCurrencyProvider> defaultCurrencyProvider;

  // This field and the last three feed the four fields declared on BalanceActivity itself, which
  // this class's static setters write.
  private final Provider<MPOnlineBankingLogic> bankingLogicProvider;

  private final Provider<IAWSSignInInfoProvider> accountProvider;

  private final Provider<MPFeedbackSupportManager> supportManagerProvider;

  private final Provider<MPLogExporter> exportProvider;

  // Private, so create is the only way to build an instance. The constructor stores each argument
  // as given, with no null check. A null provider only fails later, with a NullPointerException
  // when injectMembers calls get() on it.
  private BalanceActivity_MembersInjector(Provider<ILogger> loggerProvider,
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
      Provider<MPCategoryLogic> categoryLogicProvider,
      Provider<MPTransactionType.Factory> factoryTransactionTypeProvider,
      Provider<IConnectChecker> connectCheckerProvider,
      Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider,
      Provider<IExecutor> executorProvider,
      Provider<IMPObserverConnector> connectorProvider2,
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
      Provider<IDefaultCurrencyProvider> defaultCurrencyProvider,
      Provider<MPOnlineBankingLogic> bankingLogicProvider,
      Provider<IAWSSignInInfoProvider> accountProvider,
      Provider<MPFeedbackSupportManager> supportManagerProvider,
      Provider<MPLogExporter> exportProvider) {
    // The order of these assignments has no effect, because only references are stored. What
    // matters is the parameter position: swapping two same-typed arguments compiles without error
    // but wires the wrong provider to a member.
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
    this.categoryLogicProvider = categoryLogicProvider;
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
    this.bankingLogicProvider = bankingLogicProvider;
    this.accountProvider = accountProvider;
    this.supportManagerProvider = supportManagerProvider;
    this.exportProvider = exportProvider;
  }

  // Static factory taking all 39 providers in a fixed order. Arguments are matched by position
  // only. For example, passing connectorProvider2's source first and connectorProvider's second
  // would still compile, but the MPAppCompatActivityBase connector would then come from the other
  // source.
  public static MembersInjector<BalanceActivity> create(Provider<ILogger> loggerProvider,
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
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<MPPayeeLogic> payeeLogicProvider,
      Provider<MPCategoryLogic> categoryLogicProvider,
      Provider<MPTransactionType.Factory> factoryTransactionTypeProvider,
      Provider<IConnectChecker> connectCheckerProvider,
      Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider,
      Provider<IExecutor> executorProvider,
      Provider<IMPObserverConnector> connectorProvider2,
      Provider<BillingSettingUtils> billingSettingUtilsProvider,
      Provider<MPDataManager> dataManagerProvider,
      Provider<MPSyncLogic> syncLogicProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<IEventProviderJava> eventProvider, Provider<MPBalanceLogic> balanceLogicProvider2,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<MPOnlineBankingBalanceLogic> onlineBalanceLogicProvider,
      Provider<MPOnlineBankingTransactionLogic> onlineTransactionLogicProvider,
      Provider<MPCalculatorKeyboard.Factory> factoryCalculatorKeyboardProvider,
      Provider<MPBalance.Factory> factoryBalanceProvider,
      Provider<ButtonListItemViewHolder.Factory> factoryButtonListItemViewHolderProvider,
      Provider<TextListItemViewHolder.Factory> factoryTextListItemViewHolderProvider,
      Provider<FormatAmountListItemViewHolder.Factory> factoryFormatAmountListItemViewHolderProvider,
      Provider<IDefaultCurrencyProvider> defaultCurrencyProvider,
      Provider<MPOnlineBankingLogic> bankingLogicProvider,
      Provider<IAWSSignInInfoProvider> accountProvider,
      Provider<MPFeedbackSupportManager> supportManagerProvider,
      Provider<MPLogExporter> exportProvider) {
    // Forwards the arguments in the same order the constructor declares them. A change to either
    // parameter list must be mirrored here.
    return new BalanceActivity_MembersInjector(loggerProvider, commonSettingsProvider, themeManagerProvider, currencyLogicProvider, formatterProvider, iconManagerProvider, languageManagerProvider, billingManagerProvider, productIdManagerProvider, connectorProvider, currentAccountProvider, appStateManagerProvider, balanceLogicProvider, payeeLogicProvider, categoryLogicProvider, factoryTransactionTypeProvider, connectCheckerProvider, factoryBudgetCategoryBackgroundDrawableProvider, executorProvider, connectorProvider2, billingSettingUtilsProvider, dataManagerProvider, syncLogicProvider, awsAccountProvider, eventProvider, balanceLogicProvider2, transactionLogicProvider, onlineBalanceLogicProvider, onlineTransactionLogicProvider, factoryCalculatorKeyboardProvider, factoryBalanceProvider, factoryButtonListItemViewHolderProvider, factoryTextListItemViewHolderProvider, factoryFormatAmountListItemViewHolderProvider, defaultCurrencyProvider, bankingLogicProvider, accountProvider, supportManagerProvider, exportProvider);
  }

  // Calls get() on each provider exactly once per invocation, in the order written, and passes the
  // result straight to a setter. Injecting the same activity twice calls every get() again and
  // overwrites each field. If any get() or setter throws, the members before it stay set and those
  // after it are left untouched.
  @Override
  public void injectMembers(BalanceActivity instance) {
    // The first 18 calls fill members declared in MPAppCompatActivityBase, the top of the chain,
    // before any subclass member is set.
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
    MPAppCompatActivityBase_MembersInjector.injectCategoryLogic(instance, categoryLogicProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectFactoryTransactionType(instance, factoryTransactionTypeProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectConnectChecker(instance, connectCheckerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectFactoryBudgetCategoryBackgroundDrawable(instance, factoryBudgetCategoryBackgroundDrawableProvider.get());
    // The next six calls fill the members of MPFullAppCompatActivity. This includes a second
    // connector taken from connectorProvider2, not from connectorProvider.
    MPFullAppCompatActivity_MembersInjector.injectExecutor(instance, executorProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectConnector(instance, connectorProvider2.get());
    MPFullAppCompatActivity_MembersInjector.injectBillingSettingUtils(instance, billingSettingUtilsProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectSyncLogic(instance, syncLogicProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectAwsAccountProvider(instance, awsAccountProvider.get());
    // Eleven calls fill the members declared in BalanceActivityBase, and its balance logic comes
    // from balanceLogicProvider2.
    BalanceActivityBase_MembersInjector.injectEventProvider(instance, eventProvider.get());
    BalanceActivityBase_MembersInjector.injectBalanceLogic(instance, balanceLogicProvider2.get());
    BalanceActivityBase_MembersInjector.injectTransactionLogic(instance, transactionLogicProvider.get());
    BalanceActivityBase_MembersInjector.injectOnlineBalanceLogic(instance, onlineBalanceLogicProvider.get());
    BalanceActivityBase_MembersInjector.injectOnlineTransactionLogic(instance, onlineTransactionLogicProvider.get());
    BalanceActivityBase_MembersInjector.injectFactoryCalculatorKeyboard(instance, factoryCalculatorKeyboardProvider.get());
    BalanceActivityBase_MembersInjector.injectFactoryBalance(instance, factoryBalanceProvider.get());
    BalanceActivityBase_MembersInjector.injectFactoryButtonListItemViewHolder(instance, factoryButtonListItemViewHolderProvider.get());
    BalanceActivityBase_MembersInjector.injectFactoryTextListItemViewHolder(instance, factoryTextListItemViewHolderProvider.get());
    BalanceActivityBase_MembersInjector.injectFactoryFormatAmountListItemViewHolder(instance, factoryFormatAmountListItemViewHolderProvider.get());
    BalanceActivityBase_MembersInjector.injectDefaultCurrencyProvider(instance, defaultCurrencyProvider.get());
    // The last four calls use this class's own setters for fields declared on BalanceActivity.
    // They run after all base-class members are in place.
    injectBankingLogic(instance, bankingLogicProvider.get());
    injectAccountProvider(instance, accountProvider.get());
    injectSupportManager(instance, supportManagerProvider.get());
    injectExport(instance, exportProvider.get());
  }

  // Writes bankingLogic directly, with no null check, so a null argument leaves the field null.
  // Because it is public and static, code other than injectMembers can set this single field too.
  public static void injectBankingLogic(BalanceActivity instance, MPOnlineBankingLogic bankingLogic) {
    instance.bankingLogic = bankingLogic;
  }

  // Writes accountProvider as given. Its value comes from accountProvider, which is separate from
  // awsAccountProvider even though both share the same type.
  public static void injectAccountProvider(BalanceActivity instance,
      IAWSSignInInfoProvider accountProvider) {
    instance.accountProvider = accountProvider;
  }

  // Assigns supportManager as passed in. Every call overwrites the previous value.
  public static void injectSupportManager(BalanceActivity instance,
      MPFeedbackSupportManager supportManager) {
    instance.supportManager = supportManager;
  }

  // Stores export on the instance unchanged. It is the last assignment injectMembers performs.
  public static void injectExport(BalanceActivity instance, MPLogExporter export) {
    instance.export = export;
  }
}
