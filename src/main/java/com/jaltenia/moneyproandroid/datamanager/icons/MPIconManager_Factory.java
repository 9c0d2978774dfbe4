/*
 * Supplies MPIconManager to a Dagger graph. get resolves the four providers in order and passes
 * their values to newInstance, which calls the @Inject constructor. That constructor runs
 * fetchData, so each construction lists the current account's image folder.
 */
package com.jaltenia.moneyproandroid.datamanager.icons;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager;
import com.jaltenia.moneyproandroid.datamanager.sync.MPSyncHelperBase;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPIconManager_Factory implements Factory<MPIconManager> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<MPSyncHelperBase> syncHelperProvider;

  private final Provider<MPAccountManager> accountManagerProvider;

  /**
   * Private, so create is the only way to get a factory.
   */
  private MPIconManager_Factory(
      Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider,
      Provider<MPSyncHelperBase> syncHelperProvider,
      Provider<MPAccountManager> accountManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.syncHelperProvider = syncHelperProvider;
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public MPIconManager get() {
    // Keeps no instance, so each call builds a new manager and scans the disk again.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), syncHelperProvider.get(), accountManagerProvider.get());
  }

  public static MPIconManager_Factory create(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<MPSyncHelperBase> syncHelperProvider,
      Provider<MPAccountManager> accountManagerProvider) {
    return new MPIconManager_Factory(applicationContextProvider, loggerProvider, syncHelperProvider, accountManagerProvider);
  }

  /**
   * Builds the manager from values that are already resolved. Like the constructor, it reads the
   * image folder during the call.
   */
  public static MPIconManager newInstance(Context applicationContext, ILogger logger,
      MPSyncHelperBase syncHelper, MPAccountManager accountManager) {
    return new MPIconManager(applicationContext, logger, syncHelper, accountManager);
  }
}
