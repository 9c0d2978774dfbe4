/*
 * Supplies ChartReportPresenterFactory objects, each wired with eight dependencies: a Context, an
 * ILogger, an MPDataManager, an MPThemeManager, an MPFilterManager, an MPReportManager, an
 * MPTransactionFetcher and an IAccountSettingsProvider. create stores one provider per dependency.
 * Every get call resolves all eight and passes them to newInstance, which invokes the constructor.
 * No instance is kept between calls, so repeated get calls yield separate presenter factories, and
 * any state they share comes from the providers.
 */
package com.jaltenia.moneyproandroid.hilt.mvp;

import android.content.Context;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher;
import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager;
import com.jaltenia.moneyproandroid.datamanager.reports.MPReportManager;
import com.jaltenia.moneyproandroid.filters.MPFilterManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ChartReportPresenterFactory_Factory implements Factory<ChartReportPresenterFactory> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<MPDataManager> dataManagerProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<MPFilterManager> filterManagerProvider;

  private final Provider<MPReportManager> reportManagerProvider;

  private final Provider<MPTransactionFetcher> transactionFetcherProvider;

  /**
   * Its name lacks the extra Provider suffix the other fields carry, but it still holds a Provider
   * that wraps an IAccountSettingsProvider, not the settings provider itself.
   */
  private final Provider<IAccountSettingsProvider> accountSettingsProvider;

  /**
   * Private, so create is the only way to build this class; the providers are stored without null
   * checks.
   */
  private ChartReportPresenterFactory_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<MPDataManager> dataManagerProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<MPFilterManager> filterManagerProvider,
      Provider<MPReportManager> reportManagerProvider,
      Provider<MPTransactionFetcher> transactionFetcherProvider,
      Provider<IAccountSettingsProvider> accountSettingsProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.filterManagerProvider = filterManagerProvider;
    this.reportManagerProvider = reportManagerProvider;
    this.transactionFetcherProvider = transactionFetcherProvider;
    this.accountSettingsProvider = accountSettingsProvider;
  }

  @Override
  public ChartReportPresenterFactory get() {
    // One call resolves eight providers, left to right in field order. A null provider fails here
    // with a NullPointerException rather than at create time.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), dataManagerProvider.get(), themeManagerProvider.get(), filterManagerProvider.get(), reportManagerProvider.get(), transactionFetcherProvider.get(), accountSettingsProvider.get());
  }

  public static ChartReportPresenterFactory_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<MPDataManager> dataManagerProvider, Provider<MPThemeManager> themeManagerProvider,
      Provider<MPFilterManager> filterManagerProvider,
      Provider<MPReportManager> reportManagerProvider,
      Provider<MPTransactionFetcher> transactionFetcherProvider,
      Provider<IAccountSettingsProvider> accountSettingsProvider) {
    return new ChartReportPresenterFactory_Factory(applicationContextProvider, loggerProvider, dataManagerProvider, themeManagerProvider, filterManagerProvider, reportManagerProvider, transactionFetcherProvider, accountSettingsProvider);
  }

  /**
   * Here the parameter accountSettingsProvider is the resolved IAccountSettingsProvider, not a
   * Provider wrapper, and it goes into the last constructor slot.
   */
  public static ChartReportPresenterFactory newInstance(Context context, ILogger logger,
      MPDataManager dataManager, MPThemeManager themeManager, MPFilterManager filterManager,
      MPReportManager reportManager, MPTransactionFetcher transactionFetcher,
      IAccountSettingsProvider accountSettingsProvider) {
    return new ChartReportPresenterFactory(context, logger, dataManager, themeManager, filterManager, reportManager, transactionFetcher, accountSettingsProvider);
  }
}
