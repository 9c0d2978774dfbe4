/*
 * Supplies the injected MPPayee.Factory. create stores a logger provider, and each get call passes
 * that provider's current ILogger to newInstance, which builds a new MPPayee.Factory. The MPPayee
 * objects it creates all share that logger.
 */
package com.jaltenia.moneyproandroid.datamanager.logic;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPPayee_Factory_Factory implements Factory<MPPayee.Factory> {
  private final Provider<ILogger> loggerProvider;

  private MPPayee_Factory_Factory(Provider<ILogger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  @Override
  public MPPayee.Factory get() {
    return newInstance(loggerProvider.get());
  }

  public static MPPayee_Factory_Factory create(Provider<ILogger> loggerProvider) {
    return new MPPayee_Factory_Factory(loggerProvider);
  }

  public static MPPayee.Factory newInstance(ILogger logger) {
    return new MPPayee.Factory(logger);
  }
}
