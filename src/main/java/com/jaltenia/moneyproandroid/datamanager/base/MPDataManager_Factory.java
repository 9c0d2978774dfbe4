/*
 * Supplies MPDataManager instances to a Dagger graph from ten providers. Some give finished
 * services: the logger, settings, current account provider, database executor, backup manager and
 * execution manager. The rest give factory objects for backend managers, database helpers, account
 * settings and secure storage. get resolves every provider at call time with no lazy wrapping and
 * funnels the values into newInstance, which calls the constructor; nothing is cached here.
 */
package com.jaltenia.moneyproandroid.datamanager.base;

import com.jaltenia.moneyproandroid.datamanager.backup.MPBackupManager;
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrentAccountProvider;
import com.jaltenia.moneyproandroid.datamanager.n.MPExecutionManager;
import com.jaltenia.moneyproandroid.datamanager.utils.MPSecureStorage;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.logic.settings.MPAccountSettings;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import sync.logic.MPBackendManager;

public final class MPDataManager_Factory implements Factory<MPDataManager> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<MPCommonSettingsBase> commonSettingsProvider;

  private final Provider<ICurrentAccountProvider> currentAccountProvider;

  /**
   * Yields a factory object rather than a backend manager; the same holds for the database helper,
   * account settings and secure storage providers below.
   */
  private final Provider<MPBackendManager.Factory> factoryBackendManagerProvider;

  private final Provider<MPDatabaseExecutor> executorProvider;

  private final Provider<MPBackupManager> backupManagerProvider;

  private final Provider<MPExecutionManager> executionManagerProvider;

  private final Provider<MPDatabaseHelper.Factory> factoryDatabaseHelperProvider;

  private final Provider<MPAccountSettings.Factory> factoryAccountSettingsProvider;

  private final Provider<MPSecureStorage.Factory> factorySecureStorageProvider;

  /**
   * Private so that instances come only from create; providers are kept unresolved until get.
   */
  private MPDataManager_Factory(Provider<ILogger> loggerProvider, Provider<MPCommonSettingsBase> commonSettingsProvider, Provider<ICurrentAccountProvider> currentAccountProvider, Provider<MPBackendManager.Factory> factoryBackendManagerProvider, Provider<MPDatabaseExecutor> executorProvider, Provider<MPBackupManager> backupManagerProvider, Provider<MPExecutionManager> executionManagerProvider, Provider<MPDatabaseHelper.Factory> factoryDatabaseHelperProvider, Provider<MPAccountSettings.Factory> factoryAccountSettingsProvider, Provider<MPSecureStorage.Factory> factorySecureStorageProvider) {
    this.loggerProvider = loggerProvider;
    this.commonSettingsProvider = commonSettingsProvider;
    this.currentAccountProvider = currentAccountProvider;
    this.factoryBackendManagerProvider = factoryBackendManagerProvider;
    this.executorProvider = executorProvider;
    this.backupManagerProvider = backupManagerProvider;
    this.executionManagerProvider = executionManagerProvider;
    this.factoryDatabaseHelperProvider = factoryDatabaseHelperProvider;
    this.factoryAccountSettingsProvider = factoryAccountSettingsProvider;
    this.factorySecureStorageProvider = factorySecureStorageProvider;
  }

  @Override
  public MPDataManager get() {
    // All ten providers are resolved eagerly, in constructor order, on every call, so any provider
    // that builds objects does so each time unless it is scoped.
    return newInstance(
        loggerProvider.get(),
        commonSettingsProvider.get(),
        currentAccountProvider.get(),
        factoryBackendManagerProvider.get(),
        executorProvider.get(),
        backupManagerProvider.get(),
        executionManagerProvider.get(),
        factoryDatabaseHelperProvider.get(),
        factoryAccountSettingsProvider.get(),
        factorySecureStorageProvider.get());
  }

  /**
   * Wraps the ten providers without calling any of them; values are first drawn in get.
   */
  public static MPDataManager_Factory create(Provider<ILogger> loggerProvider, Provider<MPCommonSettingsBase> commonSettingsProvider, Provider<ICurrentAccountProvider> currentAccountProvider, Provider<MPBackendManager.Factory> factoryBackendManagerProvider, Provider<MPDatabaseExecutor> executorProvider, Provider<MPBackupManager> backupManagerProvider, Provider<MPExecutionManager> executionManagerProvider, Provider<MPDatabaseHelper.Factory> factoryDatabaseHelperProvider, Provider<MPAccountSettings.Factory> factoryAccountSettingsProvider, Provider<MPSecureStorage.Factory> factorySecureStorageProvider) {
    return new MPDataManager_Factory(loggerProvider, commonSettingsProvider, currentAccountProvider, factoryBackendManagerProvider, executorProvider, backupManagerProvider, executionManagerProvider, factoryDatabaseHelperProvider, factoryAccountSettingsProvider, factorySecureStorageProvider);
  }

  /**
   * Direct construction path shared with get; callers passing values here must keep the same
   * parameter order as the constructor.
   */
  public static MPDataManager newInstance(ILogger logger, MPCommonSettingsBase commonSettings, ICurrentAccountProvider currentAccountProvider, MPBackendManager.Factory factoryBackendManager, MPDatabaseExecutor executor, MPBackupManager backupManager, MPExecutionManager executionManager, MPDatabaseHelper.Factory factoryDatabaseHelper, MPAccountSettings.Factory factoryAccountSettings, MPSecureStorage.Factory factorySecureStorage) {
    return new MPDataManager(logger, commonSettings, currentAccountProvider, factoryBackendManager, executor, backupManager, executionManager, factoryDatabaseHelper, factoryAccountSettings, factorySecureStorage);
  }
}
