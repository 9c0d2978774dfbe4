/*
 * Holds the fully qualified AccountListScreenModel class name as a map key string, plus a field of
 * that type.
 */
package com.jaltenia.moneyproandroid.ui.compose.accounts.accountListActivity;

public final class AccountListScreenModel_HiltModules_BindsModule_Bind_LazyMapKey {
  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.accounts.accountListActivity.AccountListScreenModel";

  static AccountListScreenModel keepFieldType;
}
