/*
 * Dagger factory for MPProductIdManager, whose only dependency is an ILogger; create() wraps the
 * logger provider, and every get() resolves it and builds a new manager through newInstance.
 */
package com.jaltenia.moneyproandroid.datamanager.billing;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPProductIdManager_Factory implements Factory<MPProductIdManager> {
  private final Provider<ILogger> loggerProvider;

  private MPProductIdManager_Factory(Provider<ILogger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  @Override
  public MPProductIdManager get() {
    // Whatever the provider returns reaches the constructor unchecked.
    return newInstance(loggerProvider.get());
  }

  public static MPProductIdManager_Factory create(Provider<ILogger> loggerProvider) {
    return new MPProductIdManager_Factory(loggerProvider);
  }

  public static MPProductIdManager newInstance(ILogger logger) {
    return new MPProductIdManager(logger);
  }
}
