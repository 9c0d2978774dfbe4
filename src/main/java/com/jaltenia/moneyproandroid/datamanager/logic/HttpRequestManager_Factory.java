/*
 * Builds HttpRequestManager objects for Dagger: the factory keeps one provider for each
 * constructor argument, and each get() takes a logger and a NetworkManager from them and passes
 * both to newInstance.
 */
package com.jaltenia.moneyproandroid.datamanager.logic;

import com.jaltenia.moneyproandroid.logic.NetworkManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HttpRequestManager_Factory implements Factory<HttpRequestManager> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  /**
   * Private, so callers get instances through create(); the providers are only stored here and are
   * not asked for anything until get() runs.
   */
  private HttpRequestManager_Factory(Provider<ILogger> loggerProvider,
                                     Provider<NetworkManager> networkManagerProvider) {
    this.loggerProvider = loggerProvider;
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public HttpRequestManager get() {
    // Both providers are asked again on every call, so whether the logger and network manager are
    // shared between managers is up to those providers.
    return newInstance(loggerProvider.get(), networkManagerProvider.get());
  }

  public static HttpRequestManager_Factory create(Provider<ILogger> loggerProvider,
      Provider<NetworkManager> networkManagerProvider) {
    return new HttpRequestManager_Factory(loggerProvider, networkManagerProvider);
  }

  public static HttpRequestManager newInstance(ILogger logger, NetworkManager networkManager) {
    return new HttpRequestManager(logger, networkManager);
  }
}
