/*
 * Holds the model's fully qualified class name, the lazy key for the factory binding.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.mfa.successActivity;

public final class AWSMFASetupSuccessScreenModel_HiltModules_BindsModule_Bind_LazyMapKey {
  static AWSMFASetupSuccessScreenModel keepFieldType;

  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.aws.mfa.successActivity.AWSMFASetupSuccessScreenModel";
}
