/*
 * Declares one method that injects dependencies into an MPFullAppCompatActivity.
 */
package com.jaltenia.moneyproandroid.ui;

public interface MPFullAppCompatActivity_GeneratedInjector {
  void injectMPFullAppCompatActivity(MPFullAppCompatActivity mPFullAppCompatActivity);
}
