package com.jaltenia.moneyproandroid.controls;

/**
 * The Hilt component implements this. Hilt_MPPieChartSegmentView casts its component to it to
 * inject.
 */
public interface MPPieChartSegmentView_GeneratedInjector {
  void injectMPPieChartSegmentView(MPPieChartSegmentView mpPieChartSegmentView);
}
