/*
 * Records FactChartModel's fully qualified class name as the lazy key for the entry that KeyModule
 * binds to true.
 */
package com.jaltenia.moneyproandroid.ui.compose.reports.reportFactActivity.chart;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class FactChartModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.reports.reportFactActivity.chart.FactChartModel";

  /**
   * @see com.jaltenia.moneyproandroid.ui.compose.reports.reportFactActivity.chart.FactChartModel
   */
  @SuppressWarnings("unused")
  static FactChartModel keepFieldType;
}
