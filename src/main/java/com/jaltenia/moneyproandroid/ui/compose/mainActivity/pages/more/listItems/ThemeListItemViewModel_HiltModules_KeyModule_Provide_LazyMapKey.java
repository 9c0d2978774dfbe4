/*
 * Gives ThemeListItemViewModel's fully qualified name as the string form of the KeyModule lazy
 * class key.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems;

public final class ThemeListItemViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ThemeListItemViewModel keepFieldType;

  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems.ThemeListItemViewModel";
}
