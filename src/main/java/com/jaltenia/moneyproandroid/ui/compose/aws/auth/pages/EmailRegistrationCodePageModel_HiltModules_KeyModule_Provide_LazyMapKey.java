/*
 * Class-name key string and typed field backing the KeyModule entry for
 * EmailRegistrationCodePageModel.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages;

public final class EmailRegistrationCodePageModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static EmailRegistrationCodePageModel keepFieldType;

  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages.EmailRegistrationCodePageModel";
}
