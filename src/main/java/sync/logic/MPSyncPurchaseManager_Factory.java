/*
 * Supplies MPSyncPurchaseManager instances from five providers. create stores the providers. Each
 * get call asks every provider for a value, in constructor-argument order, and passes the values
 * to newInstance, which calls the constructor directly. The factory keeps no instance of its own,
 * so every get builds a new manager, and through the constructor reads or writes the stored user
 * id again.
 */
package sync.logic;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.billing.MPPurchaseDatabase;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPSyncPurchaseManager_Factory implements Factory <MPSyncPurchaseManager> {
    private final Provider<Context> applicationContextProvider;
    private final Provider<ILogger> loggerProvider;
    private final Provider<IExecutor> executorProvider;
    private final Provider<MPBackendManager> backendManagerProvider;
    private final Provider <MPPurchaseDatabase> purchaseDBProvider;

    /**
     * Private, so factories are made only through create.
     */
    private MPSyncPurchaseManager_Factory(Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
                                          Provider<IExecutor> executorProvider, Provider<MPBackendManager> backendManagerProvider,
                                          Provider <MPPurchaseDatabase> purchaseDBProvider) {
        this.applicationContextProvider = applicationContextProvider;
        this.loggerProvider = loggerProvider;
        this.executorProvider = executorProvider;
        this.backendManagerProvider = backendManagerProvider;
        this.purchaseDBProvider = purchaseDBProvider;
    }

    @Override
    public MPSyncPurchaseManager get() {
        // Providers are asked at call time, not when the factory is made, so each get uses
        // whatever values they hand out at that moment.
        return newInstance(applicationContextProvider.get(), loggerProvider.get(), executorProvider.get(),
                backendManagerProvider.get(), purchaseDBProvider.get());
    }

    public static MPSyncPurchaseManager_Factory create(Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
                                                       Provider<IExecutor> executorProvider, Provider<MPBackendManager> backendManagerProvider,
                                                       Provider <MPPurchaseDatabase> purchaseDBProvider) {
        return new MPSyncPurchaseManager_Factory(applicationContextProvider, loggerProvider, executorProvider, backendManagerProvider, purchaseDBProvider);
    }

    /**
     * Lets a caller that already holds the five dependencies build a manager without providers.
     */
    public static MPSyncPurchaseManager newInstance(Context applicationContext, ILogger logger, IExecutor executor,
                                                    MPBackendManager backendManager, MPPurchaseDatabase purchaseDB) {
        return new MPSyncPurchaseManager(applicationContext, logger, executor, backendManager, purchaseDB);
    }
}
