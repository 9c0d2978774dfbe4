/*
 * Fills the dependency fields of a CategoryActivity through Dagger's MembersInjector contract. The
 * constructor, and the static create factory that forwards to it, only store 27 providers, and no
 * provider's get runs until injectMembers is called. injectMembers then resolves each provider and
 * passes the values in a fixed order. The first 18 go to the static setters of
 * MPAppCompatActivityBase_MembersInjector, the next 6 to MPFullAppCompatActivity_MembersInjector,
 * and the last 3 to this class's own setters, which assign CategoryActivity fields directly.
 * IMPObserverConnector, MPCategoryLogic and MPBalanceLogic are each supplied twice through
 * separate providers, so each target setter receives its own value.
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
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.logic.MPAppStateManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;
import com.jaltenia.moneyproandroid.recyclerView.GuideObjectListItemViewHolder;
import com.jaltenia.moneyproandroid.ui.MPFullAppCompatActivity_MembersInjector;
import com.jaltenia.moneyproandroid.ui.baseActivities.MPAppCompatActivityBase_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Provider;

import onlineBanking.logic.common.IConnectChecker;

import sync.logic.MPSyncLogic;
import sync.logic.auth.IAWSSignInInfoProvider;

public final class CategoryActivity_MembersInjector implements MembersInjector<CategoryActivity> {
  /**
   * Each field holds one provider and is final, set once in the constructor. The first 18 feed the
   * base activity setters, the next 6 feed the full activity setters, and the last 3 feed this
   * class's own setters.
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

  private final Provider<IMPObserverConnector> connectorProvider;

  private final Provider<ICurrentAccountProvider> currentAccountProvider;

  private final Provider<MPAppStateManager> appStateManagerProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<MPPayeeLogic> payeeLogicProvider;

  private final Provider<MPCategoryLogic> categoryLogicProvider;

  private final Provider<MPTransactionType.Factory> factoryTransactionTypeProvider;

  private final Provider<IConnectChecker> connectCheckerProvider;

  private final Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider;

  private final Provider<IMPExecutor> executorProvider;

  /**
   * A second IMPObserverConnector provider, separate from connectorProvider. This one feeds
   * MPFullAppCompatActivity_MembersInjector.injectConnector, while connectorProvider feeds the
   * base injector's setter of the same name.
   */
  private final Provider<IMPObserverConnector> connectorProvider2;

  private final Provider<BillingSettingUtils> billingSettingUtilsProvider;

  private final Provider<MPDataManager> dataManagerProvider;

  private final Provider<MPSyncLogic> syncLogicProvider;

  private final Provider<IAWSSignInInfoProvider> awsAccountProvider;

  /**
   * Second MPCategoryLogic provider. Its value goes to this class's injectCategoryLogic, which
   * writes CategoryActivity.categoryLogic, whereas categoryLogicProvider goes to the base
   * injector's setter.
   */
  private final Provider<MPCategoryLogic> categoryLogicProvider2;

  /**
   * Second MPBalanceLogic provider. Its value goes to this class's injectBalanceLogic, while
   * balanceLogicProvider feeds MPAppCompatActivityBase_MembersInjector.injectBalanceLogic.
   */
  private final Provider<MPBalanceLogic> balanceLogicProvider2;

  private final Provider<GuideObjectListItemViewHolder.Factory> factoryGuideObjectListItemViewHolderProvider;

  /**
   * Parameters are positional and several share a type. Swapping connectorProvider with
   * connectorProvider2, or any provider with its "2" counterpart, still compiles but sends each
   * value to the other setter. No argument is checked for null here; a null provider only fails
   * with a NullPointerException once injectMembers calls get on it.
   */
  public CategoryActivity_MembersInjector(Provider<ILogger> loggerProvider,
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
      Provider<MPCategoryLogic> categoryLogicProvider,
      Provider<MPTransactionType.Factory> factoryTransactionTypeProvider,
      Provider<IConnectChecker> connectCheckerProvider,
      Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider,
      Provider<IMPExecutor> executorProvider, Provider<IMPObserverConnector> connectorProvider2,
      Provider<BillingSettingUtils> billingSettingUtilsProvider,
      Provider<MPDataManager> dataManagerProvider, Provider<MPSyncLogic> syncLogicProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<MPCategoryLogic> categoryLogicProvider2,
      Provider<MPBalanceLogic> balanceLogicProvider2,
      Provider<GuideObjectListItemViewHolder.Factory> factoryGuideObjectListItemViewHolderProvider) {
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
    this.categoryLogicProvider2 = categoryLogicProvider2;
    this.balanceLogicProvider2 = balanceLogicProvider2;
    this.factoryGuideObjectListItemViewHolderProvider = factoryGuideObjectListItemViewHolderProvider;
  }

  /**
   * Static factory that returns the injector as a MembersInjector. It forwards all 27 providers to
   * the constructor in the same order, so the two parameter lists and the call below must stay
   * aligned.
   */
  public static MembersInjector<CategoryActivity> create(Provider<ILogger> loggerProvider,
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
      Provider<MPCategoryLogic> categoryLogicProvider,
      Provider<MPTransactionType.Factory> factoryTransactionTypeProvider,
      Provider<IConnectChecker> connectCheckerProvider,
      Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider,
      Provider<IMPExecutor> executorProvider, Provider<IMPObserverConnector> connectorProvider2,
      Provider<BillingSettingUtils> billingSettingUtilsProvider,
      Provider<MPDataManager> dataManagerProvider, Provider<MPSyncLogic> syncLogicProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<MPCategoryLogic> categoryLogicProvider2,
      Provider<MPBalanceLogic> balanceLogicProvider2,
      Provider<GuideObjectListItemViewHolder.Factory> factoryGuideObjectListItemViewHolderProvider) {
    return new CategoryActivity_MembersInjector(loggerProvider, commonSettingsProvider, themeManagerProvider, currencyLogicProvider, formatterProvider, iconManagerProvider, languageManagerProvider, billingManagerProvider, productIdManagerProvider, connectorProvider, currentAccountProvider, appStateManagerProvider, balanceLogicProvider, payeeLogicProvider, categoryLogicProvider, factoryTransactionTypeProvider, connectCheckerProvider, factoryBudgetCategoryBackgroundDrawableProvider, executorProvider, connectorProvider2, billingSettingUtilsProvider, dataManagerProvider, syncLogicProvider, awsAccountProvider, categoryLogicProvider2, balanceLogicProvider2, factoryGuideObjectListItemViewHolderProvider);
  }

  @Override
  public void injectMembers(CategoryActivity instance) {
    // Resolution happens here, on every call: each provider's get runs once per injectMembers, in
    // statement order. A provider that throws stops injection partway and leaves later fields
    // unset. Base activity setters run first, then the full activity ones, then this activity's
    // own.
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
    // From here on the values go to MPFullAppCompatActivity_MembersInjector, and
    // connectorProvider2, not connectorProvider, supplies its connector.
    MPFullAppCompatActivity_MembersInjector.injectExecutor(instance, executorProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectConnector(instance, connectorProvider2.get());
    MPFullAppCompatActivity_MembersInjector.injectBillingSettingUtils(instance, billingSettingUtilsProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectSyncLogic(instance, syncLogicProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectAwsAccountProvider(instance, awsAccountProvider.get());
    // The last three assignments target CategoryActivity's own fields and run after all inherited
    // setters. The categoryLogic and balanceLogic written here therefore come from
    // categoryLogicProvider2 and balanceLogicProvider2.
    injectCategoryLogic(instance, categoryLogicProvider2.get());
    injectBalanceLogic(instance, balanceLogicProvider2.get());
    injectFactoryGuideObjectListItemViewHolder(instance, factoryGuideObjectListItemViewHolderProvider.get());
  }

  /**
   * Static, so it can be called with any CategoryActivity and value without an injector instance,
   * just as injectMembers calls the base injectors' setters. It assigns the field directly with no
   * null check, so a null argument leaves the field null.
   */
  public static void injectCategoryLogic(CategoryActivity instance, MPCategoryLogic categoryLogic) {
    instance.categoryLogic = categoryLogic;
  }

  /**
   * Writes balanceLogic onto the activity in the same way, replacing any value left by an earlier
   * injection of the same instance.
   */
  public static void injectBalanceLogic(CategoryActivity instance, MPBalanceLogic balanceLogic) {
    instance.balanceLogic = balanceLogic;
  }

  /**
   * Stores the GuideObjectListItemViewHolder.Factory in the activity's field as a plain
   * assignment, like the other two setters.
   */
  public static void injectFactoryGuideObjectListItemViewHolder(CategoryActivity instance,
      GuideObjectListItemViewHolder.Factory factoryGuideObjectListItemViewHolder) {
    instance.factoryGuideObjectListItemViewHolder = factoryGuideObjectListItemViewHolder;
  }
}
