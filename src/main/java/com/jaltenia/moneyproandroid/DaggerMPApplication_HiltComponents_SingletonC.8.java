package com.jaltenia.moneyproandroid;

import android.content.Context;
import com.jaltenia.moneyproandroid.datamanager.MPAccount;
import com.jaltenia.moneyproandroid.datamanager.backup.MPBackupLastDateManager;
import com.jaltenia.moneyproandroid.datamanager.backup.MPBackupLastDateManager_Factory_Factory;
import com.jaltenia.moneyproandroid.datamanager.backup.MPBackupManager;
import com.jaltenia.moneyproandroid.datamanager.backup.MPBackupManager_Factory;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager;
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseExecutor;
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseExecutor_Factory;
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseHelper;
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseHelper_Factory_Factory;
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseUpdater;
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseUpdater_Factory;
import com.jaltenia.moneyproandroid.datamanager.base.MPDefaultTableCreator;
import com.jaltenia.moneyproandroid.datamanager.base.MPDefaultTableCreator_Factory;
import com.jaltenia.moneyproandroid.datamanager.biometrics.MPBiometricsManager;
import com.jaltenia.moneyproandroid.datamanager.biometrics.MPBiometricsManager_Factory;
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager;
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager_Factory;
import com.jaltenia.moneyproandroid.datamanager.logic.MPSystemCurrenciesHelper;
import com.jaltenia.moneyproandroid.datamanager.logic.MPSystemCurrenciesHelper_Factory;
import com.jaltenia.moneyproandroid.datamanager.n.MPExecutionManager;
import com.jaltenia.moneyproandroid.datamanager.n.MPExecutionManager_Factory;
import com.jaltenia.moneyproandroid.datamanager.plist.PList;
import com.jaltenia.moneyproandroid.datamanager.sync.MPSyncHelper;
import com.jaltenia.moneyproandroid.hilt.modules.AccountPathManagerModule_ProvideAccountPathManagerFactory;
import com.jaltenia.moneyproandroid.hilt.modules.FactoryAccountModule_ProvideSyncLogicFactory;
import com.jaltenia.moneyproandroid.hilt.modules.PlistModule_ProvidePlistFactoryFactory;
import com.jaltenia.moneyproandroid.hilt.modules.SettingsCommonModule_ProvideBaseCommonSettingsFactory;
import com.jaltenia.moneyproandroid.hilt.modules.SyncHelperModule_ProvideSyncHelperFactory;
import com.jaltenia.moneyproandroid.logic.MPAccountPathManager;
import com.jaltenia.moneyproandroid.logic.MPAppStateManager;
import com.jaltenia.moneyproandroid.logic.MPAppStateManager_Factory;
import com.jaltenia.moneyproandroid.logic.NetworkManager;
import com.jaltenia.moneyproandroid.logic.NetworkManager_Factory;
import com.jaltenia.moneyproandroid.logic.events.MPEventBus;
import com.jaltenia.moneyproandroid.logic.events.MPEventBus_Factory;
import com.jaltenia.moneyproandroid.logic.logs.MPLog;
import com.jaltenia.moneyproandroid.logic.logs.MPLog_Factory;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import sync.logic.MPSyncItemManager;
import sync.logic.MPSyncItemManager_Factory;
import sync.logic.db.MPSyncDatabase;
import sync.logic.db.MPSyncDatabase_Factory;

public final class DaggerMPApplication_HiltComponents_SingletonC {
  private static final class SingletonCImpl extends MPApplication_HiltComponents.SingletonC {
    Provider<Context> provideContextProvider;

    Provider<MPLog> mPLogProvider;

    Provider<MPEventBus> mPEventBusProvider;

    Provider<NetworkManager> networkManagerProvider;

    Provider<MPAppStateManager> mPAppStateManagerProvider;

    Provider<MPCommonSettingsBase> provideBaseCommonSettingsProvider;

    Provider<PList.Factory> providePlistFactoryProvider;

    Provider<MPSyncDatabase> mPSyncDatabaseProvider;

    Provider<MPBackupLastDateManager.Factory> factoryProvider;

    Provider<MPBackupManager> mPBackupManagerProvider;

    Provider<MPBiometricsManager> mPBiometricsManagerProvider;

    Provider<MPDatabaseUpdater> mPDatabaseUpdaterProvider;

    Provider<MPSyncHelper> provideSyncHelperProvider;

    Provider<MPLanguageManager> mPLanguageManagerProvider;

    Provider<MPSystemCurrenciesHelper> mPSystemCurrenciesHelperProvider;

    Provider<MPDefaultTableCreator> mPDefaultTableCreatorProvider;

    Provider<MPDatabaseHelper.Factory> factoryProvider2;

    Provider<MPAccount.Factory> provideSyncLogicProvider;

    Provider<MPAccountManager> mPAccountManagerProvider;

    Provider<MPAccountPathManager> provideAccountPathManagerProvider;

    Provider<MPThemeManager> mPThemeManagerProvider;

    Provider<MPExecutionManager> mPExecutionManagerProvider;

    Provider<MPSyncItemManager> mPSyncItemManagerProvider;

    Provider<MPDataManager> mPDataManagerProvider;

    Provider<MPDatabaseExecutor> mPDatabaseExecutorProvider;

    /**
     * Assignment order is load-bearing. Each create() call captures the Provider objects it is
     * given, so every field must be assigned before it is passed on. Moving a line above its
     * dependency would capture null.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // Not wrapped in DoubleCheck. Every dependent that asks for a Context is served through this
      // one provider.
      this.provideContextProvider = ApplicationContextModule_ProvideContextFactory.create(applicationContextModuleParam);

      // DoubleCheck makes this a lazy, thread-safe single instance for the component. It is built
      // on the first get() and then reused, and nearly every provider below shares it.
      this.mPLogProvider = DoubleCheck.provider(MPLog_Factory.create(provideContextProvider));

      this.mPEventBusProvider = DoubleCheck.provider(MPEventBus_Factory.create(mPLogProvider));

      this.networkManagerProvider = DoubleCheck.provider(NetworkManager_Factory.create(provideContextProvider, mPLogProvider, mPEventBusProvider));

      this.mPAppStateManagerProvider = DoubleCheck.provider(MPAppStateManager_Factory.create(mPLogProvider));

      this.provideBaseCommonSettingsProvider = DoubleCheck.provider(SettingsCommonModule_ProvideBaseCommonSettingsFactory.create(provideContextProvider, mPLogProvider));

      this.providePlistFactoryProvider = DoubleCheck.provider(PlistModule_ProvidePlistFactoryFactory.create(mPLogProvider));

      this.mPSyncDatabaseProvider = DoubleCheck.provider(MPSyncDatabase_Factory.create(provideContextProvider, mPLogProvider));

      // Not cached, so each get() returns a new MPBackupLastDateManager.Factory. Only the settings
      // instance inside it is shared.
      this.factoryProvider = MPBackupLastDateManager_Factory_Factory.create(provideBaseCommonSettingsProvider);

      this.mPBackupManagerProvider = DoubleCheck.provider(MPBackupManager_Factory.create(provideContextProvider, mPLogProvider, mPEventBusProvider, providePlistFactoryProvider, mPSyncDatabaseProvider, factoryProvider));

      this.mPBiometricsManagerProvider = DoubleCheck.provider(MPBiometricsManager_Factory.create(provideContextProvider, mPLogProvider));

      this.mPDatabaseUpdaterProvider = DoubleCheck.provider(MPDatabaseUpdater_Factory.create(provideContextProvider, mPLogProvider));

      this.provideSyncHelperProvider = DoubleCheck.provider(SyncHelperModule_ProvideSyncHelperFactory.create(mPLogProvider));

      this.mPLanguageManagerProvider = DoubleCheck.provider(MPLanguageManager_Factory.create(provideContextProvider, mPLogProvider));

      // Unscoped, so MPDefaultTableCreator receives a new helper each time one is built. The
      // language manager it wraps is still the single cached instance.
      this.mPSystemCurrenciesHelperProvider = MPSystemCurrenciesHelper_Factory.create(mPLogProvider, mPLanguageManagerProvider);

      // Also unscoped. It is only reached through factoryProvider2, which is itself unscoped.
      this.mPDefaultTableCreatorProvider = MPDefaultTableCreator_Factory.create(provideContextProvider, mPLogProvider, mPSystemCurrenciesHelperProvider);

      // A new MPDatabaseHelper.Factory is produced on each get() by MPAccountManager's provider,
      // which is cached. As a result, only one is normally requested.
      this.factoryProvider2 = MPDatabaseHelper_Factory_Factory.create(provideContextProvider, mPLogProvider, mPDatabaseUpdaterProvider, provideSyncHelperProvider, mPDefaultTableCreatorProvider);

      this.provideSyncLogicProvider = DoubleCheck.provider(FactoryAccountModule_ProvideSyncLogicFactory.create(mPLogProvider, provideBaseCommonSettingsProvider));

      // This is the widest node in the graph. Making any of its eight inputs unscoped would give
      // it private copies rather than the instances shared with the backup, theme and path
      // managers.
      this.mPAccountManagerProvider = DoubleCheck.provider(MPAccountManager_Factory.create(provideBaseCommonSettingsProvider, provideContextProvider, mPLogProvider, mPEventBusProvider, mPBackupManagerProvider, mPBiometricsManagerProvider, factoryProvider2, provideSyncLogicProvider));

      // Depends on the account manager, so the theme manager below transitively pulls in the whole
      // backup and database chain on its first get().
      this.provideAccountPathManagerProvider = DoubleCheck.provider(AccountPathManagerModule_ProvideAccountPathManagerFactory.create(provideContextProvider, mPAccountManagerProvider));

      this.mPThemeManagerProvider = DoubleCheck.provider(MPThemeManager_Factory.create(provideContextProvider, mPLogProvider, mPEventBusProvider, provideAccountPathManagerProvider));

      this.mPExecutionManagerProvider = DoubleCheck.provider(MPExecutionManager_Factory.create(provideContextProvider, mPLogProvider));

      this.mPSyncItemManagerProvider = DoubleCheck.provider(MPSyncItemManager_Factory.create(mPLogProvider));

      // Placeholder that breaks a dependency cycle involving MPDataManager. Its delegate must be
      // set before the first get(), or DelegateFactory throws IllegalStateException. It is passed
      // below while still empty, so nothing may call get() on it during initialize().
      this.mPDataManagerProvider = new DelegateFactory<>();

      // Receives the still-empty DelegateFactory. Building this executor is fine, but calling
      // get() on that argument before the delegate is set will fail.
      this.mPDatabaseExecutorProvider = DoubleCheck.provider(MPDatabaseExecutor_Factory.create(provideContextProvider, mPLogProvider, mPExecutionManagerProvider, mPSyncItemManagerProvider, mPDataManagerProvider));
    }

  }
}
