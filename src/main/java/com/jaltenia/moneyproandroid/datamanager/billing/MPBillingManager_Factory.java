/*
 * Dagger factory that assembles an MPBillingManager from eleven dependencies: application context,
 * common settings, current account, AWS sign-in info and profiles, sync purchase manager, purchase
 * and sync-profile databases, event emitter, product id manager and log. create() captures one
 * provider for each, and every get() resolves all of them and forwards the values through
 * newInstance to the constructor. Every list is positional, so the argument order in get(), the
 * newInstance parameters and the constructor call must stay aligned.
 */
package com.jaltenia.moneyproandroid.datamanager.billing;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.logic.ICurrentAccountProvider;
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter;
import com.jaltenia.moneyproandroid.logic.logs.MPLog;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import sync.logic.MPSyncPurchaseManager;
import sync.logic.auth.IAWSSignInInfoProvider;
import sync.logic.db.IAWSProfilesProvider;
import sync.logic.db.MPSyncProfilesDatabase;

public final class MPBillingManager_Factory implements Factory<MPBillingManager> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<MPCommonSettingsBase> commonSettingsProvider;

  private final Provider<ICurrentAccountProvider> accountProvider;

  /**
   * Supplies the AWS sign-in info, which reaches the constructor as its awsAccount argument.
   */
  private final Provider<IAWSSignInInfoProvider> awsAccountProvider;

  private final Provider<IAWSProfilesProvider> awsProfilesProvider;

  private final Provider<MPSyncPurchaseManager> syncPurchaseManagerProvider;

  /**
   * Supplies the purchase store; MPPurchaseDatabase_Factory can produce one from an MPSyncDatabase
   * and a logger.
   */
  private final Provider<MPPurchaseDatabase> purchaseDatabaseProvider;

  private final Provider<MPSyncProfilesDatabase> syncProfilesDatabaseProvider;

  private final Provider<IEventEmitter> eventEmitterProvider;

  private final Provider<MPProductIdManager> productIdManagerProvider;

  /**
   * The log dependency is the concrete MPLog, unlike the ILogger taken by the MPProductIdManager
   * and MPPurchaseDatabase factories.
   */
  private final Provider<MPLog> logProvider;

  /**
   * Only stores the providers without calling any of them, so no dependency is resolved before
   * get().
   */
  private MPBillingManager_Factory(Provider<Context> applicationContextProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider,
      Provider<ICurrentAccountProvider> accountProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<IAWSProfilesProvider> awsProfilesProvider,
      Provider<MPSyncPurchaseManager> syncPurchaseManagerProvider,
      Provider<MPPurchaseDatabase> purchaseDatabaseProvider,
      Provider<MPSyncProfilesDatabase> syncProfilesDatabaseProvider,
      Provider<IEventEmitter> eventEmitterProvider,
      Provider<MPProductIdManager> productIdManagerProvider, Provider<MPLog> logProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.commonSettingsProvider = commonSettingsProvider;
    this.accountProvider = accountProvider;
    this.awsAccountProvider = awsAccountProvider;
    this.awsProfilesProvider = awsProfilesProvider;
    this.syncPurchaseManagerProvider = syncPurchaseManagerProvider;
    this.purchaseDatabaseProvider = purchaseDatabaseProvider;
    this.syncProfilesDatabaseProvider = syncProfilesDatabaseProvider;
    this.eventEmitterProvider = eventEmitterProvider;
    this.productIdManagerProvider = productIdManagerProvider;
    this.logProvider = logProvider;
  }

  @Override
  public MPBillingManager get() {
    // Resolves the providers on each call in parameter order, so one that throws stops the later
    // ones from being asked. Nothing is cached, and each call returns a new MPBillingManager.
    return newInstance(applicationContextProvider.get(), commonSettingsProvider.get(), accountProvider.get(), awsAccountProvider.get(), awsProfilesProvider.get(), syncPurchaseManagerProvider.get(), purchaseDatabaseProvider.get(), syncProfilesDatabaseProvider.get(), eventEmitterProvider.get(), productIdManagerProvider.get(), logProvider.get());
  }

  /**
   * Keeps the eleven providers exactly as given; a null provider fails with a NullPointerException
   * only when get() reaches it.
   */
  public static MPBillingManager_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider,
      Provider<ICurrentAccountProvider> accountProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<IAWSProfilesProvider> awsProfilesProvider,
      Provider<MPSyncPurchaseManager> syncPurchaseManagerProvider,
      Provider<MPPurchaseDatabase> purchaseDatabaseProvider,
      Provider<MPSyncProfilesDatabase> syncProfilesDatabaseProvider,
      Provider<IEventEmitter> eventEmitterProvider,
      Provider<MPProductIdManager> productIdManagerProvider, Provider<MPLog> logProvider) {
    return new MPBillingManager_Factory(applicationContextProvider, commonSettingsProvider, accountProvider, awsAccountProvider, awsProfilesProvider, syncPurchaseManagerProvider, purchaseDatabaseProvider, syncProfilesDatabaseProvider, eventEmitterProvider, productIdManagerProvider, logProvider);
  }

  /**
   * Builds the manager straight from resolved values, bypassing providers, for callers that
   * already hold every dependency; parameters map by position onto the MPBillingManager
   * constructor.
   */
  public static MPBillingManager newInstance(Context applicationContext,
      MPCommonSettingsBase commonSettings, ICurrentAccountProvider account,
      IAWSSignInInfoProvider awsAccount, IAWSProfilesProvider awsProfiles,
      MPSyncPurchaseManager syncPurchaseManager, MPPurchaseDatabase purchaseDatabase,
      MPSyncProfilesDatabase syncProfilesDatabase, IEventEmitter eventEmitter,
      MPProductIdManager productIdManager, MPLog log) {
    return new MPBillingManager(applicationContext, commonSettings, account, awsAccount, awsProfiles, syncPurchaseManager, purchaseDatabase, syncProfilesDatabase, eventEmitter, productIdManager, log);
  }
}
