/*
 * Gives, as a string, the class key of the BindsModule map entry for CalculatorKeyboardViewModel,
 * plus a field of that type that keeps the class referenced.
 */
package com.jaltenia.moneyproandroid.ui.compose.keyboard;

public final class CalculatorKeyboardViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static CalculatorKeyboardViewModel keepFieldType;

  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.keyboard.CalculatorKeyboardViewModel";
}
