/*
 * Declares the single hook through which a SplashActivity receives its injected members.
 */
package com.jaltenia.moneyproandroid;

public interface SplashActivity_GeneratedInjector {
  void injectSplashActivity(SplashActivity splashActivity);
}
