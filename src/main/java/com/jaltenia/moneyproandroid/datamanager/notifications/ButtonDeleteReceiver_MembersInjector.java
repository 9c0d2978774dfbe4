/*
 * Fills a ButtonDeleteReceiver's logger, notification-manager and transaction-logic fields from
 * three providers. Because the constructor is private, create is the only way to build an
 * instance. injectMembers then requests one value from each provider per call, in the order
 * logger, notification manager, transaction logic, and writes each value straight into the
 * receiver. The static inject methods each set one field and need no injector instance.
 */
package com.jaltenia.moneyproandroid.datamanager.notifications;

import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class ButtonDeleteReceiver_MembersInjector implements MembersInjector<ButtonDeleteReceiver> {
    private final Provider<ILogger> loggerProvider;

    private final Provider<MPNotificationManager> notificationManagerProvider;

    private final Provider<MPTransactionLogic> transactionLogicProvider;

    private ButtonDeleteReceiver_MembersInjector(Provider<ILogger> loggerProvider,
            Provider<MPNotificationManager> notificationManagerProvider,
            Provider<MPTransactionLogic> transactionLogicProvider) {
        this.loggerProvider = loggerProvider;
        this.notificationManagerProvider = notificationManagerProvider;
        this.transactionLogicProvider = transactionLogicProvider;
    }

    @Override
    public void injectMembers(ButtonDeleteReceiver instance) {
        injectLogger(instance, loggerProvider.get());
        injectNotificationManager(instance, notificationManagerProvider.get());
        injectTransactionLogic(instance, transactionLogicProvider.get());
    }

    public static MembersInjector<ButtonDeleteReceiver> create(
            Provider<ILogger> loggerProvider,
            Provider<MPNotificationManager> notificationManagerProvider,
            Provider<MPTransactionLogic> transactionLogicProvider) {
        return new ButtonDeleteReceiver_MembersInjector(loggerProvider, notificationManagerProvider, transactionLogicProvider);
    }

    public static void injectLogger(ButtonDeleteReceiver instance, ILogger logger) {
        // A direct field write, which works because the receiver declares these fields without
        // private access.
        instance.logger = logger;
    }

    public static void injectNotificationManager(ButtonDeleteReceiver instance,
            MPNotificationManager notificationManager) {
        instance.notificationManager = notificationManager;
    }

    public static void injectTransactionLogic(ButtonDeleteReceiver instance,
            MPTransactionLogic transactionLogic) {
        instance.transactionLogic = transactionLogic;
    }
}
