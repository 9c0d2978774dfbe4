/*
 * Names RegistrationPasswordPageModel as the string key for the boolean map entry.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages;

public final class RegistrationPasswordPageModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages.RegistrationPasswordPageModel";
  static RegistrationPasswordPageModel keepFieldType;
}
