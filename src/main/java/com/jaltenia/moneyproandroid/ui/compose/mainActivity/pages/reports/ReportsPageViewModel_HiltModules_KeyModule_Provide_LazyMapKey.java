/*
 * Gives ReportsPageViewModel's fully qualified name as the string form of the KeyModule lazy class
 * key.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.reports;

public final class ReportsPageViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ReportsPageViewModel keepFieldType;

  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.reports.ReportsPageViewModel";
}
