/*
 * Holds the class-name string keying RateListItemViewModel's Boolean map entry, and the unused
 * typed field keeps that class referenced.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems;

public final class RateListItemViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @SuppressWarnings("unused")
  static RateListItemViewModel keepFieldType;

  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems.RateListItemViewModel";
}
