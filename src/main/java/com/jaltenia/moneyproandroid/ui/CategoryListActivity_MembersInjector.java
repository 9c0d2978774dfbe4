/*
 * Fills the dependency fields of a CategoryListActivity from 28 providers that the injector holds
 * for its whole life. create builds the injector. injectMembers then calls get() on each provider
 * and passes the value to static setters in three groups: first the
 * MPAppCompatActivityBase_MembersInjector setters, then the
 * MPFullAppCompatActivity_MembersInjector setters, then the four setters declared here for
 * CategoryListActivity's own fields. No provider is asked for a value until injectMembers runs, so
 * building the injector resolves no dependency.
 */
package com.jaltenia.moneyproandroid.ui;

import com.jaltenia.moneyproandroid.MPLanguageManager;
import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.billing.BillingSettingUtils;
import com.jaltenia.moneyproandroid.controls.BudgetCategoryBackgroundDrawable;
import com.jaltenia.moneyproandroid.controls.CategoryListView;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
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

import onlineBanking.categorization.MPCategorizationManager;
import onlineBanking.logic.IConnectChecker;

import sync.logic.MPSyncLogic;
import sync.logic.auth.IAWSSignInInfoProvider;

/**
 * Implements Dagger's MembersInjector contract. The only state is the set of final provider
 * references, so one instance can inject any number of activities, one after another.
 */
public final class CategoryListActivity_MembersInjector implements MembersInjector<CategoryListActivity> {
  /**
   * This field and the seventeen after it supply the MPAppCompatActivityBase_MembersInjector
   * setters, in the same order as they are declared.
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

  /**
   * This field and the five after it supply the MPFullAppCompatActivity_MembersInjector setters.
   */
  private final Provider<IExecutor> executorProvider;

  /**
   * Kept apart from connectorProvider because it feeds a different setter,
   * MPFullAppCompatActivity's injectConnector. Both have the same type, so swapping them in the
   * constructor or in create still compiles but routes each value to the other field.
   */
  private final Provider<IMPObserverConnector> connectorProvider2;

  private final Provider<BillingSettingUtils> billingSettingUtilsProvider;

  private final Provider<MPDataManager> dataManagerProvider;

  private final Provider<MPSyncLogic> syncLogicProvider;

  private final Provider<IAWSSignInInfoProvider> awsAccountProvider;

  /**
   * Has the same type as categoryInteractorProvider, but this one feeds the categoryInteractor
   * field written by the local setter below. This field and the three after it back the four local
   * setters.
   */
  private final Provider<CategoryInteractor> categoryInteractorProvider2;

  private final Provider<MPTransactionLogic> transactionLogicProvider;

  private final Provider<MPCategorizationManager> categorizationManagerProvider;

  private final Provider<CategoryListView.Factory> factoryCategoryListViewProvider;

  /**
   * Private, so create is the only way to build an injector. The constructor only stores the
   * references and calls nothing on them.
   */
  private CategoryListActivity_MembersInjector(
      Provider<ILogger> loggerProvider,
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
      Provider<BudgetCategoryBackgroundDrawable.Factory>
          factoryBudgetCategoryBackgroundDrawableProvider,
      Provider<IExecutor> executorProvider,
      Provider<IMPObserverConnector> connectorProvider2,
      Provider<BillingSettingUtils> billingSettingUtilsProvider,
      Provider<MPDataManager> dataManagerProvider,
      Provider<MPSyncLogic> syncLogicProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<CategoryInteractor> categoryInteractorProvider2,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<MPCategorizationManager> categorizationManagerProvider,
      Provider<CategoryListView.Factory> factoryCategoryListViewProvider) {
    // Each assignment matches one parameter, position for position. Because every field is final,
    // an injector's providers cannot change after construction.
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
    this.factoryBudgetCategoryBackgroundDrawableProvider =
        factoryBudgetCategoryBackgroundDrawableProvider;
    this.executorProvider = executorProvider;
    this.connectorProvider2 = connectorProvider2;
    this.billingSettingUtilsProvider = billingSettingUtilsProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.syncLogicProvider = syncLogicProvider;
    this.awsAccountProvider = awsAccountProvider;
    this.categoryInteractorProvider2 = categoryInteractorProvider2;
    this.transactionLogicProvider = transactionLogicProvider;
    this.categorizationManagerProvider = categorizationManagerProvider;
    this.factoryCategoryListViewProvider = factoryCategoryListViewProvider;
  }

  /**
   * Calls get() once per provider for every activity injected, so a provider that hands out new
   * objects gives each activity its own. The setters run top down: base fields first, then
   * MPFullAppCompatActivity fields, then this class's own fields. If a get() throws, fields set by
   * earlier lines keep their values and later ones stay unset.
   */
  @Override
  public void injectMembers(CategoryListActivity instance) {
    MPAppCompatActivityBase_MembersInjector.injectLogger(instance, loggerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectCommonSettings(
        instance, commonSettingsProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectThemeManager(instance, themeManagerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectCurrencyLogic(
        instance, currencyLogicProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectFormatter(instance, formatterProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectIconManager(instance, iconManagerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectLanguageManager(
        instance, languageManagerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectBillingManager(
        instance, billingManagerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectProductIdManager(
        instance, productIdManagerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectConnector(instance, connectorProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectCurrentAccountProvider(
        instance, currentAccountProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectAppStateManager(
        instance, appStateManagerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectBalanceLogic(instance, balanceLogicProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectPayeeLogic(instance, payeeLogicProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectCategoryInteractor(
        instance, categoryInteractorProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectFactoryTransactionType(
        instance, factoryTransactionTypeProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectConnectChecker(
        instance, connectCheckerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectFactoryBudgetCategoryBackgroundDrawable(
        instance, factoryBudgetCategoryBackgroundDrawableProvider.get());
    // From here the values go to the MPFullAppCompatActivity_MembersInjector setters, which take
    // this same instance.
    MPFullAppCompatActivity_MembersInjector.injectExecutor(instance, executorProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectConnector(instance, connectorProvider2.get());
    MPFullAppCompatActivity_MembersInjector.injectBillingSettingUtils(
        instance, billingSettingUtilsProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectSyncLogic(instance, syncLogicProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectAwsAccountProvider(
        instance, awsAccountProvider.get());
    // These four calls go through the static setters below and write straight into
    // CategoryListActivity's fields. categoryInteractorProvider2 is read here, while
    // categoryInteractorProvider went to the base setter earlier.
    injectCategoryInteractor(instance, categoryInteractorProvider2.get());
    injectTransactionLogic(instance, transactionLogicProvider.get());
    injectCategorizationManager(instance, categorizationManagerProvider.get());
    injectFactoryCategoryListView(instance, factoryCategoryListViewProvider.get());
  }

  /**
   * Public entry point for building the injector. The arguments are passed on by position, so
   * their order must match the constructor's exactly. Two pairs share a type (IMPObserverConnector
   * and CategoryInteractor), so a swap within either pair would not be caught at compile time.
   */
  public static MembersInjector<CategoryListActivity> create(
      Provider<ILogger> loggerProvider,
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
      Provider<BudgetCategoryBackgroundDrawable.Factory>
          factoryBudgetCategoryBackgroundDrawableProvider,
      Provider<IExecutor> executorProvider,
      Provider<IMPObserverConnector> connectorProvider2,
      Provider<BillingSettingUtils> billingSettingUtilsProvider,
      Provider<MPDataManager> dataManagerProvider,
      Provider<MPSyncLogic> syncLogicProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<CategoryInteractor> categoryInteractorProvider2,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<MPCategorizationManager> categorizationManagerProvider,
      Provider<CategoryListView.Factory> factoryCategoryListViewProvider) {
    // Every call returns a new injector; nothing is cached or shared between calls.
    return new CategoryListActivity_MembersInjector(
        loggerProvider,
        commonSettingsProvider,
        themeManagerProvider,
        currencyLogicProvider,
        formatterProvider,
        iconManagerProvider,
        languageManagerProvider,
        billingManagerProvider,
        productIdManagerProvider,
        connectorProvider,
        currentAccountProvider,
        appStateManagerProvider,
        balanceLogicProvider,
        payeeLogicProvider,
        categoryInteractorProvider,
        factoryTransactionTypeProvider,
        connectCheckerProvider,
        factoryBudgetCategoryBackgroundDrawableProvider,
        executorProvider,
        connectorProvider2,
        billingSettingUtilsProvider,
        dataManagerProvider,
        syncLogicProvider,
        awsAccountProvider,
        categoryInteractorProvider2,
        transactionLogicProvider,
        categorizationManagerProvider,
        factoryCategoryListViewProvider);
  }

  /**
   * Public static, so one field can be set without building a whole injector. The value is
   * assigned without a null check: a null categoryInteractor is stored as it is, and a null
   * instance throws NullPointerException.
   */
  public static void injectCategoryInteractor(
      CategoryListActivity instance, CategoryInteractor categoryInteractor) {
    instance.categoryInteractor = categoryInteractor;
  }

  /**
   * Sets the transaction logic field directly, with the same behaviour on null as
   * injectCategoryInteractor.
   */
  public static void injectTransactionLogic(
      CategoryListActivity instance, MPTransactionLogic transactionLogic) {
    instance.transactionLogic = transactionLogic;
  }

  /**
   * Sets the categorization manager field the same way. Calling it again overwrites the earlier
   * value.
   */
  public static void injectCategorizationManager(
      CategoryListActivity instance, MPCategorizationManager categorizationManager) {
    instance.categorizationManager = categorizationManager;
  }

  /**
   * Stores the CategoryListView factory. Like every setter here, it replaces whatever the field
   * already held, so running injectMembers twice leaves the second set of values.
   */
  public static void injectFactoryCategoryListView(
      CategoryListActivity instance, CategoryListView.Factory factoryCategoryListView) {
    instance.factoryCategoryListView = factoryCategoryListView;
  }
}
