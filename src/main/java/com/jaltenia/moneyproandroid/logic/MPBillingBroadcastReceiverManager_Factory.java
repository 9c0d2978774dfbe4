/*
 * Builds an MPBillingBroadcastReceiverManager from providers of the MPAppStateManager, the
 * application Context and the MPBillingManager. create and the constructor store the providers.
 * get resolves them on each call and passes the values to newInstance, which calls the constructor
 * with the app state manager first, then the context, then the billing manager.
 */
package com.jaltenia.moneyproandroid.logic;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MPBillingBroadcastReceiverManager_Factory implements Factory<MPBillingBroadcastReceiverManager> {
  private final Provider<MPAppStateManager> appStateManagerProvider;

  private final Provider<Context> applicationContextProvider;

  private final Provider<MPBillingManager> billingManagerProvider;

  public MPBillingBroadcastReceiverManager_Factory(
      Provider<MPAppStateManager> appStateManagerProvider,
      Provider<Context> applicationContextProvider,
      Provider<MPBillingManager> billingManagerProvider) {
    this.appStateManagerProvider = appStateManagerProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.billingManagerProvider = billingManagerProvider;
  }

  @Override
  public MPBillingBroadcastReceiverManager get() {
    // Each call resolves all three providers again, so the app state manager is shared between
    // results only if its provider keeps returning the same instance.
    return newInstance(appStateManagerProvider.get(), applicationContextProvider.get(), billingManagerProvider.get());
  }

  public static MPBillingBroadcastReceiverManager_Factory create(
      Provider<MPAppStateManager> appStateManagerProvider,
      Provider<Context> applicationContextProvider,
      Provider<MPBillingManager> billingManagerProvider) {
    return new MPBillingBroadcastReceiverManager_Factory(appStateManagerProvider, applicationContextProvider, billingManagerProvider);
  }

  public static MPBillingBroadcastReceiverManager newInstance(MPAppStateManager appStateManager,
      Context applicationContext, MPBillingManager billingManager) {
    return new MPBillingBroadcastReceiverManager(appStateManager, applicationContext, billingManager);
  }
}
