package com.jaltenia.moneyproandroid;

import android.content.Context;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPTransaction;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic_Factory;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager;
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseExecutor;
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager;
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager_Factory;
import com.jaltenia.moneyproandroid.datamanager.billing.MPProductIdManager;
import com.jaltenia.moneyproandroid.datamanager.billing.MPProductIdManager_Factory;
import com.jaltenia.moneyproandroid.datamanager.billing.MPPurchaseDatabase;
import com.jaltenia.moneyproandroid.datamanager.billing.MPPurchaseDatabase_Factory;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager_Factory;
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager;
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassTypeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPKeyWordLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayee;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic_Factory;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayee_Factory_Factory;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionGenerator;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionUsersHelper;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.TodayTransactionsProvider;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.TodayTransactionsProvider_Factory;
import com.jaltenia.moneyproandroid.datamanager.sync.MPSyncHelper;
import com.jaltenia.moneyproandroid.datamanager.sync.MPSyncHelperBase;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.domain.usecases.GetCurrencySymbolForTransactionUseCase;
import com.jaltenia.moneyproandroid.domain.usecases.GetCurrencySymbolForTransactionUseCase_Factory;
import com.jaltenia.moneyproandroid.domain.usecases.GetTransactionNameUseCase;
import com.jaltenia.moneyproandroid.domain.usecases.GetTransactionNameUseCase_Factory;
import com.jaltenia.moneyproandroid.hilt.modules.BackendManagerModule_ProvideBackendManagerFactory;
import com.jaltenia.moneyproandroid.hilt.modules.OnlineBalanceLogicModule_ProvideOnlineBalanceLogicFactory;
import com.jaltenia.moneyproandroid.hilt.modules.SyncHelperModule_ProvideSyncHelperBaseFactory;
import com.jaltenia.moneyproandroid.logic.events.MPEventBus;
import com.jaltenia.moneyproandroid.logic.logs.MPLog;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettings;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettings_Factory;
import com.jaltenia.moneyproandroid.ui.compose.converters.TransactionConverter;
import com.jaltenia.moneyproandroid.ui.compose.converters.TransactionConverter_Factory;
import com.jaltenia.moneyproandroid.ui.compose.views.GuideImageGenerator;
import com.jaltenia.moneyproandroid.ui.compose.views.GuideImageGenerator_Factory;
import com.jaltenia.moneyproandroid.ui.glance.WidgetBitmapCreator;
import com.jaltenia.moneyproandroid.ui.glance.WidgetBitmapCreator_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;
import onlineBanking.backend.objects.MPOBConnection;
import onlineBanking.backend.objects.MPOBConnection_Factory_Factory;
import onlineBanking.categorization.MPCategorizationManager;
import onlineBanking.logic.MPOnlineBankingBalanceLogic;
import onlineBanking.logic.MPOnlineBankingLogic;
import onlineBanking.logic.MPOnlineBankingLogic_Factory;
import onlineBanking.logic.MPOnlineBankingRefreshManager;
import onlineBanking.logic.MPOnlineBankingRefreshManager_Factory_Factory;
import onlineBanking.logic.MPOnlineBankingTransactionLogic;
import onlineBanking.logic.MPOnlineBankingTransactionLogic_Factory;
import onlineBanking.logic.MPOnlineCategoryLogic;
import onlineBanking.logic.MPOnlineCategoryLogic_Factory;
import onlineBanking.logic.saltedge.SaltedgeRefreshManager;
import onlineBanking.logic.saltedge.SaltedgeRefreshManager_Factory_Factory;
import onlineBanking.objects.MPOBTransaction;
import onlineBanking.objects.MPOBTransaction_Factory_Factory;
import onlineBanking.objects.MPOnlineCategory;
import sync.logic.MPBackendManager;
import sync.logic.MPSyncPurchaseManager;
import sync.logic.MPSyncPurchaseManager_Factory;
import sync.logic.auth.MPAuthManager;
import sync.logic.db.MPSyncDatabase;
import sync.logic.db.MPSyncProfilesDatabase;

/**
 * Singleton component of the application.
 */
public final class DaggerMPApplication_HiltComponents_SingletonC {
  /**
   * Holds one provider per binding in the application graph. A provider wrapped by
   * DoubleCheck.provider creates its object on the first get() and returns that same object
   * afterwards, so it acts as one instance per component. An unwrapped provider may return a new
   * object on each get().
   */
  private static final class SingletonCImpl extends MPApplication_HiltComponents.SingletonC {
    Provider<Context> provideContextProvider;

    Provider<MPLog> mPLogProvider;

    Provider<MPPurchaseDatabase> mPPurchaseDatabaseProvider;

    Provider<MPSyncPurchaseManager> mPSyncPurchaseManagerProvider;

    Provider<MPCommonSettingsBase> provideBaseCommonSettingsProvider;

    Provider<MPProductIdManager> mPProductIdManagerProvider;

    Provider<MPAuthManager> mPAuthManagerProvider;

    Provider<MPSyncProfilesDatabase> mPSyncProfilesDatabaseProvider;

    Provider<MPEventBus> mPEventBusProvider;

    Provider<MPBillingManager> mPBillingManagerProvider;

    Provider<MPSyncDatabase> mPSyncDatabaseProvider;

    Provider<MPDatabaseExecutor> mPDatabaseExecutorProvider;

    Provider<MPDataManager> mPDataManagerProvider;

    Provider<MPTransactionGenerator> mPTransactionGeneratorProvider;

    Provider<MPTransactionUsersHelper> mPTransactionUsersHelperProvider;

    Provider<MPTransactionFetcher> mPTransactionFetcherProvider;

    Provider<MPClassTypeLogic> mPClassTypeLogicProvider;

    Provider<CategoryInteractor> categoryInteractorProvider;

    Provider<MPAccountManager> mPAccountManagerProvider;

    Provider<MPBalanceLogic> mPBalanceLogicProvider;

    Provider<MPTransaction.Factory> factoryProvider12;

    Provider<MPTransactionLogic> mPTransactionLogicProvider;

    Provider<MPCommonSettings> mPCommonSettingsProvider;

    Provider<GuideImageGenerator> guideImageGeneratorProvider;

    Provider<MPCurrencyLogic> mPCurrencyLogicProvider;

    Provider<MPOnlineCategory.Factory> factoryProvider18;

    Provider<MPPayee.Factory> factoryProvider19;

    Provider<MPPayeeLogic> mPPayeeLogicProvider;

    Provider<MPKeyWordLogic> provideKeyWordLogicProvider;

    Provider<MPCategorizationManager> mPCategorizationManagerProvider;

    Provider<MPOnlineCategoryLogic> mPOnlineCategoryLogicProvider;

    Provider<GetTransactionNameUseCase> getTransactionNameUseCaseProvider;

    Provider<CoroutineScope> provideApplicationScopeProvider;

    Provider<GetCurrencySymbolForTransactionUseCase> getCurrencySymbolForTransactionUseCaseProvider;

    Provider<TransactionConverter> transactionConverterProvider;

    Provider<TodayTransactionsProvider> todayTransactionsProvider;

    Provider<MPIconManager> mPIconManagerProvider;

    Provider<WidgetBitmapCreator> widgetBitmapCreatorProvider;

    Provider<MPBackendManager> provideBackendManagerProvider;

    Provider<MPOnlineBankingBalanceLogic> provideOnlineBalanceLogicProvider;

    Provider<MPOBTransaction.Factory> factoryProvider20;

    Provider<MPOnlineBankingTransactionLogic> mPOnlineBankingTransactionLogicProvider;

    Provider<SaltedgeRefreshManager.Factory> factoryProvider21;

    Provider<MPOnlineBankingRefreshManager.Factory> factoryProvider22;

    Provider<MPOBConnection.Factory> factoryProvider23;

    Provider<MPOnlineBankingLogic> mPOnlineBankingLogicProvider;

    Provider<MPSyncHelper> provideSyncHelperProvider;

    Provider<MPSyncHelperBase> provideSyncHelperBaseProvider;

    /**
     * Wires the providers in a fixed order. Each create() call stores the provider references it
     * is given at that moment, so any provider it depends on must already be assigned. If a
     * dependency is still null, the failure shows up only on a later get(). Fields this method
     * reads but does not assign must be set before it runs.
     */
    @SuppressWarnings("unchecked")
    private void initialize4(final ApplicationContextModule applicationContextModuleParam) {
      // Must come before mPTransactionLogicProvider and mPOnlineBankingTransactionLogicProvider,
      // because both take this provider as an argument.
      this.mPOnlineCategoryLogicProvider = DoubleCheck.provider(MPOnlineCategoryLogic_Factory.create(mPLogProvider, mPDatabaseExecutorProvider, mPDataManagerProvider, categoryInteractorProvider, provideKeyWordLogicProvider, mPCategorizationManagerProvider, factoryProvider18));
      // mPEventBusProvider fills two parameters, so both receive whatever that single provider
      // yields.
      this.mPTransactionLogicProvider = DoubleCheck.provider(MPTransactionLogic_Factory.create(mPEventBusProvider, mPEventBusProvider, mPLogProvider, provideSyncHelperProvider, mPAuthManagerProvider, mPDataManagerProvider, mPDatabaseExecutorProvider, mPTransactionGeneratorProvider, mPTransactionUsersHelperProvider, mPTransactionFetcherProvider, mPClassTypeLogicProvider, categoryInteractorProvider, mPBalanceLogicProvider, factoryProvider12, mPOnlineCategoryLogicProvider));
      this.mPCommonSettingsProvider = DoubleCheck.provider(MPCommonSettings_Factory.create(provideContextProvider, mPLogProvider));
      this.guideImageGeneratorProvider = DoubleCheck.provider(GuideImageGenerator_Factory.create(provideContextProvider, mPAccountManagerProvider, categoryInteractorProvider, mPBalanceLogicProvider));
      // Left unwrapped on purpose. The next line casts this field back to MPPayee_Factory_Factory.
      // Wrapping it in DoubleCheck.provider would make that cast throw ClassCastException.
      this.factoryProvider19 = MPPayee_Factory_Factory.create(mPLogProvider);
      // The cast is valid only while factoryProvider19 holds exactly the object returned by
      // MPPayee_Factory_Factory.create.
      this.mPPayeeLogicProvider = DoubleCheck.provider(MPPayeeLogic_Factory.create(mPLogProvider, mPEventBusProvider, mPDataManagerProvider, mPDatabaseExecutorProvider, (MPPayee_Factory_Factory) factoryProvider19));
      this.getTransactionNameUseCaseProvider = DoubleCheck.provider(GetTransactionNameUseCase_Factory.create(mPBalanceLogicProvider, mPPayeeLogicProvider, categoryInteractorProvider));
      this.getCurrencySymbolForTransactionUseCaseProvider = DoubleCheck.provider(GetCurrencySymbolForTransactionUseCase_Factory.create(mPBalanceLogicProvider, mPCurrencyLogicProvider, mPLogProvider, provideApplicationScopeProvider));
      // Needs getTransactionNameUseCaseProvider and
      // getCurrencySymbolForTransactionUseCaseProvider, so those two lines must stay above this
      // one.
      this.transactionConverterProvider = DoubleCheck.provider(TransactionConverter_Factory.create(mPCommonSettingsProvider, mPCurrencyLogicProvider, guideImageGeneratorProvider, mPBalanceLogicProvider, categoryInteractorProvider, getTransactionNameUseCaseProvider, getCurrencySymbolForTransactionUseCaseProvider));
      this.todayTransactionsProvider = DoubleCheck.provider(TodayTransactionsProvider_Factory.create(mPEventBusProvider, mPCurrencyLogicProvider, mPDatabaseExecutorProvider, mPTransactionGeneratorProvider, provideBaseCommonSettingsProvider, mPTransactionFetcherProvider));
      // Exposes the provider assigned to provideSyncHelperProvider through the MPSyncHelperBase
      // type. It is assigned before mPIconManagerProvider, which depends on it.
      this.provideSyncHelperBaseProvider = DoubleCheck.provider(SyncHelperModule_ProvideSyncHelperBaseFactory.create(provideSyncHelperProvider));
      this.mPIconManagerProvider = DoubleCheck.provider(MPIconManager_Factory.create(provideContextProvider, mPLogProvider, provideSyncHelperBaseProvider, mPAccountManagerProvider));
      this.widgetBitmapCreatorProvider = DoubleCheck.provider(WidgetBitmapCreator_Factory.create(provideContextProvider, mPIconManagerProvider));
      this.provideBackendManagerProvider = DoubleCheck.provider(BackendManagerModule_ProvideBackendManagerFactory.create(mPDataManagerProvider));
      // Wiring order for purchases runs purchase database, then sync purchase manager, then
      // billing manager, because each takes the one before it.
      this.mPPurchaseDatabaseProvider = DoubleCheck.provider(MPPurchaseDatabase_Factory.create(mPSyncDatabaseProvider, mPLogProvider));
      this.mPSyncPurchaseManagerProvider = DoubleCheck.provider(MPSyncPurchaseManager_Factory.create(provideContextProvider, mPLogProvider, mPDatabaseExecutorProvider, provideBackendManagerProvider, mPPurchaseDatabaseProvider));
      this.mPProductIdManagerProvider = DoubleCheck.provider(MPProductIdManager_Factory.create(mPLogProvider));
      // mPSyncProfilesDatabaseProvider is passed for two parameters, so both get whatever that
      // single provider yields.
      this.mPBillingManagerProvider = DoubleCheck.provider(MPBillingManager_Factory.create(provideContextProvider, provideBaseCommonSettingsProvider, mPAccountManagerProvider, mPAuthManagerProvider, mPSyncProfilesDatabaseProvider, mPSyncPurchaseManagerProvider, mPPurchaseDatabaseProvider, mPSyncProfilesDatabaseProvider, mPEventBusProvider, mPProductIdManagerProvider, mPLogProvider));
      this.provideOnlineBalanceLogicProvider = DoubleCheck.provider(OnlineBalanceLogicModule_ProvideOnlineBalanceLogicFactory.create(mPBalanceLogicProvider));
      // Left unwrapped, like factoryProvider19. Both the cast on the next line and
      // factoryProvider22 depend on it. Wrapping it would break the cast on the next line.
      this.factoryProvider20 = MPOBTransaction_Factory_Factory.create(mPLogProvider, mPCurrencyLogicProvider, factoryProvider12, factoryProvider18);
      // Must be assigned before factoryProvider21, factoryProvider22 and
      // mPOnlineBankingLogicProvider, which all take it.
      this.mPOnlineBankingTransactionLogicProvider = DoubleCheck.provider(MPOnlineBankingTransactionLogic_Factory.create(mPLogProvider, mPDataManagerProvider, mPDatabaseExecutorProvider, mPTransactionLogicProvider, categoryInteractorProvider, mPAuthManagerProvider, mPBalanceLogicProvider, mPCategorizationManagerProvider, mPOnlineCategoryLogicProvider, provideOnlineBalanceLogicProvider, factoryProvider12, (MPOBTransaction_Factory_Factory) factoryProvider20, mPTransactionFetcherProvider));
      // This factory is wrapped, so every consumer shares one SaltedgeRefreshManager.Factory
      // instance. mPEventBusProvider again fills two parameters.
      this.factoryProvider21 = DoubleCheck.provider(SaltedgeRefreshManager_Factory_Factory.create(mPLogProvider, mPEventBusProvider, mPEventBusProvider, mPAuthManagerProvider, mPDataManagerProvider, mPBalanceLogicProvider, provideOnlineBalanceLogicProvider, mPOnlineBankingTransactionLogicProvider));
      // Depends on factoryProvider20 and factoryProvider21, so it must stay below both. It
      // receives factoryProvider20 through its declared interface type, so no cast is needed here.
      this.factoryProvider22 = DoubleCheck.provider(MPOnlineBankingRefreshManager_Factory_Factory.create(mPLogProvider, mPEventBusProvider, mPAuthManagerProvider, mPDatabaseExecutorProvider, mPDataManagerProvider, mPBalanceLogicProvider, provideOnlineBalanceLogicProvider, mPOnlineBankingTransactionLogicProvider, factoryProvider20, factoryProvider21));
      // Left unwrapped so the cast on the next line to MPOBConnection_Factory_Factory stays valid.
      this.factoryProvider23 = MPOBConnection_Factory_Factory.create(provideContextProvider, mPLogProvider);
      // Must be assigned last, since it takes the billing, transaction, online-banking,
      // refresh-factory and connection-factory providers assigned above. Moving it higher would
      // hand null references to its factory.
      this.mPOnlineBankingLogicProvider = DoubleCheck.provider(MPOnlineBankingLogic_Factory.create(provideContextProvider, mPLogProvider, mPDatabaseExecutorProvider, mPEventBusProvider, mPBillingManagerProvider, mPSyncProfilesDatabaseProvider, mPTransactionLogicProvider, mPOnlineBankingTransactionLogicProvider, provideOnlineBalanceLogicProvider, mPAuthManagerProvider, mPAccountManagerProvider, mPDataManagerProvider, mPCommonSettingsProvider, factoryProvider22, provideBackendManagerProvider, mPBalanceLogicProvider, (MPOBConnection_Factory_Factory) factoryProvider23));
    }
  }
}
