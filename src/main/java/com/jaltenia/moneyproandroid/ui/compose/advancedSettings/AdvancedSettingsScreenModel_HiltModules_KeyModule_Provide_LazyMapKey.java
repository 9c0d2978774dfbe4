/*
 * Pairs the lazy class key of KeyModule.provide with AdvancedSettingsScreenModel's fully qualified
 * name as a string.
 */
package com.jaltenia.moneyproandroid.ui.compose.advancedSettings;

@SuppressWarnings("ClassNewInstance")
public final class AdvancedSettingsScreenModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static AdvancedSettingsScreenModel keepFieldType;

  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.advancedSettings.AdvancedSettingsScreenModel";
}
