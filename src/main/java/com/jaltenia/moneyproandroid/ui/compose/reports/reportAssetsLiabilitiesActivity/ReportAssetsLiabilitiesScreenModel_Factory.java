/*
 * Builds ReportAssetsLiabilitiesScreenModel objects from three providers: an application Context,
 * a logger and a lock manager. get() reads each provider once and passes the values, in that
 * order, to newInstance(), which calls the model's constructor, so every get() returns a new
 * model.
 */
package com.jaltenia.moneyproandroid.ui.compose.reports.reportAssetsLiabilitiesActivity;

import android.content.Context;

import com.jaltenia.moneyproandroid.logic.ILockManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReportAssetsLiabilitiesScreenModel_Factory implements Factory<ReportAssetsLiabilitiesScreenModel> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<ILockManager> lockManagerProvider;

  /**
   * Private; create() is the public entry point and forwards the three providers in the same
   * order.
   */
  private ReportAssetsLiabilitiesScreenModel_Factory(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<ILockManager> lockManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.lockManagerProvider = lockManagerProvider;
  }

  @Override
  public ReportAssetsLiabilitiesScreenModel get() {
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), lockManagerProvider.get());
  }

  public static ReportAssetsLiabilitiesScreenModel_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<ILockManager> lockManagerProvider) {
    return new ReportAssetsLiabilitiesScreenModel_Factory(applicationContextProvider, loggerProvider, lockManagerProvider);
  }

  /**
   * Usable without providers when the caller already holds the three values; the argument order
   * must match the constructor's.
   */
  public static ReportAssetsLiabilitiesScreenModel newInstance(Context applicationContext,
      ILogger logger, ILockManager lockManager) {
    return new ReportAssetsLiabilitiesScreenModel(applicationContext, logger, lockManager);
  }
}
