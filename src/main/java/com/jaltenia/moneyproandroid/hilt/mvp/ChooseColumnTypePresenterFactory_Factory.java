/*
 * Makes ChooseColumnTypePresenterFactory objects from five dependencies: a Context, an ILogger, an
 * MPThemeManager, an MPImportManager and an MPImportPathManager. create stores the five providers.
 * Each get resolves them once and passes the values to newInstance, which calls the constructor,
 * so every call returns a new object.
 */
package com.jaltenia.moneyproandroid.hilt.mvp;

import android.content.Context;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.logic.MPImportPathManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.transactionsImport.common.MPImportManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ChooseColumnTypePresenterFactory_Factory implements Factory<ChooseColumnTypePresenterFactory> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<MPImportManager> importManagerProvider;

  private final Provider<MPImportPathManager> pathManagerProvider;

  /**
   * Private, so create is the only entry point; the providers are kept as passed, including nulls.
   */
  private ChooseColumnTypePresenterFactory_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<MPThemeManager> themeManagerProvider,
      Provider<MPImportManager> importManagerProvider,
      Provider<MPImportPathManager> pathManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.importManagerProvider = importManagerProvider;
    this.pathManagerProvider = pathManagerProvider;
  }

  @Override
  public ChooseColumnTypePresenterFactory get() {
    // The providers are queried left to right in field order, one get per provider per call. Any
    // provider that is null throws a NullPointerException here, since create accepts nulls.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), themeManagerProvider.get(), importManagerProvider.get(), pathManagerProvider.get());
  }

  public static ChooseColumnTypePresenterFactory_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<MPImportManager> importManagerProvider,
      Provider<MPImportPathManager> pathManagerProvider) {
    return new ChooseColumnTypePresenterFactory_Factory(applicationContextProvider, loggerProvider, themeManagerProvider, importManagerProvider, pathManagerProvider);
  }

  /**
   * Takes resolved objects, so callers that hold the five dependencies can build the presenter
   * factory without providers; the argument order matches the constructor's.
   */
  public static ChooseColumnTypePresenterFactory newInstance(Context context, ILogger logger,
      MPThemeManager themeManager, MPImportManager importManager, MPImportPathManager pathManager) {
    return new ChooseColumnTypePresenterFactory(context, logger, themeManager, importManager, pathManager);
  }
}
