/*
 * Supplies AmplifyHelper instances to Dagger: get resolves the application Context and logger
 * providers and passes both to newInstance, which calls the AmplifyHelper constructor.
 */
package com.jaltenia.moneyproandroid.logic.analytics;

import android.content.Context;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AmplifyHelper_Factory implements Factory<AmplifyHelper> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private AmplifyHelper_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public AmplifyHelper get() {
    // The Context is resolved before the logger, matching the newInstance parameter order, and
    // each call builds a new AmplifyHelper with the new operator.
    return newInstance(applicationContextProvider.get(), loggerProvider.get());
  }

  public static AmplifyHelper_Factory create(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider) {
    return new AmplifyHelper_Factory(applicationContextProvider, loggerProvider);
  }

  public static AmplifyHelper newInstance(Context applicationContext, ILogger logger) {
    return new AmplifyHelper(applicationContext, logger);
  }
}
