/*
 * Builds TodayTransactionsProvider from six providers: events, default currency, executor,
 * transaction generator, common settings and transaction fetcher. create stores the providers.
 * Each get() reads all six in that order and passes them to newInstance, which always calls the
 * constructor with the same argument order. Anyone adding a constructor parameter must therefore
 * change the fields, the private constructor, create, get and newInstance together.
 */
package com.jaltenia.moneyproandroid.datamanager.logic.transaction;

import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider;
import com.jaltenia.moneyproandroid.logic.events.IEventProvider;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TodayTransactionsProvider_Factory implements Factory<TodayTransactionsProvider> {
  /**
   * The field is named eventProvider rather than eventProviderProvider, so it shares its name with
   * the newInstance parameter of type IEventProvider; the field is a Provider and the parameter is
   * the provided value.
   */
  private final Provider<IEventProvider> eventProvider;

  private final Provider<IDefaultCurrencyProvider> defaultCurrencyProvider;

  private final Provider<IExecutor> executorProvider;

  /**
   * Generator and fetcher are concrete classes, while the first three dependencies are interfaces;
   * the provider types must match the constructor exactly.
   */
  private final Provider<MPTransactionGenerator> transactionGeneratorProvider;

  private final Provider<MPCommonSettingsBase> commonSettingsProvider;

  private final Provider<MPTransactionFetcher> transactionFetcherProvider;

  private TodayTransactionsProvider_Factory(
      Provider<IEventProvider> eventProvider,
      Provider<IDefaultCurrencyProvider> defaultCurrencyProvider,
      Provider<IExecutor> executorProvider,
      Provider<MPTransactionGenerator> transactionGeneratorProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider,
      Provider<MPTransactionFetcher> transactionFetcherProvider) {
    this.eventProvider = eventProvider;
    this.defaultCurrencyProvider = defaultCurrencyProvider;
    this.executorProvider = executorProvider;
    this.transactionGeneratorProvider = transactionGeneratorProvider;
    this.commonSettingsProvider = commonSettingsProvider;
    this.transactionFetcherProvider = transactionFetcherProvider;
  }

  @Override
  public TodayTransactionsProvider get() {
    // Every provider is read each time get() runs, so nothing is cached between calls.
    return newInstance(
        eventProvider.get(),
        defaultCurrencyProvider.get(),
        executorProvider.get(),
        transactionGeneratorProvider.get(),
        commonSettingsProvider.get(),
        transactionFetcherProvider.get());
  }

  /**
   * The constructor is private, so instances come only through this method.
   */
  public static TodayTransactionsProvider_Factory create(
      Provider<IEventProvider> eventProvider,
      Provider<IDefaultCurrencyProvider> defaultCurrencyProvider,
      Provider<IExecutor> executorProvider,
      Provider<MPTransactionGenerator> transactionGeneratorProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider,
      Provider<MPTransactionFetcher> transactionFetcherProvider) {
    return new TodayTransactionsProvider_Factory(
        eventProvider,
        defaultCurrencyProvider,
        executorProvider,
        transactionGeneratorProvider,
        commonSettingsProvider,
        transactionFetcherProvider);
  }

  /**
   * Lets callers that already hold all six dependencies build the provider directly, with the same
   * argument order as get().
   */
  public static TodayTransactionsProvider newInstance(
      IEventProvider eventProvider,
      IDefaultCurrencyProvider defaultCurrencyProvider,
      IExecutor executor,
      MPTransactionGenerator transactionGenerator,
      MPCommonSettingsBase commonSettings,
      MPTransactionFetcher transactionFetcher) {
    return new TodayTransactionsProvider(
        eventProvider,
        defaultCurrencyProvider,
        executor,
        transactionGenerator,
        commonSettings,
        transactionFetcher);
  }
}
