/*
 * Fills a ButtonRescheduleReceiver's logger, notification-manager and transaction-logic fields
 * from three providers. Because the constructor is private, create is the only way to build an
 * instance. injectMembers requests one value per provider on each call, in the order logger,
 * notification manager, transaction logic, and writes each value straight into the receiver. The
 * static inject methods each set one field and need no injector instance.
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
public final class ButtonRescheduleReceiver_MembersInjector implements MembersInjector<ButtonRescheduleReceiver> {
    private final Provider<ILogger> loggerProvider;

    private final Provider<MPNotificationManager> notificationManagerProvider;

    private final Provider<MPTransactionLogic> transactionLogicProvider;

    private ButtonRescheduleReceiver_MembersInjector(Provider<ILogger> loggerProvider,
            Provider<MPNotificationManager> notificationManagerProvider,
            Provider<MPTransactionLogic> transactionLogicProvider) {
        this.loggerProvider = loggerProvider;
        this.notificationManagerProvider = notificationManagerProvider;
        this.transactionLogicProvider = transactionLogicProvider;
    }

    @Override
    public void injectMembers(ButtonRescheduleReceiver instance) {
        injectLogger(instance, loggerProvider.get());
        injectNotificationManager(instance, notificationManagerProvider.get());
        injectTransactionLogic(instance, transactionLogicProvider.get());
    }

    public static MembersInjector<ButtonRescheduleReceiver> create(
            Provider<ILogger> loggerProvider,
            Provider<MPNotificationManager> notificationManagerProvider,
            Provider<MPTransactionLogic> transactionLogicProvider) {
        return new ButtonRescheduleReceiver_MembersInjector(loggerProvider, notificationManagerProvider, transactionLogicProvider);
    }

    // A direct field write, which works because the receiver declares these fields without private
    // access.
    public static void injectLogger(ButtonRescheduleReceiver instance, ILogger logger) {
        instance.logger = logger;
    }

    public static void injectNotificationManager(ButtonRescheduleReceiver instance,
            MPNotificationManager notificationManager) {
        instance.notificationManager = notificationManager;
    }

    public static void injectTransactionLogic(ButtonRescheduleReceiver instance,
            MPTransactionLogic transactionLogic) {
        instance.transactionLogic = transactionLogic;
    }
}
