/*
 * Holds the class-name string used as SupportListItemViewModel's lazy map key, and the unused
 * typed field keeps the class referenced.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems;

public final class SupportListItemViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @SuppressWarnings("unused")
  static SupportListItemViewModel keepFieldType;

  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems.SupportListItemViewModel";
}
