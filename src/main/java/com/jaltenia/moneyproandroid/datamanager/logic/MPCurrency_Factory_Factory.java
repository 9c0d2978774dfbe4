/*
 * Supplies MPCurrency.Factory to Dagger: create stores the logger provider, and each get reads it
 * again and builds a new Factory through newInstance. MPCurrencyLogic receives that Factory to
 * create currency objects.
 */
package com.jaltenia.moneyproandroid.datamanager.logic;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPCurrency_Factory_Factory implements Factory<MPCurrency.Factory> {
  private final Provider<ILogger> loggerProvider;

  private MPCurrency_Factory_Factory(Provider<ILogger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  @Override
  public MPCurrency.Factory get() {
    return newInstance(loggerProvider.get());
  }

  public static MPCurrency_Factory_Factory create(Provider<ILogger> loggerProvider) {
    return new MPCurrency_Factory_Factory(loggerProvider);
  }

  public static MPCurrency.Factory newInstance(ILogger logger) {
    return new MPCurrency.Factory(logger);
  }
}
