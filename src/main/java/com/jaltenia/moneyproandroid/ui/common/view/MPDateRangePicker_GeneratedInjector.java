/*
 * Entry point that Hilt_MPDateRangePicker.inject() casts its component to and then calls.
 */
package com.jaltenia.moneyproandroid.ui.common.view;

public interface MPDateRangePicker_GeneratedInjector {
  void injectMPDateRangePicker(MPDateRangePicker mPDateRangePicker);
}
