/*
 * Builds MPNotificationChannelManager instances for Dagger: create stores one provider for the
 * application Context and one for the ILogger, and each get call pulls a value from both and
 * passes them to newInstance, which calls the constructor directly.
 */
package com.jaltenia.moneyproandroid.datamanager.notifications;

import android.content.Context;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPNotificationChannelManager_Factory implements Factory<MPNotificationChannelManager> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private MPNotificationChannelManager_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public MPNotificationChannelManager get() {
    // Both providers are queried on every call, so whether the same context or logger comes back
    // each time depends on how they are bound.
    return newInstance(applicationContextProvider.get(), loggerProvider.get());
  }

  public static MPNotificationChannelManager_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider) {
    return new MPNotificationChannelManager_Factory(applicationContextProvider, loggerProvider);
  }

  public static MPNotificationChannelManager newInstance(Context applicationContext,
      ILogger logger) {
    return new MPNotificationChannelManager(applicationContext, logger);
  }
}
