/*
 * Holds the model's fully qualified class name as a string, so the lazy map key for the key-module
 * entry can refer to it by name.
 */
package com.jaltenia.moneyproandroid.ui.glance.iconWidget.configureCategoryActivity;

public final class ConfigureCategoryModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.glance.iconWidget.configureCategoryActivity.ConfigureCategoryModel";

  static ConfigureCategoryModel keepFieldType;
}
