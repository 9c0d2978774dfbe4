/*
 * Lets Dagger build MPSyncHelper objects: create keeps a logger provider, and each get() asks that
 * provider for a logger and hands it to newInstance, so every call yields a new helper.
 */
package com.jaltenia.moneyproandroid.datamanager.sync;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPSyncHelper_Factory implements Factory<MPSyncHelper> {
  private final Provider<ILogger> loggerProvider;

  private MPSyncHelper_Factory(Provider<ILogger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  @Override
  public MPSyncHelper get() {
    return newInstance(loggerProvider.get());
  }

  public static MPSyncHelper_Factory create(Provider<ILogger> loggerProvider) {
    return new MPSyncHelper_Factory(loggerProvider);
  }

  public static MPSyncHelper newInstance(ILogger logger) {
    return new MPSyncHelper(logger);
  }
}
