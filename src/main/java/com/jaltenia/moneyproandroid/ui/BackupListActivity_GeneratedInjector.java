/*
 * Declares the method through which Hilt injects dependencies into BackupListActivity.
 */
package com.jaltenia.moneyproandroid.ui;

public interface BackupListActivity_GeneratedInjector {
  void injectBackupListActivity(BackupListActivity backupListActivity);
}
