/*
 * Builds AboutScreenModel instances for Dagger from two providers, an application Context and an
 * ILogger. create only stores the providers. Each get call asks both providers for a value at that
 * moment and passes them to newInstance, so every get yields a new model. newInstance lets a
 * caller that already holds both values build the model directly.
 */
package com.jaltenia.moneyproandroid.ui.compose.aboutActivity;

import android.content.Context;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AboutScreenModel_Factory implements Factory<AboutScreenModel> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private AboutScreenModel_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public AboutScreenModel get() {
    // The Context is fetched before the logger, matching the constructor's parameter order.
    return newInstance(applicationContextProvider.get(), loggerProvider.get());
  }

  public static AboutScreenModel_Factory create(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider) {
    return new AboutScreenModel_Factory(applicationContextProvider, loggerProvider);
  }

  public static AboutScreenModel newInstance(Context applicationContext, ILogger logger) {
    return new AboutScreenModel(applicationContext, logger);
  }
}
