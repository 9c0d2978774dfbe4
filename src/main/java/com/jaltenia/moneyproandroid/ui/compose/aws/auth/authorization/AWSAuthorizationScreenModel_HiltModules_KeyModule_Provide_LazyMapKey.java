/*
 * Holds the KeyModule map key as the model's fully qualified class name, next to a static field
 * typed as that class.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.authorization;

public final class AWSAuthorizationScreenModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static AWSAuthorizationScreenModel keepFieldType;

  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.aws.auth.authorization.AWSAuthorizationScreenModel";
}
