/*
 * Declares the one call that injects an MPFragment's dependencies.
 */
package com.jaltenia.moneyproandroid;

public interface MPFragment_GeneratedInjector {
  void injectMPFragment(MPFragment mPFragment);
}
