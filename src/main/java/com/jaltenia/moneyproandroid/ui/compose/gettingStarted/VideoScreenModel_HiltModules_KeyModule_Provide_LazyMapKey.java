/*
 * Holds the fully qualified model class name that serves as the KeyModule map key, plus a field of
 * that type.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted;

public final class VideoScreenModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.gettingStarted.VideoScreenModel";

  static VideoScreenModel keepFieldType;
}
