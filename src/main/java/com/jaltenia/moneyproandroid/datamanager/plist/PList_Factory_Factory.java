/*
 * Dagger factory that builds a new PList.Factory on each get() call, passing in a logger from the
 * stored provider. newInstance builds one directly from an existing ILogger.
 */
package com.jaltenia.moneyproandroid.datamanager.plist;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PList_Factory_Factory implements Factory<PList.Factory> {
  private final Provider<ILogger> loggerProvider;

  private PList_Factory_Factory(Provider<ILogger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  @Override
  public PList.Factory get() {
    // No caching happens here, so each call yields a separate PList.Factory.
    return newInstance(loggerProvider.get());
  }

  public static PList_Factory_Factory create(Provider<ILogger> loggerProvider) {
    return new PList_Factory_Factory(loggerProvider);
  }

  public static PList.Factory newInstance(ILogger logger) {
    return new PList.Factory(logger);
  }
}
