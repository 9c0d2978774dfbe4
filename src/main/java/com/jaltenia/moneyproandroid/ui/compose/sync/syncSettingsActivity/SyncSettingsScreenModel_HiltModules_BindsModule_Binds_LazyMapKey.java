/*
 * Holds BindsModule's lazy map key, which equals SyncSettingsScreenModel's full class name, so
 * renaming or moving that class needs this string changed.
 */
package com.jaltenia.moneyproandroid.ui.compose.sync.syncSettingsActivity;

public final class SyncSettingsScreenModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SyncSettingsScreenModel keepFieldType;

  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.sync.syncSettingsActivity.SyncSettingsScreenModel";
}
