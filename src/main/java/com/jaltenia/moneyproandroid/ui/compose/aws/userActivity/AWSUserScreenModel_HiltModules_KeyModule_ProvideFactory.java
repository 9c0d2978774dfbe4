/*
 * Supplies KeyModule's constant true as a boxed Boolean through one shared factory instance.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.userActivity;

import dagger.internal.Factory;

public final class AWSUserScreenModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AWSUserScreenModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class loads on the first call, so the single instance is created lazily and then
    // shared by all callers.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AWSUserScreenModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final AWSUserScreenModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AWSUserScreenModel_HiltModules_KeyModule_ProvideFactory();
  }
}
