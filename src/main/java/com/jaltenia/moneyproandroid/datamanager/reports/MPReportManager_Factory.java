/*
 * Builds MPReportManager objects for Dagger by holding one Provider for each constructor
 * dependency. A caller uses create once to wrap the twenty-one providers. Each later get() asks
 * every provider for its value, in constructor-parameter order, and passes the results to
 * newInstance, which calls the MPReportManager constructor directly. Nothing is cached here, so
 * each get() returns a new manager; whether its dependencies are shared with other objects depends
 * only on what the providers return. newInstance can also be called on its own with ready-made
 * objects, skipping the providers entirely.
 */
package com.jaltenia.moneyproandroid.datamanager.reports;

import android.content.Context;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPTransaction;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.base.IMPDataManager;
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassTypeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPlanItemLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionGenerator;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.domain.usecases.GetGoalCurrencyUseCase;
import com.jaltenia.moneyproandroid.domain.usecases.balances.GetBalanceCurrencyDecimalPlacesUseCase;
import com.jaltenia.moneyproandroid.domain.usecases.balances.GetBalanceDefaultCurrencySumUseCase;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

import onlineBanking.logic.MPOnlineBankingBalanceLogic;

/**
 * The class is final and its constructor is private, so the only ways to use it are create, which
 * returns a factory, and the static newInstance.
 */
public final class MPReportManager_Factory implements Factory<MPReportManager> {
  /**
   * Each provider field is fixed at construction and is read only in get; the fields are listed in
   * the same order as the MPReportManager constructor parameters they feed.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<IAccountSettingsProvider> accountSettingProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<MPOnlineBankingBalanceLogic> onlineBalanceLogicProvider;

  private final Provider<MPClassTypeLogic> classTypeLogicProvider;

  private final Provider<MPPayeeLogic> payeeLogicProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  private final Provider<MPTransactionGenerator> transactionGeneratorProvider;

  private final Provider<MPTransactionLogic> transactionLogicProvider;

  private final Provider<MPPlanItemLogic> planItemLogicProvider;

  private final Provider<MPCurrencyLogic> currencyLogicProvider;

  private final Provider<MPTransactionFetcher> transactionFetcherProvider;

  /**
   * Supplies MPTransaction.Factory, a nested type that is passed through unchanged and is separate
   * from the Dagger Factory interface this class implements.
   */
  private final Provider<MPTransaction.Factory> factoryTransactionProvider;

  private final Provider<MPReportAssetsLiabilities.Factory> factoryMPReportAssetsLiabilitiesProvider;

  private final Provider<IExecutor> executorProvider;

  /**
   * Typed by the IMPDataManager interface, so the provider may return any implementation of it.
   */
  private final Provider<IMPDataManager> dataManagerProvider;

  private final Provider<GetBalanceCurrencyDecimalPlacesUseCase> balanceCurrencyDecimalPlacesUseCaseProvider;

  private final Provider<GetBalanceDefaultCurrencySumUseCase> balanceDefaultCurrencySumUseCaseProvider;

  private final Provider<GetGoalCurrencyUseCase> goalCurrencyUseCaseProvider;

  private final Provider<ILogger> loggerProvider;

  /**
   * Stores the providers without calling them, so building the factory creates no dependency. No
   * null check is done, so a null provider only shows up as a NullPointerException on the first
   * get().
   */
  private MPReportManager_Factory(
      Provider<Context> applicationContextProvider,
      Provider<IAccountSettingsProvider> accountSettingProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<MPOnlineBankingBalanceLogic> onlineBalanceLogicProvider,
      Provider<MPClassTypeLogic> classTypeLogicProvider,
      Provider<MPPayeeLogic> payeeLogicProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPTransactionGenerator> transactionGeneratorProvider,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<MPPlanItemLogic> planItemLogicProvider,
      Provider<MPCurrencyLogic> currencyLogicProvider,
      Provider<MPTransactionFetcher> transactionFetcherProvider,
      Provider<MPTransaction.Factory> factoryTransactionProvider,
      Provider<MPReportAssetsLiabilities.Factory> factoryMPReportAssetsLiabilitiesProvider,
      Provider<IExecutor> executorProvider,
      Provider<IMPDataManager> dataManagerProvider,
      Provider<GetBalanceCurrencyDecimalPlacesUseCase> balanceCurrencyDecimalPlacesUseCaseProvider,
      Provider<GetBalanceDefaultCurrencySumUseCase> balanceDefaultCurrencySumUseCaseProvider,
      Provider<GetGoalCurrencyUseCase> goalCurrencyUseCaseProvider,
      Provider<ILogger> loggerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.accountSettingProvider = accountSettingProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.balanceLogicProvider = balanceLogicProvider;
    this.onlineBalanceLogicProvider = onlineBalanceLogicProvider;
    this.classTypeLogicProvider = classTypeLogicProvider;
    this.payeeLogicProvider = payeeLogicProvider;
    this.categoryInteractorProvider = categoryInteractorProvider;
    this.transactionGeneratorProvider = transactionGeneratorProvider;
    this.transactionLogicProvider = transactionLogicProvider;
    this.planItemLogicProvider = planItemLogicProvider;
    this.currencyLogicProvider = currencyLogicProvider;
    this.transactionFetcherProvider = transactionFetcherProvider;
    this.factoryTransactionProvider = factoryTransactionProvider;
    this.factoryMPReportAssetsLiabilitiesProvider = factoryMPReportAssetsLiabilitiesProvider;
    this.executorProvider = executorProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.balanceCurrencyDecimalPlacesUseCaseProvider = balanceCurrencyDecimalPlacesUseCaseProvider;
    this.balanceDefaultCurrencySumUseCaseProvider = balanceDefaultCurrencySumUseCaseProvider;
    this.goalCurrencyUseCaseProvider = goalCurrencyUseCaseProvider;
    this.loggerProvider = loggerProvider;
  }

  /**
   * Runs each time a manager is needed. Java evaluates arguments left to right, so the providers
   * are queried from the application context through to the logger. A provider that throws ends
   * the call before any manager is built.
   */
  @Override
  public MPReportManager get() {
    // Delegates to newInstance so that the provider path and the direct path share a single
    // construction call.
    return newInstance(
        applicationContextProvider.get(),
        accountSettingProvider.get(),
        themeManagerProvider.get(),
        balanceLogicProvider.get(),
        onlineBalanceLogicProvider.get(),
        classTypeLogicProvider.get(),
        payeeLogicProvider.get(),
        categoryInteractorProvider.get(),
        transactionGeneratorProvider.get(),
        transactionLogicProvider.get(),
        planItemLogicProvider.get(),
        currencyLogicProvider.get(),
        transactionFetcherProvider.get(),
        factoryTransactionProvider.get(),
        factoryMPReportAssetsLiabilitiesProvider.get(),
        executorProvider.get(),
        dataManagerProvider.get(),
        balanceCurrencyDecimalPlacesUseCaseProvider.get(),
        balanceDefaultCurrencySumUseCaseProvider.get(),
        goalCurrencyUseCaseProvider.get(),
        loggerProvider.get());
  }

  /**
   * Static entry point that wraps the providers in a factory. Its parameters match the private
   * constructor one for one, and all twenty-one Provider types differ, so passing a provider in
   * the wrong slot fails to compile instead of silently mixing up dependencies.
   */
  public static MPReportManager_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<IAccountSettingsProvider> accountSettingProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<MPOnlineBankingBalanceLogic> onlineBalanceLogicProvider,
      Provider<MPClassTypeLogic> classTypeLogicProvider,
      Provider<MPPayeeLogic> payeeLogicProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPTransactionGenerator> transactionGeneratorProvider,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<MPPlanItemLogic> planItemLogicProvider,
      Provider<MPCurrencyLogic> currencyLogicProvider,
      Provider<MPTransactionFetcher> transactionFetcherProvider,
      Provider<MPTransaction.Factory> factoryTransactionProvider,
      Provider<MPReportAssetsLiabilities.Factory> factoryMPReportAssetsLiabilitiesProvider,
      Provider<IExecutor> executorProvider,
      Provider<IMPDataManager> dataManagerProvider,
      Provider<GetBalanceCurrencyDecimalPlacesUseCase> balanceCurrencyDecimalPlacesUseCaseProvider,
      Provider<GetBalanceDefaultCurrencySumUseCase> balanceDefaultCurrencySumUseCaseProvider,
      Provider<GetGoalCurrencyUseCase> goalCurrencyUseCaseProvider,
      Provider<ILogger> loggerProvider) {
    // Every call returns a new factory, but two factories built from the same providers behave the
    // same because they hold no state beyond those providers.
    return new MPReportManager_Factory(
        applicationContextProvider,
        accountSettingProvider,
        themeManagerProvider,
        balanceLogicProvider,
        onlineBalanceLogicProvider,
        classTypeLogicProvider,
        payeeLogicProvider,
        categoryInteractorProvider,
        transactionGeneratorProvider,
        transactionLogicProvider,
        planItemLogicProvider,
        currencyLogicProvider,
        transactionFetcherProvider,
        factoryTransactionProvider,
        factoryMPReportAssetsLiabilitiesProvider,
        executorProvider,
        dataManagerProvider,
        balanceCurrencyDecimalPlacesUseCaseProvider,
        balanceDefaultCurrencySumUseCaseProvider,
        goalCurrencyUseCaseProvider,
        loggerProvider);
  }

  /**
   * Builds a manager from already-resolved objects with no provider involved. Each argument goes
   * to the MPReportManager constructor unchanged and in the same order. Any change to that
   * constructor's parameters must therefore be repeated here, in get, in create, in the private
   * constructor and in the fields.
   */
  public static MPReportManager newInstance(
      Context applicationContext,
      IAccountSettingsProvider accountSettings,
      MPThemeManager themeManager,
      MPBalanceLogic balanceLogic,
      MPOnlineBankingBalanceLogic onlineBalanceLogic,
      MPClassTypeLogic classTypeLogic,
      MPPayeeLogic payeeLogic,
      CategoryInteractor categoryInteractor,
      MPTransactionGenerator transactionGenerator,
      MPTransactionLogic transactionLogic,
      MPPlanItemLogic planItemLogic,
      MPCurrencyLogic currencyLogic,
      MPTransactionFetcher transactionFetcher,
      MPTransaction.Factory factoryTransaction,
      MPReportAssetsLiabilities.Factory factoryMPReportAssetsLiabilities,
      IExecutor executor,
      IMPDataManager dataManager,
      GetBalanceCurrencyDecimalPlacesUseCase balanceCurrencyDecimalPlacesUseCase,
      GetBalanceDefaultCurrencySumUseCase balanceDefaultCurrencySumUseCase,
      GetGoalCurrencyUseCase goalCurrencyUseCase,
      ILogger logger) {
    return new MPReportManager(
        applicationContext,
        accountSettings,
        themeManager,
        balanceLogic,
        onlineBalanceLogic,
        classTypeLogic,
        payeeLogic,
        categoryInteractor,
        transactionGenerator,
        transactionLogic,
        planItemLogic,
        currencyLogic,
        transactionFetcher,
        factoryTransaction,
        factoryMPReportAssetsLiabilities,
        executor,
        dataManager,
        balanceCurrencyDecimalPlacesUseCase,
        balanceDefaultCurrencySumUseCase,
        goalCurrencyUseCase,
        logger);
  }
}
