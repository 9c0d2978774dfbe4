/*
 * Holds the fully qualified name of EmailLoginScreenModel as the string key for the KeyModule map
 * entry.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.emailLoginActivity;

public final class EmailLoginScreenModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.gettingStarted.emailLoginActivity.EmailLoginScreenModel";

  static EmailLoginScreenModel keepFieldType;
}
