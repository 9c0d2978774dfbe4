/*
 * Dagger Factory that builds MPBiometricsManager instances. create stores the context and logger
 * providers, and each get() call reads both providers and passes their values to newInstance,
 * which calls the constructor. Nothing is cached here, so each get() makes a new manager unless
 * the providers themselves reuse values.
 */
package com.jaltenia.moneyproandroid.datamanager.biometrics;

import android.content.Context;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPBiometricsManager_Factory implements Factory<MPBiometricsManager> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private MPBiometricsManager_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
  }

  /**
   * Providers are read in constructor-argument order: the context first, then the logger.
   */
  @Override
  public MPBiometricsManager get() {
    return newInstance(applicationContextProvider.get(), loggerProvider.get());
  }

  public static MPBiometricsManager_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider) {
    return new MPBiometricsManager_Factory(applicationContextProvider, loggerProvider);
  }

  public static MPBiometricsManager newInstance(Context applicationContext, ILogger logger) {
    return new MPBiometricsManager(applicationContext, logger);
  }
}
