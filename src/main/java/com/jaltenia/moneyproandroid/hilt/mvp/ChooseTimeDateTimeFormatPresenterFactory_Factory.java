/*
 * Builds ChooseTimeDateTimeFormatPresenterFactory objects from a Context, an ILogger, an
 * MPImportManager and an MPThemeManager. create stores the four providers. Each get resolves them
 * once, in that order, and passes the values to newInstance, which calls the constructor, so every
 * call yields a new object.
 */
package com.jaltenia.moneyproandroid.hilt.mvp;

import android.content.Context;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.transactionsImport.common.MPImportManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ChooseTimeDateTimeFormatPresenterFactory_Factory implements Factory<ChooseTimeDateTimeFormatPresenterFactory> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<MPImportManager> importManagerProvider;

  /**
   * The theme manager comes after the import manager here, and the same order is kept in create,
   * get, newInstance and the constructor call.
   */
  private final Provider<MPThemeManager> themeManagerProvider;

  private ChooseTimeDateTimeFormatPresenterFactory_Factory(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<MPImportManager> importManagerProvider,
      Provider<MPThemeManager> themeManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.importManagerProvider = importManagerProvider;
    this.themeManagerProvider = themeManagerProvider;
  }

  @Override
  public ChooseTimeDateTimeFormatPresenterFactory get() {
    // A null provider given to create is only detected here, as a NullPointerException when its
    // get is called.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), importManagerProvider.get(), themeManagerProvider.get());
  }

  public static ChooseTimeDateTimeFormatPresenterFactory_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<MPImportManager> importManagerProvider,
      Provider<MPThemeManager> themeManagerProvider) {
    return new ChooseTimeDateTimeFormatPresenterFactory_Factory(applicationContextProvider, loggerProvider, importManagerProvider, themeManagerProvider);
  }

  /**
   * Accepts resolved objects, so callers can construct the presenter factory without providers;
   * the argument order matches the constructor's.
   */
  public static ChooseTimeDateTimeFormatPresenterFactory newInstance(Context context,
      ILogger logger, MPImportManager importManager, MPThemeManager themeManager) {
    return new ChooseTimeDateTimeFormatPresenterFactory(context, logger, importManager, themeManager);
  }
}
