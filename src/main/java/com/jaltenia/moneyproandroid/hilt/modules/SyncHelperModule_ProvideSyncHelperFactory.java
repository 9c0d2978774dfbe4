/*
 * Builds MPSyncHelper instances from a logger. Each get call resolves loggerProvider and asks
 * SyncHelperModule's provideSyncHelper for a helper, and a null result is rejected with a
 * NullPointerException.
 */
package com.jaltenia.moneyproandroid.hilt.modules;

import com.jaltenia.moneyproandroid.datamanager.sync.MPSyncHelper;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SyncHelperModule_ProvideSyncHelperFactory implements Factory<MPSyncHelper> {
  private final Provider<ILogger> loggerProvider;

  private SyncHelperModule_ProvideSyncHelperFactory(Provider<ILogger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  @Override
  public MPSyncHelper get() {
    return provideSyncHelper(loggerProvider.get());
  }

  public static SyncHelperModule_ProvideSyncHelperFactory create(Provider<ILogger> loggerProvider) {
    return new SyncHelperModule_ProvideSyncHelperFactory(loggerProvider);
  }

  /**
   * Being static, this lets a helper be built from an ILogger already in hand, without a factory
   * instance or a Provider lookup.
   */
  public static MPSyncHelper provideSyncHelper(ILogger logger) {
    return Preconditions.checkNotNullFromProvides(SyncHelperModule.INSTANCE.provideSyncHelper(logger));
  }
}
