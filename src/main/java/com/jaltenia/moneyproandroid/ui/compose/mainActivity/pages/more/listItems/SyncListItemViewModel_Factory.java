/*
 * Builds SyncListItemViewModel instances for Dagger. create stores three providers. Each get call
 * pulls an alert badge manager, a sync issues manager and a sync info provider from them and
 * passes them to newInstance. The factory keeps no built view model, so every get constructs a new
 * one. newInstance can also be called directly when the three dependencies are already resolved.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems;

import com.jaltenia.moneyproandroid.datamanager.alerts.MPAlertBadgeManager;
import com.jaltenia.moneyproandroid.logic.SyncIssuesManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

import sync.logic.ISyncInfoProvider;

public final class SyncListItemViewModel_Factory implements Factory<SyncListItemViewModel> {
  private final Provider<MPAlertBadgeManager> alertBadgeManagerProvider;

  private final Provider<SyncIssuesManager> syncIssuesManagerProvider;

  private final Provider<ISyncInfoProvider> syncStateProvider;

  private SyncListItemViewModel_Factory(Provider<MPAlertBadgeManager> alertBadgeManagerProvider,
      Provider<SyncIssuesManager> syncIssuesManagerProvider,
      Provider<ISyncInfoProvider> syncStateProvider) {
    this.alertBadgeManagerProvider = alertBadgeManagerProvider;
    this.syncIssuesManagerProvider = syncIssuesManagerProvider;
    this.syncStateProvider = syncStateProvider;
  }

  @Override
  public SyncListItemViewModel get() {
    // All three providers are queried again on each call. The values are passed in the same order
    // as the SyncListItemViewModel constructor parameters.
    return newInstance(alertBadgeManagerProvider.get(), syncIssuesManagerProvider.get(), syncStateProvider.get());
  }

  /**
   * Only this method exposes the private constructor, so any caller gets a factory wired to the
   * providers it passes.
   */
  public static SyncListItemViewModel_Factory create(
      Provider<MPAlertBadgeManager> alertBadgeManagerProvider,
      Provider<SyncIssuesManager> syncIssuesManagerProvider,
      Provider<ISyncInfoProvider> syncStateProvider) {
    return new SyncListItemViewModel_Factory(alertBadgeManagerProvider, syncIssuesManagerProvider, syncStateProvider);
  }

  public static SyncListItemViewModel newInstance(MPAlertBadgeManager alertBadgeManager,
      SyncIssuesManager syncIssuesManager, ISyncInfoProvider syncProvider) {
    return new SyncListItemViewModel(alertBadgeManager, syncIssuesManager, syncProvider);
  }
}
