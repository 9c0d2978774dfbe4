package com.jaltenia.moneyproandroid;

import android.content.Context;
import com.jaltenia.moneyproandroid.data.repository.GoalRepository;
import com.jaltenia.moneyproandroid.data.repository.GoalRepository_Factory;
import com.jaltenia.moneyproandroid.datamanager.MPAccount;
import com.jaltenia.moneyproandroid.datamanager.MPBalance;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPImageAttachment;
import com.jaltenia.moneyproandroid.datamanager.MPTransaction;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher;
import com.jaltenia.moneyproandroid.datamanager.MPUser;
import com.jaltenia.moneyproandroid.datamanager.MPUser_Factory_Factory;
import com.jaltenia.moneyproandroid.datamanager.backup.MPBackupManager;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager;
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseExecutor;
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseUpdater;
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.datamanager.logic.HttpRequestManager;
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager;
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassType;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrency;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPImportedTransactionLog;
import com.jaltenia.moneyproandroid.datamanager.logic.MPImportedTransactionLog_Factory_Factory;
import com.jaltenia.moneyproandroid.datamanager.logic.MPOfxBalance;
import com.jaltenia.moneyproandroid.datamanager.logic.MPOfxBalance_Factory_Factory;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayee;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPlanItem;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPlanItemLogic;
import com.jaltenia.moneyproandroid.datamanager.n.MPExecutionManager;
import com.jaltenia.moneyproandroid.datamanager.reports.MPReportAssetsLiabilities;
import com.jaltenia.moneyproandroid.datamanager.reports.MPReportAssetsLiabilities_Factory_Factory;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.domain.interactor.GoalInteractor;
import com.jaltenia.moneyproandroid.domain.interactor.GoalInteractor_Factory;
import com.jaltenia.moneyproandroid.domain.model.MPGoal;
import com.jaltenia.moneyproandroid.domain.model.MPGoal_Factory_Factory;
import com.jaltenia.moneyproandroid.domain.usecases.GetGoalCurrencyUseCase;
import com.jaltenia.moneyproandroid.domain.usecases.GetGoalCurrencyUseCase_Factory;
import com.jaltenia.moneyproandroid.hilt.modules.MPOBSaltedgeImportIdManagerModule_ProvideIconManagerFactory;
import com.jaltenia.moneyproandroid.hilt.modules.OnlineBankingAccountManagerModule_ProvideConnectCheckerFactory;
import com.jaltenia.moneyproandroid.hilt.modules.OnlineBankingAccountManagerModule_ProvideMPOnlineBankingAccountManagerFactory;
import com.jaltenia.moneyproandroid.hilt.modules.OnlineBankingModule_ProvideOnlineBackendManagerFactory;
import com.jaltenia.moneyproandroid.hilt.modules.OnlineBankingModule_ProvideOnlineConnectionManagerFactory;
import com.jaltenia.moneyproandroid.logic.FaultManager;
import com.jaltenia.moneyproandroid.logic.MPAppStateManager;
import com.jaltenia.moneyproandroid.logic.NetworkManager;
import com.jaltenia.moneyproandroid.logic.SyncIssuesManager_Factory;
import com.jaltenia.moneyproandroid.logic.advertising.AdvertisingManager;
import com.jaltenia.moneyproandroid.logic.advertising.AdvertisingManager_Factory;
import com.jaltenia.moneyproandroid.logic.analytics.AnalyticDataManager;
import com.jaltenia.moneyproandroid.logic.analytics.AnalyticDataManager_Factory;
import com.jaltenia.moneyproandroid.logic.analytics.AnalyticSettings;
import com.jaltenia.moneyproandroid.logic.analytics.AnalyticSettings_Factory;
import com.jaltenia.moneyproandroid.logic.analytics.AnalyticSourceKeysManager;
import com.jaltenia.moneyproandroid.logic.analytics.AnalyticSourceKeysManager_Factory;
import com.jaltenia.moneyproandroid.logic.analytics.MPAnalyticManager;
import com.jaltenia.moneyproandroid.logic.analytics.MPAnalyticManager_Factory;
import com.jaltenia.moneyproandroid.logic.events.MPEventBus;
import com.jaltenia.moneyproandroid.logic.logs.MPLog;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettings;
import com.jaltenia.moneyproandroid.push.MPFirebaseInfoProvider;
import com.jaltenia.moneyproandroid.transactionsImport.csv.MPCsv;
import com.jaltenia.moneyproandroid.transactionsImport.csv.MPCsv_Factory_Factory;
import com.jaltenia.moneyproandroid.transactionsImport.ofx.MPOfx;
import com.jaltenia.moneyproandroid.transactionsImport.ofx.MPOfx_Factory_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import onlineBanking.backend.MPOnlineBankingBackendManager;
import onlineBanking.categorization.MPOnlineCategoryMatch;
import onlineBanking.logic.IConnectChecker;
import onlineBanking.logic.MPOnlineBankingAccountManager;
import onlineBanking.logic.MPOnlineBankingBalanceLogic;
import onlineBanking.logic.MPOnlineBankingConnectionManager;
import onlineBanking.logic.MPOnlineBankingLogic;
import onlineBanking.logic.MPOnlineBankingTransactionLogic;
import onlineBanking.logic.MPOnlineCategoryLogic;
import onlineBanking.logic.saltedge.SaltedgeImportIdManager;
import onlineBanking.objects.MPOnlineCategory;
import sync.logic.MPBackendManager;
import sync.logic.MPSyncItemManager;
import sync.logic.MPSyncLogic;
import sync.logic.MPSyncLogic_Factory;
import sync.logic.MPSyncManager;
import sync.logic.MPSyncManager_Factory_Factory;
import sync.logic.MPSyncPurchaseManager;
import sync.logic.MPSyncRequestManager;
import sync.logic.MPSyncRequestManager_Factory;
import sync.logic.auth.MPAuthManager;
import sync.logic.db.MPSyncDatabase;
import sync.logic.db.MPSyncProfilesDatabase;

import utils.MPMailingManager;
import utils.MPMailingManager_Factory;

/**
 * Entry type that holds the singleton component implementation with all application-scoped
 * providers.
 */
public final class DaggerMPApplication_HiltComponents_SingletonC {

  /**
   * Holds the application-wide object graph. Providers wrapped in DoubleCheck yield one shared
   * instance for the life of this component. The rest build a new object on each get().
   */
  private static final class SingletonCImpl extends MPApplication_HiltComponents.SingletonC {
    Provider<AdvertisingManager> advertisingManagerProvider;

    Provider<AnalyticDataManager> analyticDataManagerProvider;

    Provider<AnalyticSettings> analyticSettingsProvider;

    Provider<AnalyticSourceKeysManager> analyticSourceKeysManagerProvider;

    Provider<CategoryInteractor> categoryInteractorProvider;

    Provider<MPImageAttachment.Factory> factoryProvider11;

    Provider<MPTransaction.Factory> factoryProvider12;

    Provider<MPBalance.Factory> factoryProvider14;

    Provider<MPClassType.Factory> factoryProvider16;

    Provider<MPOnlineCategory.Factory> factoryProvider18;

    Provider<MPPayee.Factory> factoryProvider19;

    Provider<MPGoal.Factory> factoryProvider24;

    Provider<MPOfx.Factory> factoryProvider25;

    Provider<MPOfxBalance.Factory> factoryProvider26;

    Provider<MPCsv.Factory> factoryProvider27;

    Provider<MPImportedTransactionLog.Factory> factoryProvider28;

    Provider<MPUser.Factory> factoryProvider29;

    Provider<MPSyncManager.Factory> factoryProvider30;

    Provider<MPReportAssetsLiabilities.Factory> factoryProvider31;

    Provider<MPCurrency.Factory> factoryProvider6;

    Provider<MPPlanItem.Factory> factoryProvider7;

    Provider<FaultManager> faultManagerProvider;

    Provider<GetGoalCurrencyUseCase> getGoalCurrencyUseCaseProvider;

    Provider<GoalInteractor> goalInteractorProvider;

    Provider<GoalRepository> goalRepositoryProvider;

    Provider<HttpRequestManager> httpRequestManagerProvider;

    Provider<MPAccountManager> mPAccountManagerProvider;

    Provider<MPAnalyticManager> mPAnalyticManagerProvider;

    Provider<MPAppStateManager> mPAppStateManagerProvider;

    Provider<MPAuthManager> mPAuthManagerProvider;

    Provider<MPBackupManager> mPBackupManagerProvider;

    Provider<MPBalanceLogic> mPBalanceLogicProvider;

    Provider<MPBillingManager> mPBillingManagerProvider;

    Provider<MPCommonSettings> mPCommonSettingsProvider;

    Provider<MPCurrencyLogic> mPCurrencyLogicProvider;

    Provider<MPDataManager> mPDataManagerProvider;

    Provider<MPDatabaseExecutor> mPDatabaseExecutorProvider;

    Provider<MPDatabaseUpdater> mPDatabaseUpdaterProvider;

    Provider<MPEventBus> mPEventBusProvider;

    Provider<MPExecutionManager> mPExecutionManagerProvider;

    Provider<MPFirebaseInfoProvider> mPFirebaseInfoProvider;

    Provider<MPIconManager> mPIconManagerProvider;

    Provider<MPLanguageManager> mPLanguageManagerProvider;

    Provider<MPLog> mPLogProvider;

    Provider<MPMailingManager> mPMailingManagerProvider;

    Provider<MPOnlineBankingLogic> mPOnlineBankingLogicProvider;

    Provider<MPOnlineBankingTransactionLogic> mPOnlineBankingTransactionLogicProvider;

    Provider<MPOnlineCategoryLogic> mPOnlineCategoryLogicProvider;

    Provider<MPSyncDatabase> mPSyncDatabaseProvider;

    Provider<MPSyncItemManager> mPSyncItemManagerProvider;

    Provider<MPSyncLogic> mPSyncLogicProvider;

    Provider<MPSyncProfilesDatabase> mPSyncProfilesDatabaseProvider;

    Provider<MPSyncPurchaseManager> mPSyncPurchaseManagerProvider;

    Provider<MPSyncRequestManager> mPSyncRequestManagerProvider;

    Provider<MPThemeManager> mPThemeManagerProvider;

    Provider<MPTransactionFetcher> mPTransactionFetcherProvider;

    Provider<NetworkManager> networkManagerProvider;

    Provider<MPBackendManager> provideBackendManagerProvider;

    Provider<IConnectChecker> provideConnectCheckerProvider;

    Provider<Context> provideContextProvider;

    Provider<SaltedgeImportIdManager> provideIconManagerProvider;

    Provider<MPOnlineBankingAccountManager> provideMPOnlineBankingAccountManagerProvider;

    Provider<MPOnlineBankingBackendManager> provideOnlineBackendManagerProvider;

    Provider<MPOnlineBankingBalanceLogic> provideOnlineBalanceLogicProvider;

    Provider<MPOnlineCategoryMatch.Factory> provideOnlineCategoryMatchFactoryProvider;

    Provider<MPOnlineBankingConnectionManager> provideOnlineConnectionManagerProvider;

    Provider<MPPlanItemLogic> providePlanItemLogicProvider;

    Provider<MPAccount.Factory> provideSyncLogicProvider;

    /**
     * The generated factories hand back raw provider types, and the warning for the assignments to
     * the typed fields is suppressed here.
     */
    @SuppressWarnings("unchecked")
    private void initialize5(final ApplicationContextModule applicationContextModuleParam) {
      // DoubleCheck.provider memoizes the first get() result with double-checked locking. From
      // then on, every consumer of this component shares one backend manager.
      this.provideOnlineBackendManagerProvider = DoubleCheck.provider(OnlineBankingModule_ProvideOnlineBackendManagerFactory.create(mPOnlineBankingLogicProvider));
      this.provideOnlineConnectionManagerProvider = DoubleCheck.provider(OnlineBankingModule_ProvideOnlineConnectionManagerFactory.create(mPOnlineBankingLogicProvider));
      // provideOnlineBackendManagerProvider was assigned two lines up. Moving this line above it
      // would capture that field before it is set.
      this.provideMPOnlineBankingAccountManagerProvider = DoubleCheck.provider(OnlineBankingAccountManagerModule_ProvideMPOnlineBankingAccountManagerFactory.create(provideOnlineBackendManagerProvider, mPLogProvider, mPAuthManagerProvider, provideOnlineConnectionManagerProvider, provideOnlineBalanceLogicProvider, mPBalanceLogicProvider, mPOnlineBankingTransactionLogicProvider));
      // The connect checker is built from the memoized account manager, so it wraps the same
      // single account manager instance that the rest of the graph gets.
      this.provideConnectCheckerProvider = DoubleCheck.provider(OnlineBankingAccountManagerModule_ProvideConnectCheckerFactory.create(provideMPOnlineBankingAccountManagerProvider));
      // This provider has no DoubleCheck wrapper, so every get() builds a new MPMailingManager.
      // The advertising manager below gets its own copy when it is first created.
      this.mPMailingManagerProvider = MPMailingManager_Factory.create(provideContextProvider, mPLogProvider, provideBackendManagerProvider, mPAuthManagerProvider);
      this.advertisingManagerProvider = DoubleCheck.provider(AdvertisingManager_Factory.create(mPMailingManagerProvider, provideContextProvider, httpRequestManagerProvider, mPLogProvider));
      this.mPSyncRequestManagerProvider = DoubleCheck.provider(MPSyncRequestManager_Factory.create(provideContextProvider, mPLogProvider, provideBackendManagerProvider));
      // syncIssuesManagerProvider is assigned here and only read later by the sync manager
      // factory. It has to keep that place in the order.
      this.syncIssuesManagerProvider = DoubleCheck.provider(SyncIssuesManager_Factory.create(provideContextProvider));
      this.goalRepositoryProvider = DoubleCheck.provider(GoalRepository_Factory.create(mPLogProvider, mPDatabaseExecutorProvider, mPDataManagerProvider, mPEventBusProvider));
      this.getGoalCurrencyUseCaseProvider = GetGoalCurrencyUseCase_Factory.create(mPLogProvider, mPCurrencyLogicProvider);
      // This provider is not memoized, so each get() returns a new MPGoal.Factory. It is shared by
      // the goal interactor and the sync manager factory.
      this.factoryProvider24 = MPGoal_Factory_Factory.create(provideContextProvider, mPLogProvider, categoryInteractorProvider, mPBalanceLogicProvider, mPTransactionFetcherProvider);
      // mPEventBusProvider fills two parameters, so both get whatever that one provider yields.
      // goalRepositoryProvider, getGoalCurrencyUseCaseProvider and factoryProvider24 are assigned
      // just above and must stay ahead of this line.
      this.goalInteractorProvider = DoubleCheck.provider(GoalInteractor_Factory.create(mPLogProvider, mPEventBusProvider, mPDatabaseExecutorProvider, goalRepositoryProvider, mPBalanceLogicProvider, categoryInteractorProvider, getGoalCurrencyUseCaseProvider, mPTransactionFetcherProvider, mPEventBusProvider, mPSyncItemManagerProvider, factoryProvider24));
      // The field name says icon manager but the provider yields a SaltedgeImportIdManager. It is
      // memoized, so the sync manager factory below gets the same instance.
      this.provideIconManagerProvider = DoubleCheck.provider(MPOBSaltedgeImportIdManagerModule_ProvideIconManagerFactory.create(mPLogProvider, mPDatabaseExecutorProvider, mPDatabaseUpdaterProvider, mPTransactionFetcherProvider, mPOnlineCategoryLogicProvider, mPOnlineBankingTransactionLogicProvider));
      // The import and user model factories on these lines take only the log and are not memoized.
      // Each get() makes a new factory, which is enough for stateless builders.
      this.factoryProvider25 = MPOfx_Factory_Factory.create(mPLogProvider);
      this.factoryProvider26 = MPOfxBalance_Factory_Factory.create(mPLogProvider);
      this.factoryProvider27 = MPCsv_Factory_Factory.create(mPLogProvider);
      this.factoryProvider28 = MPImportedTransactionLog_Factory_Factory.create(mPLogProvider);
      this.factoryProvider29 = MPUser_Factory_Factory.create(mPLogProvider);
      // Every sync collaborator and model factory is passed by position, so the order must match
      // MPSyncManager_Factory_Factory.create exactly. The five factory providers assigned just
      // above, syncIssuesManagerProvider and goalInteractorProvider all have to be set before this
      // line.
      this.factoryProvider30 = DoubleCheck.provider(MPSyncManager_Factory_Factory.create(provideContextProvider, mPEventBusProvider, mPEventBusProvider, mPSyncItemManagerProvider, mPIconManagerProvider, mPLogProvider, mPSyncDatabaseProvider, networkManagerProvider, mPSyncPurchaseManagerProvider, syncIssuesManagerProvider, mPAuthManagerProvider, mPAccountManagerProvider, mPBalanceLogicProvider, mPCurrencyLogicProvider, mPOnlineBankingTransactionLogicProvider, providePlanItemLogicProvider, categoryInteractorProvider, goalInteractorProvider, provideIconManagerProvider, mPBillingManagerProvider, mPBackupManagerProvider, mPAppStateManagerProvider, mPExecutionManagerProvider, factoryProvider12, factoryProvider14, factoryProvider7, factoryProvider19, factoryProvider16, factoryProvider25, factoryProvider26, factoryProvider27, factoryProvider28, factoryProvider29, factoryProvider6, factoryProvider11, factoryProvider18, factoryProvider24, provideOnlineCategoryMatchFactoryProvider, provideSyncLogicProvider, mPFirebaseInfoProvider, faultManagerProvider));
      // factoryProvider30 must be assigned first. Because it is memoized, sync logic and any other
      // consumer share one MPSyncManager.Factory.
      this.mPSyncLogicProvider = DoubleCheck.provider(MPSyncLogic_Factory.create(mPLogProvider, mPSyncDatabaseProvider, mPSyncItemManagerProvider, mPSyncProfilesDatabaseProvider, mPExecutionManagerProvider, mPAccountManagerProvider, mPDataManagerProvider, mPDatabaseExecutorProvider, mPSyncRequestManagerProvider, mPEventBusProvider, mPSyncPurchaseManagerProvider, mPBackupManagerProvider, mPCommonSettingsProvider, factoryProvider30));
      this.analyticSettingsProvider = DoubleCheck.provider(AnalyticSettings_Factory.create(provideContextProvider));
      // This depends on mPSyncLogicProvider and analyticSettingsProvider, so it has to stay below
      // both of those assignments.
      this.analyticSourceKeysManagerProvider = DoubleCheck.provider(AnalyticSourceKeysManager_Factory.create(mPAuthManagerProvider, mPLanguageManagerProvider, mPBillingManagerProvider, mPDataManagerProvider, mPSyncLogicProvider, mPOnlineBankingLogicProvider, analyticSettingsProvider));
      // This is left unscoped, so each get() makes a new AnalyticDataManager. They all draw on the
      // single memoized AnalyticSourceKeysManager.
      this.analyticDataManagerProvider = AnalyticDataManager_Factory.create(analyticSourceKeysManagerProvider);
      // mPAuthManagerProvider fills two parameters, so both get whatever that provider yields.
      // analyticDataManagerProvider is unscoped, so the analytic manager gets its own data manager
      // when it is first created.
      this.mPAnalyticManagerProvider = DoubleCheck.provider(MPAnalyticManager_Factory.create(provideContextProvider, mPAuthManagerProvider, mPAuthManagerProvider, analyticDataManagerProvider, analyticSettingsProvider, mPDatabaseExecutorProvider, mPEventBusProvider, mPDataManagerProvider, mPLogProvider));
      // Not memoized, so every get() returns a fresh report factory. Nothing later in this method
      // reads it.
      this.factoryProvider31 = MPReportAssetsLiabilities_Factory_Factory.create(mPCurrencyLogicProvider, provideContextProvider, mPThemeManagerProvider);
    }
  }
}
