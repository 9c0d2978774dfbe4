/*
 * Builds CategoryFilterListPresenterFactory objects from four dependencies: a Context, an ILogger,
 * an MPThemeManager and an MPFilterManager. The static create method is the only way to get this
 * class, and it stores the four providers unchanged. Each get asks every provider for one value
 * and passes the values to newInstance, which calls the constructor directly. Nothing is cached
 * here, so two get calls produce two distinct objects; whether those objects share dependencies
 * depends on what the providers return.
 */
package com.jaltenia.moneyproandroid.hilt.mvp;

import android.content.Context;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.filters.MPFilterManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CategoryFilterListPresenterFactory_Factory implements Factory<CategoryFilterListPresenterFactory> {
  private final Provider<Context> activityContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<MPFilterManager> filterManagerProvider;

  private CategoryFilterListPresenterFactory_Factory(
      Provider<Context> activityContextProvider, Provider<ILogger> loggerProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<MPFilterManager> filterManagerProvider) {
    this.activityContextProvider = activityContextProvider;
    this.loggerProvider = loggerProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.filterManagerProvider = filterManagerProvider;
  }

  @Override
  public CategoryFilterListPresenterFactory get() {
    // Java evaluates arguments left to right, so the providers are queried in field order. A null
    // provider handed to create is not rejected there and only fails here, as a
    // NullPointerException.
    return newInstance(activityContextProvider.get(), loggerProvider.get(), themeManagerProvider.get(), filterManagerProvider.get());
  }

  public static CategoryFilterListPresenterFactory_Factory create(
      Provider<Context> activityContextProvider, Provider<ILogger> loggerProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<MPFilterManager> filterManagerProvider) {
    return new CategoryFilterListPresenterFactory_Factory(activityContextProvider, loggerProvider, themeManagerProvider, filterManagerProvider);
  }

  /**
   * Takes already resolved values, so code that holds the four objects can build the presenter
   * factory without any providers.
   */
  public static CategoryFilterListPresenterFactory newInstance(Context context, ILogger logger,
      MPThemeManager themeManager, MPFilterManager filterManager) {
    return new CategoryFilterListPresenterFactory(context, logger, themeManager, filterManager);
  }
}
