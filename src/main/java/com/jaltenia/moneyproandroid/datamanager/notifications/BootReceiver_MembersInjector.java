/*
 * Fills a BootReceiver's logger and notification-manager fields from two providers. create builds
 * the injector. injectMembers asks each provider for a value on every call, logger first, and
 * assigns it directly to the receiver. The static inject methods can also set a single field on
 * their own.
 */
package com.jaltenia.moneyproandroid.datamanager.notifications;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class BootReceiver_MembersInjector implements MembersInjector<BootReceiver> {
    private final Provider<ILogger> loggerProvider;

    private final Provider<MPNotificationManager> notificationManagerProvider;

    // Private, so instances come only from create.
    private BootReceiver_MembersInjector(Provider<ILogger> loggerProvider,
            Provider<MPNotificationManager> notificationManagerProvider) {
        this.loggerProvider = loggerProvider;
        this.notificationManagerProvider = notificationManagerProvider;
    }

    @Override
    public void injectMembers(BootReceiver instance) {
        injectLogger(instance, loggerProvider.get());
        injectNotificationManager(instance, notificationManagerProvider.get());
    }

    public static MembersInjector<BootReceiver> create(Provider<ILogger> loggerProvider,
            Provider<MPNotificationManager> notificationManagerProvider) {
        return new BootReceiver_MembersInjector(loggerProvider, notificationManagerProvider);
    }

    // Writes the field directly, so BootReceiver's logger must be visible from this package.
    public static void injectLogger(BootReceiver instance, ILogger logger) {
        instance.logger = logger;
    }

    public static void injectNotificationManager(BootReceiver instance, MPNotificationManager notificationManager) {
        instance.notificationManager = notificationManager;
    }
}
