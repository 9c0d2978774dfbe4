/*
 * Adapts AWSUserScreenModel_Factory to the AWSUserScreenModel.Factory interface, so callers can
 * request a model by passing only the flag.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.userActivity;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class AWSUserScreenModel_Factory_Impl implements AWSUserScreenModel.Factory {
  private final AWSUserScreenModel_Factory delegateFactory;

  AWSUserScreenModel_Factory_Impl(AWSUserScreenModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public AWSUserScreenModel create(boolean flag) {
    // Delegates directly, so each call yields a new model built from freshly fetched provider
    // values.
    return delegateFactory.get(flag);
  }

  /**
   * Both static methods wrap a new adapter in a fixed-instance provider; they differ only in which
   * Provider type they return.
   */
  public static Provider<AWSUserScreenModel.Factory> create(
      AWSUserScreenModel_Factory delegateFactory) {
    return InstanceFactory.create(new AWSUserScreenModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<AWSUserScreenModel.Factory> createFactoryProvider(
      AWSUserScreenModel_Factory delegateFactory) {
    return InstanceFactory.create(new AWSUserScreenModel_Factory_Impl(delegateFactory));
  }
}
