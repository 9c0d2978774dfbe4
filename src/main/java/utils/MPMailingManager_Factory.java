/*
 * Dagger factory for MPMailingManager, holding providers for the context, logger, MPBackendManager
 * and the AWS sign-in info provider. get() reads each provider once per call and passes the values
 * to newInstance, so every call constructs a new MPMailingManager.
 */
package utils;

import android.content.Context;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

import sync.logic.MPBackendManager;
import sync.logic.auth.IAWSSignInInfoProvider;

public final class MPMailingManager_Factory implements Factory<MPMailingManager> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<MPBackendManager> backendManagerProvider;

  private final Provider<IAWSSignInInfoProvider> awsAccountProvider;

  /**
   * Private, so instances come only from create(), which passes the providers straight through.
   */
  private MPMailingManager_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<MPBackendManager> backendManagerProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.backendManagerProvider = backendManagerProvider;
    this.awsAccountProvider = awsAccountProvider;
  }

  @Override
  public MPMailingManager get() {
    // Argument order must match newInstance and the MPMailingManager constructor: context, logger,
    // backend manager, then sign-in info provider.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), backendManagerProvider.get(), awsAccountProvider.get());
  }

  public static MPMailingManager_Factory create(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<MPBackendManager> backendManagerProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider) {
    return new MPMailingManager_Factory(applicationContextProvider, loggerProvider, backendManagerProvider, awsAccountProvider);
  }

  /**
   * Builds from values the caller already holds, bypassing the providers.
   */
  public static MPMailingManager newInstance(Context applicationContext, ILogger logger,
      MPBackendManager backendManager, IAWSSignInInfoProvider awsAccount) {
    return new MPMailingManager(applicationContext, logger, backendManager, awsAccount);
  }
}
