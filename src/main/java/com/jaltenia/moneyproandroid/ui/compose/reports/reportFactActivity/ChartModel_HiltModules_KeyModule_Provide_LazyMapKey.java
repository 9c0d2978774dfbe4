/*
 * Gives the lazy key name for KeyModule's map entry, which is ChartModel's fully qualified class
 * name.
 */
package com.jaltenia.moneyproandroid.ui.compose.reports.reportFactActivity;

public final class ChartModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ChartModel keepFieldType;

  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.reports.reportFactActivity.ChartModel";
}
