/*
 * Dagger factory that assembles MPSyncProfilesDatabase from four dependencies: a logger, a sign-in
 * info provider, MPSyncDatabase and an MPAccount.Factory. create only captures the providers. Each
 * get() call pulls one value from each provider and hands them to newInstance, which builds a new
 * object every time. Nothing is cached here, so whether instances are shared depends on the
 * providers passed in.
 */
package sync.logic.db;

import com.jaltenia.moneyproandroid.datamanager.MPAccount;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

import sync.logic.auth.IAWSSignInInfoProvider;

public final class MPSyncProfilesDatabase_Factory implements Factory<MPSyncProfilesDatabase> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<IAWSSignInInfoProvider> signInInfoProvider;

  private final Provider<MPSyncDatabase> syncDatabaseProvider;

  private final Provider<MPAccount.Factory> factoryAccountProvider;

  private MPSyncProfilesDatabase_Factory(Provider<ILogger> loggerProvider,
      Provider<IAWSSignInInfoProvider> signInInfoProvider,
      Provider<MPSyncDatabase> syncDatabaseProvider, Provider<MPAccount.Factory> factoryAccountProvider) {
    this.loggerProvider = loggerProvider;
    this.signInInfoProvider = signInInfoProvider;
    this.syncDatabaseProvider = syncDatabaseProvider;
    this.factoryAccountProvider = factoryAccountProvider;
  }

  @Override
  public MPSyncProfilesDatabase get() {
    // Argument order must match the MPSyncProfilesDatabase constructor: logger, sign-in info, sync
    // database, account factory.
    return newInstance(loggerProvider.get(), signInInfoProvider.get(), syncDatabaseProvider.get(), factoryAccountProvider.get());
  }

  public static MPSyncProfilesDatabase_Factory create(Provider<ILogger> loggerProvider,
      Provider<IAWSSignInInfoProvider> signInInfoProvider,
      Provider<MPSyncDatabase> syncDatabaseProvider, Provider<MPAccount.Factory> factoryAccountProvider) {
    return new MPSyncProfilesDatabase_Factory(loggerProvider, signInInfoProvider, syncDatabaseProvider, factoryAccountProvider);
  }

  public static MPSyncProfilesDatabase newInstance(ILogger logger,
      IAWSSignInInfoProvider signInInfoProvider, MPSyncDatabase syncDatabase, MPAccount.Factory factoryAccount) {
    return new MPSyncProfilesDatabase(logger, signInInfoProvider, syncDatabase, factoryAccount);
  }
}
