/*
 * Contract through which the component injects an AboutActivity's dependencies.
 */
package com.jaltenia.moneyproandroid.ui.compose.aboutActivity;

public interface AboutActivity_GeneratedInjector {
  void injectAboutActivity(AboutActivity aboutActivity);
}
