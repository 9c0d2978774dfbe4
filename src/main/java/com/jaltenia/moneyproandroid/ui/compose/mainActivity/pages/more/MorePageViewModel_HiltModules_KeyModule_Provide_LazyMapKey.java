/*
 * Records the lazy class key name for KeyModule's map entry, alongside a field of the view model
 * type that keeps the class referenced.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more;

public final class MorePageViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static MorePageViewModel keepFieldType;

  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.MorePageViewModel";
}
