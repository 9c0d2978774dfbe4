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

    private BootReceiver_MembersInjector(Provider<ILogger> loggerProvider) {
        this.loggerProvider = loggerProvider;
    }

    @Override
    public void injectMembers(BootReceiver instance) {
        injectLogger(instance, loggerProvider.get());
    }

    public static MembersInjector<BootReceiver> create(Provider<ILogger> loggerProvider) {
        return new BootReceiver_MembersInjector(loggerProvider);
    }

    public static void injectLogger(BootReceiver instance, ILogger logger) {
        instance.logger = logger;
    }

    public static void injectNotificationManager(BootReceiver instance, MPNotificationManager notificationManager) {
        instance.notificationManager = notificationManager;
    }
}
