/*
 * Creates GetCategoriesForWidgetUseCase objects for Dagger from five providers: the logger, the
 * database executor, the transaction fetcher, the categories source and the coroutine scope.
 * create only stores the providers; get() resolves all five and forwards them to newInstance,
 * which calls the use case constructor directly.
 */
package com.jaltenia.moneyproandroid.domain.usecases;

import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher;
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseExecutor;
import com.jaltenia.moneyproandroid.domain.interactor.ICategoriesProvider;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class GetCategoriesForWidgetUseCase_Factory implements Factory<GetCategoriesForWidgetUseCase> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<MPDatabaseExecutor> executorProvider;

  private final Provider<MPTransactionFetcher> transactionFetcherProvider;

  /**
   * This field holds a Dagger Provider that wraps an ICategoriesProvider; get() unwraps it once
   * per call before passing the value on.
   */
  private final Provider<ICategoriesProvider> categoriesProvider;

  private final Provider<CoroutineScope> scopeProvider;

  /**
   * The constructor is private, so create is the only entry point; a null provider is not caught
   * here and only surfaces when get() dereferences it.
   */
  private GetCategoriesForWidgetUseCase_Factory(Provider<ILogger> loggerProvider,
      Provider<MPDatabaseExecutor> executorProvider,
      Provider<MPTransactionFetcher> transactionFetcherProvider,
      Provider<ICategoriesProvider> categoriesProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.loggerProvider = loggerProvider;
    this.executorProvider = executorProvider;
    this.transactionFetcherProvider = transactionFetcherProvider;
    this.categoriesProvider = categoriesProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public GetCategoriesForWidgetUseCase get() {
    // Each call yields a fresh use case; the providers are invoked left to right, so the logger is
    // resolved first and the scope last.
    return newInstance(loggerProvider.get(), executorProvider.get(), transactionFetcherProvider.get(), categoriesProvider.get(), scopeProvider.get());
  }

  public static GetCategoriesForWidgetUseCase_Factory create(Provider<ILogger> loggerProvider,
      Provider<MPDatabaseExecutor> executorProvider,
      Provider<MPTransactionFetcher> transactionFetcherProvider,
      Provider<ICategoriesProvider> categoriesProvider, Provider<CoroutineScope> scopeProvider) {
    return new GetCategoriesForWidgetUseCase_Factory(loggerProvider, executorProvider, transactionFetcherProvider, categoriesProvider, scopeProvider);
  }

  public static GetCategoriesForWidgetUseCase newInstance(ILogger logger,
      MPDatabaseExecutor executor, MPTransactionFetcher transactionFetcher,
      ICategoriesProvider categoriesProvider, CoroutineScope scope) {
    return new GetCategoriesForWidgetUseCase(logger, executor, transactionFetcher, categoriesProvider, scope);
  }
}
