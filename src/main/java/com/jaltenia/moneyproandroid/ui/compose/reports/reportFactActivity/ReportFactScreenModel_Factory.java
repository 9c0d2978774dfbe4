/*
 * Builds ReportFactScreenModel instances for Dagger from six providers: an application Context, a
 * logger, account settings, a filter manager, a report manager and a lock manager. create() stores
 * the providers. Each get() reads one value from every provider in declaration order and passes
 * them to newInstance(), which calls the model constructor in that same order.
 */
package com.jaltenia.moneyproandroid.ui.compose.reports.reportFactActivity;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider;
import com.jaltenia.moneyproandroid.datamanager.reports.MPReportManager;
import com.jaltenia.moneyproandroid.filters.MPFilterManager;
import com.jaltenia.moneyproandroid.logic.ILockManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReportFactScreenModel_Factory implements Factory<ReportFactScreenModel> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  /**
   * Supplies the IAccountSettingsProvider that is passed third to the model.
   */
  private final Provider<IAccountSettingsProvider> accountSettingsProvider;

  private final Provider<MPFilterManager> filterManagerProvider;

  private final Provider<MPReportManager> reportManagerProvider;

  private final Provider<ILockManager> lockManagerProvider;

  /**
   * Private, so the factory is obtained only through create(). The providers are stored without
   * checks.
   */
  private ReportFactScreenModel_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider,
      Provider<IAccountSettingsProvider> accountSettingsProvider,
      Provider<MPFilterManager> filterManagerProvider,
      Provider<MPReportManager> reportManagerProvider,
      Provider<ILockManager> lockManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.accountSettingsProvider = accountSettingsProvider;
    this.filterManagerProvider = filterManagerProvider;
    this.reportManagerProvider = reportManagerProvider;
    this.lockManagerProvider = lockManagerProvider;
  }

  @Override
  public ReportFactScreenModel get() {
    // Asks all six providers again and returns a new model on each call. Reuse of the underlying
    // objects depends on each provider's scoping. If any provider's get() throws, no model is
    // built.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), accountSettingsProvider.get(), filterManagerProvider.get(), reportManagerProvider.get(), lockManagerProvider.get());
  }

  public static ReportFactScreenModel_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<IAccountSettingsProvider> accountSettingsProvider,
      Provider<MPFilterManager> filterManagerProvider,
      Provider<MPReportManager> reportManagerProvider,
      Provider<ILockManager> lockManagerProvider) {
    return new ReportFactScreenModel_Factory(applicationContextProvider, loggerProvider, accountSettingsProvider, filterManagerProvider, reportManagerProvider, lockManagerProvider);
  }

  /**
   * Lets code that already holds the six dependencies build the model directly. The parameter
   * order must match the model's constructor, because the factory passes the values by position.
   */
  public static ReportFactScreenModel newInstance(Context applicationContext, ILogger logger,
      IAccountSettingsProvider accountSettingsProvider, MPFilterManager filterManager,
      MPReportManager reportManager, ILockManager lockManager) {
    return new ReportFactScreenModel(applicationContext, logger, accountSettingsProvider, filterManager, reportManager, lockManager);
  }
}
