/*
 * Holds the class key name for the BindsModule entry, matching ReportFactScreenModel's fully
 * qualified class name.
 */
package com.jaltenia.moneyproandroid.ui.compose.reports.reportFactActivity;

public final class ReportFactScreenModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.reports.reportFactActivity.ReportFactScreenModel";

  static ReportFactScreenModel keepFieldType;
}
