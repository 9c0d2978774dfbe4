/*
 * Holds GenerateCodeScreenModel's fully qualified class name as the string key for KeyModule's map
 * entry, with a field typed to that class.
 */
package com.jaltenia.moneyproandroid.ui.compose.sharing.generateCodeActivity;

public final class GenerateCodeScreenModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static GenerateCodeScreenModel keepFieldType;

  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.sharing.generateCodeActivity.GenerateCodeScreenModel";
}
