/*
 * Adapts AWSMFARecoveryCodeScreenModel_Factory to the model's own Factory interface, so code that
 * depends only on that interface can build a model from an isRestoreMode flag. Each static method
 * wraps a new adapter in InstanceFactory, giving a provider that returns that same adapter every
 * time. The two methods differ only in which Provider type they declare.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.mfa.recoveryCodeActivity;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class AWSMFARecoveryCodeScreenModel_Factory_Impl implements AWSMFARecoveryCodeScreenModel.Factory {
  private final AWSMFARecoveryCodeScreenModel_Factory delegateFactory;

  AWSMFARecoveryCodeScreenModel_Factory_Impl(AWSMFARecoveryCodeScreenModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public AWSMFARecoveryCodeScreenModel create(boolean isRestoreMode) {
    // All dependency lookup happens in the delegate, so this adapter adds no state beyond the
    // delegate reference.
    return delegateFactory.get(isRestoreMode);
  }

  public static Provider<AWSMFARecoveryCodeScreenModel.Factory> create(
      AWSMFARecoveryCodeScreenModel_Factory delegateFactory) {
    return InstanceFactory.create(new AWSMFARecoveryCodeScreenModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<AWSMFARecoveryCodeScreenModel.Factory> createFactoryProvider(
      AWSMFARecoveryCodeScreenModel_Factory delegateFactory) {
    return InstanceFactory.create(new AWSMFARecoveryCodeScreenModel_Factory_Impl(delegateFactory));
  }
}
