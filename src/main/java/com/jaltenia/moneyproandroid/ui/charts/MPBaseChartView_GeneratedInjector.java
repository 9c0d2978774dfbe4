/*
 * Implemented by the component that Hilt_MPBaseChartView casts to inject an MPBaseChartView.
 */
package com.jaltenia.moneyproandroid.ui.charts;

public interface MPBaseChartView_GeneratedInjector {
  void injectMPBaseChartView(MPBaseChartView mPBaseChartView);
}
