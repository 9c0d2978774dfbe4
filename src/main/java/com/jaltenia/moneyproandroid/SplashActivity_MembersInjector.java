/*
 * Supplies a SplashActivity's application context and logger from two Dagger providers. The
 * providers are stored once at construction. Each injectMembers call then fetches one value from
 * each provider and assigns it through the public static setters, which can also be called on
 * their own.
 */
package com.jaltenia.moneyproandroid;

import android.content.Context;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  public SplashActivity_MembersInjector(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider) {
    return new SplashActivity_MembersInjector(applicationContextProvider, loggerProvider);
  }

  /**
   * The context is assigned before the logger, so if the context provider throws, neither field is
   * set.
   */
  @Override
  public void injectMembers(SplashActivity instance) {
    injectApplicationContext(instance, applicationContextProvider.get());
    injectLogger(instance, loggerProvider.get());
  }

  /**
   * Stores the value as given. A null instance causes a NullPointerException.
   */
  public static void injectApplicationContext(SplashActivity instance, Context applicationContext) {
    instance.applicationContext = applicationContext;
  }

  public static void injectLogger(SplashActivity instance, ILogger logger) {
    instance.logger = logger;
  }
}
