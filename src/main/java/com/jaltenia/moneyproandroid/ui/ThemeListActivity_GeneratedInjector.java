/*
 * Contract the component implements to inject a ThemeListActivity; Hilt_ThemeListActivity calls
 * it.
 */
package com.jaltenia.moneyproandroid.ui;

public interface ThemeListActivity_GeneratedInjector {
  void injectThemeListActivity(ThemeListActivity themeListActivity);
}
