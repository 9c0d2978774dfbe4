/*
 * Implemented by the Hilt view component to inject MPDateRangePicker fields.
 */
package com.jaltenia.moneyproandroid.controls;

public interface MPDateRangePicker_GeneratedInjector {
  void injectMPDateRangePicker(MPDateRangePicker uncheckedView);
}
