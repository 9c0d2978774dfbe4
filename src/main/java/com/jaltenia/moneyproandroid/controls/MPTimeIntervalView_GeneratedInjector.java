/*
 * Lets the component inject fields into a given MPTimeIntervalView.
 */
package com.jaltenia.moneyproandroid.controls;

public interface MPTimeIntervalView_GeneratedInjector {
  void injectMPTimeIntervalView(MPTimeIntervalView mpTimeInterval);
}
