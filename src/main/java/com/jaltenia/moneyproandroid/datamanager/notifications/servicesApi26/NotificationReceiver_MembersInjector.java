/*
 * Dagger members injector that sets NotificationReceiver's logger field. create stores the
 * provider, injectMembers takes a logger from it, and injectLogger assigns the package-visible
 * field directly.
 */
package com.jaltenia.moneyproandroid.datamanager.notifications.servicesApi26;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class NotificationReceiver_MembersInjector implements MembersInjector<NotificationReceiver> {
  private final Provider<ILogger> loggerProvider;

  private NotificationReceiver_MembersInjector(Provider<ILogger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  @Override
  public void injectMembers(NotificationReceiver instance) {
    // get() is called for each injection, so the logger's scoping decides whether receivers share
    // one instance.
    injectLogger(instance, loggerProvider.get());
  }

  public static MembersInjector<NotificationReceiver> create(Provider<ILogger> loggerProvider) {
    return new NotificationReceiver_MembersInjector(loggerProvider);
  }

  public static void injectLogger(NotificationReceiver instance, ILogger logger) {
    instance.logger = logger;
  }
}
