/*
 * Builds ResetPasswordInputPageModel from an ILogger and an MPPasswordStrengthManager. The factory
 * stores both providers; get() takes one value from each, the logger first, and passes them to
 * newInstance, which calls the constructor directly. create() makes a new factory on every call,
 * with no shared instance.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.ui.compose.aws.MPPasswordStrengthManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResetPasswordInputPageModel_Factory implements Factory<ResetPasswordInputPageModel> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<MPPasswordStrengthManager> passwordStrengthManagerProvider;

  public ResetPasswordInputPageModel_Factory(Provider<ILogger> loggerProvider,
      Provider<MPPasswordStrengthManager> passwordStrengthManagerProvider) {
    this.loggerProvider = loggerProvider;
    this.passwordStrengthManagerProvider = passwordStrengthManagerProvider;
  }

  @Override
  public ResetPasswordInputPageModel get() {
    // Each call resolves both providers again and returns a separate model object.
    return newInstance(loggerProvider.get(), passwordStrengthManagerProvider.get());
  }

  public static ResetPasswordInputPageModel_Factory create(Provider<ILogger> loggerProvider,
      Provider<MPPasswordStrengthManager> passwordStrengthManagerProvider) {
    return new ResetPasswordInputPageModel_Factory(loggerProvider, passwordStrengthManagerProvider);
  }

  /**
   * Static, so callers holding a logger and a strength manager can construct the model without
   * going through providers.
   */
  public static ResetPasswordInputPageModel newInstance(ILogger logger,
      MPPasswordStrengthManager passwordStrengthManager) {
    return new ResetPasswordInputPageModel(logger, passwordStrengthManager);
  }
}
