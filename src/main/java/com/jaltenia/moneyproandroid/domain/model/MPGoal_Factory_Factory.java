/*
 * Supplies MPGoal.Factory instances to Dagger: create keeps five providers, and get() asks each
 * one for its value and hands the values, in constructor order, to newInstance, which invokes the
 * MPGoal.Factory constructor. Each get() call produces a new MPGoal.Factory; whether its five
 * dependencies are shared between calls depends on how their providers are bound, not on this
 * class.
 */
package com.jaltenia.moneyproandroid.domain.model;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPGoal_Factory_Factory implements Factory<MPGoal.Factory> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<MPTransactionFetcher> transactionFetcherProvider;

  /**
   * The constructor is private, so instances come only from create; it stores the providers
   * without calling them.
   */
  private MPGoal_Factory_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<MPTransactionFetcher> transactionFetcherProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.categoryInteractorProvider = categoryInteractorProvider;
    this.balanceLogicProvider = balanceLogicProvider;
    this.transactionFetcherProvider = transactionFetcherProvider;
  }

  @Override
  public MPGoal.Factory get() {
    // Resolves the context, logger, category interactor, balance logic and transaction fetcher in
    // that order on every call; an exception from any provider stops the chain and propagates to
    // the caller.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), categoryInteractorProvider.get(), balanceLogicProvider.get(), transactionFetcherProvider.get());
  }

  public static MPGoal_Factory_Factory create(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<MPTransactionFetcher> transactionFetcherProvider) {
    return new MPGoal_Factory_Factory(applicationContextProvider, loggerProvider, categoryInteractorProvider, balanceLogicProvider, transactionFetcherProvider);
  }

  /**
   * A static path that skips the providers, for code that already has all five dependencies in
   * hand.
   */
  public static MPGoal.Factory newInstance(Context applicationContext, ILogger logger,
      CategoryInteractor categoryInteractor, MPBalanceLogic balanceLogic,
      MPTransactionFetcher transactionFetcher) {
    return new MPGoal.Factory(applicationContext, logger, categoryInteractor, balanceLogic, transactionFetcher);
  }
}
