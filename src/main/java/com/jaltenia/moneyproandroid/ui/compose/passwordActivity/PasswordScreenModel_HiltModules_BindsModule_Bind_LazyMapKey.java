/*
 * Holds the PasswordScreenModel class name used as the BindsModule map key, plus a field of that
 * type.
 */
package com.jaltenia.moneyproandroid.ui.compose.passwordActivity;

public final class PasswordScreenModel_HiltModules_BindsModule_Bind_LazyMapKey {
  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.passwordActivity.PasswordScreenModel";

  static PasswordScreenModel keepFieldType;
}
