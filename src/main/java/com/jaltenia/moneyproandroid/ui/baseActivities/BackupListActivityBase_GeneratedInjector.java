/*
 * Hilt entry point that injects fields into BackupListActivityBase instances.
 */
package com.jaltenia.moneyproandroid.ui.baseActivities;

public interface BackupListActivityBase_GeneratedInjector {
  void injectBackupListActivityBase(BackupListActivityBase backupListActivityBase);
}
