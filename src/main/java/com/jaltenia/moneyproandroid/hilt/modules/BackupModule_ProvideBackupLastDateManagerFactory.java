/*
 * Supplies MPBackupLastDateManager by passing an MPBackupManager to
 * BackupModule.provideBackupLastDateManager. create stores the backup manager provider. get
 * resolves it per call and routes the value through the static method, which enforces a non-null
 * result before returning.
 */
package com.jaltenia.moneyproandroid.hilt.modules;

import com.jaltenia.moneyproandroid.datamanager.backup.MPBackupLastDateManager;
import com.jaltenia.moneyproandroid.datamanager.backup.MPBackupManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BackupModule_ProvideBackupLastDateManagerFactory implements Factory<MPBackupLastDateManager> {
  private final Provider<MPBackupManager> backupManagerProvider;

  private BackupModule_ProvideBackupLastDateManagerFactory(
      Provider<MPBackupManager> backupManagerProvider) {
    this.backupManagerProvider = backupManagerProvider;
  }

  @Override
  public MPBackupLastDateManager get() {
    // The backup manager must be obtainable before the last-date manager can exist; resolving it
    // is the first step of every call.
    return provideBackupLastDateManager(backupManagerProvider.get());
  }

  public static BackupModule_ProvideBackupLastDateManagerFactory create(
      Provider<MPBackupManager> backupManagerProvider) {
    return new BackupModule_ProvideBackupLastDateManagerFactory(backupManagerProvider);
  }

  public static MPBackupLastDateManager provideBackupLastDateManager(
      MPBackupManager backupManager) {
    // checkNotNullFromProvides throws NullPointerException on a null module result instead of
    // handing null to injected code.
    return Preconditions.checkNotNullFromProvides(BackupModule.INSTANCE.provideBackupLastDateManager(backupManager));
  }
}
