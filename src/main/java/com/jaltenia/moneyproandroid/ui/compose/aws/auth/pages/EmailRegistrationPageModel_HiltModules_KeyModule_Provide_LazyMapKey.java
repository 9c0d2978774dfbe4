/*
 * Names EmailRegistrationPageModel as a string map key.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages;

public final class EmailRegistrationPageModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages.EmailRegistrationPageModel";
  /**
   * Keeps the model class referenced by its field type.
   */
  static EmailRegistrationPageModel keepFieldType;
}
