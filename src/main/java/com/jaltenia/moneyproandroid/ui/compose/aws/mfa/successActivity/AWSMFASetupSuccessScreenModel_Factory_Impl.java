/*
 * Adapts the provider-based factory to the AWSMFASetupSuccessScreenModel.Factory interface, so
 * callers pass only the boolean flag and the delegate supplies the rest.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.mfa.successActivity;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class AWSMFASetupSuccessScreenModel_Factory_Impl implements AWSMFASetupSuccessScreenModel.Factory {
  private final AWSMFASetupSuccessScreenModel_Factory delegateFactory;

  AWSMFASetupSuccessScreenModel_Factory_Impl(AWSMFASetupSuccessScreenModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public AWSMFASetupSuccessScreenModel create(boolean temporaryScreenModel) {
    // Forwards the flag unchanged; each call produces a new model.
    return delegateFactory.get(temporaryScreenModel);
  }

  /**
   * Wraps one new adapter in an InstanceFactory, so every get returns that same adapter;
   * createFactoryProvider differs only in its provider type.
   */
  public static Provider<AWSMFASetupSuccessScreenModel.Factory> create(
      AWSMFASetupSuccessScreenModel_Factory delegateFactory) {
    return InstanceFactory.create(new AWSMFASetupSuccessScreenModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<AWSMFASetupSuccessScreenModel.Factory> createFactoryProvider(
      AWSMFASetupSuccessScreenModel_Factory delegateFactory) {
    return InstanceFactory.create(new AWSMFASetupSuccessScreenModel_Factory_Impl(delegateFactory));
  }
}
