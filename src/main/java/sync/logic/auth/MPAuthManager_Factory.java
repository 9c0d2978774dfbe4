/*
 * Builds MPAuthManager instances from seven providers, covering context, logging, events, the sync
 * database, networking and execution. create stores the providers through a private constructor.
 * Each get call resolves all seven at that moment and passes the values to newInstance, which
 * calls the MPAuthManager constructor with them in the same order. Nothing is cached, so repeated
 * get calls yield separate managers.
 */
package sync.logic.auth;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.n.MPExecutionManager;
import com.jaltenia.moneyproandroid.logic.NetworkManager;
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter;
import com.jaltenia.moneyproandroid.logic.events.IEventProvider;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

import sync.logic.db.MPSyncDatabase;

public final class MPAuthManager_Factory implements Factory<MPAuthManager> {
    private final Provider<Context> applicationContextProvider;
    private final Provider<ILogger> loggerProvider;
    /**
     * Holds a Provider of IEventProvider; get calls its get to obtain the event provider itself.
     */
    private final Provider<IEventProvider> eventProvider;
    private final Provider<IEventEmitter> eventEmitterProvider;
    private final Provider<MPSyncDatabase> syncDBProvider;
    private final Provider<NetworkManager> networkManagerProvider;
    /**
     * Ends up as the constructor's last argument, named syncExecutionManager in newInstance.
     */
    private final Provider<MPExecutionManager> executionManagerProvider;

    /**
     * Private, so create is the only way to obtain a factory.
     */
    private MPAuthManager_Factory(Provider<Context> applicationContextProvider,
                                  Provider<ILogger> loggerProvider,
                                  Provider<IEventProvider> eventProvider,
                                  Provider<IEventEmitter> eventEmitterProvider,
                                  Provider<MPSyncDatabase> syncDBProvider,
                                  Provider<NetworkManager> networkManagerProvider,
                                  Provider<MPExecutionManager> executionManagerProvider) {
        this.applicationContextProvider = applicationContextProvider;
        this.loggerProvider = loggerProvider;
        this.eventProvider = eventProvider;
        this.eventEmitterProvider = eventEmitterProvider;
        this.syncDBProvider = syncDBProvider;
        this.networkManagerProvider = networkManagerProvider;
        this.executionManagerProvider = executionManagerProvider;
    }

    @Override
    public MPAuthManager get() {
        // All seven parameter types differ, so a swapped argument fails to compile rather than
        // passing the wrong dependency.
        return newInstance(applicationContextProvider.get(), loggerProvider.get(), eventProvider.get(),
                eventEmitterProvider.get(), syncDBProvider.get(), networkManagerProvider.get(),
                executionManagerProvider.get());
    }

    public static MPAuthManager_Factory create(Provider<Context> applicationContextProvider,
                                                 Provider<ILogger> loggerProvider,
                                                 Provider<IEventProvider> eventProvider,
                                                 Provider<IEventEmitter> eventEmitterProvider,
                                                 Provider<MPSyncDatabase> syncDBProvider,
                                                 Provider<NetworkManager> networkManagerProvider,
                                                 Provider<MPExecutionManager> executionManagerProvider) {

        return new MPAuthManager_Factory(applicationContextProvider, loggerProvider, eventProvider,
                eventEmitterProvider, syncDBProvider, networkManagerProvider, executionManagerProvider);
    }

    /**
     * Lets a caller with ready-made dependencies build a manager without providers.
     */
    public static MPAuthManager newInstance(Context applicationContext, ILogger logger,
                                              IEventProvider eventProvider, IEventEmitter eventEmitter,
                                              MPSyncDatabase syncDB, NetworkManager networkManager,
                                              MPExecutionManager syncExecutionManager) {

        return new MPAuthManager(applicationContext, logger, eventProvider, eventEmitter, syncDB, networkManager, syncExecutionManager);
    }
}
