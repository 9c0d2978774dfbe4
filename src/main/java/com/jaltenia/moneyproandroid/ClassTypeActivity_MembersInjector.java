/*
 * Fills the dependency fields of a ClassTypeActivity from Dagger providers. The constructor,
 * reached through create, stores twenty-seven providers without resolving any of them. Each
 * injectMembers call then asks every provider for a value and hands it on through three layers in
 * a fixed order. First come the static setters of MPAppCompatActivityBase_MembersInjector, then
 * those of MPFullAppCompatActivity_MembersInjector, and last this class's own three setters, which
 * assign ClassTypeActivity fields directly. The providers are the only state, and they are final,
 * so one injector can populate any number of activity instances.
 */
package com.jaltenia.moneyproandroid;

import com.jaltenia.moneyproandroid.billing.BillingSettingUtils;
import com.jaltenia.moneyproandroid.controls.BudgetCategoryBackgroundDrawable;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.base.IMPExecutor;
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager;
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager;
import com.jaltenia.moneyproandroid.datamanager.billing.MPProductIdManager;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrentAccountProvider;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCategoryLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassTypeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.logic.MPAppStateManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;
import com.jaltenia.moneyproandroid.recyclerView.ButtonListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.TextListItemViewHolder;

import dagger.MembersInjector;
import dagger.internal.Provider;

import onlineBanking.logic.common.IConnectChecker;

import sync.logic.MPSyncLogic;
import sync.logic.auth.IAWSSignInInfoProvider;

/**
 * Implements Dagger's MembersInjector contract: it never constructs the activity, it only
 * populates an instance that was created elsewhere.
 */
public final class ClassTypeActivity_MembersInjector implements MembersInjector<ClassTypeActivity> {
  /**
   * The providers from here down to connectCheckerProvider feed the base-activity setters in
   * injectMembers. Each is read with get() once per injection and never in the constructor.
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
   * This is one of two IMPObserverConnector providers. This one goes to the base activity's
   * injectConnector, while fullConnectorProvider goes to MPFullAppCompatActivity's, so the two
   * must not be swapped even though their types match.
   */
  private final Provider<IMPObserverConnector> connectorProvider;

  private final Provider<ICurrentAccountProvider> currentAccountProvider;

  private final Provider<MPAppStateManager> appStateManagerProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<MPPayeeLogic> payeeLogicProvider;

  private final Provider<MPCategoryLogic> categoryLogicProvider;

  private final Provider<MPTransactionType.Factory> factoryTransactionTypeProvider;

  private final Provider<IConnectChecker> connectCheckerProvider;

  private final Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider;

  /**
   * The providers from executorProvider to awsAccountProvider feed the MPFullAppCompatActivity
   * setters, which run after all the base-activity ones.
   */
  private final Provider<IMPExecutor> executorProvider;

  private final Provider<IMPObserverConnector> fullConnectorProvider;

  private final Provider<BillingSettingUtils> billingSettingUtilsProvider;

  private final Provider<MPDataManager> dataManagerProvider;

  private final Provider<MPSyncLogic> syncLogicProvider;

  private final Provider<IAWSSignInInfoProvider> awsAccountProvider;

  /**
   * The last three providers are used only by this class's own static setters, whose target fields
   * are declared on ClassTypeActivity itself.
   */
  private final Provider<MPClassTypeLogic> classTypeLogicProvider;

  private final Provider<TextListItemViewHolder.Factory> factoryTextListItemViewHolderProvider;

  private final Provider<ButtonListItemViewHolder.Factory> factoryButtonListItemViewHolderProvider;

  /**
   * Only stores the providers. No get() call happens here, so building the injector resolves no
   * dependency and cannot fail because of one. Argument order must match each field's meaning
   * exactly, since several slots share a type.
   */
  public ClassTypeActivity_MembersInjector(Provider<ILogger> loggerProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<MPCurrencyLogic> currencyLogicProvider, Provider<MPNumberFormatter> formatterProvider,
      Provider<MPIconManager> iconManagerProvider,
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
      Provider<IMPExecutor> executorProvider,
      Provider<IMPObserverConnector> fullConnectorProvider,
      Provider<BillingSettingUtils> billingSettingUtilsProvider,
      Provider<MPDataManager> dataManagerProvider, Provider<MPSyncLogic> syncLogicProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<MPClassTypeLogic> classTypeLogicProvider,
      Provider<TextListItemViewHolder.Factory> factoryTextListItemViewHolderProvider,
      Provider<ButtonListItemViewHolder.Factory> factoryButtonListItemViewHolderProvider) {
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
    this.fullConnectorProvider = fullConnectorProvider;
    this.billingSettingUtilsProvider = billingSettingUtilsProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.syncLogicProvider = syncLogicProvider;
    this.awsAccountProvider = awsAccountProvider;
    this.classTypeLogicProvider = classTypeLogicProvider;
    this.factoryTextListItemViewHolderProvider = factoryTextListItemViewHolderProvider;
    this.factoryButtonListItemViewHolderProvider = factoryButtonListItemViewHolderProvider;
  }

  /**
   * Static entry point that passes its arguments to the constructor unchanged and in the same
   * order. Because connectorProvider and fullConnectorProvider are both
   * Provider<IMPObserverConnector>, swapping them here would still compile but would cross-wire
   * the two connector fields.
   */
  public static MembersInjector<ClassTypeActivity> create(Provider<ILogger> loggerProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<MPCurrencyLogic> currencyLogicProvider, Provider<MPNumberFormatter> formatterProvider,
      Provider<MPIconManager> iconManagerProvider,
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
      Provider<IMPExecutor> executorProvider,
      Provider<IMPObserverConnector> fullConnectorProvider,
      Provider<BillingSettingUtils> billingSettingUtilsProvider,
      Provider<MPDataManager> dataManagerProvider, Provider<MPSyncLogic> syncLogicProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<MPClassTypeLogic> classTypeLogicProvider,
      Provider<TextListItemViewHolder.Factory> factoryTextListItemViewHolderProvider,
      Provider<ButtonListItemViewHolder.Factory> factoryButtonListItemViewHolderProvider) {
    return new ClassTypeActivity_MembersInjector(loggerProvider, commonSettingsProvider, themeManagerProvider, currencyLogicProvider, formatterProvider, iconManagerProvider, languageManagerProvider, billingManagerProvider, productIdManagerProvider, connectorProvider, currentAccountProvider, appStateManagerProvider, balanceLogicProvider, payeeLogicProvider, categoryLogicProvider, factoryTransactionTypeProvider, connectCheckerProvider, factoryBudgetCategoryBackgroundDrawableProvider, executorProvider, fullConnectorProvider, billingSettingUtilsProvider, dataManagerProvider, syncLogicProvider, awsAccountProvider, classTypeLogicProvider, factoryTextListItemViewHolderProvider, factoryButtonListItemViewHolderProvider);
  }

  /**
   * Calls get() on every provider exactly once per invocation, in declaration order, and passes
   * each result straight to a setter with no null check. Whether two injections receive the same
   * object depends on how each provider is scoped. If a get() throws, the setters that already ran
   * keep their values and the remaining fields stay unset. Calling this again overwrites every
   * field.
   */
  @Override
  public void injectMembers(ClassTypeActivity instance) {
    // Setter order does not change the final state, because each setter writes exactly one field.
    // It matters only for deciding which fields are already set if a provider throws partway
    // through.
    com.jaltenia.moneyproandroid.ui.baseActivities.MPAppCompatActivityBase_MembersInjector.injectLogger(instance, loggerProvider.get());
    com.jaltenia.moneyproandroid.ui.baseActivities.MPAppCompatActivityBase_MembersInjector.injectCommonSettings(instance, commonSettingsProvider.get());
    com.jaltenia.moneyproandroid.ui.baseActivities.MPAppCompatActivityBase_MembersInjector.injectThemeManager(instance, themeManagerProvider.get());
    com.jaltenia.moneyproandroid.ui.baseActivities.MPAppCompatActivityBase_MembersInjector.injectCurrencyLogic(instance, currencyLogicProvider.get());
    com.jaltenia.moneyproandroid.ui.baseActivities.MPAppCompatActivityBase_MembersInjector.injectFormatter(instance, formatterProvider.get());
    com.jaltenia.moneyproandroid.ui.baseActivities.MPAppCompatActivityBase_MembersInjector.injectIconManager(instance, iconManagerProvider.get());
    com.jaltenia.moneyproandroid.ui.baseActivities.MPAppCompatActivityBase_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
    com.jaltenia.moneyproandroid.ui.baseActivities.MPAppCompatActivityBase_MembersInjector.injectBillingManager(instance, billingManagerProvider.get());
    com.jaltenia.moneyproandroid.ui.baseActivities.MPAppCompatActivityBase_MembersInjector.injectProductIdManager(instance, productIdManagerProvider.get());
    // Fills the base-class connector slot from connectorProvider. The second injectConnector call
    // below targets a different class's slot and uses fullConnectorProvider.
    com.jaltenia.moneyproandroid.ui.baseActivities.MPAppCompatActivityBase_MembersInjector.injectConnector(instance, connectorProvider.get());
    com.jaltenia.moneyproandroid.ui.baseActivities.MPAppCompatActivityBase_MembersInjector.injectCurrentAccountProvider(instance, currentAccountProvider.get());
    com.jaltenia.moneyproandroid.ui.baseActivities.MPAppCompatActivityBase_MembersInjector.injectAppStateManager(instance, appStateManagerProvider.get());
    com.jaltenia.moneyproandroid.ui.baseActivities.MPAppCompatActivityBase_MembersInjector.injectBalanceLogic(instance, balanceLogicProvider.get());
    com.jaltenia.moneyproandroid.ui.baseActivities.MPAppCompatActivityBase_MembersInjector.injectPayeeLogic(instance, payeeLogicProvider.get());
    com.jaltenia.moneyproandroid.ui.baseActivities.MPAppCompatActivityBase_MembersInjector.injectCategoryLogic(instance, categoryLogicProvider.get());
    com.jaltenia.moneyproandroid.ui.baseActivities.MPAppCompatActivityBase_MembersInjector.injectFactoryTransactionType(instance, factoryTransactionTypeProvider.get());
    com.jaltenia.moneyproandroid.ui.baseActivities.MPAppCompatActivityBase_MembersInjector.injectConnectChecker(instance, connectCheckerProvider.get());
    com.jaltenia.moneyproandroid.ui.baseActivities.MPAppCompatActivityBase_MembersInjector.injectFactoryBudgetCategoryBackgroundDrawable(instance, factoryBudgetCategoryBackgroundDrawableProvider.get());
    // From here to the awsAccountProvider line, values go through
    // MPFullAppCompatActivity_MembersInjector's setters, after every base setter has run.
    com.jaltenia.moneyproandroid.ui.MPFullAppCompatActivity_MembersInjector.injectExecutor(instance, executorProvider.get());
    com.jaltenia.moneyproandroid.ui.MPFullAppCompatActivity_MembersInjector.injectConnector(instance, fullConnectorProvider.get());
    com.jaltenia.moneyproandroid.ui.MPFullAppCompatActivity_MembersInjector.injectBillingSettingUtils(instance, billingSettingUtilsProvider.get());
    com.jaltenia.moneyproandroid.ui.MPFullAppCompatActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    com.jaltenia.moneyproandroid.ui.MPFullAppCompatActivity_MembersInjector.injectSyncLogic(instance, syncLogicProvider.get());
    com.jaltenia.moneyproandroid.ui.MPFullAppCompatActivity_MembersInjector.injectAwsAccountProvider(instance, awsAccountProvider.get());
    // Last come the activity's own fields, set through the static setters below with the values
    // just obtained.
    injectClassTypeLogic(instance, classTypeLogicProvider.get());
    injectFactoryTextListItemViewHolder(instance, factoryTextListItemViewHolderProvider.get());
    injectFactoryButtonListItemViewHolder(instance, factoryButtonListItemViewHolderProvider.get());
  }

  /**
   * Assigns the field directly, so classTypeLogic must be visible to this class through the shared
   * package and cannot be private. Being static, it needs no injector instance, and any value,
   * including null, is stored as given.
   */
  public static void injectClassTypeLogic(ClassTypeActivity instance, MPClassTypeLogic classTypeLogic) {
    instance.classTypeLogic = classTypeLogic;
  }

  /**
   * Uses the same pattern for the text row view-holder factory: it stores the given object as is
   * and replaces any earlier value.
   */
  public static void injectFactoryTextListItemViewHolder(ClassTypeActivity instance,
      TextListItemViewHolder.Factory factoryTextListItemViewHolder) {
    instance.factoryTextListItemViewHolder = factoryTextListItemViewHolder;
  }

  /**
   * Handles the button row view-holder factory. injectMembers calls it last, so this is the final
   * field written in a successful injection.
   */
  public static void injectFactoryButtonListItemViewHolder(ClassTypeActivity instance,
      ButtonListItemViewHolder.Factory factoryButtonListItemViewHolder) {
    instance.factoryButtonListItemViewHolder = factoryButtonListItemViewHolder;
  }
}
