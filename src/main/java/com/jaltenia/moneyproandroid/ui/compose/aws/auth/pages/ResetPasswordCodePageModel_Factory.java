/*
 * Builds ResetPasswordCodePageModel from an application Context and an ILogger. The factory holds
 * a provider for each; every get() pulls one value from each provider and hands them to
 * newInstance, which calls the constructor. Unlike the no-argument factories, create() returns a
 * new factory each time instead of a shared one.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages;

import android.content.Context;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResetPasswordCodePageModel_Factory implements Factory<ResetPasswordCodePageModel> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  public ResetPasswordCodePageModel_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public ResetPasswordCodePageModel get() {
    // Values are fetched on every call, so each model receives whatever the providers return at
    // that moment.
    return newInstance(applicationContextProvider.get(), loggerProvider.get());
  }

  public static ResetPasswordCodePageModel_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider) {
    return new ResetPasswordCodePageModel_Factory(applicationContextProvider, loggerProvider);
  }

  /**
   * Static, so code that already has a context and logger can build a model without any providers.
   */
  public static ResetPasswordCodePageModel newInstance(Context applicationContext, ILogger logger) {
    return new ResetPasswordCodePageModel(applicationContext, logger);
  }
}
