/*
 * Lets the component inject fields into a given MPTodayView.
 */
package com.jaltenia.moneyproandroid.controls;

public interface MPTodayView_GeneratedInjector {
  void injectMPTodayView(MPTodayView mpTodayView);
}
