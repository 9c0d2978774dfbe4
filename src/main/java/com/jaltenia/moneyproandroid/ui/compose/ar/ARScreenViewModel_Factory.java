/*
 * Builds ARScreenViewModel instances for Dagger from six providers captured at construction.
 * create wraps the providers in a factory. get pulls one value from each provider and hands them
 * to newInstance, which calls the view model constructor directly. Because get calls every
 * provider on each request, whether a dependency is shared is decided by the provider passed in,
 * not here.
 */
package com.jaltenia.moneyproandroid.ui.compose.ar;

import android.content.Context;

import com.jaltenia.moneyproandroid.ILocaleProvider;
import com.jaltenia.moneyproandroid.datamanager.reports.MPReportManager;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.ui.compose.services.ISnackbarEmitter;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ARScreenViewModel_Factory implements Factory<ARScreenViewModel> {
  /**
   * Providers are stored rather than their values, so no dependency is resolved until get runs.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<ISnackbarEmitter> snackbarEmitterProvider;

  private final Provider<ILocaleProvider> localeProvider;

  private final Provider<MPNumberFormatter> formatterProvider;

  private final Provider<MPReportManager> reportManagerProvider;

  /**
   * Private, so instances come only through create.
   */
  private ARScreenViewModel_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<ISnackbarEmitter> snackbarEmitterProvider,
      Provider<ILocaleProvider> localeProvider, Provider<MPNumberFormatter> formatterProvider,
      Provider<MPReportManager> reportManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.snackbarEmitterProvider = snackbarEmitterProvider;
    this.localeProvider = localeProvider;
    this.formatterProvider = formatterProvider;
    this.reportManagerProvider = reportManagerProvider;
  }

  @Override
  public ARScreenViewModel get() {
    // Each call resolves all six providers again and builds a new view model. The argument order
    // must follow newInstance's parameter list.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), snackbarEmitterProvider.get(), localeProvider.get(), formatterProvider.get(), reportManagerProvider.get());
  }

  /**
   * Each call returns a new factory over the given providers. Nothing is shared between factories
   * made here.
   */
  public static ARScreenViewModel_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<ISnackbarEmitter> snackbarEmitterProvider,
      Provider<ILocaleProvider> localeProvider, Provider<MPNumberFormatter> formatterProvider,
      Provider<MPReportManager> reportManagerProvider) {
    return new ARScreenViewModel_Factory(applicationContextProvider, loggerProvider, snackbarEmitterProvider, localeProvider, formatterProvider, reportManagerProvider);
  }

  /**
   * Static and provider-free, so a caller that already holds the six dependencies can build the
   * view model directly.
   */
  public static ARScreenViewModel newInstance(Context applicationContext, ILogger logger,
      ISnackbarEmitter snackbarEmitter, ILocaleProvider localeProvider,
      MPNumberFormatter formatter, MPReportManager reportManager) {
    return new ARScreenViewModel(applicationContext, logger, snackbarEmitter, localeProvider, formatter, reportManager);
  }
}
