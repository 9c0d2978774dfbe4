/*
 * Holds AccountListScreenModel's qualified class name as a string map key. The unused field keeps
 * that type referenced.
 */
package com.jaltenia.moneyproandroid.ui.compose.ob.accountListActivity;

public final class AccountListScreenModel_HiltModules_BindsModule_Bind_LazyMapKey {
  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.ob.accountListActivity.AccountListScreenModel";

  @SuppressWarnings("unused")
  static AccountListScreenModel keepFieldType;
}
