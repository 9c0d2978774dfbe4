/*
 * Fills the dependency fields of a CategoryActivity from 27 Dagger providers. The private
 * constructor only stores the providers, and create is the only way to build this class.
 * injectMembers calls get() on every provider and passes each value to a static setter, in a fixed
 * order: first the 18 setters of MPAppCompatActivityBase_MembersInjector, then the 6 setters of
 * MPFullAppCompatActivity_MembersInjector, then this class's own three setters. Those three write
 * the CategoryActivity fields categoryLogic, balanceLogic and
 * factoryGuideObjectListItemViewHolder. No dependency is built until injectMembers runs, so each
 * call to it asks every provider again.
 */
package com.jaltenia.moneyproandroid.ui;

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
import com.jaltenia.moneyproandroid.datamanager.logic.MPCategoryLogic;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.logic.MPAppStateManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;
import com.jaltenia.moneyproandroid.recyclerView.GuideObjectListItemViewHolder;
import com.jaltenia.moneyproandroid.ui.baseActivities.MPAppCompatActivityBase_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Provider;

import onlineBanking.logic.IConnectChecker;

import sync.logic.MPSyncLogic;
import sync.logic.auth.IAWSSignInInfoProvider;

public final class CategoryActivity_MembersInjector implements MembersInjector<CategoryActivity> {
  /**
   * Each field holds a provider, not a value, so a dependency is fetched on every injectMembers
   * call. The first 18 fields feed the base-activity setters, the next 6 feed the full-activity
   * setters, and the last 3 feed this class's own setters.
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

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  private final Provider<MPTransactionType.Factory> factoryTransactionTypeProvider;

  private final Provider<IConnectChecker> connectCheckerProvider;

  private final Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider;

  private final Provider<IExecutor> executorProvider;

  /**
   * This is a second IMPObserverConnector provider, separate from connectorProvider; it feeds
   * MPFullAppCompatActivity_MembersInjector.injectConnector, while connectorProvider feeds the
   * base-activity setter of the same name. Whether both return the same object depends on how each
   * provider is bound.
   */
  private final Provider<IMPObserverConnector> connectorProvider2;

  private final Provider<BillingSettingUtils> billingSettingUtilsProvider;

  private final Provider<MPDataManager> dataManagerProvider;

  private final Provider<MPSyncLogic> syncLogicProvider;

  private final Provider<IAWSSignInInfoProvider> awsAccountProvider;

  /**
   * The "2" suffix separates this provider from the base-class providers. The values from this
   * provider and the next go to CategoryActivity's own categoryLogic and balanceLogic fields.
   */
  private final Provider<MPCategoryLogic> categoryLogicProvider2;

  /**
   * This is a second MPBalanceLogic provider: balanceLogicProvider fills the base-class field
   * through MPAppCompatActivityBase_MembersInjector.injectBalanceLogic, and this one fills
   * CategoryActivity.balanceLogic through the static method below.
   */
  private final Provider<MPBalanceLogic> balanceLogicProvider2;

  private final Provider<GuideObjectListItemViewHolder.Factory> factoryGuideObjectListItemViewHolderProvider;

  /**
   * The constructor is private so instances come only from create. Its parameter order must match
   * create and the field list one to one, because both pass providers by position.
   */
  private CategoryActivity_MembersInjector(Provider<ILogger> loggerProvider,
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
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<MPPayeeLogic> payeeLogicProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPTransactionType.Factory> factoryTransactionTypeProvider,
      Provider<IConnectChecker> connectCheckerProvider,
      Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider,
      Provider<IExecutor> executorProvider, Provider<IMPObserverConnector> connectorProvider2,
      Provider<BillingSettingUtils> billingSettingUtilsProvider,
      Provider<MPDataManager> dataManagerProvider, Provider<MPSyncLogic> syncLogicProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<MPCategoryLogic> categoryLogicProvider2,
      Provider<MPBalanceLogic> balanceLogicProvider2,
      Provider<GuideObjectListItemViewHolder.Factory> factoryGuideObjectListItemViewHolderProvider) {
    // The constructor only stores the providers and calls get() on none of them, so building the
    // injector creates no dependencies.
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
    this.categoryLogicProvider2 = categoryLogicProvider2;
    this.balanceLogicProvider2 = balanceLogicProvider2;
    this.factoryGuideObjectListItemViewHolderProvider = factoryGuideObjectListItemViewHolderProvider;
  }

  /**
   * Each provider is read with get() right before its setter runs, in declaration order, so a
   * provider that throws leaves the instance partly injected: every setter before it has already
   * run. The instance must be non-null, since every setter writes a field on it.
   */
  @Override
  public void injectMembers(CategoryActivity instance) {
    // These 18 setters fill fields declared on the base activity class; they run before the
    // subclass setters, so base fields are set first.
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
    // These six setters fill the fields of the MPFullAppCompatActivity level, which sits between
    // the base class and CategoryActivity in the injection order.
    MPFullAppCompatActivity_MembersInjector.injectExecutor(instance, executorProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectConnector(instance, connectorProvider2.get());
    MPFullAppCompatActivity_MembersInjector.injectBillingSettingUtils(instance, billingSettingUtilsProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectSyncLogic(instance, syncLogicProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectAwsAccountProvider(instance, awsAccountProvider.get());
    // Only these last three setters write fields declared on CategoryActivity itself; they use the
    // second category-logic and balance-logic providers.
    injectCategoryLogic(instance, categoryLogicProvider2.get());
    injectBalanceLogic(instance, balanceLogicProvider2.get());
    injectFactoryGuideObjectListItemViewHolder(instance, factoryGuideObjectListItemViewHolderProvider.get());
  }

  /**
   * This factory takes the same 27 providers, in the same order, as the private constructor and
   * returns a new injector over them. Swapping two providers of the same type here, such as the
   * two IMPObserverConnector or two MPBalanceLogic providers, would still compile but would fill
   * the wrong field.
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
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPTransactionType.Factory> factoryTransactionTypeProvider,
      Provider<IConnectChecker> connectCheckerProvider,
      Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider,
      Provider<IExecutor> executorProvider, Provider<IMPObserverConnector> connectorProvider2,
      Provider<BillingSettingUtils> billingSettingUtilsProvider,
      Provider<MPDataManager> dataManagerProvider, Provider<MPSyncLogic> syncLogicProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<MPCategoryLogic> categoryLogicProvider2,
      Provider<MPBalanceLogic> balanceLogicProvider2,
      Provider<GuideObjectListItemViewHolder.Factory> factoryGuideObjectListItemViewHolderProvider) {
    // The providers are passed straight through by position; none is read at this point.
    return new CategoryActivity_MembersInjector(loggerProvider, commonSettingsProvider, themeManagerProvider, currencyLogicProvider, formatterProvider, iconManagerProvider, languageManagerProvider, billingManagerProvider, productIdManagerProvider, connectorProvider, currentAccountProvider, appStateManagerProvider, balanceLogicProvider, payeeLogicProvider, categoryInteractorProvider, factoryTransactionTypeProvider, connectCheckerProvider, factoryBudgetCategoryBackgroundDrawableProvider, executorProvider, connectorProvider2, billingSettingUtilsProvider, dataManagerProvider, syncLogicProvider, awsAccountProvider, categoryLogicProvider2, balanceLogicProvider2, factoryGuideObjectListItemViewHolderProvider);
  }

  /**
   * This writes the value straight into the CategoryActivity field with no check, so a null
   * argument stores null, and a null instance throws NullPointerException. Being static and
   * public, it can be called without an injector instance.
   */
  public static void injectCategoryLogic(CategoryActivity instance,
      MPCategoryLogic categoryLogic) {
    instance.categoryLogic = categoryLogic;
  }

  /**
   * This sets CategoryActivity's own balanceLogic field. injectMembers passes it the value from
   * balanceLogicProvider2, not the base-class balanceLogicProvider.
   */
  public static void injectBalanceLogic(CategoryActivity instance,
      MPBalanceLogic balanceLogic) {
    instance.balanceLogic = balanceLogic;
  }

  /**
   * This stores the factory for guide list rows directly on the activity; like the other setters
   * it performs no null check.
   */
  public static void injectFactoryGuideObjectListItemViewHolder(CategoryActivity instance,
      GuideObjectListItemViewHolder.Factory factoryGuideObjectListItemViewHolder) {
    instance.factoryGuideObjectListItemViewHolder = factoryGuideObjectListItemViewHolder;
  }
}
