/*
 * Holds AccountScreenModel's fully qualified name as a string, the map key for the bound Factory
 * entry.
 */
package com.jaltenia.moneyproandroid.ui.compose.accounts.accountActivity;

public final class AccountScreenModel_HiltModules_BindsModule_Bind_LazyMapKey {
  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.accounts.accountActivity.AccountScreenModel";

  static AccountScreenModel keepFieldType;
}
