/*
 * Names SignInScreenModel as the lazy map key for KeyModule's entry; the static field references
 * that type.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.signInActivity;

public final class SignInScreenModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SignInScreenModel keepFieldType;

  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.gettingStarted.signInActivity.SignInScreenModel";
}
