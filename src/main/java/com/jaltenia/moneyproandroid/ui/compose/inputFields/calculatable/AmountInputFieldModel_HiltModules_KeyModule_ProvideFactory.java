/*
 * Supplies the KeyModule map value for AmountInputFieldModel. Both get() and the static provide()
 * defer to KeyModule.provide(), so every call returns true.
 */
package com.jaltenia.moneyproandroid.ui.compose.inputFields.calculatable;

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
   * Holds the one shared factory instance, which is created when create() first touches this
   * holder class.
   */
  private static final class InstanceHolder {
    static final AmountInputFieldModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AmountInputFieldModel_HiltModules_KeyModule_ProvideFactory();
  }
}
