/*
 * Builds GoalInteractor instances for Dagger from eleven providers held as fields. create wraps
 * the providers in a factory whose private constructor only stores them. get() then resolves all
 * eleven in order on every call and hands them to newInstance, which calls the GoalInteractor
 * constructor, so each call yields a new interactor. One dependency is another interactor:
 * categoryInteractorProvider supplies a CategoryInteractor, and when it is a
 * CategoryInteractor_Factory each get() here also builds a fresh CategoryInteractor. Arguments are
 * matched by position, so the order in create, the constructor, get and newInstance must follow
 * GoalInteractor's constructor.
 */
package com.jaltenia.moneyproandroid.domain.interactor;

import com.jaltenia.moneyproandroid.data.repository.GoalRepository;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.domain.model.MPGoal;
import com.jaltenia.moneyproandroid.domain.usecases.GetGoalCurrencyUseCase;
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter;
import com.jaltenia.moneyproandroid.logic.events.IEventProvider;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

import sync.logic.ISyncItemsWriter;

public final class GoalInteractor_Factory implements Factory<GoalInteractor> {
  private final Provider<ILogger> loggerProvider;

  /**
   * Holds a provider of IEventProvider. It is separate from eventEmitterProvider, which supplies
   * IEventEmitter, and the two sit at different places in the argument list.
   */
  private final Provider<IEventProvider> eventProvider;

  private final Provider<IExecutor> executorProvider;

  private final Provider<GoalRepository> repositoryProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider;

  /**
   * Supplies the CategoryInteractor dependency; it is resolved again on each get(), not once when
   * the factory is built.
   */
  private final Provider<CategoryInteractor> categoryInteractorProvider;

  private final Provider<GetGoalCurrencyUseCase> goalCurrencyUseCaseProvider;

  private final Provider<MPTransactionFetcher> transactionFetcherProvider;

  private final Provider<IEventEmitter> eventEmitterProvider;

  private final Provider<ISyncItemsWriter> syncItemWriterProvider;

  private final Provider<MPGoal.Factory> factoryGoalProvider;

  private GoalInteractor_Factory(
      Provider<ILogger> loggerProvider,
      Provider<IEventProvider> eventProvider,
      Provider<IExecutor> executorProvider,
      Provider<GoalRepository> repositoryProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<GetGoalCurrencyUseCase> goalCurrencyUseCaseProvider,
      Provider<MPTransactionFetcher> transactionFetcherProvider,
      Provider<IEventEmitter> eventEmitterProvider,
      Provider<ISyncItemsWriter> syncItemWriterProvider,
      Provider<MPGoal.Factory> factoryGoalProvider) {
    this.loggerProvider = loggerProvider;
    this.eventProvider = eventProvider;
    this.executorProvider = executorProvider;
    this.repositoryProvider = repositoryProvider;
    this.balanceLogicProvider = balanceLogicProvider;
    this.categoryInteractorProvider = categoryInteractorProvider;
    this.goalCurrencyUseCaseProvider = goalCurrencyUseCaseProvider;
    this.transactionFetcherProvider = transactionFetcherProvider;
    this.eventEmitterProvider = eventEmitterProvider;
    this.syncItemWriterProvider = syncItemWriterProvider;
    this.factoryGoalProvider = factoryGoalProvider;
  }

  @Override
  public GoalInteractor get() {
    // Providers are resolved in constructor-argument order; if one throws, construction stops and
    // no GoalInteractor is created.
    return newInstance(
        loggerProvider.get(),
        eventProvider.get(),
        executorProvider.get(),
        repositoryProvider.get(),
        balanceLogicProvider.get(),
        categoryInteractorProvider.get(),
        goalCurrencyUseCaseProvider.get(),
        transactionFetcherProvider.get(),
        eventEmitterProvider.get(),
        syncItemWriterProvider.get(),
        factoryGoalProvider.get());
  }

  public static GoalInteractor_Factory create(
      Provider<ILogger> loggerProvider,
      Provider<IEventProvider> eventProvider,
      Provider<IExecutor> executorProvider,
      Provider<GoalRepository> repositoryProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<GetGoalCurrencyUseCase> goalCurrencyUseCaseProvider,
      Provider<MPTransactionFetcher> transactionFetcherProvider,
      Provider<IEventEmitter> eventEmitterProvider,
      Provider<ISyncItemsWriter> syncItemWriterProvider,
      Provider<MPGoal.Factory> factoryGoalProvider) {
    return new GoalInteractor_Factory(
        loggerProvider,
        eventProvider,
        executorProvider,
        repositoryProvider,
        balanceLogicProvider,
        categoryInteractorProvider,
        goalCurrencyUseCaseProvider,
        transactionFetcherProvider,
        eventEmitterProvider,
        syncItemWriterProvider,
        factoryGoalProvider);
  }

  /**
   * Direct construction path for ready values; all eleven are passed straight to the
   * GoalInteractor constructor in the same order.
   */
  public static GoalInteractor newInstance(
      ILogger logger,
      IEventProvider eventProvider,
      IExecutor executor,
      GoalRepository repository,
      MPBalanceLogic balanceLogic,
      CategoryInteractor categoryInteractor,
      GetGoalCurrencyUseCase goalCurrencyUseCase,
      MPTransactionFetcher transactionFetcher,
      IEventEmitter eventEmitter,
      ISyncItemsWriter syncItemWriter,
      MPGoal.Factory factoryGoal) {
    return new GoalInteractor(
        logger,
        eventProvider,
        executor,
        repository,
        balanceLogic,
        categoryInteractor,
        goalCurrencyUseCase,
        transactionFetcher,
        eventEmitter,
        syncItemWriter,
        factoryGoal);
  }
}
