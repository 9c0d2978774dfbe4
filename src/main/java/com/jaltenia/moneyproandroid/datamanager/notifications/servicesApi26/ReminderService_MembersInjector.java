/*
 * Dagger members injector that fills ReminderService's logger and notificationManager fields.
 * create stores one provider per field. injectMembers takes an instance from each provider and
 * passes it to the matching static method, which writes the package-visible field directly.
 */
package com.jaltenia.moneyproandroid.datamanager.notifications.servicesApi26;

import com.jaltenia.moneyproandroid.datamanager.notifications.MPNotificationManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class ReminderService_MembersInjector implements MembersInjector<ReminderService> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<MPNotificationManager> notificationManagerProvider;

  private ReminderService_MembersInjector(Provider<ILogger> loggerProvider,
      Provider<MPNotificationManager> notificationManagerProvider) {
    this.loggerProvider = loggerProvider;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  @Override
  public void injectMembers(ReminderService instance) {
    // The logger is set before notificationManager. Each get() may return a new or a shared
    // instance, depending on the binding's scope.
    injectLogger(instance, loggerProvider.get());
    injectNotificationManager(instance, notificationManagerProvider.get());
  }

  public static MembersInjector<ReminderService> create(Provider<ILogger> loggerProvider,
      Provider<MPNotificationManager> notificationManagerProvider) {
    return new ReminderService_MembersInjector(loggerProvider, notificationManagerProvider);
  }

  public static void injectLogger(ReminderService instance, ILogger logger) {
    instance.logger = logger;
  }

  public static void injectNotificationManager(ReminderService instance,
      MPNotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }
}
