/*
 * Same class-name key string and typed field as the binds-side key, here for the KeyModule entry.
 */
package com.jaltenia.moneyproandroid.ui.compose.ar;

public final class ARScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ARScreenViewModel keepFieldType;

  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.ar.ARScreenViewModel";
}
