/*
 * Holds the class-name string used as the lazy key for EmailRegistrationCodePageModel, with a
 * field of that type.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages;

public final class EmailRegistrationCodePageModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static EmailRegistrationCodePageModel keepFieldType;

  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages.EmailRegistrationCodePageModel";
}
