/*
 * Supplies MPUser.Factory for dependency injection. Each get() resolves the logger provider and
 * wraps the logger in a new MPUser.Factory, while newInstance builds one directly from a logger
 * the caller already holds.
 */
package com.jaltenia.moneyproandroid.datamanager;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPUser_Factory_Factory implements Factory<MPUser.Factory> {
  private final Provider<ILogger> loggerProvider;

  private MPUser_Factory_Factory(Provider<ILogger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  @Override
  public MPUser.Factory get() {
    return newInstance(loggerProvider.get());
  }

  public static MPUser_Factory_Factory create(Provider<ILogger> loggerProvider) {
    return new MPUser_Factory_Factory(loggerProvider);
  }

  public static MPUser.Factory newInstance(ILogger logger) {
    return new MPUser.Factory(logger);
  }
}
