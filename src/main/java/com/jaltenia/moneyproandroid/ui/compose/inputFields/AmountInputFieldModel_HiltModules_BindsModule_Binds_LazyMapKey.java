/*
 * Records AmountInputFieldModel's class name as the lazy map key for the BindsModule binding;
 * keepFieldType references the model class.
 */
package com.jaltenia.moneyproandroid.ui.compose.inputFields;

public final class AmountInputFieldModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static AmountInputFieldModel keepFieldType;

  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.inputFields.AmountInputFieldModel";
}
