/*
 * Creates MPReviewManager objects for Dagger from five providers: application context, logger,
 * common settings, data manager and transaction fetcher. create wraps the providers once. Every
 * get() then pulls a value from each provider in that order and passes them to newInstance, which
 * calls the MPReviewManager constructor, so each get() returns a new manager.
 */
package com.jaltenia.moneyproandroid.datamanager.review;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPReviewManager_Factory implements Factory<MPReviewManager> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<MPCommonSettingsBase> commonSettingsProvider;

  /**
   * Typed as the concrete MPDataManager, not the IMPDataManager interface that the report factory
   * takes, so this provider must yield that class or a subclass of it.
   */
  private final Provider<MPDataManager> dataManagerProvider;

  private final Provider<MPTransactionFetcher> transactionFetcherProvider;

  private MPReviewManager_Factory(
      Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider,
      Provider<MPDataManager> dataManagerProvider,
      Provider<MPTransactionFetcher> transactionFetcherProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.commonSettingsProvider = commonSettingsProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.transactionFetcherProvider = transactionFetcherProvider;
  }

  @Override
  public MPReviewManager get() {
    return newInstance(
        applicationContextProvider.get(),
        loggerProvider.get(),
        commonSettingsProvider.get(),
        dataManagerProvider.get(),
        transactionFetcherProvider.get());
  }

  public static MPReviewManager_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider,
      Provider<MPDataManager> dataManagerProvider,
      Provider<MPTransactionFetcher> transactionFetcherProvider) {
    return new MPReviewManager_Factory(
        applicationContextProvider,
        loggerProvider,
        commonSettingsProvider,
        dataManagerProvider,
        transactionFetcherProvider);
  }

  /**
   * Can be called directly with resolved objects. Argument order matches the constructor, and
   * because all five parameter types differ, a misplaced argument fails to compile.
   */
  public static MPReviewManager newInstance(
      Context applicationContext,
      ILogger logger,
      MPCommonSettingsBase commonSettings,
      MPDataManager dataManager,
      MPTransactionFetcher transactionFetcher) {
    return new MPReviewManager(
        applicationContext, logger, commonSettings, dataManager, transactionFetcher);
  }
}
