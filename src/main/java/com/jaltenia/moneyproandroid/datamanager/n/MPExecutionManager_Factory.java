/*
 * Builds MPExecutionManager from context and logger providers. Each get() reads both and passes
 * them to newInstance, which always calls the constructor. Two get() calls give two managers, each
 * with its own pair of threads.
 */
package com.jaltenia.moneyproandroid.datamanager.n;

import android.content.Context;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPExecutionManager_Factory implements Factory<MPExecutionManager> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private MPExecutionManager_Factory(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public MPExecutionManager get() {
    // The context is read before the logger, matching the constructor's argument order.
    return newInstance(applicationContextProvider.get(), loggerProvider.get());
  }

  public static MPExecutionManager_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider) {
    // The constructor is private, so instances come only from here.
    return new MPExecutionManager_Factory(applicationContextProvider, loggerProvider);
  }

  public static MPExecutionManager newInstance(Context context, ILogger logger) {
    return new MPExecutionManager(context, logger);
  }
}
