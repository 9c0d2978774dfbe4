/*
 * Adapts EmailLoginScreenModel_Factory to the EmailLoginScreenModel.Factory interface. Callers
 * create a model by passing only isSignUp and syncPassword, and the delegate resolves every other
 * dependency.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.emailLoginActivity;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class EmailLoginScreenModel_Factory_Impl implements EmailLoginScreenModel.Factory {
  private final EmailLoginScreenModel_Factory delegateFactory;

  EmailLoginScreenModel_Factory_Impl(EmailLoginScreenModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public EmailLoginScreenModel create(boolean isSignUp, boolean syncPassword) {
    return delegateFactory.get(isSignUp, syncPassword);
  }

  /**
   * Both static methods wrap one new adapter in an InstanceFactory, which then hands out that same
   * adapter every time. They differ only in which Provider type they expose.
   */
  public static Provider<EmailLoginScreenModel.Factory> create(
      EmailLoginScreenModel_Factory delegateFactory) {
    return InstanceFactory.create(new EmailLoginScreenModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<EmailLoginScreenModel.Factory> createFactoryProvider(
      EmailLoginScreenModel_Factory delegateFactory) {
    return InstanceFactory.create(new EmailLoginScreenModel_Factory_Impl(delegateFactory));
  }
}
