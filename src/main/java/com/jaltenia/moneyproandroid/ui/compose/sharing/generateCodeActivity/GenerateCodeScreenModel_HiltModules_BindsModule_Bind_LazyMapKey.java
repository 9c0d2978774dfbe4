/*
 * Holds GenerateCodeScreenModel's fully qualified class name as the string key for BindsModule's
 * map entry, with a field typed to that class.
 */
package com.jaltenia.moneyproandroid.ui.compose.sharing.generateCodeActivity;

public final class GenerateCodeScreenModel_HiltModules_BindsModule_Bind_LazyMapKey {
  static GenerateCodeScreenModel keepFieldType;

  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.sharing.generateCodeActivity.GenerateCodeScreenModel";
}
