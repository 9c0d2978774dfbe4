/*
 * Fills a DateChangedReceiver's logger and dataManager fields from two providers; injectMembers
 * pulls one value from each provider per call and hands it to the matching static setter.
 */
package com.jaltenia.moneyproandroid.datamanager.receivers;

import com.jaltenia.moneyproandroid.datamanager.base.IMPDataManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class DateChangedReceiver_MembersInjector implements MembersInjector<DateChangedReceiver> {
    private final Provider<IMPDataManager> dataManagerProvider;
    private final Provider<ILogger> loggerProvider;

    /**
     * Parameter order is logger provider then data manager provider, the reverse of the field
     * declarations; create passes them through in that same order.
     */
    private DateChangedReceiver_MembersInjector(Provider<ILogger> provider, Provider<IMPDataManager> provider2) {
        this.loggerProvider = provider;
        this.dataManagerProvider = provider2;
    }

    public static MembersInjector<DateChangedReceiver> create(Provider<ILogger> provider, Provider<IMPDataManager> provider2) {
        return new DateChangedReceiver_MembersInjector(provider, provider2);
    }

    @Override
    public void injectMembers(DateChangedReceiver dateChangedReceiver) {
        injectLogger(dateChangedReceiver, this.loggerProvider.get());
        injectDataManager(dateChangedReceiver, this.dataManagerProvider.get());
    }

    /**
     * Writes the receiver's package-private field directly, so this class has to stay in the
     * receiver's package.
     */
    public static void injectLogger(DateChangedReceiver dateChangedReceiver, ILogger iLogger) {
        dateChangedReceiver.logger = iLogger;
    }

    public static void injectDataManager(DateChangedReceiver dateChangedReceiver, IMPDataManager iMPDataManager) {
        dateChangedReceiver.dataManager = iMPDataManager;
    }
}
