/*
 * Records the key's class name as a string, for the lazy class key binding in KeyModule.
 */
package com.jaltenia.moneyproandroid.ui.compose.connectActivity;

@SuppressWarnings("unchecked")
public final class ConnectScreenModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.connectActivity.ConnectScreenModel";

  /**
   * Unassigned field whose type ties this key to ConnectScreenModel.
   */
  static ConnectScreenModel keepFieldType;
}
