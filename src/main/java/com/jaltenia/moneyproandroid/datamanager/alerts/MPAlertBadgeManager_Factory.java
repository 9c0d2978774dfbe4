/*
 * Supplies MPAlertBadgeManager instances to a Dagger object graph from seven providers:
 * networking, the application context, sign-in info, profile info, sync state, cached purchases
 * and backend info. Control runs from create, which stores the providers, to get, which pulls one
 * value from each provider and passes them to the manager's constructor in a fixed order. No
 * instance is cached here, so each get builds a new manager. newInstance does the same
 * construction from ready values without any providers.
 */
package com.jaltenia.moneyproandroid.datamanager.alerts;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.billing.ICachedPurchasesProvider;
import com.jaltenia.moneyproandroid.logic.NetworkManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

import sync.logic.IBackendInfo;
import sync.logic.ISyncInfoProvider;
import sync.logic.auth.IAWSSignInInfoProvider;
import sync.logic.db.IAWSProfilesProvider;

public final class MPAlertBadgeManager_Factory implements Factory<MPAlertBadgeManager> {
  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<Context> applicationContextProvider;

  private final Provider<IAWSSignInInfoProvider> awsUserProvider;

  private final Provider<IAWSProfilesProvider> awsProfilesProvider;

  private final Provider<ISyncInfoProvider> syncStateProvider;

  private final Provider<ICachedPurchasesProvider> cachedPurchasesProvider;

  private final Provider<IBackendInfo> backendInfoProvider;

  /**
   * Private so that instances come only from create; the providers are stored unresolved and are
   * not queried until get runs.
   */
  private MPAlertBadgeManager_Factory(Provider<NetworkManager> networkManagerProvider, Provider<Context> applicationContextProvider, Provider<IAWSSignInInfoProvider> awsUserProvider, Provider<IAWSProfilesProvider> awsProfilesProvider, Provider<ISyncInfoProvider> syncStateProvider, Provider<ICachedPurchasesProvider> cachedPurchasesProvider, Provider<IBackendInfo> backendInfoProvider) {
    this.networkManagerProvider = networkManagerProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.awsUserProvider = awsUserProvider;
    this.awsProfilesProvider = awsProfilesProvider;
    this.syncStateProvider = syncStateProvider;
    this.cachedPurchasesProvider = cachedPurchasesProvider;
    this.backendInfoProvider = backendInfoProvider;
  }

  @Override
  public MPAlertBadgeManager get() {
    // Each provider is queried at call time, in the constructor's parameter order, so any scoping
    // lives in the providers rather than here.
    return new MPAlertBadgeManager(
        networkManagerProvider.get(),
        applicationContextProvider.get(),
        awsUserProvider.get(),
        awsProfilesProvider.get(),
        syncStateProvider.get(),
        cachedPurchasesProvider.get(),
        backendInfoProvider.get());
  }

  public static MPAlertBadgeManager_Factory create(Provider<NetworkManager> networkManagerProvider, Provider<Context> applicationContextProvider, Provider<IAWSSignInInfoProvider> awsUserProvider, Provider<IAWSProfilesProvider> awsProfilesProvider, Provider<ISyncInfoProvider> syncStateProvider, Provider<ICachedPurchasesProvider> cachedPurchasesProvider, Provider<IBackendInfo> backendInfoProvider) {
    return new MPAlertBadgeManager_Factory(networkManagerProvider, applicationContextProvider, awsUserProvider, awsProfilesProvider, syncStateProvider, cachedPurchasesProvider, backendInfoProvider);
  }

  /**
   * Builds the manager directly from already resolved values, skipping the providers; the argument
   * order must match the constructor.
   */
  public static MPAlertBadgeManager newInstance(NetworkManager networkManager, Context applicationContext, IAWSSignInInfoProvider awsUser, IAWSProfilesProvider awsProfiles, ISyncInfoProvider syncState, ICachedPurchasesProvider cachedPurchases, IBackendInfo backendInfo) {
    return new MPAlertBadgeManager(networkManager, applicationContext, awsUser, awsProfiles, syncState, cachedPurchases, backendInfo);
  }
}
