/*
 * Builds AdvertisingManager objects for Dagger from four dependencies: a mailing manager, the
 * application Context, an HTTP request manager and a logger. Dagger obtains the factory through
 * create and later calls get. get resolves each provider and hands the four values to newInstance,
 * which runs the AdvertisingManager constructor.
 */
package com.jaltenia.moneyproandroid.logic.advertising;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.logic.HttpRequestManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

import utils.MPMailingManager;

public final class AdvertisingManager_Factory implements Factory<AdvertisingManager> {
  /**
   * The providers are stored instead of their values, so nothing is resolved until get runs, and
   * every get call asks each provider again.
   */
  private final Provider<MPMailingManager> mailingManagerProvider;

  private final Provider<Context> applicationContextProvider;

  private final Provider<HttpRequestManager> httpRequestManagerProvider;

  private final Provider<ILogger> loggerProvider;

  private AdvertisingManager_Factory(Provider<MPMailingManager> mailingManagerProvider,
      Provider<Context> applicationContextProvider,
      Provider<HttpRequestManager> httpRequestManagerProvider, Provider<ILogger> loggerProvider) {
    this.mailingManagerProvider = mailingManagerProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.httpRequestManagerProvider = httpRequestManagerProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public AdvertisingManager get() {
    // Providers are resolved left to right in constructor-parameter order; an exception from any
    // provider propagates before AdvertisingManager is constructed.
    return newInstance(mailingManagerProvider.get(), applicationContextProvider.get(), httpRequestManagerProvider.get(), loggerProvider.get());
  }

  public static AdvertisingManager_Factory create(
      Provider<MPMailingManager> mailingManagerProvider,
      Provider<Context> applicationContextProvider,
      Provider<HttpRequestManager> httpRequestManagerProvider, Provider<ILogger> loggerProvider) {
    return new AdvertisingManager_Factory(mailingManagerProvider, applicationContextProvider, httpRequestManagerProvider, loggerProvider);
  }

  /**
   * Constructs directly without providers, for callers that already hold the dependencies; its
   * argument order must match the AdvertisingManager constructor.
   */
  public static AdvertisingManager newInstance(MPMailingManager mailingManager,
      Context applicationContext, HttpRequestManager httpRequestManager, ILogger logger) {
    return new AdvertisingManager(mailingManager, applicationContext, httpRequestManager, logger);
  }
}
