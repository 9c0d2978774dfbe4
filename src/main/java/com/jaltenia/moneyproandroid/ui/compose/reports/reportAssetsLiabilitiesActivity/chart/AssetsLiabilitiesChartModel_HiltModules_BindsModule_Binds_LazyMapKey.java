/*
 * Holds the class key name for the BindsModule entry. The string equals
 * AssetsLiabilitiesChartModel's fully qualified class name.
 */
package com.jaltenia.moneyproandroid.ui.compose.reports.reportAssetsLiabilitiesActivity.chart;

public final class AssetsLiabilitiesChartModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.reports.reportAssetsLiabilitiesActivity.chart.AssetsLiabilitiesChartModel";

  static AssetsLiabilitiesChartModel keepFieldType;
}
