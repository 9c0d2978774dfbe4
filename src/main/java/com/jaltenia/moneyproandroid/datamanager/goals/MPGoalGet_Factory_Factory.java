/*
 * Dagger Factory that builds MPGoalGet.Factory instances. create stores four providers. Each get()
 * asks every provider for a value and passes them, in the constructor's parameter order, to
 * newInstance, which calls the MPGoalGet.Factory constructor. The class holds no instance of its
 * own, so each get() returns a newly constructed MPGoalGet.Factory, and how the dependencies are
 * shared depends on the providers.
 */
package com.jaltenia.moneyproandroid.datamanager.goals;

import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPGoalGet_Factory_Factory implements Factory<MPGoalGet.Factory> {
  private final Provider<MPGoal.Factory> goalFactoryProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  private final Provider<MPTransactionFetcher> transactionFetcherProvider;

  /**
   * Private, so instances come only from create.
   */
  private MPGoalGet_Factory_Factory(Provider<MPGoal.Factory> goalFactoryProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPTransactionFetcher> transactionFetcherProvider) {
    this.goalFactoryProvider = goalFactoryProvider;
    this.balanceLogicProvider = balanceLogicProvider;
    this.categoryInteractorProvider = categoryInteractorProvider;
    this.transactionFetcherProvider = transactionFetcherProvider;
  }

  @Override
  public MPGoalGet.Factory get() {
    // The providers are queried afresh on every call, in the order goal factory, balance logic,
    // category interactor, transaction fetcher.
    return newInstance(goalFactoryProvider.get(), balanceLogicProvider.get(), categoryInteractorProvider.get(), transactionFetcherProvider.get());
  }

  public static MPGoalGet_Factory_Factory create(Provider<MPGoal.Factory> goalFactoryProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPTransactionFetcher> transactionFetcherProvider) {
    return new MPGoalGet_Factory_Factory(goalFactoryProvider, balanceLogicProvider, categoryInteractorProvider, transactionFetcherProvider);
  }

  /**
   * Static so code that already holds the four dependencies can build the factory without going
   * through providers.
   */
  public static MPGoalGet.Factory newInstance(MPGoal.Factory goalFactory,
      MPBalanceLogic balanceLogic, CategoryInteractor categoryInteractor,
      MPTransactionFetcher transactionFetcher) {
    return new MPGoalGet.Factory(goalFactory, balanceLogic, categoryInteractor, transactionFetcher);
  }
}
