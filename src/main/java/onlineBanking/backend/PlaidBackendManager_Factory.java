/*
 * Builds PlaidBackendManager objects for Dagger. create stores three providers, and each get()
 * pulls a Context, an ILogger and an MPBackendManager from them and hands them to newInstance,
 * which calls the PlaidBackendManager constructor.
 */
package onlineBanking.backend;

import android.content.Context;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

import sync.logic.MPBackendManager;

public final class PlaidBackendManager_Factory implements Factory<PlaidBackendManager> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<MPBackendManager> backendManagerProvider;

  /**
   * This constructor is private, so create is the only way to get a factory. The providers are
   * stored without checks, so a null one only fails once get() runs.
   */
  private PlaidBackendManager_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<MPBackendManager> backendManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.backendManagerProvider = backendManagerProvider;
  }

  @Override
  public PlaidBackendManager get() {
    // The providers are queried only here, once each per call, from left to right. If one throws,
    // the later ones are never asked and no manager is built.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), backendManagerProvider.get());
  }

  public static PlaidBackendManager_Factory create(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<MPBackendManager> backendManagerProvider) {
    return new PlaidBackendManager_Factory(applicationContextProvider, loggerProvider, backendManagerProvider);
  }

  /**
   * Takes ready objects, so a PlaidBackendManager can be built without any providers.
   */
  public static PlaidBackendManager newInstance(Context applicationContext, ILogger logger,
      MPBackendManager backendManager) {
    return new PlaidBackendManager(applicationContext, logger, backendManager);
  }
}
