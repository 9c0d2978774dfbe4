/*
 * Holds the model's fully qualified class name as a string, so the lazy map key for the key-module
 * entry can refer to it by name.
 */
package com.jaltenia.moneyproandroid.ui.glance.iconWidget.inputTransactionActivity;

public final class InputTransactionModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.glance.iconWidget.inputTransactionActivity.InputTransactionModel";

  static InputTransactionModel keepFieldType;
}
