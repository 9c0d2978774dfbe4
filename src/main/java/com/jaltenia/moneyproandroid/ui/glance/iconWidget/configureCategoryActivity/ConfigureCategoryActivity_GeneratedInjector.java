/*
 * Lets a Dagger component inject dependencies into a ConfigureCategoryActivity instance.
 */
package com.jaltenia.moneyproandroid.ui.glance.iconWidget.configureCategoryActivity;

public interface ConfigureCategoryActivity_GeneratedInjector {
  void injectConfigureCategoryActivity(ConfigureCategoryActivity configureCategoryActivity);
}
