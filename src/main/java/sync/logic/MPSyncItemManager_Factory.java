/*
 * Dagger factory building an MPSyncItemManager from an injected logger; create wraps the logger
 * provider, and each get resolves it and calls newInstance, which constructs a new manager.
 */
package sync.logic;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPSyncItemManager_Factory implements Factory<MPSyncItemManager> {
  private final Provider<ILogger> loggerProvider;

  private MPSyncItemManager_Factory(Provider<ILogger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  @Override
  public MPSyncItemManager get() {
    return newInstance(loggerProvider.get());
  }

  public static MPSyncItemManager_Factory create(Provider<ILogger> loggerProvider) {
    return new MPSyncItemManager_Factory(loggerProvider);
  }

  /**
   * Static route for building a manager from a ready logger.
   */
  public static MPSyncItemManager newInstance(ILogger logger) {
    return new MPSyncItemManager(logger);
  }
}
