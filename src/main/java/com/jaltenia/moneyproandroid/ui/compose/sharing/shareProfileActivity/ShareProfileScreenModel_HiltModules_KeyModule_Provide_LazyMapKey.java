/*
 * Lazy key name for ShareProfileScreenModel's KeyModule entry; the static field keeps the model
 * type referenced.
 */
package com.jaltenia.moneyproandroid.ui.compose.sharing.shareProfileActivity;

public final class ShareProfileScreenModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ShareProfileScreenModel keepFieldType;

  public static String lazyClassKeyName =
      "com.jaltenia.moneyproandroid.ui.compose.sharing.shareProfileActivity.ShareProfileScreenModel";
}
