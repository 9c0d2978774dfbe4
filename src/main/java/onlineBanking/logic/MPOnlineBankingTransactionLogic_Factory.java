/*
 * Builds MPOnlineBankingTransactionLogic for Dagger from thirteen providers. They cover logging,
 * data management, execution, transaction and balance logic, categorization, a fetcher, and
 * factories for both MPTransaction and MPOBTransaction. create stores the providers, get reads
 * each once in field order, and newInstance passes the values positionally to the constructor. The
 * product is itself a dependency that MPOnlineBankingRefreshManager_Factory and its nested-factory
 * counterpart request through their onlineTransactionLogicProvider fields. The fields are final,
 * so one factory instance serves every get call, and each call returns a new object.
 */
package onlineBanking.logic;

import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPTransaction;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

import onlineBanking.categorization.MPCategorizationManager;
import onlineBanking.objects.MPOBTransaction;

import sync.logic.auth.IAWSSignInInfoProvider;

/**
 * Carries the longest dependency list among these factories; the constructor, create and
 * newInstance all share the same thirteen-parameter order, so a change must be made in all three.
 */
public final class MPOnlineBankingTransactionLogic_Factory implements Factory<MPOnlineBankingTransactionLogic> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<MPDataManager> dataManagerProvider;

  private final Provider<IExecutor> executorProvider;

  /**
   * The plain MPTransactionLogic and MPBalanceLogic are requested next to the online
   * MPOnlineBankingBalanceLogic, so the product receives both the plain and the online balance
   * logic.
   */
  private final Provider<MPTransactionLogic> transactionLogicProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  private final Provider<IAWSSignInInfoProvider> accountProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<MPCategorizationManager> categorizationManagerProvider;

  private final Provider<MPOnlineCategoryLogic> onlineCategoryLogicProvider;

  private final Provider<MPOnlineBankingBalanceLogic> onlineBalanceLogicProvider;

  /**
   * MPTransaction.Factory and MPOBTransaction.Factory are distinct types held side by side; each
   * is read once per get and handed over unchanged.
   */
  private final Provider<MPTransaction.Factory> factoryTransactionProvider;

  private final Provider<MPOBTransaction.Factory> factoryOnlineTransactionProvider;

  private final Provider<MPTransactionFetcher> transactionFetcherProvider;

  /**
   * Private and reached only through create, which passes the thirteen providers in this order
   * with no checks.
   */
  private MPOnlineBankingTransactionLogic_Factory(Provider<ILogger> loggerProvider,
      Provider<MPDataManager> dataManagerProvider, Provider<IExecutor> executorProvider,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<IAWSSignInInfoProvider> accountProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<MPCategorizationManager> categorizationManagerProvider,
      Provider<MPOnlineCategoryLogic> onlineCategoryLogicProvider,
      Provider<MPOnlineBankingBalanceLogic> onlineBalanceLogicProvider,
      Provider<MPTransaction.Factory> factoryTransactionProvider,
      Provider<MPOBTransaction.Factory> factoryOnlineTransactionProvider,
      Provider<MPTransactionFetcher> transactionFetcherProvider) {
    this.loggerProvider = loggerProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.executorProvider = executorProvider;
    this.transactionLogicProvider = transactionLogicProvider;
    this.categoryInteractorProvider = categoryInteractorProvider;
    this.accountProvider = accountProvider;
    this.balanceLogicProvider = balanceLogicProvider;
    this.categorizationManagerProvider = categorizationManagerProvider;
    this.onlineCategoryLogicProvider = onlineCategoryLogicProvider;
    this.onlineBalanceLogicProvider = onlineBalanceLogicProvider;
    this.factoryTransactionProvider = factoryTransactionProvider;
    this.factoryOnlineTransactionProvider = factoryOnlineTransactionProvider;
    this.transactionFetcherProvider = transactionFetcherProvider;
  }

  @Override
  public MPOnlineBankingTransactionLogic get() {
    // All thirteen providers are queried left to right before construction, so a failure in any
    // one, for example the categorization manager, ends the call with no object built.
    return newInstance(loggerProvider.get(), dataManagerProvider.get(), executorProvider.get(), transactionLogicProvider.get(), categoryInteractorProvider.get(), accountProvider.get(), balanceLogicProvider.get(), categorizationManagerProvider.get(), onlineCategoryLogicProvider.get(), onlineBalanceLogicProvider.get(), factoryTransactionProvider.get(), factoryOnlineTransactionProvider.get(), transactionFetcherProvider.get());
  }

  /**
   * Static wiring entry point that only wraps the providers, so none of the dependencies are
   * created until get is called.
   */
  public static MPOnlineBankingTransactionLogic_Factory create(Provider<ILogger> loggerProvider,
      Provider<MPDataManager> dataManagerProvider, Provider<IExecutor> executorProvider,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<IAWSSignInInfoProvider> accountProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<MPCategorizationManager> categorizationManagerProvider,
      Provider<MPOnlineCategoryLogic> onlineCategoryLogicProvider,
      Provider<MPOnlineBankingBalanceLogic> onlineBalanceLogicProvider,
      Provider<MPTransaction.Factory> factoryTransactionProvider,
      Provider<MPOBTransaction.Factory> factoryOnlineTransactionProvider,
      Provider<MPTransactionFetcher> transactionFetcherProvider) {
    return new MPOnlineBankingTransactionLogic_Factory(loggerProvider, dataManagerProvider, executorProvider, transactionLogicProvider, categoryInteractorProvider, accountProvider, balanceLogicProvider, categorizationManagerProvider, onlineCategoryLogicProvider, onlineBalanceLogicProvider, factoryTransactionProvider, factoryOnlineTransactionProvider, transactionFetcherProvider);
  }

  /**
   * Direct path for callers holding the objects; the parameter order mirrors
   * MPOnlineBankingTransactionLogic's constructor, and since every call uses new, no instance is
   * shared between calls.
   */
  public static MPOnlineBankingTransactionLogic newInstance(ILogger logger,
      MPDataManager dataManager, IExecutor executor, MPTransactionLogic transactionLogic,
      CategoryInteractor categoryInteractor, IAWSSignInInfoProvider accountProvider,
      MPBalanceLogic balanceLogic, MPCategorizationManager categorizationManager,
      MPOnlineCategoryLogic onlineCategoryLogic,
      MPOnlineBankingBalanceLogic onlineBalanceLogic, MPTransaction.Factory factoryTransaction,
      MPOBTransaction.Factory factoryOnlineTransaction,
      MPTransactionFetcher transactionFetcher) {
    return new MPOnlineBankingTransactionLogic(logger, dataManager, executor, transactionLogic, categoryInteractor, accountProvider, balanceLogic, categorizationManager, onlineCategoryLogic, onlineBalanceLogic, factoryTransaction, factoryOnlineTransaction, transactionFetcher);
  }
}
