/*
 * Holds the model's fully qualified class name as BindsModule's lazy map key, and keepFieldType
 * holds a reference to the model type.
 */
package com.jaltenia.moneyproandroid.ui.compose.backupListActivity;

public final class BackupListScreenModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static BackupListScreenModel keepFieldType;

  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.backupListActivity.BackupListScreenModel";
}
