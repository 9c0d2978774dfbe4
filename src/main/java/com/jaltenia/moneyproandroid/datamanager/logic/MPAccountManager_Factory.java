/*
 * Builds MPAccountManager objects for Dagger. The factory keeps one provider for each of the
 * manager's eight dependencies: settings, app context, logger, event emitter, backup manager,
 * biometrics manager, and the database-helper and account factories. get() pulls one value from
 * every provider and passes them in constructor order to newInstance, which calls the constructor
 * directly. create() is the only way to build the factory, since its constructor is private.
 */
package com.jaltenia.moneyproandroid.datamanager.logic;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.MPAccount;
import com.jaltenia.moneyproandroid.datamanager.backup.MPBackupManager;
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseHelper;
import com.jaltenia.moneyproandroid.datamanager.biometrics.MPBiometricsManager;
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPAccountManager_Factory implements Factory<MPAccountManager> {
  private final Provider<MPCommonSettingsBase> commonSettingsProvider;

  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<IEventEmitter> eventEmitterProvider;

  private final Provider<MPBackupManager> backupManagerProvider;

  private final Provider<MPBiometricsManager> biometricsManagerProvider;

  /**
   * Supplies MPDatabaseHelper.Factory, the nested factory type, not a database helper itself.
   */
  private final Provider<MPDatabaseHelper.Factory> factoryDatabaseHelperProvider;

  /**
   * Supplies MPAccount.Factory, which the manager gets for building account objects.
   */
  private final Provider<MPAccount.Factory> factoryAccountProvider;

  /**
   * Only stores the providers; none of them is called until get().
   */
  private MPAccountManager_Factory(Provider<MPCommonSettingsBase> commonSettingsProvider,
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<IEventEmitter> eventEmitterProvider,
      Provider<MPBackupManager> backupManagerProvider,
      Provider<MPBiometricsManager> biometricsManagerProvider,
      Provider<MPDatabaseHelper.Factory> factoryDatabaseHelperProvider,
      Provider<MPAccount.Factory> factoryAccountProvider) {
    this.commonSettingsProvider = commonSettingsProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.eventEmitterProvider = eventEmitterProvider;
    this.backupManagerProvider = backupManagerProvider;
    this.biometricsManagerProvider = biometricsManagerProvider;
    this.factoryDatabaseHelperProvider = factoryDatabaseHelperProvider;
    this.factoryAccountProvider = factoryAccountProvider;
  }

  @Override
  public MPAccountManager get() {
    // Each call asks all eight providers again and builds a new manager. Whether the settings,
    // logger and other values are shared between managers depends on how each provider is scoped.
    return newInstance(commonSettingsProvider.get(), applicationContextProvider.get(), loggerProvider.get(), eventEmitterProvider.get(), backupManagerProvider.get(), biometricsManagerProvider.get(), factoryDatabaseHelperProvider.get(), factoryAccountProvider.get());
  }

  /**
   * Argument order must match the constructor, because the values are passed by position.
   */
  public static MPAccountManager_Factory create(
      Provider<MPCommonSettingsBase> commonSettingsProvider,
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<IEventEmitter> eventEmitterProvider,
      Provider<MPBackupManager> backupManagerProvider,
      Provider<MPBiometricsManager> biometricsManagerProvider,
      Provider<MPDatabaseHelper.Factory> factoryDatabaseHelperProvider,
      Provider<MPAccount.Factory> factoryAccountProvider) {
    return new MPAccountManager_Factory(commonSettingsProvider, applicationContextProvider, loggerProvider, eventEmitterProvider, backupManagerProvider, biometricsManagerProvider, factoryDatabaseHelperProvider, factoryAccountProvider);
  }

  /**
   * Builds a manager from ready values without any provider, passing them in the same order.
   */
  public static MPAccountManager newInstance(MPCommonSettingsBase commonSettings,
      Context applicationContext, ILogger logger, IEventEmitter eventEmitter,
      MPBackupManager backupManager, MPBiometricsManager biometricsManager,
      MPDatabaseHelper.Factory factoryDatabaseHelper, MPAccount.Factory factoryAccount) {
    return new MPAccountManager(commonSettings, applicationContext, logger, eventEmitter, backupManager, biometricsManager, factoryDatabaseHelper, factoryAccount);
  }
}
