/*
 * Records FactChartModel's fully qualified class name as the lazy key for the ViewModel binding,
 * so the key can be matched by name.
 */
package com.jaltenia.moneyproandroid.ui.compose.reports.reportFactActivity.chart;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class FactChartModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Must equal FactChartModel's exact qualified name, or the key would point at a different class.
  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.reports.reportFactActivity.chart.FactChartModel";

  /**
   * @see com.jaltenia.moneyproandroid.ui.compose.reports.reportFactActivity.chart.FactChartModel
   */
  @SuppressWarnings("unused")
  static FactChartModel keepFieldType;
}
