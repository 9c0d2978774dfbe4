/*
 * Holds the fully qualified name of EmailLoginScreenModel as the string key for the BindsModule
 * map entry.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.emailLoginActivity;

public final class EmailLoginScreenModel_HiltModules_BindsModule_Bind_LazyMapKey {
  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.gettingStarted.emailLoginActivity.EmailLoginScreenModel";

  static EmailLoginScreenModel keepFieldType;
}
