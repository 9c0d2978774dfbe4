/*
 * Declares the method through which a component injects a chart view.
 */
package com.jaltenia.moneyproandroid.controls;

public interface MPPieChartView_GeneratedInjector {
  void injectMPPieChartView(MPPieChartView mpPieChartView);
}
