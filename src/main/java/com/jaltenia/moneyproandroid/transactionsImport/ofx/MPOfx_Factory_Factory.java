/*
 * Provides MPOfx.Factory objects by resolving the logger provider on each get call and passing the
 * logger to the MPOfx.Factory constructor. newInstance does the same with a logger already in
 * hand.
 */
package com.jaltenia.moneyproandroid.transactionsImport.ofx;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPOfx_Factory_Factory implements Factory<MPOfx.Factory> {
  private final Provider<ILogger> loggerProvider;

  private MPOfx_Factory_Factory(Provider<ILogger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  @Override
  public MPOfx.Factory get() {
    return newInstance(loggerProvider.get());
  }

  public static MPOfx_Factory_Factory create(Provider<ILogger> loggerProvider) {
    return new MPOfx_Factory_Factory(loggerProvider);
  }

  public static MPOfx.Factory newInstance(ILogger logger) {
    return new MPOfx.Factory(logger);
  }
}
