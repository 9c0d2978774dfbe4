/*
 * Names AWSResetPasswordScreenModel as the string key under which its assisted factory is bound.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.resetPassword;

public final class AWSResetPasswordScreenModel_HiltModules_BindsModule_Bind_LazyMapKey {
  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.aws.auth.resetPassword.AWSResetPasswordScreenModel";
  static AWSResetPasswordScreenModel keepFieldType;
}
