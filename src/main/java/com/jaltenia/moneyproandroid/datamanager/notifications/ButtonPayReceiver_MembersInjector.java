/*
 * Fills a ButtonPayReceiver's logger, transaction-logic and notification-manager fields from three
 * providers. Because the constructor is private, create is the only way to build an instance.
 * injectMembers requests one value per provider on each call, in the order logger, transaction
 * logic, notification manager, which differs from the delete receiver's injector. The static
 * inject methods each set one field and need no injector instance.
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
public final class ButtonPayReceiver_MembersInjector implements MembersInjector<ButtonPayReceiver> {
    private final Provider<ILogger> loggerProvider;

    private final Provider<MPTransactionLogic> transactionLogicProvider;

    private final Provider<MPNotificationManager> notificationManagerProvider;

    private ButtonPayReceiver_MembersInjector(Provider<ILogger> loggerProvider,
            Provider<MPTransactionLogic> transactionLogicProvider,
            Provider<MPNotificationManager> notificationManagerProvider) {
        this.loggerProvider = loggerProvider;
        this.transactionLogicProvider = transactionLogicProvider;
        this.notificationManagerProvider = notificationManagerProvider;
    }

    @Override
    public void injectMembers(ButtonPayReceiver instance) {
        injectLogger(instance, loggerProvider.get());
        injectTransactionLogic(instance, transactionLogicProvider.get());
        injectNotificationManager(instance, notificationManagerProvider.get());
    }

    public static MembersInjector<ButtonPayReceiver> create(Provider<ILogger> loggerProvider,
            Provider<MPTransactionLogic> transactionLogicProvider,
            Provider<MPNotificationManager> notificationManagerProvider) {
        return new ButtonPayReceiver_MembersInjector(loggerProvider, transactionLogicProvider, notificationManagerProvider);
    }

    // A direct field write, which works because the receiver declares these fields without private
    // access.
    public static void injectLogger(ButtonPayReceiver instance, ILogger logger) {
        instance.logger = logger;
    }

    public static void injectTransactionLogic(ButtonPayReceiver instance,
            MPTransactionLogic transactionLogic) {
        instance.transactionLogic = transactionLogic;
    }

    public static void injectNotificationManager(ButtonPayReceiver instance,
            MPNotificationManager notificationManager) {
        instance.notificationManager = notificationManager;
    }
}
