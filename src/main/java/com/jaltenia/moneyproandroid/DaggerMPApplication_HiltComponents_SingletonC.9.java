package com.jaltenia.moneyproandroid;

import android.content.Context;
import com.jaltenia.moneyproandroid.data.repository.CategoryRepository;
import com.jaltenia.moneyproandroid.data.repository.CategoryRepository_Factory;
import com.jaltenia.moneyproandroid.datamanager.MPAccount;
import com.jaltenia.moneyproandroid.datamanager.backup.MPBackupManager;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager_Factory;
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseExecutor;
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseHelper;
import com.jaltenia.moneyproandroid.datamanager.budgets.MPBudgetInfo;
import com.jaltenia.moneyproandroid.datamanager.budgets.MPBudgetInfo_Factory_Factory;
import com.jaltenia.moneyproandroid.datamanager.budgets.MPBudgetPeriod;
import com.jaltenia.moneyproandroid.datamanager.budgets.MPBudgetPeriod_Factory_Factory;
import com.jaltenia.moneyproandroid.datamanager.logic.HttpRequestManager;
import com.jaltenia.moneyproandroid.datamanager.logic.HttpRequestManager_Factory;
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager;
import com.jaltenia.moneyproandroid.datamanager.logic.MPBudgetLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPBudgetLogic_Factory;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrency;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic_Factory;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrency_Factory_Factory;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPeriodicityLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPeriodicityLogic_Factory;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPlanItem;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPlanItemLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPlanItem_Factory_Factory;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionUsersHelper;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionUsersHelper_Factory;
import com.jaltenia.moneyproandroid.datamanager.n.MPExecutionManager;
import com.jaltenia.moneyproandroid.datamanager.plist.PList;
import com.jaltenia.moneyproandroid.datamanager.utils.MPSecureStorage;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor_Factory;
import com.jaltenia.moneyproandroid.domain.model.MPCategory;
import com.jaltenia.moneyproandroid.domain.model.MPCategory_Factory_Factory;
import com.jaltenia.moneyproandroid.hilt.modules.CoroutineModule_ProvideApplicationScopeFactory;
import com.jaltenia.moneyproandroid.hilt.modules.PlanItemLogicModule_ProvidePlanItemLogicFactory;
import com.jaltenia.moneyproandroid.hilt.modules.PlanItemLogicModule_ProvidePlanItemLogicFactoryFactory;
import com.jaltenia.moneyproandroid.hilt.modules.SecureStorageModule_ProvideSecureStorageFactoryFactory;
import com.jaltenia.moneyproandroid.logic.FaultManager;
import com.jaltenia.moneyproandroid.logic.FaultManager_Factory;
import com.jaltenia.moneyproandroid.logic.NetworkManager;
import com.jaltenia.moneyproandroid.logic.events.MPEventBus;
import com.jaltenia.moneyproandroid.logic.logs.MPLog;
import com.jaltenia.moneyproandroid.logic.settings.MPAccountSettings;
import com.jaltenia.moneyproandroid.logic.settings.MPAccountSettings_Factory_Factory;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;
import com.jaltenia.moneyproandroid.push.MPFirebaseInfoProvider;
import com.jaltenia.moneyproandroid.push.MPFirebaseInfoProvider_Factory;
import com.jaltenia.moneyproandroid.ui.glance.iconWidget.IconWidgetSettings;
import com.jaltenia.moneyproandroid.ui.glance.iconWidget.IconWidgetSettings_Factory;
import com.jaltenia.moneyproandroid.ui.glance.iconWidget.IconWidgetUpdater;
import com.jaltenia.moneyproandroid.ui.glance.iconWidget.IconWidgetUpdater_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;
import sync.logic.MPBackendManager;
import sync.logic.MPBackendManager_Factory_Factory;
import sync.logic.MPSyncItemManager;
import sync.logic.auth.MPAuthManager;
import sync.logic.auth.MPAuthManager_Factory;
import sync.logic.db.MPSyncDatabase;
import sync.logic.db.MPSyncProfilesDatabase;
import sync.logic.db.MPSyncProfilesDatabase_Factory;

public final class DaggerMPApplication_HiltComponents_SingletonC {

    /**
     * Singleton Hilt component. Each field holds the provider for one binding, and the setup
     * methods must assign each field before any later provider is built from it.
     */
    private static final class SingletonCImpl extends MPApplication_HiltComponents.SingletonC {
        Provider<CategoryInteractor> categoryInteractorProvider;
        Provider<CategoryRepository> categoryRepositoryProvider;
        Provider<MPDatabaseHelper.Factory> factoryProvider2;
        Provider<MPBackendManager.Factory> factoryProvider3;
        Provider<MPBudgetPeriod.Factory> factoryProvider4;
        Provider<MPAccountSettings.Factory> factoryProvider5;
        Provider<MPCurrency.Factory> factoryProvider6;
        Provider<MPPlanItem.Factory> factoryProvider7;
        Provider<MPBudgetInfo.Factory> factoryProvider8;
        Provider<MPCategory.Factory> factoryProvider9;
        Provider<FaultManager> faultManagerProvider;
        Provider<HttpRequestManager> httpRequestManagerProvider;
        Provider<IconWidgetSettings> iconWidgetSettingsProvider;
        Provider<IconWidgetUpdater> iconWidgetUpdaterProvider;
        Provider<MPAccountManager> mPAccountManagerProvider;
        Provider<MPAuthManager> mPAuthManagerProvider;
        Provider<MPBackupManager> mPBackupManagerProvider;
        Provider<MPBudgetLogic> mPBudgetLogicProvider;
        Provider<MPCurrencyLogic> mPCurrencyLogicProvider;
        Provider<MPDataManager> mPDataManagerProvider;
        Provider<MPDatabaseExecutor> mPDatabaseExecutorProvider;
        Provider<MPEventBus> mPEventBusProvider;
        Provider<MPExecutionManager> mPExecutionManagerProvider;
        Provider<MPFirebaseInfoProvider> mPFirebaseInfoProvider;
        Provider<MPLanguageManager> mPLanguageManagerProvider;
        Provider<MPLog> mPLogProvider;
        Provider<MPPeriodicityLogic> mPPeriodicityLogicProvider;
        Provider<MPSyncDatabase> mPSyncDatabaseProvider;
        Provider<MPSyncItemManager> mPSyncItemManagerProvider;
        Provider<MPSyncProfilesDatabase> mPSyncProfilesDatabaseProvider;
        Provider<MPTransactionUsersHelper> mPTransactionUsersHelperProvider;
        Provider<NetworkManager> networkManagerProvider;
        Provider<CoroutineScope> provideApplicationScopeProvider;
        Provider<MPCommonSettingsBase> provideBaseCommonSettingsProvider;
        Provider<Context> provideContextProvider;
        Provider<MPPlanItemLogic.Factory> providePlanItemLogicFactoryProvider;
        Provider<MPPlanItemLogic> providePlanItemLogicProvider;
        Provider<PList.Factory> providePlistFactoryProvider;
        Provider<MPSecureStorage.Factory> provideSecureStorageFactoryProvider;
        Provider<MPAccount.Factory> provideSyncLogicProvider;

        /**
         * Continues provider setup. Fields read here but not assigned here (log, event bus,
         * network, sync database, executor, account manager, backup, plist, settings, sync item,
         * language) must already be set, because each factory keeps the provider reference it is
         * given at create time.
         */
        private void initialize2(final ApplicationContextModule applicationContextModuleParam) {
            Provider<Context> provideContextProvider = this.provideContextProvider;
            Provider<MPLog> mPLogProvider = this.mPLogProvider;
            Provider<MPEventBus> mPEventBusProvider = this.mPEventBusProvider;
            // The event bus provider fills two constructor parameters. Arguments are matched by
            // position, so their order must follow the constructor's parameter order.
            mPAuthManagerProvider = DoubleCheck.provider(MPAuthManager_Factory.create(provideContextProvider,
                    (Provider) mPLogProvider, (Provider) mPEventBusProvider, (Provider) mPEventBusProvider,
                    mPSyncDatabaseProvider, networkManagerProvider, mPExecutionManagerProvider));
            // DoubleCheck makes this a lazily created singleton. The first get() builds the
            // instance once, even across threads, and later calls return the same object. The
            // other DoubleCheck wrappers here work the same way.
            Provider faultProvider = faultManagerProvider = DoubleCheck.provider(FaultManager_Factory.create(this.provideContextProvider));
            factoryProvider3 = DoubleCheck.provider(MPBackendManager_Factory_Factory.create((Provider) this.mPLogProvider,
                    (Provider) mPDatabaseExecutorProvider, networkManagerProvider, (Provider) this.mPEventBusProvider,
                    mPAuthManagerProvider, faultProvider));
            Provider budgetPeriodFactory = factoryProvider4 = DoubleCheck.provider(MPBudgetPeriod_Factory_Factory.create(this.provideContextProvider,
                    (Provider) mPLanguageManagerProvider, (Provider) this.mPEventBusProvider));
            // This provider is not wrapped in DoubleCheck, so every get() creates a new
            // MPAccountSettings.Factory. factoryProvider4 must already be assigned, which happens
            // on the line above.
            factoryProvider5 = MPAccountSettings_Factory_Factory.create(this.provideContextProvider,
                    (Provider) this.mPEventBusProvider, providePlistFactoryProvider, budgetPeriodFactory);
            Provider secureStorageFactory = provideSecureStorageFactoryProvider = DoubleCheck.provider(SecureStorageModule_ProvideSecureStorageFactoryFactory.create(this.provideContextProvider,
                    (Provider) this.mPLogProvider, providePlistFactoryProvider));
            // The data manager provider is a delegate so that providers built earlier can depend on it
            DelegateFactory.setDelegate(this.mPDataManagerProvider,
                    DoubleCheck.provider(MPDataManager_Factory.create((Provider) this.mPLogProvider,
                    provideBaseCommonSettingsProvider, (Provider) mPAccountManagerProvider, factoryProvider3,
                    mPDatabaseExecutorProvider, mPBackupManagerProvider, mPExecutionManagerProvider, factoryProvider2,
                    factoryProvider5, secureStorageFactory)));
            httpRequestManagerProvider = DoubleCheck.provider(HttpRequestManager_Factory.create((Provider) this.mPLogProvider,
                    networkManagerProvider));
            // The assignment expression has the field's Provider type, so the cast recovers the
            // concrete factory type for the currency logic below. This provider is unscoped, so
            // each get() yields a new MPCurrency.Factory.
            MPCurrency_Factory_Factory currencyFactory = (MPCurrency_Factory_Factory) (factoryProvider6 = MPCurrency_Factory_Factory.create((Provider) this.mPLogProvider));
            mPCurrencyLogicProvider = DoubleCheck.provider(MPCurrencyLogic_Factory.create((Provider) this.mPLogProvider,
                    (Provider) this.mPEventBusProvider, httpRequestManagerProvider, provideBaseCommonSettingsProvider,
                    (Provider) mPDatabaseExecutorProvider, (Provider) mPSyncItemManagerProvider,
                    this.mPDataManagerProvider, currencyFactory));
            mPFirebaseInfoProvider = DoubleCheck.provider(MPFirebaseInfoProvider_Factory.create((Provider) this.mPLogProvider));
            // Scoped as a singleton so that every consumer, including the icon widget updater,
            // shares one CoroutineScope.
            provideApplicationScopeProvider = DoubleCheck.provider(CoroutineModule_ProvideApplicationScopeFactory.create());
            Provider periodicityLogic = mPPeriodicityLogicProvider = DoubleCheck.provider(MPPeriodicityLogic_Factory.create((Provider) mPDatabaseExecutorProvider,
                    (Provider) this.mPDataManagerProvider, (Provider) this.mPLogProvider));
            // Unscoped. It needs factoryProvider6 and the periodicity logic, both assigned above.
            factoryProvider7 = MPPlanItem_Factory_Factory.create((Provider) this.mPLogProvider,
                    (Provider) mPDatabaseExecutorProvider, periodicityLogic, factoryProvider6);
            // Unscoped, like the category factory below. Both read mPCurrencyLogicProvider, so the
            // currency logic must be assigned before them.
            MPBudgetInfo_Factory_Factory budgetInfoFactory = (MPBudgetInfo_Factory_Factory) (factoryProvider8 = MPBudgetInfo_Factory_Factory.create((Provider) mPCurrencyLogicProvider));
            MPCategory_Factory_Factory categoryFactory = (MPCategory_Factory_Factory) (factoryProvider9 = MPCategory_Factory_Factory.create(this.provideContextProvider,
                    (Provider) this.mPLogProvider, (Provider) mPCurrencyLogicProvider, budgetInfoFactory));
            Provider<MPLog> logProvider = this.mPLogProvider;
            Provider<MPEventBus> eventBusProvider = this.mPEventBusProvider;
            // This local shadows the field but holds the same delegate, so the data manager is
            // still resolved lazily.
            Provider<MPDataManager> mPDataManagerProvider = this.mPDataManagerProvider;
            // The data manager provider is passed twice, once without and once with a raw cast.
            // Both parameters get the same singleton instance.
            providePlanItemLogicFactoryProvider = DoubleCheck.provider(PlanItemLogicModule_ProvidePlanItemLogicFactoryFactory.create((Provider) logProvider,
                    (Provider) eventBusProvider, mPDataManagerProvider, mPCurrencyLogicProvider,
                    (Provider) mPDataManagerProvider, (Provider) mPDatabaseExecutorProvider, factoryProvider7, categoryFactory,
                    factoryProvider8));
            Provider categoryRepository = categoryRepositoryProvider = DoubleCheck.provider(CategoryRepository_Factory.create((Provider) this.mPLogProvider,
                    (Provider) mPDatabaseExecutorProvider, (Provider) this.mPDataManagerProvider,
                    (Provider) this.mPEventBusProvider));
            // categoryInteractorProvider is assigned inside this expression. It has to come before
            // the budget logic below, which reads the field. The plan item logic is derived from
            // the interactor, and the interactor in turn depends on the plan item logic factory
            // built above.
            Provider planItemLogic = providePlanItemLogicProvider = DoubleCheck.provider(PlanItemLogicModule_ProvidePlanItemLogicFactory.create(categoryInteractorProvider = DoubleCheck.provider(CategoryInteractor_Factory.create((Provider) this.mPLogProvider,
                    providePlanItemLogicFactoryProvider, categoryRepository, (Provider) mPSyncItemManagerProvider,
                    (Provider) this.mPEventBusProvider, (Provider) mPDatabaseExecutorProvider, factoryProvider9))));
            // Reads categoryInteractorProvider and the plan item logic, which are only set on the
            // line above. Moving this earlier would capture null providers.
            mPBudgetLogicProvider = DoubleCheck.provider(MPBudgetLogic_Factory.create(this.provideContextProvider,
                    (Provider) this.mPLogProvider, (Provider) mPDatabaseExecutorProvider, categoryInteractorProvider,
                    planItemLogic, factoryProvider8));
            // The field and the local hold the same singleton provider. The local is what the
            // widget updater receives.
            Provider iconWidgetSettings = iconWidgetSettingsProvider = DoubleCheck.provider(IconWidgetSettings_Factory.create(this.provideContextProvider,
                    (Provider) this.mPLogProvider));
            iconWidgetUpdaterProvider = DoubleCheck.provider(IconWidgetUpdater_Factory.create((Provider) this.mPEventBusProvider,
                    provideApplicationScopeProvider, this.provideContextProvider, (Provider) this.mPLogProvider,
                    (Provider) mPBudgetLogicProvider, iconWidgetSettings));
            // provideSyncLogicProvider and mPSyncDatabaseProvider are not assigned here and must
            // already be set.
            mPSyncProfilesDatabaseProvider = DoubleCheck.provider(MPSyncProfilesDatabase_Factory.create((Provider) this.mPLogProvider,
                    (Provider) mPAuthManagerProvider, mPSyncDatabaseProvider, provideSyncLogicProvider));
            // Not wrapped in DoubleCheck, so each request builds a new MPTransactionUsersHelper.
            mPTransactionUsersHelperProvider = MPTransactionUsersHelper_Factory.create((Provider) mPDatabaseExecutorProvider,
                    (Provider) this.mPLogProvider);
        }
    }
}
