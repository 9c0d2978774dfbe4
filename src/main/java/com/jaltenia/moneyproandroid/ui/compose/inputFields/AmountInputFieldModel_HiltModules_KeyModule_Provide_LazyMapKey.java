/*
 * Gives the lazy map key name for the KeyModule entry of AmountInputFieldModel, the same string
 * that the BindsModule entry uses.
 */
package com.jaltenia.moneyproandroid.ui.compose.inputFields;

public final class AmountInputFieldModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static AmountInputFieldModel keepFieldType;

  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.inputFields.AmountInputFieldModel";
}
