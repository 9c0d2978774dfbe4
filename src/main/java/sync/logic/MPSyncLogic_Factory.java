/*
 * Assembles an MPSyncLogic from fourteen dependencies, each reached through a Dagger Provider held
 * by this factory object. create stores the providers without calling them. Every get call asks
 * each provider for its value and hands the results to newInstance, which calls the MPSyncLogic
 * constructor by position. Because newInstance is static, a caller that already holds the concrete
 * objects can build an MPSyncLogic with no providers. The last dependency, an
 * MPSyncManager.Factory, can be supplied by MPSyncManager_Factory_Factory, since a Dagger Factory
 * is itself a Provider.
 */
package sync.logic;

import com.jaltenia.moneyproandroid.datamanager.backup.MPBackupManager;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager;
import com.jaltenia.moneyproandroid.datamanager.n.MPExecutionManager;
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager;
import com.jaltenia.moneyproandroid.logic.events.IEventProvider;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettings;

import dagger.internal.Factory;
import dagger.internal.Provider;

import sync.logic.db.MPSyncDatabase;
import sync.logic.db.MPSyncProfilesDatabase;

/**
 * Implements Dagger's Factory, so an instance fits anywhere a Provider<MPSyncLogic> is expected;
 * it caches nothing and constructs a new MPSyncLogic on each get.
 */
public final class MPSyncLogic_Factory implements Factory<MPSyncLogic> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<MPSyncDatabase> syncDatabaseProvider;

  private final Provider<ISyncItemEventProvider> syncItemEventsProvider;

  private final Provider<MPSyncProfilesDatabase> syncProfilesDatabaseProvider;

  private final Provider<MPExecutionManager> executionManagerProvider;

  private final Provider<MPAccountManager> accountManagerProvider;

  private final Provider<MPDataManager> dataManagerProvider;

  private final Provider<IExecutor> executorProvider;

  private final Provider<MPSyncRequestManager> syncRequestManagerProvider;

  /**
   * Although named eventProvider, this field is the Provider wrapper; only eventProvider.get()
   * yields the IEventProvider handed to MPSyncLogic.
   */
  private final Provider<IEventProvider> eventProvider;

  private final Provider<MPSyncPurchaseManager> syncPurchaseManagerProvider;

  private final Provider<MPBackupManager> backupManagerProvider;

  private final Provider<MPCommonSettings> commonSettingsProvider;

  /**
   * Yields the MPSyncManager.Factory that MPSyncLogic's constructor takes last;
   * MPSyncManager_Factory_Factory produces exactly this type and can be passed here directly.
   */
  private final Provider<MPSyncManager.Factory> factorySyncManagerProvider;

  /**
   * Private, so instances come only from create; the parameter order here matches the order in
   * which get later resolves the dependencies.
   */
  private MPSyncLogic_Factory(
      Provider<ILogger> loggerProvider,
      Provider<MPSyncDatabase> syncDatabaseProvider,
      Provider<ISyncItemEventProvider> syncItemEventsProvider,
      Provider<MPSyncProfilesDatabase> syncProfilesDatabaseProvider,
      Provider<MPExecutionManager> executionManagerProvider,
      Provider<MPAccountManager> accountManagerProvider,
      Provider<MPDataManager> dataManagerProvider,
      Provider<IExecutor> executorProvider,
      Provider<MPSyncRequestManager> syncRequestManagerProvider,
      Provider<IEventProvider> eventProvider,
      Provider<MPSyncPurchaseManager> syncPurchaseManagerProvider,
      Provider<MPBackupManager> backupManagerProvider,
      Provider<MPCommonSettings> commonSettingsProvider,
      Provider<MPSyncManager.Factory> factorySyncManagerProvider) {
    // Only the providers are stored and none is called here, so nothing is resolved until get
    // runs; a provider that fails does so at that point, not at construction.
    this.loggerProvider = loggerProvider;
    this.syncDatabaseProvider = syncDatabaseProvider;
    this.syncItemEventsProvider = syncItemEventsProvider;
    this.syncProfilesDatabaseProvider = syncProfilesDatabaseProvider;
    this.executionManagerProvider = executionManagerProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.executorProvider = executorProvider;
    this.syncRequestManagerProvider = syncRequestManagerProvider;
    this.eventProvider = eventProvider;
    this.syncPurchaseManagerProvider = syncPurchaseManagerProvider;
    this.backupManagerProvider = backupManagerProvider;
    this.commonSettingsProvider = commonSettingsProvider;
    this.factorySyncManagerProvider = factorySyncManagerProvider;
  }

  @Override
  public MPSyncLogic get() {
    // Each provider is called once per get, left to right in this argument order; whether a call
    // returns a shared or a fresh object depends on how that provider is bound, not on this class.
    return newInstance(
        loggerProvider.get(),
        syncDatabaseProvider.get(),
        syncItemEventsProvider.get(),
        syncProfilesDatabaseProvider.get(),
        executionManagerProvider.get(),
        accountManagerProvider.get(),
        dataManagerProvider.get(),
        executorProvider.get(),
        syncRequestManagerProvider.get(),
        eventProvider.get(),
        syncPurchaseManagerProvider.get(),
        backupManagerProvider.get(),
        commonSettingsProvider.get(),
        factorySyncManagerProvider.get());
  }

  /**
   * Static entry point used in place of the private constructor; it performs no checks, so a null
   * provider is stored as is and fails only when get dereferences it.
   */
  public static MPSyncLogic_Factory create(
      Provider<ILogger> loggerProvider,
      Provider<MPSyncDatabase> syncDatabaseProvider,
      Provider<ISyncItemEventProvider> syncItemEventsProvider,
      Provider<MPSyncProfilesDatabase> syncProfilesDatabaseProvider,
      Provider<MPExecutionManager> executionManagerProvider,
      Provider<MPAccountManager> accountManagerProvider,
      Provider<MPDataManager> dataManagerProvider,
      Provider<IExecutor> executorProvider,
      Provider<MPSyncRequestManager> syncRequestManagerProvider,
      Provider<IEventProvider> eventProvider,
      Provider<MPSyncPurchaseManager> syncPurchaseManagerProvider,
      Provider<MPBackupManager> backupManagerProvider,
      Provider<MPCommonSettings> commonSettingsProvider,
      Provider<MPSyncManager.Factory> factorySyncManagerProvider) {
    return new MPSyncLogic_Factory(
        loggerProvider,
        syncDatabaseProvider,
        syncItemEventsProvider,
        syncProfilesDatabaseProvider,
        executionManagerProvider,
        accountManagerProvider,
        dataManagerProvider,
        executorProvider,
        syncRequestManagerProvider,
        eventProvider,
        syncPurchaseManagerProvider,
        backupManagerProvider,
        commonSettingsProvider,
        factorySyncManagerProvider);
  }

  /**
   * Builds directly from finished objects, skipping providers; get funnels through here, so both
   * paths end in the same constructor call.
   */
  public static MPSyncLogic newInstance(
      ILogger logger,
      MPSyncDatabase syncDatabase,
      ISyncItemEventProvider syncItemEvents,
      MPSyncProfilesDatabase syncProfilesDatabase,
      MPExecutionManager executionManager,
      MPAccountManager accountManager,
      MPDataManager dataManager,
      IExecutor executor,
      MPSyncRequestManager syncRequestManager,
      IEventProvider eventProvider,
      MPSyncPurchaseManager syncPurchaseManager,
      MPBackupManager backupManager,
      MPCommonSettings commonSettings,
      MPSyncManager.Factory factorySyncManager) {
    // Arguments reach the MPSyncLogic constructor by position, so this list must keep the same
    // order as that constructor's parameters.
    return new MPSyncLogic(
        logger,
        syncDatabase,
        syncItemEvents,
        syncProfilesDatabase,
        executionManager,
        accountManager,
        dataManager,
        executor,
        syncRequestManager,
        eventProvider,
        syncPurchaseManager,
        backupManager,
        commonSettings,
        factorySyncManager);
  }
}
