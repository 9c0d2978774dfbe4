/*
 * Exposes KeyModule.provide as a Dagger Factory of Boolean; get and the static provide both
 * delegate to it, so the value is always true.
 */
package com.jaltenia.moneyproandroid.ui.compose.inputFields;

import dagger.internal.Factory;

public final class AmountInputFieldModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AmountInputFieldModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AmountInputFieldModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is created when the holder class is first used, and create always returns that one
   * shared instance.
   */
  private static final class InstanceHolder {
    static final AmountInputFieldModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AmountInputFieldModel_HiltModules_KeyModule_ProvideFactory();
  }
}
