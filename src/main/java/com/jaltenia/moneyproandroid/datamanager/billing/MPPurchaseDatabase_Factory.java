/*
 * Dagger factory building MPPurchaseDatabase from an MPSyncDatabase and an ILogger. create()
 * stores both providers, and each get() queries them and hands the values to newInstance. No
 * instance is kept here, so any sharing of the database comes from how the providers are scoped.
 */
package com.jaltenia.moneyproandroid.datamanager.billing;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

import sync.logic.db.MPSyncDatabase;

public final class MPPurchaseDatabase_Factory implements Factory<MPPurchaseDatabase> {
  private final Provider<MPSyncDatabase> databaseProvider;

  private final Provider<ILogger> loggerProvider;

  private MPPurchaseDatabase_Factory(Provider<MPSyncDatabase> databaseProvider,
      Provider<ILogger> loggerProvider) {
    this.databaseProvider = databaseProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public MPPurchaseDatabase get() {
    return newInstance(databaseProvider.get(), loggerProvider.get());
  }

  public static MPPurchaseDatabase_Factory create(Provider<MPSyncDatabase> databaseProvider,
      Provider<ILogger> loggerProvider) {
    return new MPPurchaseDatabase_Factory(databaseProvider, loggerProvider);
  }

  /**
   * Direct construction path when both dependencies are already resolved.
   */
  public static MPPurchaseDatabase newInstance(MPSyncDatabase database, ILogger logger) {
    return new MPPurchaseDatabase(database, logger);
  }
}
