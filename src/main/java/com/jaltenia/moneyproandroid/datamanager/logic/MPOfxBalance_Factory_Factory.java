/*
 * Supplies MPOfxBalance.Factory objects through Dagger's Factory interface. create stores a logger
 * provider, and each get call takes the provider's current ILogger and passes it to newInstance,
 * which builds a new MPOfxBalance.Factory around it.
 */
package com.jaltenia.moneyproandroid.datamanager.logic;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPOfxBalance_Factory_Factory implements Factory<MPOfxBalance.Factory> {
  private final Provider<ILogger> loggerProvider;

  private MPOfxBalance_Factory_Factory(Provider<ILogger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  @Override
  public MPOfxBalance.Factory get() {
    return newInstance(loggerProvider.get());
  }

  public static MPOfxBalance_Factory_Factory create(Provider<ILogger> loggerProvider) {
    return new MPOfxBalance_Factory_Factory(loggerProvider);
  }

  public static MPOfxBalance.Factory newInstance(ILogger logger) {
    return new MPOfxBalance.Factory(logger);
  }
}
