/*
 * Adapts AWSMFAResetScreenModel_Factory to the model's Factory interface, so a caller holding only
 * that interface can build a model from a userName. Each static method wraps a new adapter in
 * InstanceFactory, giving a provider that always returns that same adapter. They differ only in
 * the declared Provider type.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.mfa.resetActivity;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class AWSMFAResetScreenModel_Factory_Impl implements AWSMFAResetScreenModel.Factory {
  private final AWSMFAResetScreenModel_Factory delegateFactory;

  AWSMFAResetScreenModel_Factory_Impl(AWSMFAResetScreenModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public AWSMFAResetScreenModel create(String userName) {
    // Delegates entirely, so all dependency lookup happens in the wrapped factory.
    return delegateFactory.get(userName);
  }

  public static Provider<AWSMFAResetScreenModel.Factory> create(
      AWSMFAResetScreenModel_Factory delegateFactory) {
    return InstanceFactory.create(new AWSMFAResetScreenModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<AWSMFAResetScreenModel.Factory> createFactoryProvider(
      AWSMFAResetScreenModel_Factory delegateFactory) {
    return InstanceFactory.create(new AWSMFAResetScreenModel_Factory_Impl(delegateFactory));
  }
}
