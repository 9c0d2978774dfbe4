/*
 * Gives SyncListItemViewModel's fully qualified name as the string form of the KeyModule lazy
 * class key.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems;

public final class SyncListItemViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SyncListItemViewModel keepFieldType;

  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems.SyncListItemViewModel";
}
