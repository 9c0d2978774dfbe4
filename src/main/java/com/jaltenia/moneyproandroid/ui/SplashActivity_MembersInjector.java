/*
 * Sets SplashActivity's applicationContext and logger fields from two providers that are stored at
 * construction. injectMembers fetches both values on every call, context first and logger second;
 * a throw from the first get() leaves both fields unset. create is the only way to build an
 * instance, and the two static setters write the fields directly with no null check.
 */
package com.jaltenia.moneyproandroid.ui;

import android.content.Context;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private SplashActivity_MembersInjector(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
  }

  /**
   * Each call asks both providers again, so repeated injections receive whatever those providers
   * return at that moment.
   */
  @Override
  public void injectMembers(SplashActivity instance) {
    injectApplicationContext(instance, applicationContextProvider.get());
    injectLogger(instance, loggerProvider.get());
  }

  public static MembersInjector<SplashActivity> create(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider) {
    return new SplashActivity_MembersInjector(applicationContextProvider, loggerProvider);
  }

  public static void injectApplicationContext(SplashActivity instance,
      Context applicationContext) {
    instance.applicationContext = applicationContext;
  }

  public static void injectLogger(SplashActivity instance, ILogger logger) {
    instance.logger = logger;
  }
}
