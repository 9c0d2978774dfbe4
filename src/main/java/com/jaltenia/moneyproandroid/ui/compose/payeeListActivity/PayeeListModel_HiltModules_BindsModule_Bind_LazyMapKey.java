/*
 * Names PayeeListModel as the string map key for the factory binding in BindsModule.
 */
package com.jaltenia.moneyproandroid.ui.compose.payeeListActivity;

public final class PayeeListModel_HiltModules_BindsModule_Bind_LazyMapKey {
  static PayeeListModel keepFieldType;

  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.payeeListActivity.PayeeListModel";
}
