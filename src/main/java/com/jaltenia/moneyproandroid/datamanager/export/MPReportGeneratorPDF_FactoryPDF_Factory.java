/*
 * Supplies MPReportGeneratorPDF.FactoryPDF objects to a Dagger graph. It holds one Provider for
 * each FactoryPDF constructor argument. Each call to get asks every provider for a value and hands
 * the eleven values, in constructor order, to newInstance, which calls the FactoryPDF constructor.
 * create is the only way in, because the constructor is private. Apart from the providers nothing
 * is kept between calls, so the providers decide whether a dependency is shared or new.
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

public final class MPReportGeneratorPDF_FactoryPDF_Factory implements Factory<MPReportGeneratorPDF.FactoryPDF> {
  /**
   * Each provider field matches one FactoryPDF constructor argument, in the same order as that
   * constructor, starting with the Context.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<IExecutor> executorProvider;

  private final Provider<MPTransactionFetcher> transactionFetcherProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<MPPayeeLogic> payeeLogicProvider;

  private final Provider<MPNumberFormatter> formatterProvider;

  private final Provider<MPCommonSettingsBase> commonSettingsProvider;

  private final Provider<IAccountSettingsProvider> accountSettingsProvider;

  private final Provider<IDefaultCurrencyProvider> defaultCurrencyProvider;

  /**
   * Only stores the providers and calls none of them, so no dependency is resolved until get runs.
   */
  private MPReportGeneratorPDF_FactoryPDF_Factory(
      Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider,
      Provider<IExecutor> executorProvider,
      Provider<MPTransactionFetcher> transactionFetcherProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<MPPayeeLogic> payeeLogicProvider,
      Provider<MPNumberFormatter> formatterProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider,
      Provider<IAccountSettingsProvider> accountSettingsProvider,
      Provider<IDefaultCurrencyProvider> defaultCurrencyProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.executorProvider = executorProvider;
    this.transactionFetcherProvider = transactionFetcherProvider;
    this.categoryInteractorProvider = categoryInteractorProvider;
    this.balanceLogicProvider = balanceLogicProvider;
    this.payeeLogicProvider = payeeLogicProvider;
    this.formatterProvider = formatterProvider;
    this.commonSettingsProvider = commonSettingsProvider;
    this.accountSettingsProvider = accountSettingsProvider;
    this.defaultCurrencyProvider = defaultCurrencyProvider;
  }

  @Override
  public MPReportGeneratorPDF.FactoryPDF get() {
    // Java evaluates the arguments left to right, so if one provider throws, the providers after
    // it are never called.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), executorProvider.get(), transactionFetcherProvider.get(), categoryInteractorProvider.get(), balanceLogicProvider.get(), payeeLogicProvider.get(), formatterProvider.get(), commonSettingsProvider.get(), accountSettingsProvider.get(), defaultCurrencyProvider.get());
  }

  /**
   * Wraps the providers without calling any of them; it is the only public way to get an instance,
   * since the constructor is private.
   */
  public static MPReportGeneratorPDF_FactoryPDF_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider,
      Provider<IExecutor> executorProvider,
      Provider<MPTransactionFetcher> transactionFetcherProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<MPPayeeLogic> payeeLogicProvider,
      Provider<MPNumberFormatter> formatterProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider,
      Provider<IAccountSettingsProvider> accountSettingsProvider,
      Provider<IDefaultCurrencyProvider> defaultCurrencyProvider) {
    return new MPReportGeneratorPDF_FactoryPDF_Factory(applicationContextProvider, loggerProvider, executorProvider, transactionFetcherProvider, categoryInteractorProvider, balanceLogicProvider, payeeLogicProvider, formatterProvider, commonSettingsProvider, accountSettingsProvider, defaultCurrencyProvider);
  }

  /**
   * Builds a FactoryPDF from values that are already resolved, so a caller that holds them needs
   * no providers. get delegates here, so both paths go through the same constructor call.
   */
  public static MPReportGeneratorPDF.FactoryPDF newInstance(Context applicationContext,
      ILogger logger, IExecutor executor, MPTransactionFetcher transactionFetcher,
      CategoryInteractor categoryInteractor, MPBalanceLogic balanceLogic,
      MPPayeeLogic payeeLogic, MPNumberFormatter formatter, MPCommonSettingsBase commonSettings,
      IAccountSettingsProvider accountSettingsProvider,
      IDefaultCurrencyProvider defaultCurrencyProvider) {
    return new MPReportGeneratorPDF.FactoryPDF(applicationContext, logger, executor, transactionFetcher, categoryInteractor, balanceLogic, payeeLogic, formatter, commonSettings, accountSettingsProvider, defaultCurrencyProvider);
  }
}
