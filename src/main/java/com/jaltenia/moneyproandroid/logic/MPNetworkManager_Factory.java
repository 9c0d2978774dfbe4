/*
 * Builds MPNetworkManager objects for Dagger's Factory interface, creating a new manager from the
 * provider's current Context on every get call.
 */
package com.jaltenia.moneyproandroid.logic;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPNetworkManager_Factory implements Factory<MPNetworkManager> {
  private final Provider<Context> applicationContextProvider;

  public MPNetworkManager_Factory(Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public MPNetworkManager get() {
    // The context is read from the provider here, not in the constructor, so the provider is
    // consulted only when a manager is requested.
    return newInstance(applicationContextProvider.get());
  }

  public static MPNetworkManager_Factory create(Provider<Context> applicationContextProvider) {
    return new MPNetworkManager_Factory(applicationContextProvider);
  }

  public static MPNetworkManager newInstance(Context context) {
    return new MPNetworkManager(context);
  }
}
