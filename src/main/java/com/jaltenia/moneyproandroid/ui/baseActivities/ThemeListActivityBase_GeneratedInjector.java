package com.jaltenia.moneyproandroid.ui.baseActivities;

/**
 * Declares the method through which a Hilt component fills a ThemeListActivityBase's injected
 * fields.
 */
public interface ThemeListActivityBase_GeneratedInjector {
  void injectThemeListActivityBase(ThemeListActivityBase themeListActivityBase);
}
