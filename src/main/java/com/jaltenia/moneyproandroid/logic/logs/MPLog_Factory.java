/*
 * Dagger factory for MPLog: each get() fetches the application Context from the stored provider
 * and passes it to newInstance, which calls the MPLog constructor.
 */
package com.jaltenia.moneyproandroid.logic.logs;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPLog_Factory implements Factory<MPLog> {
  private final Provider<Context> applicationContextProvider;

  private MPLog_Factory(Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public MPLog get() {
    return newInstance(applicationContextProvider.get());
  }

  public static MPLog_Factory create(Provider<Context> applicationContextProvider) {
    return new MPLog_Factory(applicationContextProvider);
  }

  /**
   * Takes the Context directly, skipping providers entirely.
   */
  public static MPLog newInstance(Context applicationContext) {
    return new MPLog(applicationContext);
  }
}
