/*
 * Builds MPGoalManager instances for Dagger from ten dependencies covering logging, events,
 * database access, an executor, sync, categories, balances, transaction fetching and goal
 * creation. The factory only holds providers. get resolves each one at call time and passes the
 * results to newInstance, which calls the MPGoalManager constructor in the same fixed order. A
 * component wires the providers through create, and newInstance can also be called directly with
 * ready instances. Each get builds a new MPGoalManager, so any sharing has to come from whatever
 * wraps this factory.
 */
package com.jaltenia.moneyproandroid.logic;

import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher;
import com.jaltenia.moneyproandroid.datamanager.base.IDatabaseProvider;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.goals.MPGoal;
import com.jaltenia.moneyproandroid.datamanager.sync.MPSyncHelper;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter;
import com.jaltenia.moneyproandroid.logic.events.IEventProvider;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MPGoalManager_Factory implements Factory<MPGoalManager> {
  // Providers are kept instead of resolved values, so each dependency is looked up again on every
  // get.
  private final Provider<ILogger> loggerProvider;

  private final Provider<IEventProvider> eventProvider;

  private final Provider<IDatabaseProvider> databaseProvider;

  private final Provider<IExecutor> executorProvider;

  private final Provider<MPSyncHelper> syncHelperProvider;

  private final Provider<IEventEmitter> eventEmitterProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<MPTransactionFetcher> transactionFetcherProvider;

  // Supplies the MPGoal.Factory that the manager receives as its last constructor argument.
  private final Provider<MPGoal.Factory> factoryGoalProvider;

  // Private, so instances come only through create; the arguments are stored without null checks.
  private MPGoalManager_Factory(Provider<ILogger> loggerProvider,
      Provider<IEventProvider> eventProvider, Provider<IDatabaseProvider> databaseProvider,
      Provider<IExecutor> executorProvider, Provider<MPSyncHelper> syncHelperProvider,
      Provider<IEventEmitter> eventEmitterProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<MPTransactionFetcher> transactionFetcherProvider,
      Provider<MPGoal.Factory> factoryGoalProvider) {
    this.loggerProvider = loggerProvider;
    this.eventProvider = eventProvider;
    this.databaseProvider = databaseProvider;
    this.executorProvider = executorProvider;
    this.syncHelperProvider = syncHelperProvider;
    this.eventEmitterProvider = eventEmitterProvider;
    this.categoryInteractorProvider = categoryInteractorProvider;
    this.balanceLogicProvider = balanceLogicProvider;
    this.transactionFetcherProvider = transactionFetcherProvider;
    this.factoryGoalProvider = factoryGoalProvider;
  }

  @Override
  public MPGoalManager get() {
    // Provider calls run left to right, so the logger is resolved first and the goal factory last.
    // A provider that throws stops construction before MPGoalManager is created.
    return newInstance(loggerProvider.get(), eventProvider.get(), databaseProvider.get(), executorProvider.get(), syncHelperProvider.get(), eventEmitterProvider.get(), categoryInteractorProvider.get(), balanceLogicProvider.get(), transactionFetcherProvider.get(), factoryGoalProvider.get());
  }

  public static MPGoalManager_Factory create(Provider<ILogger> loggerProvider,
      Provider<IEventProvider> eventProvider, Provider<IDatabaseProvider> databaseProvider,
      Provider<IExecutor> executorProvider, Provider<MPSyncHelper> syncHelperProvider,
      Provider<IEventEmitter> eventEmitterProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<MPTransactionFetcher> transactionFetcherProvider,
      Provider<MPGoal.Factory> factoryGoalProvider) {
    return new MPGoalManager_Factory(loggerProvider, eventProvider, databaseProvider, executorProvider, syncHelperProvider, eventEmitterProvider, categoryInteractorProvider, balanceLogicProvider, transactionFetcherProvider, factoryGoalProvider);
  }

  // Arguments go to the MPGoalManager constructor by position, in the same order as the parameters
  // here. A change to that constructor's signature therefore means updating this method, create,
  // get and the fields together.
  public static MPGoalManager newInstance(ILogger logger, IEventProvider eventProvider,
      IDatabaseProvider databaseProvider, IExecutor executor, MPSyncHelper syncHelper,
      IEventEmitter eventEmitter, CategoryInteractor categoryInteractor,
      MPBalanceLogic balanceLogic, MPTransactionFetcher transactionFetcher,
      MPGoal.Factory factoryGoal) {
    return new MPGoalManager(logger, eventProvider, databaseProvider, executor, syncHelper, eventEmitter, categoryInteractor, balanceLogic, transactionFetcher, factoryGoal);
  }
}
