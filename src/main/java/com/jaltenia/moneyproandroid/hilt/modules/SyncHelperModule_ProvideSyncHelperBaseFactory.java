/*
 * Exposes the MPSyncHelper from the graph under its MPSyncHelperBase type. get resolves
 * syncHelperProvider and passes the helper through SyncHelperModule's provideSyncHelperBase, whose
 * result is null-checked before it is returned.
 */
package com.jaltenia.moneyproandroid.hilt.modules;

import com.jaltenia.moneyproandroid.datamanager.sync.MPSyncHelper;
import com.jaltenia.moneyproandroid.datamanager.sync.MPSyncHelperBase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SyncHelperModule_ProvideSyncHelperBaseFactory implements Factory<MPSyncHelperBase> {
  private final Provider<MPSyncHelper> syncHelperProvider;

  private SyncHelperModule_ProvideSyncHelperBaseFactory(Provider<MPSyncHelper> syncHelperProvider) {
    // The provider is stored unresolved, and the MPSyncHelper is fetched only when get runs, once
    // per call.
    this.syncHelperProvider = syncHelperProvider;
  }

  @Override
  public MPSyncHelperBase get() {
    return provideSyncHelperBase(syncHelperProvider.get());
  }

  public static SyncHelperModule_ProvideSyncHelperBaseFactory create(
      Provider<MPSyncHelper> syncHelperProvider) {
    return new SyncHelperModule_ProvideSyncHelperBaseFactory(syncHelperProvider);
  }

  public static MPSyncHelperBase provideSyncHelperBase(MPSyncHelper syncHelper) {
    // A null return from the module method throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(SyncHelperModule.INSTANCE.provideSyncHelperBase(syncHelper));
  }
}
