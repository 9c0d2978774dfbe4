/*
 * Dagger Factory that builds MPGoalsInteractor. create keeps six providers: an executor, balance
 * logic, category interactor, an MPGoal.Factory, an MPGoalGet.Factory and a data manager. Every
 * get() resolves all six and passes them to newInstance, which calls the MPGoalsInteractor
 * constructor. Each call constructs a new interactor from whatever the providers return then, and
 * any scoping is decided by the code that supplies these providers.
 */
package com.jaltenia.moneyproandroid.datamanager.goals;

import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPGoalsInteractor_Factory implements Factory<MPGoalsInteractor> {
  private final Provider<IExecutor> executorProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  /**
   * This provider and the next both supply factories, but their declared types differ:
   * MPGoal.Factory here and MPGoalGet.Factory next.
   */
  private final Provider<MPGoal.Factory> factoryGoalProvider;

  private final Provider<MPGoalGet.Factory> factoryMPGoalGetProvider;

  private final Provider<MPDataManager> dataManagerProvider;

  /**
   * Private, so instances come only from create.
   */
  private MPGoalsInteractor_Factory(Provider<IExecutor> executorProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPGoal.Factory> factoryGoalProvider,
      Provider<MPGoalGet.Factory> factoryMPGoalGetProvider,
      Provider<MPDataManager> dataManagerProvider) {
    this.executorProvider = executorProvider;
    this.balanceLogicProvider = balanceLogicProvider;
    this.categoryInteractorProvider = categoryInteractorProvider;
    this.factoryGoalProvider = factoryGoalProvider;
    this.factoryMPGoalGetProvider = factoryMPGoalGetProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public MPGoalsInteractor get() {
    // The providers are called in newInstance's parameter order, executor first and data manager
    // last, on every get().
    return newInstance(executorProvider.get(), balanceLogicProvider.get(), categoryInteractorProvider.get(), factoryGoalProvider.get(), factoryMPGoalGetProvider.get(), dataManagerProvider.get());
  }

  public static MPGoalsInteractor_Factory create(Provider<IExecutor> executorProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPGoal.Factory> factoryGoalProvider,
      Provider<MPGoalGet.Factory> factoryMPGoalGetProvider,
      Provider<MPDataManager> dataManagerProvider) {
    return new MPGoalsInteractor_Factory(executorProvider, balanceLogicProvider, categoryInteractorProvider, factoryGoalProvider, factoryMPGoalGetProvider, dataManagerProvider);
  }

  /**
   * Static so the interactor can be built directly from already-resolved dependencies, bypassing
   * the providers entirely.
   */
  public static MPGoalsInteractor newInstance(IExecutor executor, MPBalanceLogic balanceLogic,
      CategoryInteractor categoryInteractor, MPGoal.Factory factoryGoal,
      MPGoalGet.Factory factoryMPGoalGet, MPDataManager dataManager) {
    return new MPGoalsInteractor(executor, balanceLogic, categoryInteractor, factoryGoal, factoryMPGoalGet, dataManager);
  }
}
