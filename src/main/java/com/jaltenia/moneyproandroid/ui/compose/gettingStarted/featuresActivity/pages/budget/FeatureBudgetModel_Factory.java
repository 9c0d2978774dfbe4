/*
 * Builds FeatureBudgetModel objects for Dagger. create stores three providers, and each get call
 * reads one value from every provider and passes them to newInstance, which calls the model's
 * constructor. Whether the logger, context and default currency provider are fresh or shared is
 * decided by the Dagger graph behind each provider.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.featuresActivity.pages.budget;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FeatureBudgetModel_Factory implements Factory<FeatureBudgetModel> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<Context> applicationContextProvider;

  private final Provider<IDefaultCurrencyProvider> defaultCurrencyProvider;

  private FeatureBudgetModel_Factory(Provider<ILogger> loggerProvider,
      Provider<Context> applicationContextProvider,
      Provider<IDefaultCurrencyProvider> defaultCurrencyProvider) {
    this.loggerProvider = loggerProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.defaultCurrencyProvider = defaultCurrencyProvider;
  }

  @Override
  public FeatureBudgetModel get() {
    // Values are fetched left to right in constructor order: logger first, then context, then the
    // default currency provider. A new model results on every call.
    return newInstance(loggerProvider.get(), applicationContextProvider.get(), defaultCurrencyProvider.get());
  }

  public static FeatureBudgetModel_Factory create(Provider<ILogger> loggerProvider,
      Provider<Context> applicationContextProvider,
      Provider<IDefaultCurrencyProvider> defaultCurrencyProvider) {
    return new FeatureBudgetModel_Factory(loggerProvider, applicationContextProvider, defaultCurrencyProvider);
  }

  public static FeatureBudgetModel newInstance(ILogger logger, Context applicationContext,
      IDefaultCurrencyProvider defaultCurrencyProvider) {
    return new FeatureBudgetModel(logger, applicationContext, defaultCurrencyProvider);
  }
}
