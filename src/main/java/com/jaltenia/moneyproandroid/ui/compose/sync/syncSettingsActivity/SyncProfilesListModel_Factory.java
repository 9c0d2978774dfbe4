/*
 * Builds SyncProfilesListModel instances for Dagger from eight providers. create is the only way
 * to obtain a factory, and it resolves nothing; each get call asks every provider for a value and
 * passes them through newInstance, so each call returns a new model. newInstance also lets callers
 * build the model from values they already hold.
 */
package com.jaltenia.moneyproandroid.ui.compose.sync.syncSettingsActivity;

import com.jaltenia.moneyproandroid.datamanager.alerts.MPAlertBadgeManager;
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector;
import com.jaltenia.moneyproandroid.datamanager.billing.ISyncRestrictedProvider;
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

import sync.logic.ISyncInfoProvider;
import sync.logic.ISyncStateProvider;
import sync.logic.auth.IAWSSignInInfoProvider;
import sync.logic.db.IAWSProfilesProvider;

public final class SyncProfilesListModel_Factory implements Factory<SyncProfilesListModel> {
  private final Provider<IMPObserverConnector> observeManagerProvider;

  private final Provider<MPAlertBadgeManager> alertManagerProvider;

  private final Provider<IAWSSignInInfoProvider> awsAccountProvider;

  private final Provider<IAWSProfilesProvider> awsProfilesProvider;

  private final Provider<ISyncInfoProvider> syncStatusProvider;

  private final Provider<ISyncStateProvider> syncStateProvider;

  private final Provider<MPAccountManager> accountManagerProvider;

  private final Provider<ISyncRestrictedProvider> syncRestrictedProvider;

  /**
   * Private so create is the single entry point; each provider is stored unchanged in its final
   * field.
   */
  private SyncProfilesListModel_Factory(Provider<IMPObserverConnector> observeManagerProvider,
      Provider<MPAlertBadgeManager> alertManagerProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<IAWSProfilesProvider> awsProfilesProvider,
      Provider<ISyncInfoProvider> syncStatusProvider,
      Provider<ISyncStateProvider> syncStateProvider,
      Provider<MPAccountManager> accountManagerProvider,
      Provider<ISyncRestrictedProvider> syncRestrictedProvider) {
    this.observeManagerProvider = observeManagerProvider;
    this.alertManagerProvider = alertManagerProvider;
    this.awsAccountProvider = awsAccountProvider;
    this.awsProfilesProvider = awsProfilesProvider;
    this.syncStatusProvider = syncStatusProvider;
    this.syncStateProvider = syncStateProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.syncRestrictedProvider = syncRestrictedProvider;
  }

  @Override
  public SyncProfilesListModel get() {
    // Arguments are evaluated left to right, so providers are queried in field order; a failing
    // provider stops the call before later ones are asked and before any model exists.
    return newInstance(observeManagerProvider.get(), alertManagerProvider.get(), awsAccountProvider.get(), awsProfilesProvider.get(), syncStatusProvider.get(), syncStateProvider.get(), accountManagerProvider.get(), syncRestrictedProvider.get());
  }

  /**
   * Only wraps the providers; resolution is deferred until get, so a binding that cannot yet be
   * built does not fail here.
   */
  public static SyncProfilesListModel_Factory create(
      Provider<IMPObserverConnector> observeManagerProvider,
      Provider<MPAlertBadgeManager> alertManagerProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<IAWSProfilesProvider> awsProfilesProvider,
      Provider<ISyncInfoProvider> syncStatusProvider,
      Provider<ISyncStateProvider> syncStateProvider,
      Provider<MPAccountManager> accountManagerProvider,
      Provider<ISyncRestrictedProvider> syncRestrictedProvider) {
    return new SyncProfilesListModel_Factory(observeManagerProvider, alertManagerProvider, awsAccountProvider, awsProfilesProvider, syncStatusProvider, syncStateProvider, accountManagerProvider, syncRestrictedProvider);
  }

  /**
   * The awsAccount argument carries the IAWSSignInInfoProvider and syncStatus the
   * ISyncInfoProvider; the order must follow the SyncProfilesListModel constructor.
   */
  public static SyncProfilesListModel newInstance(IMPObserverConnector observeManager,
      MPAlertBadgeManager alertManager, IAWSSignInInfoProvider awsAccount,
      IAWSProfilesProvider awsProfiles, ISyncInfoProvider syncStatus,
      ISyncStateProvider syncStateProvider, MPAccountManager accountManager,
      ISyncRestrictedProvider syncRestrictedProvider) {
    // Adding a dependency to the SyncProfilesListModel constructor means adding a matching field,
    // a create parameter and an argument here and in get.
    return new SyncProfilesListModel(observeManager, alertManager, awsAccount, awsProfiles, syncStatus, syncStateProvider, accountManager, syncRestrictedProvider);
  }
}
