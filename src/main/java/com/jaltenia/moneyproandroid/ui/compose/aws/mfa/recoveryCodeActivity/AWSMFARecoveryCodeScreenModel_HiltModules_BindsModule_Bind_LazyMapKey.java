/*
 * Holds, as a string, the model class name used as the lazy key of BindsModule's map entry.
 * keepFieldType refers to the model type next to that name.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.mfa.recoveryCodeActivity;

public final class AWSMFARecoveryCodeScreenModel_HiltModules_BindsModule_Bind_LazyMapKey {
  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.aws.mfa.recoveryCodeActivity.AWSMFARecoveryCodeScreenModel";

  static AWSMFARecoveryCodeScreenModel keepFieldType;
}
