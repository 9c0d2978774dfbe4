/*
 * Holds BalanceScreenModel's fully qualified name as the string key for the bind entry;
 * keepFieldType only refers to the type.
 */
package com.jaltenia.moneyproandroid.ui.compose.balanceActivity;

public final class BalanceScreenModel_HiltModules_BindsModule_Bind_LazyMapKey {
  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.balanceActivity.BalanceScreenModel";

  static BalanceScreenModel keepFieldType;
}
