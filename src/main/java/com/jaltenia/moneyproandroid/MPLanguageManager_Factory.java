/*
 * Builds MPLanguageManager objects from a context provider and a logger provider. Each get()
 * resolves both providers and constructs a new MPLanguageManager, with no caching here.
 * newInstance lets code that already has both objects skip the providers.
 */
package com.jaltenia.moneyproandroid;

import android.content.Context;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class MPLanguageManager_Factory implements Factory<MPLanguageManager> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private MPLanguageManager_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public MPLanguageManager get() {
    // Each call yields a separate instance; any sharing must come from a wrapper placed around
    // this factory.
    return newInstance(applicationContextProvider.get(), loggerProvider.get());
  }

  public static MPLanguageManager_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider) {
    return new MPLanguageManager_Factory(applicationContextProvider, loggerProvider);
  }

  public static MPLanguageManager newInstance(Context applicationContext, ILogger logger) {
    return new MPLanguageManager(applicationContext, logger);
  }
}
