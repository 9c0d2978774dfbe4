/*
 * Holds, as a string, the model class name used as the lazy key of BindsModule's entry.
 * keepFieldType refers to the type itself.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.mfa.resetActivity;

public final class AWSMFAResetScreenModel_HiltModules_BindsModule_Bind_LazyMapKey {
  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.aws.mfa.resetActivity.AWSMFAResetScreenModel";

  static AWSMFAResetScreenModel keepFieldType;
}
