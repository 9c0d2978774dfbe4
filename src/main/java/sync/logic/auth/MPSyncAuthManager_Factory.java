/*
 * Builds MPSyncAuthManager from five dependencies: the application Context, an ILogger, an
 * IEventProvider, an MPSyncDatabase and an MPExecutionManager. Each is held as a Provider and is
 * resolved only when get() runs, so the factory can exist before those objects are available.
 * get() resolves them in constructor order and forwards them to newInstance, which calls the
 * constructor. Both create() and the constructor make a new factory; no instance is shared.
 */
package sync.logic.auth;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.n.MPExecutionManager;
import com.jaltenia.moneyproandroid.logic.events.IEventProvider;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;

import javax.inject.Provider;

import sync.logic.db.MPSyncDatabase;

public final class MPSyncAuthManager_Factory implements Factory<MPSyncAuthManager> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<IEventProvider> eventProvider;

  private final Provider<MPSyncDatabase> syncDBProvider;

  private final Provider<MPExecutionManager> executionManagerProvider;

  /**
   * Adding a dependency means changing the fields, this constructor, create(), get() and
   * newInstance together.
   */
  public MPSyncAuthManager_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<IEventProvider> eventProvider,
      Provider<MPSyncDatabase> syncDBProvider, Provider<MPExecutionManager> executionManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.eventProvider = eventProvider;
    this.syncDBProvider = syncDBProvider;
    this.executionManagerProvider = executionManagerProvider;
  }

  @Override
  public MPSyncAuthManager get() {
    // Every call resolves all five providers again and builds a separate MPSyncAuthManager; this
    // factory caches nothing.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), eventProvider.get(), syncDBProvider.get(), executionManagerProvider.get());
  }

  public static MPSyncAuthManager_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<IEventProvider> eventProvider, Provider<MPSyncDatabase> syncDBProvider,
      Provider<MPExecutionManager> executionManagerProvider) {
    return new MPSyncAuthManager_Factory(applicationContextProvider, loggerProvider, eventProvider, syncDBProvider, executionManagerProvider);
  }

  /**
   * Static, so a caller holding all five objects can build the manager without any providers.
   */
  public static MPSyncAuthManager newInstance(Context applicationContext, ILogger logger,
      IEventProvider eventProvider, MPSyncDatabase syncDB, MPExecutionManager executionManager) {
    return new MPSyncAuthManager(applicationContext, logger, eventProvider, syncDB, executionManager);
  }
}
