/*
 * Builds MPBudgetLogic objects for Dagger from six providers: app context, logger, executor,
 * category interactor, plan-item logic and the budget-info factory. get() pulls one value from
 * each provider and passes them in order to newInstance, which calls the MPBudgetLogic
 * constructor.
 */
package com.jaltenia.moneyproandroid.datamanager.logic;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.budgets.MPBudgetInfo;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPBudgetLogic_Factory implements Factory<MPBudgetLogic> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<IExecutor> executorProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  private final Provider<MPPlanItemLogic> planItemLogicProvider;

  /**
   * Supplies MPBudgetInfo.Factory, which the budget logic gets for building budget-info objects.
   */
  private final Provider<MPBudgetInfo.Factory> factoryBudgetInfoProvider;

  /**
   * Private, so the factory is made only through create(); the providers are not called here.
   */
  private MPBudgetLogic_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<IExecutor> executorProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPPlanItemLogic> planItemLogicProvider,
      Provider<MPBudgetInfo.Factory> factoryBudgetInfoProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.executorProvider = executorProvider;
    this.categoryInteractorProvider = categoryInteractorProvider;
    this.planItemLogicProvider = planItemLogicProvider;
    this.factoryBudgetInfoProvider = factoryBudgetInfoProvider;
  }

  @Override
  public MPBudgetLogic get() {
    // Every call asks each provider again and returns a new MPBudgetLogic. Sharing of the
    // dependencies is decided by the providers' scopes.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), executorProvider.get(), categoryInteractorProvider.get(), planItemLogicProvider.get(), factoryBudgetInfoProvider.get());
  }

  public static MPBudgetLogic_Factory create(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<IExecutor> executorProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPPlanItemLogic> planItemLogicProvider,
      Provider<MPBudgetInfo.Factory> factoryBudgetInfoProvider) {
    // Passes the providers on by position, so their order must match the constructor's parameters.
    return new MPBudgetLogic_Factory(applicationContextProvider, loggerProvider, executorProvider, categoryInteractorProvider, planItemLogicProvider, factoryBudgetInfoProvider);
  }

  public static MPBudgetLogic newInstance(Context applicationContext, ILogger logger,
      IExecutor executor, CategoryInteractor categoryInteractor, MPPlanItemLogic planItemLogic,
      MPBudgetInfo.Factory factoryBudgetInfo) {
    // Lets callers that already hold the dependencies build the logic without providers.
    return new MPBudgetLogic(applicationContext, logger, executor, categoryInteractor, planItemLogic, factoryBudgetInfo);
  }
}
