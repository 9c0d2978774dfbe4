/*
 * Declares the one call that injects dependencies into a FeaturesActivity instance.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.featuresActivity;

public interface FeaturesActivity_GeneratedInjector {
  void injectFeaturesActivity(FeaturesActivity featuresActivity);
}
