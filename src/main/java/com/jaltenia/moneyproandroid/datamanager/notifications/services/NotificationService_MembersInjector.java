/*
 * Fills the three injected fields of NotificationService (logger, notificationManager and
 * transactionLogic) from their providers. injectMembers resolves each provider once per call and
 * passes the value to a matching static setter. The setters can also be called directly, for
 * instance to set a single field on its own.
 */
package com.jaltenia.moneyproandroid.datamanager.notifications.services;

import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.datamanager.notifications.MPNotificationManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class NotificationService_MembersInjector implements MembersInjector<NotificationService> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<MPNotificationManager> notificationManagerProvider;

  private final Provider<MPTransactionLogic> transactionLogicProvider;

  private NotificationService_MembersInjector(Provider<ILogger> loggerProvider,
      Provider<MPNotificationManager> notificationManagerProvider,
      Provider<MPTransactionLogic> transactionLogicProvider) {
    this.loggerProvider = loggerProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.transactionLogicProvider = transactionLogicProvider;
  }

  /**
   * Assigns the logger first, then the manager, then the transaction logic. Each step is a plain
   * field write, so the order only decides when each provider is resolved.
   */
  @Override
  public void injectMembers(NotificationService instance) {
    injectLogger(instance, loggerProvider.get());
    injectNotificationManager(instance, notificationManagerProvider.get());
    injectTransactionLogic(instance, transactionLogicProvider.get());
  }

  /**
   * Stores the providers without resolving them, so provider lookups wait until injectMembers
   * runs.
   */
  public static MembersInjector<NotificationService> create(Provider<ILogger> loggerProvider,
      Provider<MPNotificationManager> notificationManagerProvider,
      Provider<MPTransactionLogic> transactionLogicProvider) {
    return new NotificationService_MembersInjector(loggerProvider, notificationManagerProvider, transactionLogicProvider);
  }

  /**
   * Each of the three setters writes a package-private field directly, which requires this class
   * to share the service's package.
   */
  public static void injectLogger(NotificationService instance, ILogger logger) {
    instance.logger = logger;
  }

  public static void injectNotificationManager(NotificationService instance,
      MPNotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }

  public static void injectTransactionLogic(NotificationService instance,
      MPTransactionLogic transactionLogic) {
    instance.transactionLogic = transactionLogic;
  }
}
