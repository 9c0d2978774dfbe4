/*
 * Names RegistrationPasswordPageModel as the string key for the ViewModel map entry.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages;

public final class RegistrationPasswordPageModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages.RegistrationPasswordPageModel";
  static RegistrationPasswordPageModel keepFieldType;
}
