/*
 * Implemented by the Hilt view component to inject MPBarView fields.
 */
package com.jaltenia.moneyproandroid.controls;

public interface MPBarView_GeneratedInjector {
  void injectMPBarView(MPBarView uncheckedView);
}
