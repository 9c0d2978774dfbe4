/*
 * Builds MPSyncRequestManager instances from three providers. create wraps the providers, and get
 * pulls one value from each and passes them to newInstance, which calls the constructor. No
 * instance is cached here, so each get yields a new manager.
 */
package sync.logic;

import android.content.Context;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPSyncRequestManager_Factory implements Factory <MPSyncRequestManager> {
    private final Provider<Context> applicationContextProvider;
    private final Provider<ILogger> loggerProvider;
    private final Provider<MPBackendManager> backendManagerProvider;

    private MPSyncRequestManager_Factory(Provider<Context> applicationContextProvider,
                                         Provider<ILogger> loggerProvider,
                                         Provider<MPBackendManager> backendManagerProvider) {

        this.applicationContextProvider = applicationContextProvider;
        this.loggerProvider = loggerProvider;
        this.backendManagerProvider = backendManagerProvider;
    }

    @Override
    public MPSyncRequestManager get() {
        // Argument order follows the MPSyncRequestManager constructor: context, logger, then
        // backend manager.
        return newInstance(applicationContextProvider.get(), loggerProvider.get(), backendManagerProvider.get());
    }

    public static MPSyncRequestManager_Factory create(Provider<Context> applicationContextProvider,
                                                      Provider<ILogger> loggerProvider,
                                                      Provider<MPBackendManager> backendManagerProvider) {
        return new MPSyncRequestManager_Factory(applicationContextProvider, loggerProvider, backendManagerProvider);
    }

    /**
     * Usable without providers when the three dependencies are already at hand.
     */
    public static MPSyncRequestManager newInstance(Context applicationContext, ILogger logger, MPBackendManager backendManager) {
        return new MPSyncRequestManager(applicationContext, logger, backendManager);
    }
}
