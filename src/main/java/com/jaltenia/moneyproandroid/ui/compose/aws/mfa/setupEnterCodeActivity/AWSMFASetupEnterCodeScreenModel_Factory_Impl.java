/*
 * Adapts the provider-based factory to the AWSMFASetupEnterCodeScreenModel.Factory interface, so
 * callers pass only the boolean flag and the delegate supplies the rest.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.mfa.setupEnterCodeActivity;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class AWSMFASetupEnterCodeScreenModel_Factory_Impl implements AWSMFASetupEnterCodeScreenModel.Factory {
  private final AWSMFASetupEnterCodeScreenModel_Factory delegateFactory;

  AWSMFASetupEnterCodeScreenModel_Factory_Impl(
      AWSMFASetupEnterCodeScreenModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public AWSMFASetupEnterCodeScreenModel create(boolean temporaryScreenModel) {
    // Forwards the flag unchanged; each call produces a new model.
    return delegateFactory.get(temporaryScreenModel);
  }

  /**
   * Wraps one new adapter in an InstanceFactory, so every get on the returned provider yields that
   * same adapter; createFactoryProvider differs only in the provider type it returns.
   */
  public static Provider<AWSMFASetupEnterCodeScreenModel.Factory> create(
      AWSMFASetupEnterCodeScreenModel_Factory delegateFactory) {
    return InstanceFactory.create(new AWSMFASetupEnterCodeScreenModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<AWSMFASetupEnterCodeScreenModel.Factory> createFactoryProvider(
      AWSMFASetupEnterCodeScreenModel_Factory delegateFactory) {
    return InstanceFactory.create(new AWSMFASetupEnterCodeScreenModel_Factory_Impl(delegateFactory));
  }
}
