/*
 * Lets the component inject fields into a given MPSegmentedControl.
 */
package com.jaltenia.moneyproandroid.controls;

public interface MPSegmentedControl_GeneratedInjector {
  void injectMPSegmentedControl(MPSegmentedControl mpSegmentedControl);
}
