/*
 * Supplies an MPOnlineBankingTransactionLogic by gathering thirteen dependencies from Providers
 * and handing them to OnlineBankingTransactionLogicModule.INSTANCE. A caller first obtains an
 * instance through create, which only stores the providers; each later get resolves every provider
 * and passes the results to the static provideOnlineBankingTransactionLogicModule. That static
 * method forwards to the module and rejects a null result. It can also be called directly with
 * ready objects, bypassing the providers entirely. The only state held is the thirteen final
 * provider references, and nothing is cached between get calls.
 */
package com.jaltenia.moneyproandroid.hilt.modules;

import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPTransaction;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import onlineBanking.categorization.MPCategorizationManager;
import onlineBanking.logic.MPOnlineBankingBalanceLogic;
import onlineBanking.logic.MPOnlineBankingTransactionLogic;
import onlineBanking.logic.MPOnlineCategoryLogic;
import onlineBanking.objects.MPOBTransaction;

import sync.logic.auth.IAWSSignInInfoProvider;

public final class OnlineBankingTransactionLogicModule_ProvideOnlineBankingTransactionLogicModuleFactory implements Factory<MPOnlineBankingTransactionLogic> {
  private final Provider<MPDataManager> dataManagerProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<IExecutor> executorProvider;

  /**
   * Supplies a CategoryInteractor, which reaches the module as its categoryLogic argument.
   */
  private final Provider<CategoryInteractor> categoryLogicProvider;

  /**
   * Supplies an IAWSSignInInfoProvider, which reaches the module as its account argument.
   */
  private final Provider<IAWSSignInInfoProvider> accountProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<MPTransactionLogic> transactionLogicProvider;

  private final Provider<MPCategorizationManager> categorizationManagerProvider;

  private final Provider<MPOnlineCategoryLogic> onlineCategoryLogicProvider;

  private final Provider<MPOnlineBankingBalanceLogic> onlineBalanceLogicProvider;

  /**
   * MPTransaction.Factory and the MPOBTransaction.Factory below are distinct types, so the
   * compiler catches an argument passed in the wrong slot.
   */
  private final Provider<MPTransaction.Factory> factoryTransactionProvider;

  private final Provider<MPOBTransaction.Factory> factoryOnlineTransactionProvider;

  private final Provider<MPTransactionFetcher> transactionFetcherProvider;

  /**
   * Private, so create is the only way to build one; it stores the providers without calling get,
   * so no dependency is built yet.
   */
  private OnlineBankingTransactionLogicModule_ProvideOnlineBankingTransactionLogicModuleFactory(
      Provider<MPDataManager> dataManagerProvider, Provider<ILogger> loggerProvider,
      Provider<IExecutor> executorProvider, Provider<CategoryInteractor> categoryLogicProvider,
      Provider<IAWSSignInInfoProvider> accountProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<MPCategorizationManager> categorizationManagerProvider,
      Provider<MPOnlineCategoryLogic> onlineCategoryLogicProvider,
      Provider<MPOnlineBankingBalanceLogic> onlineBalanceLogicProvider,
      Provider<MPTransaction.Factory> factoryTransactionProvider,
      Provider<MPOBTransaction.Factory> factoryOnlineTransactionProvider,
      Provider<MPTransactionFetcher> transactionFetcherProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.loggerProvider = loggerProvider;
    this.executorProvider = executorProvider;
    this.categoryLogicProvider = categoryLogicProvider;
    this.accountProvider = accountProvider;
    this.balanceLogicProvider = balanceLogicProvider;
    this.transactionLogicProvider = transactionLogicProvider;
    this.categorizationManagerProvider = categorizationManagerProvider;
    this.onlineCategoryLogicProvider = onlineCategoryLogicProvider;
    this.onlineBalanceLogicProvider = onlineBalanceLogicProvider;
    this.factoryTransactionProvider = factoryTransactionProvider;
    this.factoryOnlineTransactionProvider = factoryOnlineTransactionProvider;
    this.transactionFetcherProvider = transactionFetcherProvider;
  }

  @Override
  public MPOnlineBankingTransactionLogic get() {
    // Java evaluates arguments left to right, so the providers are resolved in field order, and if
    // one throws, the later ones are never asked and no logic object is built. Each call asks
    // every provider again and invokes the module again; whether the same objects come back
    // depends on the providers.
    return provideOnlineBankingTransactionLogicModule(dataManagerProvider.get(), loggerProvider.get(), executorProvider.get(), categoryLogicProvider.get(), accountProvider.get(), balanceLogicProvider.get(), transactionLogicProvider.get(), categorizationManagerProvider.get(), onlineCategoryLogicProvider.get(), onlineBalanceLogicProvider.get(), factoryTransactionProvider.get(), factoryOnlineTransactionProvider.get(), transactionFetcherProvider.get());
  }

  /**
   * Static entry point that wraps the thirteen providers in a new factory, in the same order as
   * the constructor's parameters.
   */
  public static OnlineBankingTransactionLogicModule_ProvideOnlineBankingTransactionLogicModuleFactory create(
      Provider<MPDataManager> dataManagerProvider, Provider<ILogger> loggerProvider,
      Provider<IExecutor> executorProvider, Provider<CategoryInteractor> categoryLogicProvider,
      Provider<IAWSSignInInfoProvider> accountProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<MPCategorizationManager> categorizationManagerProvider,
      Provider<MPOnlineCategoryLogic> onlineCategoryLogicProvider,
      Provider<MPOnlineBankingBalanceLogic> onlineBalanceLogicProvider,
      Provider<MPTransaction.Factory> factoryTransactionProvider,
      Provider<MPOBTransaction.Factory> factoryOnlineTransactionProvider,
      Provider<MPTransactionFetcher> transactionFetcherProvider) {
    return new OnlineBankingTransactionLogicModule_ProvideOnlineBankingTransactionLogicModuleFactory(dataManagerProvider, loggerProvider, executorProvider, categoryLogicProvider, accountProvider, balanceLogicProvider, transactionLogicProvider, categorizationManagerProvider, onlineCategoryLogicProvider, onlineBalanceLogicProvider, factoryTransactionProvider, factoryOnlineTransactionProvider, transactionFetcherProvider);
  }

  /**
   * The parameters mirror the module method's order, and each of the thirteen types differs from
   * the others, so a swapped argument fails to compile rather than passing the wrong object.
   */
  public static MPOnlineBankingTransactionLogic provideOnlineBankingTransactionLogicModule(
      MPDataManager dataManager, ILogger logger, IExecutor executor, CategoryInteractor categoryLogic,
      IAWSSignInInfoProvider account, MPBalanceLogic balanceLogic,
      MPTransactionLogic transactionLogic, MPCategorizationManager categorizationManager,
      MPOnlineCategoryLogic onlineCategoryLogic, MPOnlineBankingBalanceLogic onlineBalanceLogic,
      MPTransaction.Factory factoryTransaction, MPOBTransaction.Factory factoryOnlineTransaction,
      MPTransactionFetcher transactionFetcher) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // callers of get never receive null.
    return Preconditions.checkNotNullFromProvides(OnlineBankingTransactionLogicModule.INSTANCE.provideOnlineBankingTransactionLogicModule(dataManager, logger, executor, categoryLogic, account, balanceLogic, transactionLogic, categorizationManager, onlineCategoryLogic, onlineBalanceLogic, factoryTransaction, factoryOnlineTransaction, transactionFetcher));
  }
}
