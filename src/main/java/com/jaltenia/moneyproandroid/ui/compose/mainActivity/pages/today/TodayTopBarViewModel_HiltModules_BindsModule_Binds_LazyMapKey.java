/*
 * Gives the top bar view model's fully qualified class name as the lazy map key string for the
 * binds entry, along with a field of that type.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.today;

public final class TodayTopBarViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static TodayTopBarViewModel keepFieldType;

  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.today.TodayTopBarViewModel";
}
