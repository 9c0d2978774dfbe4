/*
 * Builds the nested MPTransactionType.Factory from a context provider and a logger provider. Each
 * get() reads both providers and passes the values to newInstance, which always constructs a new
 * factory object.
 */
package com.jaltenia.moneyproandroid.datamanager.logic.transaction;

import android.content.Context;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPTransactionType_Factory_Factory implements Factory<MPTransactionType.Factory> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private MPTransactionType_Factory_Factory(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public MPTransactionType.Factory get() {
    // The context is read before the logger, matching the constructor's argument order.
    return newInstance(applicationContextProvider.get(), loggerProvider.get());
  }

  /**
   * The constructor is private, so instances come only from this method.
   */
  public static MPTransactionType_Factory_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider) {
    return new MPTransactionType_Factory_Factory(applicationContextProvider, loggerProvider);
  }

  public static MPTransactionType.Factory newInstance(Context context, ILogger logger) {
    return new MPTransactionType.Factory(context, logger);
  }
}
