/*
 * Supplies the view model's fully qualified class name as the lazy map key string for the binds
 * entry, next to a field typed as that class.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.today;

public final class TodayPageViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static TodayPageViewModel keepFieldType;

  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.today.TodayPageViewModel";
}
