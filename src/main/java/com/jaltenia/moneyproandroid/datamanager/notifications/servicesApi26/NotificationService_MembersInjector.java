/*
 * Dagger members injector that fills NotificationService's logger, notificationManager and
 * transactionLogic fields. create stores one provider per field. injectMembers asks each provider
 * for an instance and hands it to the matching static inject method, which assigns the
 * package-visible field directly. The static methods also let generated code set a single field
 * without building an injector.
 */
package com.jaltenia.moneyproandroid.datamanager.notifications.servicesApi26;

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

  @Override
  public void injectMembers(NotificationService instance) {
    // Fields are set in order, logger first. Each get() may create a new object or return a shared
    // one, depending on how the binding is scoped.
    injectLogger(instance, loggerProvider.get());
    injectNotificationManager(instance, notificationManagerProvider.get());
    injectTransactionLogic(instance, transactionLogicProvider.get());
  }

  public static MembersInjector<NotificationService> create(Provider<ILogger> loggerProvider,
      Provider<MPNotificationManager> notificationManagerProvider,
      Provider<MPTransactionLogic> transactionLogicProvider) {
    return new NotificationService_MembersInjector(loggerProvider, notificationManagerProvider, transactionLogicProvider);
  }

  /**
   * Assigns without a null check, so a null logger would only show up later, when onHandleWork
   * first logs.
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
