/*
 * Builds MPTransactionLogic objects for dependency injection from fifteen providers held as
 * fields. create only stores the providers, and nothing is resolved until get(). get() asks each
 * provider for a value in field order and hands the results to newInstance, which passes them by
 * position to the MPTransactionLogic constructor. The parameter order of create, the private
 * constructor and newInstance must therefore stay in line with that constructor. Each get() call
 * builds a new MPTransactionLogic; whether its dependencies are shared depends on what each
 * provider returns.
 */
package com.jaltenia.moneyproandroid.datamanager;

import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager;
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassTypeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionGenerator;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionUsersHelper;
import com.jaltenia.moneyproandroid.datamanager.sync.MPSyncHelper;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter;
import com.jaltenia.moneyproandroid.logic.events.IEventProviderJava;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

import onlineBanking.logic.MPOnlineCategoryLogic;

import sync.logic.auth.IAWSSignInInfoProvider;

public final class MPTransactionLogic_Factory implements Factory<MPTransactionLogic> {
  /**
   * Holds the provider of IEventProviderJava, not the event provider itself; get() resolves it to
   * the first constructor argument.
   */
  private final Provider<IEventProviderJava> eventProvider;

  private final Provider<IEventEmitter> eventEmitterProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<MPSyncHelper> syncHelperProvider;

  /**
   * Despite its name, this is a Provider wrapping an IAWSSignInInfoProvider; get() resolves it to
   * the sign-in info object that is passed to the constructor.
   */
  private final Provider<IAWSSignInInfoProvider> awsAccountProvider;

  private final Provider<MPDataManager> dataManagerProvider;

  private final Provider<IExecutor> executorProvider;

  private final Provider<MPTransactionGenerator> transactionGeneratorProvider;

  private final Provider<MPTransactionUsersHelper> transactionUsersHelperProvider;

  private final Provider<MPTransactionFetcher> transactionFetcherProvider;

  private final Provider<MPClassTypeLogic> classTypeLogicProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<MPTransaction.Factory> factoryTransactionProvider;

  private final Provider<MPOnlineCategoryLogic> onlineCategoryLogicProvider;

  /**
   * Storing the providers here builds nothing; each dependency is created or fetched only when
   * get() runs.
   */
  private MPTransactionLogic_Factory(Provider<IEventProviderJava> eventProvider,
      Provider<IEventEmitter> eventEmitterProvider, Provider<ILogger> loggerProvider,
      Provider<MPSyncHelper> syncHelperProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<MPDataManager> dataManagerProvider, Provider<IExecutor> executorProvider,
      Provider<MPTransactionGenerator> transactionGeneratorProvider,
      Provider<MPTransactionUsersHelper> transactionUsersHelperProvider,
      Provider<MPTransactionFetcher> transactionFetcherProvider,
      Provider<MPClassTypeLogic> classTypeLogicProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<MPTransaction.Factory> factoryTransactionProvider,
      Provider<MPOnlineCategoryLogic> onlineCategoryLogicProvider) {
    this.eventProvider = eventProvider;
    this.eventEmitterProvider = eventEmitterProvider;
    this.loggerProvider = loggerProvider;
    this.syncHelperProvider = syncHelperProvider;
    this.awsAccountProvider = awsAccountProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.executorProvider = executorProvider;
    this.transactionGeneratorProvider = transactionGeneratorProvider;
    this.transactionUsersHelperProvider = transactionUsersHelperProvider;
    this.transactionFetcherProvider = transactionFetcherProvider;
    this.classTypeLogicProvider = classTypeLogicProvider;
    this.categoryInteractorProvider = categoryInteractorProvider;
    this.balanceLogicProvider = balanceLogicProvider;
    this.factoryTransactionProvider = factoryTransactionProvider;
    this.onlineCategoryLogicProvider = onlineCategoryLogicProvider;
  }

  /**
   * Meets the Factory contract by returning a newly built object on every call rather than caching
   * one.
   */
  @Override
  public MPTransactionLogic get() {
    // Providers are resolved left to right in constructor order; if any provider's get() throws,
    // no MPTransactionLogic is made and the exception reaches the caller.
    return newInstance(eventProvider.get(), eventEmitterProvider.get(), loggerProvider.get(), syncHelperProvider.get(), awsAccountProvider.get(), dataManagerProvider.get(), executorProvider.get(), transactionGeneratorProvider.get(), transactionUsersHelperProvider.get(), transactionFetcherProvider.get(), classTypeLogicProvider.get(), categoryInteractorProvider.get(), balanceLogicProvider.get(), factoryTransactionProvider.get(), onlineCategoryLogicProvider.get());
  }

  /**
   * Entry point for wiring this factory; it takes the same fifteen providers as the private
   * constructor, in the same order.
   */
  public static MPTransactionLogic_Factory create(Provider<IEventProviderJava> eventProvider,
      Provider<IEventEmitter> eventEmitterProvider, Provider<ILogger> loggerProvider,
      Provider<MPSyncHelper> syncHelperProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<MPDataManager> dataManagerProvider, Provider<IExecutor> executorProvider,
      Provider<MPTransactionGenerator> transactionGeneratorProvider,
      Provider<MPTransactionUsersHelper> transactionUsersHelperProvider,
      Provider<MPTransactionFetcher> transactionFetcherProvider,
      Provider<MPClassTypeLogic> classTypeLogicProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<MPTransaction.Factory> factoryTransactionProvider,
      Provider<MPOnlineCategoryLogic> onlineCategoryLogicProvider) {
    return new MPTransactionLogic_Factory(eventProvider, eventEmitterProvider, loggerProvider, syncHelperProvider, awsAccountProvider, dataManagerProvider, executorProvider, transactionGeneratorProvider, transactionUsersHelperProvider, transactionFetcherProvider, classTypeLogicProvider, categoryInteractorProvider, balanceLogicProvider, factoryTransactionProvider, onlineCategoryLogicProvider);
  }

  /**
   * Builds an MPTransactionLogic from dependencies that are already resolved, skipping the
   * providers. The arguments go straight to the constructor in the listed order, with no null
   * checks here.
   */
  public static MPTransactionLogic newInstance(IEventProviderJava eventProvider,
      IEventEmitter eventEmitter, ILogger logger, MPSyncHelper syncHelper,
      IAWSSignInInfoProvider awsAccountProvider, MPDataManager dataManager, IExecutor executor,
      MPTransactionGenerator transactionGenerator,
      MPTransactionUsersHelper transactionUsersHelper, MPTransactionFetcher transactionFetcher,
      MPClassTypeLogic classTypeLogic, CategoryInteractor categoryInteractor,
      MPBalanceLogic balanceLogic, MPTransaction.Factory factoryTransaction,
      MPOnlineCategoryLogic onlineCategoryLogic) {
    // This call is the one place tied to MPTransactionLogic's signature. Adding or reordering a
    // constructor parameter means updating every parameter list in this class and the argument
    // list in get().
    return new MPTransactionLogic(eventProvider, eventEmitter, logger, syncHelper, awsAccountProvider, dataManager, executor, transactionGenerator, transactionUsersHelper, transactionFetcher, classTypeLogic, categoryInteractor, balanceLogic, factoryTransaction, onlineCategoryLogic);
  }
}
