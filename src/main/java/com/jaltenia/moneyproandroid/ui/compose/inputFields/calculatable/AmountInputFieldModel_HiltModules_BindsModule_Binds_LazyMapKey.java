/*
 * Gives, as a string, the class key of the BindsModule map entry for AmountInputFieldModel, plus a
 * field of that type that keeps the class referenced.
 */
package com.jaltenia.moneyproandroid.ui.compose.inputFields.calculatable;

public final class AmountInputFieldModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static AmountInputFieldModel keepFieldType;

  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.inputFields.calculatable.AmountInputFieldModel";
}
