/*
 * Supplies MPReportGeneratorCSV.FactoryCSV instances to dagger. It stores one Provider per
 * FactoryCSV constructor parameter and resolves them only when get() is called. get() asks each
 * provider for a value and hands all of them, in constructor order, to newInstance(), which builds
 * a new FactoryCSV on every call. create() is the only way to obtain this class, since its
 * constructor is private.
 */
package com.jaltenia.moneyproandroid.datamanager.export;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher;
import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Implements dagger's Factory so the injector can request a FactoryCSV through get().
 */
public final class MPReportGeneratorCSV_FactoryCSV_Factory implements Factory<MPReportGeneratorCSV.FactoryCSV> {
  /**
   * Providers, not resolved values, are stored, so each dependency is fetched anew on every get()
   * call rather than once here.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<IExecutor> executorProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<MPPayeeLogic> payeeLogicProvider;

  private final Provider<MPTransactionFetcher> transactionFetcherProvider;

  private final Provider<MPNumberFormatter> formatterProvider;

  private final Provider<MPCommonSettingsBase> commonSettingsProvider;

  private final Provider<IAccountSettingsProvider> accountSettingsProvider;

  private final Provider<IDefaultCurrencyProvider> defaultCurrencyProvider;

  /**
   * Private, so instances come only from create(), which passes the providers through unchanged.
   */
  private MPReportGeneratorCSV_FactoryCSV_Factory(
      Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider,
      Provider<IExecutor> executorProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<MPPayeeLogic> payeeLogicProvider,
      Provider<MPTransactionFetcher> transactionFetcherProvider,
      Provider<MPNumberFormatter> formatterProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider,
      Provider<IAccountSettingsProvider> accountSettingsProvider,
      Provider<IDefaultCurrencyProvider> defaultCurrencyProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.executorProvider = executorProvider;
    this.categoryInteractorProvider = categoryInteractorProvider;
    this.balanceLogicProvider = balanceLogicProvider;
    this.payeeLogicProvider = payeeLogicProvider;
    this.transactionFetcherProvider = transactionFetcherProvider;
    this.formatterProvider = formatterProvider;
    this.commonSettingsProvider = commonSettingsProvider;
    this.accountSettingsProvider = accountSettingsProvider;
    this.defaultCurrencyProvider = defaultCurrencyProvider;
  }

  /**
   * Calls every provider exactly once and returns a new FactoryCSV each time; nothing is cached
   * between calls. The arguments must follow the parameter order of newInstance and of the
   * FactoryCSV constructor, though each parameter has a distinct type, so a swap would fail to
   * compile.
   */
  @Override
  public MPReportGeneratorCSV.FactoryCSV get() {
    return newInstance(
        applicationContextProvider.get(),
        loggerProvider.get(),
        executorProvider.get(),
        categoryInteractorProvider.get(),
        balanceLogicProvider.get(),
        payeeLogicProvider.get(),
        transactionFetcherProvider.get(),
        formatterProvider.get(),
        commonSettingsProvider.get(),
        accountSettingsProvider.get(),
        defaultCurrencyProvider.get());
  }

  /**
   * Static entry point that wraps the eleven providers. It resolves none of them; resolution waits
   * until get().
   */
  public static MPReportGeneratorCSV_FactoryCSV_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider,
      Provider<IExecutor> executorProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<MPPayeeLogic> payeeLogicProvider,
      Provider<MPTransactionFetcher> transactionFetcherProvider,
      Provider<MPNumberFormatter> formatterProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider,
      Provider<IAccountSettingsProvider> accountSettingsProvider,
      Provider<IDefaultCurrencyProvider> defaultCurrencyProvider) {
    return new MPReportGeneratorCSV_FactoryCSV_Factory(
        applicationContextProvider,
        loggerProvider,
        executorProvider,
        categoryInteractorProvider,
        balanceLogicProvider,
        payeeLogicProvider,
        transactionFetcherProvider,
        formatterProvider,
        commonSettingsProvider,
        accountSettingsProvider,
        defaultCurrencyProvider);
  }

  /**
   * Builds a FactoryCSV directly from ready values, without providers. It can reach the protected
   * FactoryCSV constructor because both classes are in the same package.
   */
  public static MPReportGeneratorCSV.FactoryCSV newInstance(
      Context applicationContext,
      ILogger logger,
      IExecutor executor,
      CategoryInteractor categoryInteractor,
      MPBalanceLogic balanceLogic,
      MPPayeeLogic payeeLogic,
      MPTransactionFetcher transactionFetcher,
      MPNumberFormatter formatter,
      MPCommonSettingsBase commonSettings,
      IAccountSettingsProvider accountSettingsProvider,
      IDefaultCurrencyProvider defaultCurrencyProvider) {
    return new MPReportGeneratorCSV.FactoryCSV(
        applicationContext,
        logger,
        executor,
        categoryInteractor,
        balanceLogic,
        payeeLogic,
        transactionFetcher,
        formatter,
        commonSettings,
        accountSettingsProvider,
        defaultCurrencyProvider);
  }
}
