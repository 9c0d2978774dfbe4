/*
 * An interface with a single method that receives an MPApplication instance.
 */
package com.jaltenia.moneyproandroid;

public interface MPApplication_GeneratedInjector {
  void injectMPApplication(MPApplication application);
}
