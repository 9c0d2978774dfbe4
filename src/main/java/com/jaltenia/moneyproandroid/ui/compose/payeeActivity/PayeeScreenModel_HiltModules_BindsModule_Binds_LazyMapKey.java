/*
 * Names PayeeScreenModel as the string map key for the ViewModel binding in BindsModule.
 */
package com.jaltenia.moneyproandroid.ui.compose.payeeActivity;

public final class PayeeScreenModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static PayeeScreenModel keepFieldType;

  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.payeeActivity.PayeeScreenModel";
}
