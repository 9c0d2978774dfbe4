/*
 * Fills the fourteen injected fields of an MPFragment from the providers given to create. Unlike
 * the application injector, every field here is resolved eagerly: injectMembers calls get() on
 * each provider in turn and passes the result to a public static setter, which assigns the field
 * directly. The target fields are protected or package-private on MPFragment, so the setters must
 * live in its package. The order in injectMembers differs from MPFragment's declaration order; it
 * only decides which provider is called first.
 */
package com.jaltenia.moneyproandroid;

import com.jaltenia.moneyproandroid.controls.BudgetCategoryBackgroundDrawable;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;

import dagger.MembersInjector;
import dagger.internal.Provider;

import onlineBanking.logic.IConnectChecker;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class MPFragment_MembersInjector implements MembersInjector<MPFragment> {
  // Called once per injectMembers; whether each call returns a new logger or a shared one is up to
  // whoever supplies the provider.
  private final Provider<ILogger> loggerProvider;

  private final Provider<MPCommonSettingsBase> commonSettingsProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<MPIconManager> iconManagerProvider;

  private final Provider<MPNumberFormatter> formatterProvider;

  private final Provider<IConnectChecker> connectCheckerProvider;

  private final Provider<MPCurrencyLogic> currencyLogicProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<MPPayeeLogic> payeeLogicProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  private final Provider<MPTransactionType.Factory> factoryTransactionTypeProvider;

  private final Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider;

  private final Provider<IExecutor> executorProvider;

  private final Provider<IMPObserverConnector> connectorProvider;

  // Private, so create is the only way in; it stores the providers and calls none of them.
  private MPFragment_MembersInjector(Provider<ILogger> loggerProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider,
      Provider<MPThemeManager> themeManagerProvider, Provider<MPIconManager> iconManagerProvider,
      Provider<MPNumberFormatter> formatterProvider,
      Provider<IConnectChecker> connectCheckerProvider,
      Provider<MPCurrencyLogic> currencyLogicProvider, Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<MPPayeeLogic> payeeLogicProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPTransactionType.Factory> factoryTransactionTypeProvider,
      Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider,
      Provider<IExecutor> executorProvider,
      Provider<IMPObserverConnector> connectorProvider) {
    this.loggerProvider = loggerProvider;
    this.commonSettingsProvider = commonSettingsProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.iconManagerProvider = iconManagerProvider;
    this.formatterProvider = formatterProvider;
    this.connectCheckerProvider = connectCheckerProvider;
    this.currencyLogicProvider = currencyLogicProvider;
    this.balanceLogicProvider = balanceLogicProvider;
    this.payeeLogicProvider = payeeLogicProvider;
    this.categoryInteractorProvider = categoryInteractorProvider;
    this.factoryTransactionTypeProvider = factoryTransactionTypeProvider;
    this.factoryBudgetCategoryBackgroundDrawableProvider = factoryBudgetCategoryBackgroundDrawableProvider;
    this.executorProvider = executorProvider;
    this.connectorProvider = connectorProvider;
  }

  // All fourteen parameter types are distinct, and generic types do not convert to one another, so
  // passing two providers in swapped positions would fail to compile.
  public static MembersInjector<MPFragment> create(Provider<ILogger> loggerProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider,
      Provider<MPThemeManager> themeManagerProvider, Provider<MPIconManager> iconManagerProvider,
      Provider<MPNumberFormatter> formatterProvider,
      Provider<IConnectChecker> connectCheckerProvider,
      Provider<MPCurrencyLogic> currencyLogicProvider, Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<MPPayeeLogic> payeeLogicProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPTransactionType.Factory> factoryTransactionTypeProvider,
      Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider,
      Provider<IExecutor> executorProvider,
      Provider<IMPObserverConnector> connectorProvider) {
    return new MPFragment_MembersInjector(loggerProvider, commonSettingsProvider, themeManagerProvider, iconManagerProvider, formatterProvider, connectCheckerProvider, currencyLogicProvider, balanceLogicProvider, payeeLogicProvider, categoryInteractorProvider, factoryTransactionTypeProvider, factoryBudgetCategoryBackgroundDrawableProvider, executorProvider, connectorProvider);
  }

  @Override
  public void injectMembers(MPFragment instance) {
    // Each get() runs here during injection, so all fourteen dependencies are built or fetched
    // before injectMembers returns. If one throws, the fields after it stay unset.
    injectLogger(instance, loggerProvider.get());
    injectCommonSettings(instance, commonSettingsProvider.get());
    injectThemeManager(instance, themeManagerProvider.get());
    injectIconManager(instance, iconManagerProvider.get());
    injectFormatter(instance, formatterProvider.get());
    injectConnectChecker(instance, connectCheckerProvider.get());
    // Passed as a plain instance here, whereas MPApplication receives MPCurrencyLogic through a
    // Lazy; each injector has its own provider for it.
    injectCurrencyLogic(instance, currencyLogicProvider.get());
    injectBalanceLogic(instance, balanceLogicProvider.get());
    injectPayeeLogic(instance, payeeLogicProvider.get());
    injectCategoryInteractor(instance, categoryInteractorProvider.get());
    injectFactoryTransactionType(instance, factoryTransactionTypeProvider.get());
    injectFactoryBudgetCategoryBackgroundDrawable(instance, factoryBudgetCategoryBackgroundDrawableProvider.get());
    // The executor and connector are set last. MPFragment uses them in startProgress,
    // stopProgress, onDestroy and onDetach, which must not run before injection completes.
    injectExecutor(instance, executorProvider.get());
    injectConnector(instance, connectorProvider.get());
  }

  // Writes the field with no check, so a null logger would make MPFragment.add fail when it logs.
  public static void injectLogger(MPFragment instance, ILogger logger) {
    instance.logger = logger;
  }

  public static void injectCommonSettings(MPFragment instance,
      MPCommonSettingsBase commonSettings) {
    instance.commonSettings = commonSettings;
  }

  public static void injectThemeManager(MPFragment instance, MPThemeManager themeManager) {
    instance.themeManager = themeManager;
  }

  public static void injectIconManager(MPFragment instance, MPIconManager iconManager) {
    instance.iconManager = iconManager;
  }

  public static void injectFormatter(MPFragment instance, MPNumberFormatter formatter) {
    instance.formatter = formatter;
  }

  public static void injectConnectChecker(MPFragment instance, IConnectChecker connectChecker) {
    instance.connectChecker = connectChecker;
  }

  public static void injectCurrencyLogic(MPFragment instance, MPCurrencyLogic currencyLogic) {
    instance.currencyLogic = currencyLogic;
  }

  public static void injectBalanceLogic(MPFragment instance, MPBalanceLogic balanceLogic) {
    instance.balanceLogic = balanceLogic;
  }

  public static void injectPayeeLogic(MPFragment instance, MPPayeeLogic payeeLogic) {
    instance.payeeLogic = payeeLogic;
  }

  public static void injectCategoryInteractor(MPFragment instance,
      CategoryInteractor categoryInteractor) {
    instance.categoryInteractor = categoryInteractor;
  }

  public static void injectFactoryTransactionType(MPFragment instance,
      MPTransactionType.Factory factoryTransactionType) {
    instance.factoryTransactionType = factoryTransactionType;
  }

  public static void injectFactoryBudgetCategoryBackgroundDrawable(MPFragment instance,
      BudgetCategoryBackgroundDrawable.Factory factoryBudgetCategoryBackgroundDrawable) {
    instance.factoryBudgetCategoryBackgroundDrawable = factoryBudgetCategoryBackgroundDrawable;
  }

  // MPFragment.executor has no access modifier, so only code in this package, such as this setter,
  // can assign it.
  public static void injectExecutor(MPFragment instance, IExecutor executor) {
    instance.executor = executor;
  }

  // The connector is likewise package-private; MPFragment calls it in onDestroy and onDetach to
  // disconnect itself.
  public static void injectConnector(MPFragment instance, IMPObserverConnector connector) {
    instance.connector = connector;
  }
}
