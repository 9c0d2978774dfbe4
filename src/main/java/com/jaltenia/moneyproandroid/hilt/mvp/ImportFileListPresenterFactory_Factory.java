/*
 * Builds ImportFileListPresenterFactory objects from a Context, an ILogger, an MPThemeManager, an
 * IExecutor and an MPImportManager. create stores the five providers. Each get resolves every one
 * of them once and passes the values to newInstance, which calls the constructor, so each call
 * returns a new object.
 */
package com.jaltenia.moneyproandroid.hilt.mvp;

import android.content.Context;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.transactionsImport.common.MPImportManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ImportFileListPresenterFactory_Factory implements Factory<ImportFileListPresenterFactory> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<IExecutor> executorProvider;

  private final Provider<MPImportManager> importManagerProvider;

  /**
   * Private, leaving create as the only entry point; no null checks are made on the providers.
   */
  private ImportFileListPresenterFactory_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<MPThemeManager> themeManagerProvider,
      Provider<IExecutor> executorProvider, Provider<MPImportManager> importManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.executorProvider = executorProvider;
    this.importManagerProvider = importManagerProvider;
  }

  @Override
  public ImportFileListPresenterFactory get() {
    // The five providers are queried left to right in field order. A null one throws a
    // NullPointerException here rather than in create.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), themeManagerProvider.get(), executorProvider.get(), importManagerProvider.get());
  }

  public static ImportFileListPresenterFactory_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<MPThemeManager> themeManagerProvider, Provider<IExecutor> executorProvider,
      Provider<MPImportManager> importManagerProvider) {
    return new ImportFileListPresenterFactory_Factory(applicationContextProvider, loggerProvider, themeManagerProvider, executorProvider, importManagerProvider);
  }

  /**
   * Takes resolved values, so the presenter factory can be built directly from objects a caller
   * already holds, in the same order as the constructor.
   */
  public static ImportFileListPresenterFactory newInstance(Context context, ILogger logger,
      MPThemeManager themeManager, IExecutor executor, MPImportManager importManager) {
    return new ImportFileListPresenterFactory(context, logger, themeManager, executor, importManager);
  }
}
