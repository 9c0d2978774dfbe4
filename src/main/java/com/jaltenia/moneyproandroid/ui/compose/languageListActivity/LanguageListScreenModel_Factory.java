/*
 * Builds LanguageListScreenModel instances for Dagger from three Providers: the application
 * Context, a logger and the language manager. On every call, get() pulls one value from each
 * provider and hands them to newInstance, which calls the constructor with the arguments in the
 * same order. Factories come only from create(), because the constructor is private.
 */
package com.jaltenia.moneyproandroid.ui.compose.languageListActivity;

import android.content.Context;

import com.jaltenia.moneyproandroid.MPLanguageManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LanguageListScreenModel_Factory implements Factory<LanguageListScreenModel> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<MPLanguageManager> languageManagerProvider;

  private LanguageListScreenModel_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<MPLanguageManager> languageManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.languageManagerProvider = languageManagerProvider;
  }

  @Override
  public LanguageListScreenModel get() {
    // The providers are read left to right: context, then logger, then language manager. If any of
    // them throws, construction stops before the model exists.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), languageManagerProvider.get());
  }

  public static LanguageListScreenModel_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<MPLanguageManager> languageManagerProvider) {
    return new LanguageListScreenModel_Factory(applicationContextProvider, loggerProvider, languageManagerProvider);
  }

  public static LanguageListScreenModel newInstance(Context applicationContext, ILogger logger,
      MPLanguageManager languageManager) {
    return new LanguageListScreenModel(applicationContext, logger, languageManager);
  }
}
