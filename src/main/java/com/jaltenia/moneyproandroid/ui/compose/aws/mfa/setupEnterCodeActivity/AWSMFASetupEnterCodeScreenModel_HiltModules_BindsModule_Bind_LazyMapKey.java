/*
 * Holds the model's fully qualified class name, the lazy key for the factory map binding.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.mfa.setupEnterCodeActivity;

public final class AWSMFASetupEnterCodeScreenModel_HiltModules_BindsModule_Bind_LazyMapKey {
  static AWSMFASetupEnterCodeScreenModel keepFieldType;

  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.aws.mfa.setupEnterCodeActivity.AWSMFASetupEnterCodeScreenModel";
}
