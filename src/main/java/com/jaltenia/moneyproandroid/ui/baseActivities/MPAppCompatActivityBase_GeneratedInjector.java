/*
 * Declares one method that takes an MPAppCompatActivityBase instance to inject into.
 */
package com.jaltenia.moneyproandroid.ui.baseActivities;

public interface MPAppCompatActivityBase_GeneratedInjector {
  void injectMPAppCompatActivityBase(MPAppCompatActivityBase mPAppCompatActivityBase);
}
