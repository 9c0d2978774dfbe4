/*
 * Dagger factory producing MPCommonSettings from an application Context and an ILogger. create
 * wraps the two providers. get() reads both, context first, and forwards them to newInstance,
 * which calls the constructor.
 */
package com.jaltenia.moneyproandroid.logic.settings;

import android.content.Context;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPCommonSettings_Factory implements Factory<MPCommonSettings> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private MPCommonSettings_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public MPCommonSettings get() {
    return newInstance(applicationContextProvider.get(), loggerProvider.get());
  }

  public static MPCommonSettings_Factory create(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider) {
    return new MPCommonSettings_Factory(applicationContextProvider, loggerProvider);
  }

  /**
   * Takes plain values instead of providers, so a settings object can be built without dagger
   * wiring.
   */
  public static MPCommonSettings newInstance(Context applicationContext, ILogger logger) {
    return new MPCommonSettings(applicationContext, logger);
  }
}
