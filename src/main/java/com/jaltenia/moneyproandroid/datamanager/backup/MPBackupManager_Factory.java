/*
 * Supplies MPBackupManager instances to a Dagger graph. get resolves the context, logger, event
 * emitter, plist factory and last date manager factory at call time. The sync database provider is
 * instead wrapped in a Lazy, so the database is not obtained until the backup manager first asks
 * for it. Both get and newInstance end in the same constructor call, and no manager is cached
 * here, so each get builds a new one.
 */
package com.jaltenia.moneyproandroid.datamanager.backup;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.plist.PList;
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;

import sync.logic.db.MPSyncDatabase;

public final class MPBackupManager_Factory implements Factory<MPBackupManager> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<IEventEmitter> eventEmitterProvider;

  private final Provider<PList.Factory> factoryPlistProvider;

  private final Provider<MPSyncDatabase> syncDatabaseProvider;

  private final Provider<MPBackupLastDateManager.Factory> factoryBackupLastDateManagerProvider;

  private MPBackupManager_Factory(Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider, Provider<IEventEmitter> eventEmitterProvider, Provider<PList.Factory> factoryPlistProvider, Provider<MPSyncDatabase> syncDatabaseProvider, Provider<MPBackupLastDateManager.Factory> factoryBackupLastDateManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.eventEmitterProvider = eventEmitterProvider;
    this.factoryPlistProvider = factoryPlistProvider;
    this.syncDatabaseProvider = syncDatabaseProvider;
    this.factoryBackupLastDateManagerProvider = factoryBackupLastDateManagerProvider;
  }

  @Override
  public MPBackupManager get() {
    // DoubleCheck.lazy defers the provider call to the Lazy's first get and then returns the same
    // database on later gets from that Lazy; each call to this get makes a new Lazy.
    return newInstance(
        applicationContextProvider.get(),
        loggerProvider.get(),
        eventEmitterProvider.get(),
        factoryPlistProvider.get(),
        DoubleCheck.lazy(syncDatabaseProvider),
        factoryBackupLastDateManagerProvider.get());
  }

  public static MPBackupManager_Factory create(Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider, Provider<IEventEmitter> eventEmitterProvider, Provider<PList.Factory> factoryPlistProvider, Provider<MPSyncDatabase> syncDatabaseProvider, Provider<MPBackupLastDateManager.Factory> factoryBackupLastDateManagerProvider) {
    return new MPBackupManager_Factory(applicationContextProvider, loggerProvider, eventEmitterProvider, factoryPlistProvider, syncDatabaseProvider, factoryBackupLastDateManagerProvider);
  }

  /**
   * Takes the sync database already wrapped in a Lazy, so direct callers must supply the deferral
   * themselves.
   */
  public static MPBackupManager newInstance(Context applicationContext, ILogger logger, IEventEmitter eventEmitter, PList.Factory factoryPlist, Lazy<MPSyncDatabase> syncDatabase, MPBackupLastDateManager.Factory factoryBackupLastDateManager) {
    return new MPBackupManager(applicationContext, logger, eventEmitter, factoryPlist, syncDatabase, factoryBackupLastDateManager);
  }
}
