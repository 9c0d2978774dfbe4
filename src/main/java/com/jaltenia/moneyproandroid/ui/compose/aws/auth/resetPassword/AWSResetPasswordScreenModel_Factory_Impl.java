/*
 * Adapts AWSResetPasswordScreenModel_Factory to the AWSResetPasswordScreenModel.Factory interface,
 * so callers can request a screen model by passing only an email. Both static methods wrap one new
 * adapter in an InstanceFactory, which hands back that same adapter on each request.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.resetPassword;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class AWSResetPasswordScreenModel_Factory_Impl implements AWSResetPasswordScreenModel.Factory {
  private final AWSResetPasswordScreenModel_Factory delegateFactory;

  AWSResetPasswordScreenModel_Factory_Impl(AWSResetPasswordScreenModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public AWSResetPasswordScreenModel create(String email) {
    // Forwards to the delegate's get, so each call yields a new model for the given email.
    return delegateFactory.get(email);
  }

  public static Provider<AWSResetPasswordScreenModel.Factory> create(
      AWSResetPasswordScreenModel_Factory delegateFactory) {
    return InstanceFactory.create(new AWSResetPasswordScreenModel_Factory_Impl(delegateFactory));
  }

  /**
   * Same wrapping as create, typed as Dagger's own Provider rather than javax.inject.Provider.
   */
  public static dagger.internal.Provider<AWSResetPasswordScreenModel.Factory> createFactoryProvider(
      AWSResetPasswordScreenModel_Factory delegateFactory) {
    return InstanceFactory.create(new AWSResetPasswordScreenModel_Factory_Impl(delegateFactory));
  }
}
