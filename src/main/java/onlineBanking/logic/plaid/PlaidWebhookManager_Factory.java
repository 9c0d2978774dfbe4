/*
 * Supplies PlaidWebhookManager instances. get() fetches a logger and an event emitter from the two
 * stored providers and passes them to the PlaidWebhookManager constructor through newInstance,
 * producing a new manager on every call.
 */
package onlineBanking.logic.plaid;

import com.jaltenia.moneyproandroid.logic.events.IEventEmitter;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PlaidWebhookManager_Factory implements Factory<PlaidWebhookManager> {
    private final Provider<ILogger> loggerProvider;

    private final Provider<IEventEmitter> eventEmitterProvider;

    /**
     * Private, so instances come only from create. Providers are stored uncalled.
     */
    private PlaidWebhookManager_Factory(Provider<ILogger> loggerProvider,
            Provider<IEventEmitter> eventEmitterProvider) {
        this.loggerProvider = loggerProvider;
        this.eventEmitterProvider = eventEmitterProvider;
    }

    @Override
    public PlaidWebhookManager get() {
        return newInstance(loggerProvider.get(), eventEmitterProvider.get());
    }

    public static PlaidWebhookManager_Factory create(Provider<ILogger> loggerProvider,
            Provider<IEventEmitter> eventEmitterProvider) {
        return new PlaidWebhookManager_Factory(loggerProvider, eventEmitterProvider);
    }

    public static PlaidWebhookManager newInstance(ILogger logger, IEventEmitter eventEmitter) {
        return new PlaidWebhookManager(logger, eventEmitter);
    }
}
