/*
 * Holds the fully qualified class name used as the lazy map key, plus a field typed
 * ARScreenViewModel.
 */
package com.jaltenia.moneyproandroid.ui.compose.ar;

public final class ARScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ARScreenViewModel keepFieldType;

  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.ar.ARScreenViewModel";
}
