/*
 * Pairs the lazy class key used by KeyModule.provide with the model's fully qualified class name
 * as a plain string, beside a static field typed as the model.
 */
package com.jaltenia.moneyproandroid.ui.compose.accounts.accountListActivity;

@SuppressWarnings("ClassNewInstance")
public final class AccountListScreenModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static AccountListScreenModel keepFieldType;

  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.accounts.accountListActivity.AccountListScreenModel";
}
