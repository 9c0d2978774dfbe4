/*
 * Supplies the KeyModule map value for CalculatorKeyboardViewModel. Both get() and the static
 * provide() defer to KeyModule.provide(), so every call returns true.
 */
package com.jaltenia.moneyproandroid.ui.compose.keyboard;

import dagger.internal.Factory;

public final class CalculatorKeyboardViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CalculatorKeyboardViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CalculatorKeyboardViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holds the one shared factory instance, which is created when create() first touches this
   * holder class.
   */
  private static final class InstanceHolder {
    static final CalculatorKeyboardViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CalculatorKeyboardViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
