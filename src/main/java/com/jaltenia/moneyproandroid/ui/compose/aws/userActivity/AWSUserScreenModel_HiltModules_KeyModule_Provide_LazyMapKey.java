/*
 * Carries the same class-name key as the BindsModule entry, so both map entries line up under
 * AWSUserScreenModel.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.userActivity;

public final class AWSUserScreenModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static AWSUserScreenModel keepFieldType;

  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.aws.userActivity.AWSUserScreenModel";
}
