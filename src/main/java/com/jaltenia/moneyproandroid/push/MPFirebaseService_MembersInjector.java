/*
 * Fills the five dependency fields of an MPFirebaseService that already exists, rather than
 * constructing one. injectMembers reads each provider once per call and assigns the results in a
 * fixed order: logger, event emitter, sync logic, sync notification manager, then Plaid webhook
 * manager. Each static inject method writes one field, so any of them can be called alone. This
 * depends on those fields being reachable from this package.
 */
package com.jaltenia.moneyproandroid.push;

import com.jaltenia.moneyproandroid.logic.events.IEventEmitter;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.MembersInjector;
import dagger.internal.Provider;

import onlineBanking.logic.plaid.PlaidWebhookManager;

import sync.logic.MPSyncLogic;
import sync.notifications.MPSyncNotificationManager;

public final class MPFirebaseService_MembersInjector implements MembersInjector<MPFirebaseService> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<IEventEmitter> eventEmitterProvider;

  private final Provider<MPSyncLogic> syncLogicProvider;

  private final Provider<MPSyncNotificationManager> syncNotificationManagerProvider;

  private final Provider<PlaidWebhookManager> plaidWebhookManagerProvider;

  private MPFirebaseService_MembersInjector(Provider<ILogger> loggerProvider,
      Provider<IEventEmitter> eventEmitterProvider, Provider<MPSyncLogic> syncLogicProvider,
      Provider<MPSyncNotificationManager> syncNotificationManagerProvider,
      Provider<PlaidWebhookManager> plaidWebhookManagerProvider) {
    this.loggerProvider = loggerProvider;
    this.eventEmitterProvider = eventEmitterProvider;
    this.syncLogicProvider = syncLogicProvider;
    this.syncNotificationManagerProvider = syncNotificationManagerProvider;
    this.plaidWebhookManagerProvider = plaidWebhookManagerProvider;
  }

  /**
   * instance must be non-null. The first assignment dereferences it, so a null throws before any
   * field is set, though loggerProvider.get() has already run by then.
   */
  @Override
  public void injectMembers(MPFirebaseService instance) {
    // Fields are set one at a time, so code reading the service before this method returns can see
    // the later fields still unset.
    injectLogger(instance, loggerProvider.get());
    injectEventEmitter(instance, eventEmitterProvider.get());
    injectSyncLogic(instance, syncLogicProvider.get());
    injectSyncNotificationManager(instance, syncNotificationManagerProvider.get());
    injectPlaidWebhookManager(instance, plaidWebhookManagerProvider.get());
  }

  /**
   * Returns the MembersInjector interface rather than this class. Provider arguments follow the
   * same order as the fields.
   */
  public static MembersInjector<MPFirebaseService> create(Provider<ILogger> loggerProvider,
      Provider<IEventEmitter> eventEmitterProvider, Provider<MPSyncLogic> syncLogicProvider,
      Provider<MPSyncNotificationManager> syncNotificationManagerProvider,
      Provider<PlaidWebhookManager> plaidWebhookManagerProvider) {
    return new MPFirebaseService_MembersInjector(loggerProvider, eventEmitterProvider, syncLogicProvider, syncNotificationManagerProvider, plaidWebhookManagerProvider);
  }

  /**
   * Overwrites whatever the field already holds, so injecting twice keeps the last logger.
   */
  public static void injectLogger(MPFirebaseService instance, ILogger logger) {
    instance.logger = logger;
  }

  public static void injectEventEmitter(MPFirebaseService instance, IEventEmitter eventEmitter) {
    instance.eventEmitter = eventEmitter;
  }

  public static void injectSyncLogic(MPFirebaseService instance, MPSyncLogic syncLogic) {
    instance.syncLogic = syncLogic;
  }

  public static void injectSyncNotificationManager(MPFirebaseService instance,
      MPSyncNotificationManager syncNotificationManager) {
    instance.syncNotificationManager = syncNotificationManager;
  }

  public static void injectPlaidWebhookManager(MPFirebaseService instance,
      PlaidWebhookManager plaidWebhookManager) {
    instance.plaidWebhookManager = plaidWebhookManager;
  }
}
