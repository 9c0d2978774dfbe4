package com.jaltenia.moneyproandroid.transactionsImport.csv;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Supplies MPCsv.Factory objects: create() stores a single ILogger provider, and each get()
 * resolves it and passes the logger to newInstance(), which calls the MPCsv.Factory constructor.
 */
public final class MPCsv_Factory_Factory implements Factory<MPCsv.Factory> {
  private final Provider<ILogger> loggerProvider;

  private MPCsv_Factory_Factory(Provider<ILogger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  @Override
  public MPCsv.Factory get() {
    return newInstance(loggerProvider.get());
  }

  public static MPCsv_Factory_Factory create(Provider<ILogger> loggerProvider) {
    return new MPCsv_Factory_Factory(loggerProvider);
  }

  public static MPCsv.Factory newInstance(ILogger logger) {
    return new MPCsv.Factory(logger);
  }
}
