/*
 * Holds the fully qualified class name of SupportListItemViewModel as a string map key, alongside
 * a static field typed to that class.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems;

public final class SupportListItemViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SupportListItemViewModel keepFieldType;

  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems.SupportListItemViewModel";
}
