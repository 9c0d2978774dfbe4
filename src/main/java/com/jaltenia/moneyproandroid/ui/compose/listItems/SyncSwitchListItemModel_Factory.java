/*
 * Builds SyncSwitchListItemModel objects for Dagger from five providers of its dependencies. The
 * create method stores the providers, and each get call asks every provider for a value and hands
 * them to newInstance, which calls the constructor directly.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems;

import com.jaltenia.moneyproandroid.datamanager.alerts.IAlertBadgeManager;
import com.jaltenia.moneyproandroid.datamanager.billing.IBillingInfoProvider;
import com.jaltenia.moneyproandroid.logic.SyncIssuesProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

import sync.logic.ISyncInfoProvider;
import sync.logic.ISyncStateProvider;

public final class SyncSwitchListItemModel_Factory implements Factory<SyncSwitchListItemModel> {
  /**
   * Each provider maps to one constructor argument, and get passes them in the same order
   * newInstance declares them, so swapping two providers of compatible types would wire the wrong
   * dependency silently.
   */
  private final Provider<SyncIssuesProvider> syncIssuesProvider;

  private final Provider<IAlertBadgeManager> alertBadgeManagerProvider;

  private final Provider<ISyncStateProvider> syncStateManagerProvider;

  private final Provider<ISyncInfoProvider> syncInfoProvider;

  private final Provider<IBillingInfoProvider> billingInfoProvider;

  /**
   * Private, so instances only come from create, which keeps one construction path for Dagger.
   */
  private SyncSwitchListItemModel_Factory(Provider<SyncIssuesProvider> syncIssuesProvider,
      Provider<IAlertBadgeManager> alertBadgeManagerProvider,
      Provider<ISyncStateProvider> syncStateManagerProvider,
      Provider<ISyncInfoProvider> syncInfoProvider,
      Provider<IBillingInfoProvider> billingInfoProvider) {
    this.syncIssuesProvider = syncIssuesProvider;
    this.alertBadgeManagerProvider = alertBadgeManagerProvider;
    this.syncStateManagerProvider = syncStateManagerProvider;
    this.syncInfoProvider = syncInfoProvider;
    this.billingInfoProvider = billingInfoProvider;
  }

  @Override
  public SyncSwitchListItemModel get() {
    // Every call asks each provider again, so whether two models share a dependency depends only
    // on that provider's scope, not on this factory.
    return newInstance(syncIssuesProvider.get(), alertBadgeManagerProvider.get(), syncStateManagerProvider.get(), syncInfoProvider.get(), billingInfoProvider.get());
  }

  public static SyncSwitchListItemModel_Factory create(
      Provider<SyncIssuesProvider> syncIssuesProvider,
      Provider<IAlertBadgeManager> alertBadgeManagerProvider,
      Provider<ISyncStateProvider> syncStateManagerProvider,
      Provider<ISyncInfoProvider> syncInfoProvider,
      Provider<IBillingInfoProvider> billingInfoProvider) {
    return new SyncSwitchListItemModel_Factory(syncIssuesProvider, alertBadgeManagerProvider, syncStateManagerProvider, syncInfoProvider, billingInfoProvider);
  }

  /**
   * Lets callers that already hold the dependencies build a model without wrapping them in
   * providers.
   */
  public static SyncSwitchListItemModel newInstance(SyncIssuesProvider syncIssuesProvider,
      IAlertBadgeManager alertBadgeManager, ISyncStateProvider syncStateManager,
      ISyncInfoProvider syncInfoProvider, IBillingInfoProvider billingInfoProvider) {
    return new SyncSwitchListItemModel(syncIssuesProvider, alertBadgeManager, syncStateManager, syncInfoProvider, billingInfoProvider);
  }
}
