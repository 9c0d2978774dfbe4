/*
 * Holds the fully qualified name of AWSEmailConfirmationScreenModel as the string key for the
 * KeyModule map entry.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.emailConfirmationActivity;

public final class AWSEmailConfirmationScreenModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static AWSEmailConfirmationScreenModel keepFieldType;

  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.aws.emailConfirmationActivity.AWSEmailConfirmationScreenModel";
}
