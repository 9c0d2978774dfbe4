/*
 * Builds MPDatabaseHelper.Factory for Dagger from five providers: application context, logger,
 * database updater, sync helper and default-table creator. create wraps the providers, get
 * resolves all five and hands them to newInstance, and newInstance calls the Factory constructor,
 * so the argument order in get must match that constructor's parameter order.
 */
package com.jaltenia.moneyproandroid.datamanager.base;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.sync.MPSyncHelper;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPDatabaseHelper_Factory_Factory implements Factory<MPDatabaseHelper.Factory> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<MPDatabaseUpdater> databaseUpdaterProvider;

  private final Provider<MPSyncHelper> syncHelperProvider;

  private final Provider<MPDefaultTableCreator> defaultTableCreatorProvider;

  private MPDatabaseHelper_Factory_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<MPDatabaseUpdater> databaseUpdaterProvider,
      Provider<MPSyncHelper> syncHelperProvider,
      Provider<MPDefaultTableCreator> defaultTableCreatorProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.databaseUpdaterProvider = databaseUpdaterProvider;
    this.syncHelperProvider = syncHelperProvider;
    this.defaultTableCreatorProvider = defaultTableCreatorProvider;
  }

  @Override
  public MPDatabaseHelper.Factory get() {
    // Each call asks every provider again and returns a new Factory; whether the dependencies are
    // shared depends on the providers themselves.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), databaseUpdaterProvider.get(), syncHelperProvider.get(), defaultTableCreatorProvider.get());
  }

  public static MPDatabaseHelper_Factory_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<MPDatabaseUpdater> databaseUpdaterProvider, Provider<MPSyncHelper> syncHelperProvider,
      Provider<MPDefaultTableCreator> defaultTableCreatorProvider) {
    return new MPDatabaseHelper_Factory_Factory(applicationContextProvider, loggerProvider, databaseUpdaterProvider, syncHelperProvider, defaultTableCreatorProvider);
  }

  /**
   * Builds a Factory from ready instances without any provider, in the same parameter order as the
   * Factory constructor.
   */
  public static MPDatabaseHelper.Factory newInstance(Context applicationContext, ILogger logger,
      MPDatabaseUpdater databaseUpdater, MPSyncHelper syncHelper,
      MPDefaultTableCreator defaultTableCreator) {
    return new MPDatabaseHelper.Factory(applicationContext, logger, databaseUpdater, syncHelper, defaultTableCreator);
  }
}
