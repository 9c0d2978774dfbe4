/*
 * Holds the class-name string standing in for EmailRegistrationPageModel's binds map key, plus a
 * field of that type.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages;

public final class EmailRegistrationPageModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static EmailRegistrationPageModel keepFieldType;

  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages.EmailRegistrationPageModel";
}
