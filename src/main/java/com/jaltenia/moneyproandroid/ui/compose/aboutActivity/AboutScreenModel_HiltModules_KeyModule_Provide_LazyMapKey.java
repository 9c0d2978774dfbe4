/*
 * Holds AboutScreenModel's fully qualified name as a string, the map key for the true marker
 * entry.
 */
package com.jaltenia.moneyproandroid.ui.compose.aboutActivity;

public final class AboutScreenModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.aboutActivity.AboutScreenModel";

  static AboutScreenModel keepFieldType;
}
