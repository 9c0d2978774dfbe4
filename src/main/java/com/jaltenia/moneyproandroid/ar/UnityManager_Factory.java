/*
 * Supplies UnityManager objects by holding one Provider for each of its eleven constructor
 * dependencies and resolving them only when get() is called. get() pulls a value from every
 * provider and passes them to newInstance, which is the single place here that calls the
 * UnityManager constructor. create is the only way to build the factory, because its constructor
 * is private. The factory keeps no UnityManager of its own, so every get() call constructs a fresh
 * one; any sharing of the dependencies themselves depends on what the supplied providers return.
 */
package com.jaltenia.moneyproandroid.ar;

import com.jaltenia.moneyproandroid.ILanguageProvider;
import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector;
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider;
import com.jaltenia.moneyproandroid.datamanager.reports.MPReportManager;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.logic.events.IEventProviderJava;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UnityManager_Factory implements Factory<UnityManager> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<IMPObserverConnector> connectorProvider;

  private final Provider<IExecutor> executorProvider;

  private final Provider<IEventProviderJava> eventProvider;

  private final Provider<MPTransactionFetcher> transactionFetcherProvider;

  private final Provider<MPReportManager> reportManagerProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<ILanguageProvider> languageManagerProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  private final Provider<IDefaultCurrencyProvider> defaultCurrencyProvider;

  /**
   * Only stores the providers and calls none of them, so no dependency is looked up while the
   * factory is being built, only later inside get().
   */
  private UnityManager_Factory(Provider<ILogger> loggerProvider,
      Provider<IMPObserverConnector> connectorProvider,
      Provider<IExecutor> executorProvider, Provider<IEventProviderJava> eventProvider,
      Provider<MPTransactionFetcher> transactionFetcherProvider,
      Provider<MPReportManager> reportManagerProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<ILanguageProvider> languageManagerProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<IDefaultCurrencyProvider> defaultCurrencyProvider) {
    this.loggerProvider = loggerProvider;
    this.connectorProvider = connectorProvider;
    this.executorProvider = executorProvider;
    this.eventProvider = eventProvider;
    this.transactionFetcherProvider = transactionFetcherProvider;
    this.reportManagerProvider = reportManagerProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.balanceLogicProvider = balanceLogicProvider;
    this.categoryInteractorProvider = categoryInteractorProvider;
    this.defaultCurrencyProvider = defaultCurrencyProvider;
  }

  @Override
  public UnityManager get() {
    // Providers are asked in parameter order at each call, so a provider that throws stops the
    // call before any UnityManager exists, and every result reflects what the providers hand out
    // at that moment.
    return newInstance(loggerProvider.get(), connectorProvider.get(), executorProvider.get(), eventProvider.get(), transactionFetcherProvider.get(), reportManagerProvider.get(), themeManagerProvider.get(), languageManagerProvider.get(), balanceLogicProvider.get(), categoryInteractorProvider.get(), defaultCurrencyProvider.get());
  }

  /**
   * Static entry point for building the factory; a null provider is stored as is and only fails
   * with a NullPointerException once get() calls it.
   */
  public static UnityManager_Factory create(Provider<ILogger> loggerProvider,
      Provider<IMPObserverConnector> connectorProvider,
      Provider<IExecutor> executorProvider, Provider<IEventProviderJava> eventProvider,
      Provider<MPTransactionFetcher> transactionFetcherProvider,
      Provider<MPReportManager> reportManagerProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<ILanguageProvider> languageManagerProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<IDefaultCurrencyProvider> defaultCurrencyProvider) {
    return new UnityManager_Factory(loggerProvider, connectorProvider, executorProvider, eventProvider, transactionFetcherProvider, reportManagerProvider, themeManagerProvider, languageManagerProvider, balanceLogicProvider, categoryInteractorProvider, defaultCurrencyProvider);
  }

  /**
   * Builds a UnityManager from dependencies already in hand, bypassing the providers; get() routes
   * through here so construction stays in one place.
   */
  public static UnityManager newInstance(ILogger logger, IMPObserverConnector connector,
      IExecutor executor, IEventProviderJava eventProvider,
      MPTransactionFetcher transactionFetcher, MPReportManager reportManager,
      MPThemeManager themeManager, ILanguageProvider languageManager, MPBalanceLogic balanceLogic,
      CategoryInteractor categoryInteractor, IDefaultCurrencyProvider defaultCurrencyProvider) {
    return new UnityManager(logger, connector, executor, eventProvider, transactionFetcher, reportManager, themeManager, languageManager, balanceLogic, categoryInteractor, defaultCurrencyProvider);
  }
}
