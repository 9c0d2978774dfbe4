/*
 * Builds AdvertisingManager objects for Dagger. The three providers are stored when the factory is
 * constructed. Each get() call pulls one mailing manager, one context and one logger from them and
 * passes them, in that order, to the AdvertisingManager constructor.
 */
package com.jaltenia.moneyproandroid.logic.adveristing;

import android.content.Context;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;

import javax.inject.Provider;

import utils.MPMailingManager;

public final class AdvertisingManager_Factory implements Factory<AdvertisingManager> {
  private final Provider<MPMailingManager> mailingManagerProvider;

  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  public AdvertisingManager_Factory(Provider<MPMailingManager> mailingManagerProvider,
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider) {
    this.mailingManagerProvider = mailingManagerProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public AdvertisingManager get() {
    // The providers are asked again on every call, so whether two managers share the same
    // dependency objects depends on how those providers behave, not on this factory.
    return newInstance(mailingManagerProvider.get(), applicationContextProvider.get(), loggerProvider.get());
  }

  public static AdvertisingManager_Factory create(
      Provider<MPMailingManager> mailingManagerProvider, Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider) {
    return new AdvertisingManager_Factory(mailingManagerProvider, applicationContextProvider, loggerProvider);
  }

  /**
   * Builds a manager straight from values the caller already holds, skipping the providers. The
   * argument order must match the AdvertisingManager constructor.
   */
  public static AdvertisingManager newInstance(MPMailingManager mailingManager,
      Context applicationContext, ILogger logger) {
    return new AdvertisingManager(mailingManager, applicationContext, logger);
  }
}
