/*
 * Fills the logger and notificationManager fields of ReminderService from two providers. Both are
 * resolved on each injectMembers call and assigned through static setters, which can also be used
 * directly.
 */
package com.jaltenia.moneyproandroid.datamanager.notifications.services;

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

  /**
   * The logger is set before the manager; both are plain field writes, so neither depends on the
   * other.
   */
  @Override
  public void injectMembers(ReminderService instance) {
    injectLogger(instance, loggerProvider.get());
    injectNotificationManager(instance, notificationManagerProvider.get());
  }

  /**
   * Keeps the providers unresolved until injection actually happens.
   */
  public static MembersInjector<ReminderService> create(Provider<ILogger> loggerProvider,
      Provider<MPNotificationManager> notificationManagerProvider) {
    return new ReminderService_MembersInjector(loggerProvider, notificationManagerProvider);
  }

  /**
   * Writes the package-private field directly, so this class must stay in the service's package.
   */
  public static void injectLogger(ReminderService instance, ILogger logger) {
    instance.logger = logger;
  }

  public static void injectNotificationManager(ReminderService instance,
      MPNotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }
}
