/*
 * Binds MPSyncLogic to the ISyncEventsProvider type. get resolves syncLogicProvider and hands the
 * MPSyncLogic to SyncProvidersModule's bindISyncEventsProvider, then returns whatever that method
 * yields after a null check.
 */
package com.jaltenia.moneyproandroid.hilt.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import sync.logic.ISyncEventsProvider;
import sync.logic.MPSyncLogic;

public final class SyncProvidersModule_BindISyncEventsProviderFactory implements Factory<ISyncEventsProvider> {
  private final Provider<MPSyncLogic> syncLogicProvider;

  /**
   * The constructor is private, so instances come only from create, which stores the provider
   * without resolving it.
   */
  private SyncProvidersModule_BindISyncEventsProviderFactory(
      Provider<MPSyncLogic> syncLogicProvider) {
    this.syncLogicProvider = syncLogicProvider;
  }

  @Override
  public ISyncEventsProvider get() {
    return bindISyncEventsProvider(syncLogicProvider.get());
  }

  public static SyncProvidersModule_BindISyncEventsProviderFactory create(
      Provider<MPSyncLogic> syncLogicProvider) {
    return new SyncProvidersModule_BindISyncEventsProviderFactory(syncLogicProvider);
  }

  /**
   * This can be called directly with an MPSyncLogic already in hand, which skips the provider
   * lookup that get performs.
   */
  public static ISyncEventsProvider bindISyncEventsProvider(MPSyncLogic syncLogic) {
    return Preconditions.checkNotNullFromProvides(SyncProvidersModule.INSTANCE.bindISyncEventsProvider(syncLogic));
  }
}
