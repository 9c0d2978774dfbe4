/*
 * Builds RegistrationPasswordPageModel instances for Dagger from a logger provider and a password
 * strength manager provider. create stores both providers once; each get call then asks both for
 * their current values and passes them to newInstance, which calls the constructor.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.ui.compose.aws.MPPasswordStrengthManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RegistrationPasswordPageModel_Factory implements Factory<RegistrationPasswordPageModel> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<MPPasswordStrengthManager> passwordStrengthManagerProvider;

  /**
   * Private, so instances come only from create.
   */
  private RegistrationPasswordPageModel_Factory(Provider<ILogger> loggerProvider,
      Provider<MPPasswordStrengthManager> passwordStrengthManagerProvider) {
    this.loggerProvider = loggerProvider;
    this.passwordStrengthManagerProvider = passwordStrengthManagerProvider;
  }

  @Override
  public RegistrationPasswordPageModel get() {
    // Reads both providers on every call, so each call builds a new model.
    return newInstance(loggerProvider.get(), passwordStrengthManagerProvider.get());
  }

  public static RegistrationPasswordPageModel_Factory create(Provider<ILogger> loggerProvider,
      Provider<MPPasswordStrengthManager> passwordStrengthManagerProvider) {
    return new RegistrationPasswordPageModel_Factory(loggerProvider, passwordStrengthManagerProvider);
  }

  /**
   * Lets callers that already hold both dependencies build the model without providers.
   */
  public static RegistrationPasswordPageModel newInstance(ILogger logger,
      MPPasswordStrengthManager passwordStrengthManager) {
    return new RegistrationPasswordPageModel(logger, passwordStrengthManager);
  }
}
