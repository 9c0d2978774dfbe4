/*
 * Builds MPSyncStateManager instances from a context provider and a sync-events provider. get
 * resolves both at call time and hands them to newInstance, so each get returns a new manager.
 */
package sync.logic;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPSyncStateManager_Factory implements Factory<MPSyncStateManager> {
    private final Provider<Context> applicationContextProvider;
    /**
     * Named differently from the constructor's eventProvider parameter; both refer to the same
     * provider.
     */
    private final Provider<ISyncEventsProvider> syncEventsProvider;

    private MPSyncStateManager_Factory(Provider<Context> applicationContextProvider, Provider<ISyncEventsProvider> eventProvider) {
        this.applicationContextProvider = applicationContextProvider;
        this.syncEventsProvider = eventProvider;
    }

    @Override
    public MPSyncStateManager get() {
        return newInstance(applicationContextProvider.get(), syncEventsProvider.get());
    }

    public static MPSyncStateManager_Factory create(Provider<Context> applicationContextProvider, Provider<ISyncEventsProvider> eventProvider) {
        return new MPSyncStateManager_Factory(applicationContextProvider, eventProvider);
    }

    public static MPSyncStateManager newInstance(Context applicationContext, ISyncEventsProvider eventProvider) {
        return new MPSyncStateManager(applicationContext, eventProvider);
    }
}
