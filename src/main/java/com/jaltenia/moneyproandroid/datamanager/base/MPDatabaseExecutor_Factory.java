/*
 * Supplies MPDatabaseExecutor instances to a Dagger graph. get resolves the context, logger,
 * execution manager and sync items writer at call time. It passes the database state provider
 * wrapped in a Lazy, so that state is obtained only when the executor first asks for it. Each get
 * builds a new executor.
 */
package com.jaltenia.moneyproandroid.datamanager.base;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.n.MPExecutionManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;

import sync.logic.ISyncItemsWriter;

public final class MPDatabaseExecutor_Factory implements Factory<MPDatabaseExecutor> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<MPExecutionManager> executionManagerProvider;

  private final Provider<ISyncItemsWriter> syncItemWriterProvider;

  private final Provider<IDatabaseState> dbStateLazyProvider;

  private MPDatabaseExecutor_Factory(Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider, Provider<MPExecutionManager> executionManagerProvider, Provider<ISyncItemsWriter> syncItemWriterProvider, Provider<IDatabaseState> dbStateLazyProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.executionManagerProvider = executionManagerProvider;
    this.syncItemWriterProvider = syncItemWriterProvider;
    this.dbStateLazyProvider = dbStateLazyProvider;
  }

  @Override
  public MPDatabaseExecutor get() {
    // DoubleCheck.lazy calls the provider once, on the Lazy's first get, and returns the same
    // state afterward; a new Lazy is made on every get here.
    return newInstance(
        applicationContextProvider.get(),
        loggerProvider.get(),
        executionManagerProvider.get(),
        syncItemWriterProvider.get(),
        DoubleCheck.lazy(dbStateLazyProvider));
  }

  public static MPDatabaseExecutor_Factory create(Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider, Provider<MPExecutionManager> executionManagerProvider, Provider<ISyncItemsWriter> syncItemWriterProvider, Provider<IDatabaseState> dbStateLazyProvider) {
    return new MPDatabaseExecutor_Factory(applicationContextProvider, loggerProvider, executionManagerProvider, syncItemWriterProvider, dbStateLazyProvider);
  }

  /**
   * Expects the database state already wrapped in a Lazy, matching what get passes.
   */
  public static MPDatabaseExecutor newInstance(Context applicationContext, ILogger logger, MPExecutionManager executionManager, ISyncItemsWriter syncItemWriter, Lazy<IDatabaseState> dbStateLazy) {
    return new MPDatabaseExecutor(applicationContext, logger, executionManager, syncItemWriter, dbStateLazy);
  }
}
