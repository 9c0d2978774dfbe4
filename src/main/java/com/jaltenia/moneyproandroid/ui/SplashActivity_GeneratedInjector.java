/*
 * Declares a single method that takes the SplashActivity to be injected.
 */
package com.jaltenia.moneyproandroid.ui;

public interface SplashActivity_GeneratedInjector {
  void injectSplashActivity(SplashActivity splashActivity);
}
