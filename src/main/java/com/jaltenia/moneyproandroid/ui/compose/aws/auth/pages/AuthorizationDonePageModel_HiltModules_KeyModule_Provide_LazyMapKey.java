/*
 * Class-name string key and typed field for the KeyModule entry of AuthorizationDonePageModel.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages;

public final class AuthorizationDonePageModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static AuthorizationDonePageModel keepFieldType;

  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages.AuthorizationDonePageModel";
}
