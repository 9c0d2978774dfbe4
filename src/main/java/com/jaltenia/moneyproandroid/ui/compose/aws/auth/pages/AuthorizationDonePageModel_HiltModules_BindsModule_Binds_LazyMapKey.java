/*
 * Keeps the class-name string that stands in for the AuthorizationDonePageModel class key, and a
 * field of that type.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages;

public final class AuthorizationDonePageModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static AuthorizationDonePageModel keepFieldType;

  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages.AuthorizationDonePageModel";
}
