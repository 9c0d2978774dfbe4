/*
 * Dagger Factory for MPGoal.Factory, whose construction needs an Android Context plus a logger,
 * category interactor, balance logic, currency logic and transaction fetcher. create stores one
 * provider for each. get() resolves all six at call time and hands them to newInstance, which
 * invokes the MPGoal.Factory constructor. Nothing is cached here, so each get() yields a fresh
 * MPGoal.Factory, while any sharing of the dependencies is decided by the providers passed to
 * create.
 */
package com.jaltenia.moneyproandroid.datamanager.goals;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPGoal_Factory_Factory implements Factory<MPGoal.Factory> {
  /**
   * Supplies the Context passed to MPGoal.Factory under the parameter name applicationContext.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<MPCurrencyLogic> currencyLogicProvider;

  private final Provider<MPTransactionFetcher> transactionFetcherProvider;

  /**
   * Private, so create is the only way to obtain an instance.
   */
  private MPGoal_Factory_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<MPCurrencyLogic> currencyLogicProvider,
      Provider<MPTransactionFetcher> transactionFetcherProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.categoryInteractorProvider = categoryInteractorProvider;
    this.balanceLogicProvider = balanceLogicProvider;
    this.currencyLogicProvider = currencyLogicProvider;
    this.transactionFetcherProvider = transactionFetcherProvider;
  }

  @Override
  public MPGoal.Factory get() {
    // All six providers are queried on every call, in the same order as newInstance's parameters.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), categoryInteractorProvider.get(), balanceLogicProvider.get(), currencyLogicProvider.get(), transactionFetcherProvider.get());
  }

  public static MPGoal_Factory_Factory create(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<MPCurrencyLogic> currencyLogicProvider,
      Provider<MPTransactionFetcher> transactionFetcherProvider) {
    return new MPGoal_Factory_Factory(applicationContextProvider, loggerProvider, categoryInteractorProvider, balanceLogicProvider, currencyLogicProvider, transactionFetcherProvider);
  }

  /**
   * Static so callers holding the six dependencies can build an MPGoal.Factory without providers.
   */
  public static MPGoal.Factory newInstance(Context applicationContext, ILogger logger,
      CategoryInteractor categoryInteractor, MPBalanceLogic balanceLogic,
      MPCurrencyLogic currencyLogic, MPTransactionFetcher transactionFetcher) {
    return new MPGoal.Factory(applicationContext, logger, categoryInteractor, balanceLogic, currencyLogic, transactionFetcher);
  }
}
