/*
 * Produces BackupListItemViewModel for Dagger. Three providers are stored by create, resolved
 * fresh on every get call, and passed in order to newInstance, which invokes the constructor.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems;

import com.jaltenia.moneyproandroid.datamanager.backup.MPBackupLastDateManager;
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrentAccountProvider;
import com.jaltenia.moneyproandroid.logic.events.IEventProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BackupListItemViewModel_Factory implements Factory<BackupListItemViewModel> {
  private final Provider<ICurrentAccountProvider> accountProvider;

  private final Provider<IEventProvider> eventProvider;

  private final Provider<MPBackupLastDateManager> backupLastDateManagerProvider;

  private BackupListItemViewModel_Factory(Provider<ICurrentAccountProvider> accountProvider,
      Provider<IEventProvider> eventProvider,
      Provider<MPBackupLastDateManager> backupLastDateManagerProvider) {
    this.accountProvider = accountProvider;
    this.eventProvider = eventProvider;
    this.backupLastDateManagerProvider = backupLastDateManagerProvider;
  }

  @Override
  public BackupListItemViewModel get() {
    // The three values are fetched in constructor order. A provider that throws stops
    // construction.
    return newInstance(accountProvider.get(), eventProvider.get(), backupLastDateManagerProvider.get());
  }

  public static BackupListItemViewModel_Factory create(
      Provider<ICurrentAccountProvider> accountProvider, Provider<IEventProvider> eventProvider,
      Provider<MPBackupLastDateManager> backupLastDateManagerProvider) {
    return new BackupListItemViewModel_Factory(accountProvider, eventProvider, backupLastDateManagerProvider);
  }

  /**
   * Also usable directly by code that has the account provider, event provider and backup-date
   * manager in hand.
   */
  public static BackupListItemViewModel newInstance(ICurrentAccountProvider accountProvider,
      IEventProvider eventProvider, MPBackupLastDateManager backupLastDateManager) {
    return new BackupListItemViewModel(accountProvider, eventProvider, backupLastDateManager);
  }
}
