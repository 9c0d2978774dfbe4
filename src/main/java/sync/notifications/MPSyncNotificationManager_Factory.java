/*
 * Dagger factory that builds MPSyncNotificationManager from four providers. create() stores the
 * providers, and each get() pulls one value from every provider and passes them to newInstance in
 * constructor order. get() constructs a new object on every call, and nothing in this factory
 * caches it.
 */
package sync.notifications;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.notifications.MPNotificationManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPSyncNotificationManager_Factory implements Factory<MPSyncNotificationManager> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<IExecutor> executorProvider;

  private final Provider<MPNotificationManager> notificationManagerProvider;

  /**
   * Private, so factories are obtained only through create().
   */
  private MPSyncNotificationManager_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<IExecutor> executorProvider,
      Provider<MPNotificationManager> notificationManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.executorProvider = executorProvider;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  @Override
  public MPSyncNotificationManager get() {
    // Providers are read in the constructor's parameter order: context, logger, executor, then the
    // app notification manager.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), executorProvider.get(), notificationManagerProvider.get());
  }

  public static MPSyncNotificationManager_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<IExecutor> executorProvider, Provider<MPNotificationManager> notificationManagerProvider) {
    return new MPSyncNotificationManager_Factory(applicationContextProvider, loggerProvider, executorProvider, notificationManagerProvider);
  }

  /**
   * Builds directly from values the caller already holds, without going through any provider.
   */
  public static MPSyncNotificationManager newInstance(Context applicationContext, ILogger logger,
      IExecutor executor, MPNotificationManager notificationManager) {
    return new MPSyncNotificationManager(applicationContext, logger, executor, notificationManager);
  }
}
