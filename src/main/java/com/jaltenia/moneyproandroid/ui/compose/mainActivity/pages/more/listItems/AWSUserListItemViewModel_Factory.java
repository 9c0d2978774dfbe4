/*
 * Creates AWSUserListItemViewModel for Dagger from five dependency providers. create stores the
 * providers, and get resolves each one and forwards the values to newInstance, which calls the
 * constructor. Every get call queries all five providers again, so whether instances are reused
 * depends on how those providers are scoped. newInstance can also be called directly with values
 * already in hand.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems;

import com.jaltenia.moneyproandroid.datamanager.alerts.IAlertBadgeManager;
import com.jaltenia.moneyproandroid.logic.NetworkManager;
import com.jaltenia.moneyproandroid.logic.events.IEventProvider;
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter;

import dagger.internal.Factory;
import dagger.internal.Provider;

import sync.logic.auth.IAWSSignInInfoProvider;

public final class AWSUserListItemViewModel_Factory implements Factory<AWSUserListItemViewModel> {
  private final Provider<IEventProvider> eventProvider;

  private final Provider<IAlertDialogEmitter> dialogEmitterProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<IAlertBadgeManager> alertBadgeManagerProvider;

  /**
   * This field is named awsAccountProvider, and the view model constructor parameter carries the
   * same name, so the value passes straight through.
   */
  private final Provider<IAWSSignInInfoProvider> awsAccountProvider;

  private AWSUserListItemViewModel_Factory(Provider<IEventProvider> eventProvider,
      Provider<IAlertDialogEmitter> dialogEmitterProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<IAlertBadgeManager> alertBadgeManagerProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider) {
    this.eventProvider = eventProvider;
    this.dialogEmitterProvider = dialogEmitterProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.alertBadgeManagerProvider = alertBadgeManagerProvider;
    this.awsAccountProvider = awsAccountProvider;
  }

  @Override
  public AWSUserListItemViewModel get() {
    // Resolution order follows the constructor's parameter order. An exception from any provider
    // aborts construction before the view model exists.
    return newInstance(eventProvider.get(), dialogEmitterProvider.get(), networkManagerProvider.get(), alertBadgeManagerProvider.get(), awsAccountProvider.get());
  }

  public static AWSUserListItemViewModel_Factory create(Provider<IEventProvider> eventProvider,
      Provider<IAlertDialogEmitter> dialogEmitterProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<IAlertBadgeManager> alertBadgeManagerProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider) {
    return new AWSUserListItemViewModel_Factory(eventProvider, dialogEmitterProvider, networkManagerProvider, alertBadgeManagerProvider, awsAccountProvider);
  }

  /**
   * Shared construction path for get and for callers that already hold instances, so constructor
   * changes need updating in one place.
   */
  public static AWSUserListItemViewModel newInstance(IEventProvider eventProvider,
      IAlertDialogEmitter dialogEmitter, NetworkManager networkManager,
      IAlertBadgeManager alertBadgeManager, IAWSSignInInfoProvider awsAccountProvider) {
    return new AWSUserListItemViewModel(eventProvider, dialogEmitter, networkManager, alertBadgeManager, awsAccountProvider);
  }
}
