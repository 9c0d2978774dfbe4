/*
 * Supplies the boolean returned by AWSResetPasswordScreenModel_HiltModules.KeyModule.provide,
 * through a Dagger Factory that exists as one shared instance.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.resetPassword;

import dagger.internal.Factory;

public final class AWSResetPasswordScreenModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive result of provide into a Boolean.
    return provide();
  }

  public static AWSResetPasswordScreenModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class creates the single instance on first access.
    return InstanceHolder.INSTANCE;
  }

  /**
   * The static form lets callers skip the factory instance.
   */
  public static boolean provide() {
    return AWSResetPasswordScreenModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final AWSResetPasswordScreenModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AWSResetPasswordScreenModel_HiltModules_KeyModule_ProvideFactory();
  }
}
