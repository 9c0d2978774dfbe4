/*
 * Supplies MPImportLog.Factory instances for dependency injection. create wraps a logger provider,
 * and each get call reads the logger and builds a new Factory through newInstance.
 */
package com.jaltenia.moneyproandroid.transactionsImport;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPImportLog_Factory_Factory implements Factory<MPImportLog.Factory> {
  private final Provider<ILogger> loggerProvider;

  /**
   * Private, so instances come only from create.
   */
  private MPImportLog_Factory_Factory(Provider<ILogger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  @Override
  public MPImportLog.Factory get() {
    return newInstance(loggerProvider.get());
  }

  public static MPImportLog_Factory_Factory create(Provider<ILogger> loggerProvider) {
    return new MPImportLog_Factory_Factory(loggerProvider);
  }

  public static MPImportLog.Factory newInstance(ILogger logger) {
    return new MPImportLog.Factory(logger);
  }
}
