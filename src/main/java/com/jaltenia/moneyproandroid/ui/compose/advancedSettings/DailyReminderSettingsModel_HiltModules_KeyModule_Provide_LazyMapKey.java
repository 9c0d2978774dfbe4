/*
 * Pairs the lazy class key of KeyModule.provide with DailyReminderSettingsModel's fully qualified
 * name as a string.
 */
package com.jaltenia.moneyproandroid.ui.compose.advancedSettings;

@SuppressWarnings("ClassNewInstance")
public final class DailyReminderSettingsModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static DailyReminderSettingsModel keepFieldType;

  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.advancedSettings.DailyReminderSettingsModel";
}
