/*
 * Holds EnterCodeScreenModel's fully qualified class name as the string key for KeyModule's map
 * entry, with a field typed to that class.
 */
package com.jaltenia.moneyproandroid.ui.compose.sharing.enterCodeActivity;

public final class EnterCodeScreenModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static EnterCodeScreenModel keepFieldType;

  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.sharing.enterCodeActivity.EnterCodeScreenModel";
}
