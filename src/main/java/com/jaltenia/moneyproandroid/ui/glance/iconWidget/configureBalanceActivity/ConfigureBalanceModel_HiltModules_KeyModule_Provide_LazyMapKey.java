/*
 * Holds the same class-name key, here for KeyModule's Boolean entry instead of the ViewModel
 * entry.
 */
package com.jaltenia.moneyproandroid.ui.glance.iconWidget.configureBalanceActivity;

public final class ConfigureBalanceModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.glance.iconWidget.configureBalanceActivity.ConfigureBalanceModel";

  static ConfigureBalanceModel keepFieldType;
}
