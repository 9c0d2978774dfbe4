/*
 * Provides MPSystemCurrenciesHelper instances to a Dagger graph: create() stores the logger and
 * language manager providers, and get() resolves both and passes them to newInstance, which calls
 * the constructor, so each get() returns a new helper.
 */
package com.jaltenia.moneyproandroid.datamanager.logic;

import com.jaltenia.moneyproandroid.MPLanguageManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPSystemCurrenciesHelper_Factory implements Factory<MPSystemCurrenciesHelper> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<MPLanguageManager> languageManagerProvider;

  private MPSystemCurrenciesHelper_Factory(Provider<ILogger> loggerProvider,
      Provider<MPLanguageManager> languageManagerProvider) {
    this.loggerProvider = loggerProvider;
    this.languageManagerProvider = languageManagerProvider;
  }

  @Override
  public MPSystemCurrenciesHelper get() {
    // Logger first, then language manager, matching the constructor's parameter order.
    return newInstance(loggerProvider.get(), languageManagerProvider.get());
  }

  public static MPSystemCurrenciesHelper_Factory create(Provider<ILogger> loggerProvider,
      Provider<MPLanguageManager> languageManagerProvider) {
    return new MPSystemCurrenciesHelper_Factory(loggerProvider, languageManagerProvider);
  }

  public static MPSystemCurrenciesHelper newInstance(ILogger logger,
      MPLanguageManager languageManager) {
    return new MPSystemCurrenciesHelper(logger, languageManager);
  }
}
