/*
 * A Dagger-style provider that builds MPImportedTransactionLog.Factory from a logger provider.
 * create wraps the provider, and get asks it for a logger on every call and passes that logger to
 * newInstance, so each get returns a new Factory.
 */
package com.jaltenia.moneyproandroid.datamanager.logic;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPImportedTransactionLog_Factory_Factory implements Factory<MPImportedTransactionLog.Factory> {
  private final Provider<ILogger> loggerProvider;

  private MPImportedTransactionLog_Factory_Factory(final Provider<ILogger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  @Override
  public MPImportedTransactionLog.Factory get() {
    return newInstance(loggerProvider.get());
  }

  public static MPImportedTransactionLog_Factory_Factory create(final Provider<ILogger> loggerProvider) {
    return new MPImportedTransactionLog_Factory_Factory(loggerProvider);
  }

  public static MPImportedTransactionLog.Factory newInstance(final ILogger logger) {
    return new MPImportedTransactionLog.Factory(logger);
  }
}
