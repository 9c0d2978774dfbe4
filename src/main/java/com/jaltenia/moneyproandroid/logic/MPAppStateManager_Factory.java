/*
 * Builds an MPAppStateManager from a single ILogger provider. get resolves the logger and passes
 * it to newInstance, which calls the constructor, so each get returns a new manager.
 */
package com.jaltenia.moneyproandroid.logic;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MPAppStateManager_Factory implements Factory<MPAppStateManager> {
  private final Provider<ILogger> loggerProvider;

  public MPAppStateManager_Factory(Provider<ILogger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  @Override
  public MPAppStateManager get() {
    return newInstance(loggerProvider.get());
  }

  public static MPAppStateManager_Factory create(Provider<ILogger> loggerProvider) {
    return new MPAppStateManager_Factory(loggerProvider);
  }

  public static MPAppStateManager newInstance(ILogger logger) {
    return new MPAppStateManager(logger);
  }
}
