package com.jaltenia.moneyproandroid.hilt.mvp;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Supplies DialogPresenterFactory objects from a single logger provider.
 */
public final class DialogPresenterFactory_Factory implements Factory<DialogPresenterFactory> {
  private final Provider<ILogger> loggerProvider;

  private DialogPresenterFactory_Factory(Provider<ILogger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  @Override
  public DialogPresenterFactory get() {
    // The logger is resolved anew on every call, and each call returns a new factory.
    return newInstance(loggerProvider.get());
  }

  public static DialogPresenterFactory_Factory create(Provider<ILogger> loggerProvider) {
    return new DialogPresenterFactory_Factory(loggerProvider);
  }

  public static DialogPresenterFactory newInstance(ILogger logger) {
    return new DialogPresenterFactory(logger);
  }
}
