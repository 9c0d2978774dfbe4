/*
 * Builds MPEventBus instances for dagger: create stores a logger provider, and each get() pulls a
 * logger from it and hands it to newInstance, which calls the constructor.
 */
package com.jaltenia.moneyproandroid.logic.events;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPEventBus_Factory implements Factory<MPEventBus> {
  private final Provider<ILogger> loggerProvider;

  private MPEventBus_Factory(Provider<ILogger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  @Override
  public MPEventBus get() {
    return newInstance(loggerProvider.get());
  }

  public static MPEventBus_Factory create(Provider<ILogger> loggerProvider) {
    return new MPEventBus_Factory(loggerProvider);
  }

  /**
   * Takes a ready logger instead of a provider, so an event bus can be built without dagger
   * wiring.
   */
  public static MPEventBus newInstance(ILogger logger) {
    return new MPEventBus(logger);
  }
}
