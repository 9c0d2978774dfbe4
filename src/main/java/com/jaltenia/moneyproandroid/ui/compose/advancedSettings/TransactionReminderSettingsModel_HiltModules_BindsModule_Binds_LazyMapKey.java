/*
 * Gives the class name string that identifies the lazy map key of the BindsModule ViewModel entry.
 */
package com.jaltenia.moneyproandroid.ui.compose.advancedSettings;

public final class TransactionReminderSettingsModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static TransactionReminderSettingsModel keepFieldType;
  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.advancedSettings.TransactionReminderSettingsModel";
}
