/*
 * Supplies KeyModule's map value as a Factory<Boolean>, where get boxes the result of
 * KeyModule.provide, which is always true. create returns one shared instance held in
 * InstanceHolder. The JVM initializes that holder class on first access, so the instance is built
 * lazily without any explicit locking.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.mfa.recoveryCodeActivity;

import dagger.internal.Factory;

public final class AWSMFARecoveryCodeScreenModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AWSMFARecoveryCodeScreenModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AWSMFARecoveryCodeScreenModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final AWSMFARecoveryCodeScreenModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AWSMFARecoveryCodeScreenModel_HiltModules_KeyModule_ProvideFactory();
  }
}
