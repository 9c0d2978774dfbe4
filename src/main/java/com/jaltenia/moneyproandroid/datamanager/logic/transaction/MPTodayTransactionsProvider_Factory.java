/*
 * Supplies MPTodayTransactionsProvider objects for Dagger from six dependencies: an event
 * provider, a database provider, a default-currency provider, a transaction generator, common
 * settings and a transaction fetcher. create() records one Provider for each. get() resolves all
 * six at call time, in constructor order, before building a new instance. newInstance() takes the
 * six resolved values in the same order for direct construction.
 */
package com.jaltenia.moneyproandroid.datamanager.logic.transaction;

import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher;
import com.jaltenia.moneyproandroid.datamanager.base.IDatabaseProvider;
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider;
import com.jaltenia.moneyproandroid.logic.events.IEventProvider;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPTodayTransactionsProvider_Factory implements Factory<MPTodayTransactionsProvider> {
  /**
   * This field and defaultCurrencyProvider are Dagger Providers whose get() returns an object that
   * is itself a provider interface (IEventProvider, IDefaultCurrencyProvider). The constructor
   * receives those inner objects, not the Dagger wrappers.
   */
  private final Provider<IEventProvider> eventProvider;

  private final Provider<IDatabaseProvider> databaseProvider;

  private final Provider<IDefaultCurrencyProvider> defaultCurrencyProvider;

  private final Provider<MPTransactionGenerator> transactionGeneratorProvider;

  private final Provider<MPCommonSettingsBase> commonSettingsProvider;

  private final Provider<MPTransactionFetcher> transactionFetcherProvider;

  /**
   * Only stores the six providers and invokes none of them until get(), so a dependency that is
   * costly to build is not created along with the factory.
   */
  private MPTodayTransactionsProvider_Factory(Provider<IEventProvider> eventProvider,
      Provider<IDatabaseProvider> databaseProvider,
      Provider<IDefaultCurrencyProvider> defaultCurrencyProvider,
      Provider<MPTransactionGenerator> transactionGeneratorProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider,
      Provider<MPTransactionFetcher> transactionFetcherProvider) {
    this.eventProvider = eventProvider;
    this.databaseProvider = databaseProvider;
    this.defaultCurrencyProvider = defaultCurrencyProvider;
    this.transactionGeneratorProvider = transactionGeneratorProvider;
    this.commonSettingsProvider = commonSettingsProvider;
    this.transactionFetcherProvider = transactionFetcherProvider;
  }

  @Override
  public MPTodayTransactionsProvider get() {
    // Builds a new MPTodayTransactionsProvider on every call; nothing is cached in this factory.
    return new MPTodayTransactionsProvider(
        eventProvider.get(),
        databaseProvider.get(),
        defaultCurrencyProvider.get(),
        transactionGeneratorProvider.get(),
        commonSettingsProvider.get(),
        transactionFetcherProvider.get());
  }

  public static MPTodayTransactionsProvider_Factory create(
      Provider<IEventProvider> eventProvider,
      Provider<IDatabaseProvider> databaseProvider,
      Provider<IDefaultCurrencyProvider> defaultCurrencyProvider,
      Provider<MPTransactionGenerator> transactionGeneratorProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider,
      Provider<MPTransactionFetcher> transactionFetcherProvider) {
    return new MPTodayTransactionsProvider_Factory(
        eventProvider,
        databaseProvider,
        defaultCurrencyProvider,
        transactionGeneratorProvider,
        commonSettingsProvider,
        transactionFetcherProvider);
  }

  /**
   * Direct construction path taking already-resolved values. Argument order matches get() and the
   * constructor.
   */
  public static MPTodayTransactionsProvider newInstance(
      IEventProvider eventProvider,
      IDatabaseProvider databaseProvider,
      IDefaultCurrencyProvider defaultCurrencyProvider,
      MPTransactionGenerator transactionGenerator,
      MPCommonSettingsBase commonSettings,
      MPTransactionFetcher transactionFetcher) {
    return new MPTodayTransactionsProvider(
        eventProvider,
        databaseProvider,
        defaultCurrencyProvider,
        transactionGenerator,
        commonSettings,
        transactionFetcher);
  }
}
