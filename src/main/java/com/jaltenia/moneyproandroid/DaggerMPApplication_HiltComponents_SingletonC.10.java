package com.jaltenia.moneyproandroid;

import android.content.Context;
import com.jaltenia.moneyproandroid.datamanager.MPBalance;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic_Factory;
import com.jaltenia.moneyproandroid.datamanager.MPBalance_Factory_Factory;
import com.jaltenia.moneyproandroid.datamanager.MPImageAttachment;
import com.jaltenia.moneyproandroid.datamanager.MPImageAttachment_Factory_Factory;
import com.jaltenia.moneyproandroid.datamanager.MPTransaction;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher_Factory;
import com.jaltenia.moneyproandroid.datamanager.MPTransaction_Factory_Factory;
import com.jaltenia.moneyproandroid.datamanager.backup.MPBackupManager;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager;
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseExecutor;
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager;
import com.jaltenia.moneyproandroid.datamanager.logic.MPBudgetLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassType;
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassTypeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassTypeLogic_Factory;
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassType_Factory_Factory;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPKeyWord;
import com.jaltenia.moneyproandroid.datamanager.logic.MPKeyWordLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPKeyWord_Factory_Factory;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPeriodicityLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionGenerator;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionGenerator_Factory;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionTypeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType_Factory_Factory;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionUsersHelper;
import com.jaltenia.moneyproandroid.datamanager.notifications.MPNotificationGenerationLogic;
import com.jaltenia.moneyproandroid.datamanager.notifications.MPNotificationGenerationLogic_Factory;
import com.jaltenia.moneyproandroid.datamanager.notifications.MPNotificationManager;
import com.jaltenia.moneyproandroid.datamanager.notifications.MPNotificationManager_Factory;
import com.jaltenia.moneyproandroid.datamanager.sync.MPSyncHelper;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter_Factory;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.domain.usecases.GetCategoriesForWidgetUseCase;
import com.jaltenia.moneyproandroid.domain.usecases.GetCategoriesForWidgetUseCase_Factory;
import com.jaltenia.moneyproandroid.hilt.modules.KeyWordLogicModule_ProvideKeyWordLogicFactory;
import com.jaltenia.moneyproandroid.hilt.modules.OnlineBankingModule_ProvideOnlineCategoryMatchFactoryFactory;
import com.jaltenia.moneyproandroid.hilt.modules.OnlineBankingModule_ProvideOnlineCategoryMatchLogicFactory;
import com.jaltenia.moneyproandroid.hilt.modules.TransactionTypeLogicModule_ProvideTransactionTypeLogicFactory;
import com.jaltenia.moneyproandroid.logic.MPAccountPathManager;
import com.jaltenia.moneyproandroid.logic.MPAppStateManager;
import com.jaltenia.moneyproandroid.logic.events.MPEventBus;
import com.jaltenia.moneyproandroid.logic.logs.MPLog;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;
import com.jaltenia.moneyproandroid.transactionsImport.MPImportLog;
import com.jaltenia.moneyproandroid.transactionsImport.MPImportLogLogic;
import com.jaltenia.moneyproandroid.transactionsImport.MPImportLogLogic_Factory;
import com.jaltenia.moneyproandroid.transactionsImport.MPImportLog_Factory_Factory;
import com.jaltenia.moneyproandroid.ui.glance.classicWidget.ClassicWidgetSettings;
import com.jaltenia.moneyproandroid.ui.glance.classicWidget.ClassicWidgetSettings_Factory;
import com.jaltenia.moneyproandroid.ui.glance.classicWidget.ClassicWidgetUpdater;
import com.jaltenia.moneyproandroid.ui.glance.classicWidget.ClassicWidgetUpdater_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;
import onlineBanking.categorization.MPCategorizationManager;
import onlineBanking.categorization.MPCategorizationManager_Factory;
import onlineBanking.categorization.MPOnlineCategoryMatch;
import onlineBanking.categorization.MPOnlineCategoryMatchLogic;
import onlineBanking.logic.MPOnlineBankingBalanceLogic;
import onlineBanking.logic.MPOnlineBankingBalanceLogic_Factory_Factory;
import onlineBanking.objects.MPOnlineCategory;
import onlineBanking.objects.MPOnlineCategory_Factory_Factory;
import sync.logic.auth.MPAuthManager;
import sync.logic.db.MPSyncDatabase;
import sync.logic.db.MPSyncProfilesDatabase;

/**
 * Holds the application-wide dependency graph; every dependency is reached through a Provider
 * field, and nothing is built until get() is called on one.
 */
public final class DaggerMPApplication_HiltComponents_SingletonC {

  /**
   * Each field below stays null until an initialize step assigns it, so any provider read before
   * its own assignment is passed on as null.
   */
  private static final class SingletonCImpl extends MPApplication_HiltComponents.SingletonC {
    /**
     * Providers wrapped in DoubleCheck build their object on the first get() and return that same
     * instance afterwards, giving one instance per component; unwrapped ones build a new object on
     * every get().
     */
    Provider<Context> provideContextProvider;

    Provider<MPLog> mPLogProvider;

    Provider<MPEventBus> mPEventBusProvider;

    Provider<MPSyncDatabase> mPSyncDatabaseProvider;

    Provider<MPSyncProfilesDatabase> mPSyncProfilesDatabaseProvider;

    Provider<MPTransactionUsersHelper> mPTransactionUsersHelperProvider;

    Provider<CoroutineScope> provideApplicationScopeProvider;

    Provider<MPAccountPathManager> provideAccountPathManagerProvider;

    Provider<MPPeriodicityLogic> mPPeriodicityLogicProvider;

    Provider<MPCommonSettingsBase> provideBaseCommonSettingsProvider;

    Provider<MPDatabaseExecutor> mPDatabaseExecutorProvider;

    Provider<MPCurrencyLogic> mPCurrencyLogicProvider;

    Provider<MPNumberFormatter> mPNumberFormatterProvider;

    Provider<MPSyncHelper> provideSyncHelperProvider;

    Provider<MPTransactionFetcher> mPTransactionFetcherProvider;

    Provider<MPAuthManager> mPAuthManagerProvider;

    Provider<MPDataManager> mPDataManagerProvider;

    Provider<MPBackupManager> mPBackupManagerProvider;

    Provider<CategoryInteractor> categoryInteractorProvider;

    Provider<MPAppStateManager> mPAppStateManagerProvider;

    Provider<MPAccountManager> mPAccountManagerProvider;

    Provider<MPTransactionType.Factory> factoryProvider10;

    Provider<MPTransactionTypeLogic> provideTransactionTypeLogicProvider;

    Provider<MPImageAttachment.Factory> factoryProvider11;

    Provider<MPTransaction.Factory> factoryProvider12;

    Provider<MPImportLog.Factory> factoryProvider13;

    Provider<MPImportLogLogic> mPImportLogLogicProvider;

    Provider<MPBalance.Factory> factoryProvider14;

    Provider<MPOnlineBankingBalanceLogic.Factory> factoryProvider15;

    Provider<MPBalanceLogic> mPBalanceLogicProvider;

    Provider<MPTransactionGenerator> mPTransactionGeneratorProvider;

    Provider<MPNotificationGenerationLogic> mPNotificationGenerationLogicProvider;

    Provider<MPNotificationManager> mPNotificationManagerProvider;

    Provider<MPClassType.Factory> factoryProvider16;

    Provider<MPClassTypeLogic> mPClassTypeLogicProvider;

    Provider<MPKeyWord.Factory> factoryProvider17;

    Provider<MPKeyWordLogic> provideKeyWordLogicProvider;

    Provider<MPBudgetLogic> mPBudgetLogicProvider;

    Provider<MPOnlineCategoryMatch.Factory> provideOnlineCategoryMatchFactoryProvider;

    Provider<MPOnlineCategoryMatchLogic> provideOnlineCategoryMatchLogicProvider;

    Provider<MPCategorizationManager> mPCategorizationManagerProvider;

    Provider<MPOnlineCategory.Factory> factoryProvider18;

    Provider<GetCategoriesForWidgetUseCase> getCategoriesForWidgetUseCaseProvider;

    Provider<ClassicWidgetSettings> classicWidgetSettingsProvider;

    Provider<ClassicWidgetUpdater> classicWidgetUpdaterProvider;

    // Wires the transaction, balance, notification, categorization and widget providers.
    private void initialize3(final ApplicationContextModule applicationContextModuleParam) {
      // Unscoped, so each get() yields a new MPTransactionType.Factory; only the type logic below
      // is cached.
      this.factoryProvider10 = MPTransactionType_Factory_Factory.create(provideContextProvider, (Provider) mPLogProvider);
      // Cached with DoubleCheck, so every consumer shares one MPTransactionTypeLogic built with
      // the first factory it pulls.
      this.provideTransactionTypeLogicProvider = DoubleCheck.provider(TransactionTypeLogicModule_ProvideTransactionTypeLogicFactory.create(provideContextProvider, (Provider) mPLogProvider, factoryProvider10));
      // Must be assigned here, before factoryProvider12 and factoryProvider14 read it;
      // mPCurrencyLogicProvider must already be assigned when this method runs.
      this.mPNumberFormatterProvider = DoubleCheck.provider(MPNumberFormatter_Factory.create((Provider) mPCurrencyLogicProvider));
      // mPAccountManagerProvider and provideAccountPathManagerProvider are read here, so they must
      // be set before this method is entered.
      this.factoryProvider11 = MPImageAttachment_Factory_Factory.create(provideContextProvider, (Provider) mPLogProvider, provideAccountPathManagerProvider, (Provider) mPAccountManagerProvider);
      // This transaction factory feeds the fetcher, import log logic, balance factory, balance
      // logic and generator below, so it has to come before all of them. The raw (Provider) casts
      // skip generic checks, so a wrong provider type shows up only as a ClassCastException at
      // get() time.
      this.factoryProvider12 = MPTransaction_Factory_Factory.create((Provider) mPDatabaseExecutorProvider, (Provider) mPLogProvider, (Provider) mPEventBusProvider, (Provider) mPAccountManagerProvider, (Provider) mPAuthManagerProvider, mPSyncDatabaseProvider, mPSyncProfilesDatabaseProvider, mPTransactionUsersHelperProvider, provideAccountPathManagerProvider, provideTransactionTypeLogicProvider, mPPeriodicityLogicProvider, provideBaseCommonSettingsProvider, (Provider) mPCurrencyLogicProvider, mPNumberFormatterProvider, factoryProvider11);
      // The single cached fetcher is shared by the widget use case, balances, online banking
      // balances and notifications.
      this.mPTransactionFetcherProvider = DoubleCheck.provider(MPTransactionFetcher_Factory.create((Provider) mPLogProvider, factoryProvider12));
      // categoryInteractorProvider and provideApplicationScopeProvider must already be assigned,
      // or the use case captures null.
      this.getCategoriesForWidgetUseCaseProvider = DoubleCheck.provider(GetCategoriesForWidgetUseCase_Factory.create((Provider) mPLogProvider, mPDatabaseExecutorProvider, mPTransactionFetcherProvider, (Provider) categoryInteractorProvider, provideApplicationScopeProvider));
      this.classicWidgetSettingsProvider = DoubleCheck.provider(ClassicWidgetSettings_Factory.create(provideContextProvider, (Provider) mPLogProvider));
      // Reads mPBudgetLogicProvider, which is not assigned in this method and so must be set
      // earlier. The settings and use-case providers come from the lines above, which is why the
      // updater follows them.
      this.classicWidgetUpdaterProvider = DoubleCheck.provider(ClassicWidgetUpdater_Factory.create(provideContextProvider, (Provider) mPLogProvider, (Provider) mPBudgetLogicProvider, getCategoriesForWidgetUseCaseProvider, (Provider) mPEventBusProvider, classicWidgetSettingsProvider, provideApplicationScopeProvider));
      this.factoryProvider13 = MPImportLog_Factory_Factory.create((Provider) mPLogProvider);
      // Not wrapped in DoubleCheck, so each get() creates a separate MPImportLogLogic; it needs
      // both factoryProvider13 and factoryProvider12 assigned first.
      this.mPImportLogLogicProvider = MPImportLogLogic_Factory.create((Provider) mPLogProvider, provideSyncHelperProvider, (Provider) mPDatabaseExecutorProvider, mPDataManagerProvider, factoryProvider13, factoryProvider12);
      // Takes the import log logic and transaction factory built above, so it must stay after
      // them.
      this.factoryProvider14 = MPBalance_Factory_Factory.create(provideContextProvider, (Provider) mPLogProvider, (Provider) mPEventBusProvider, provideSyncHelperProvider, provideBaseCommonSettingsProvider, mPNumberFormatterProvider, mPTransactionFetcherProvider, mPCurrencyLogicProvider, mPImportLogLogicProvider, factoryProvider12);
      // The online banking balance factory is cached, so a single Factory instance is shared even
      // though the other factory providers here are not.
      this.factoryProvider15 = DoubleCheck.provider(MPOnlineBankingBalanceLogic_Factory_Factory.create((Provider) mPLogProvider, (Provider) mPDatabaseExecutorProvider, (Provider) mPAuthManagerProvider, mPDataManagerProvider, mPSyncProfilesDatabaseProvider, (Provider) mPAccountManagerProvider, (Provider) mPDataManagerProvider, mPTransactionFetcherProvider));
      // Depends on factories 14, 12 and 15, so all three must be assigned before this line.
      this.mPBalanceLogicProvider = DoubleCheck.provider(MPBalanceLogic_Factory.create((Provider) mPLogProvider, (Provider) mPEventBusProvider, (Provider) mPEventBusProvider, provideSyncHelperProvider, (Provider) mPDatabaseExecutorProvider, (Provider) mPDataManagerProvider, mPDataManagerProvider, mPBackupManagerProvider, (Provider) mPAccountManagerProvider, factoryProvider14, factoryProvider12, factoryProvider15));
      // Needs the cached balance logic from the line above; moving it earlier would capture a null
      // provider.
      this.mPTransactionGeneratorProvider = DoubleCheck.provider(MPTransactionGenerator_Factory.create(provideContextProvider, (Provider) mPLogProvider, (Provider) mPEventBusProvider, mPBalanceLogicProvider, factoryProvider12));
      // Built from the fetcher, generator and balance logic, which is why it comes after all
      // three.
      this.mPNotificationGenerationLogicProvider = DoubleCheck.provider(MPNotificationGenerationLogic_Factory.create(provideContextProvider, (Provider) mPDatabaseExecutorProvider, mPTransactionFetcherProvider, mPTransactionGeneratorProvider, mPBalanceLogicProvider, categoryInteractorProvider, provideBaseCommonSettingsProvider));
      // Must follow the generation logic it wraps; mPAppStateManagerProvider has to be assigned
      // beforehand.
      this.mPNotificationManagerProvider = DoubleCheck.provider(MPNotificationManager_Factory.create((Provider) mPLogProvider, (Provider) mPDatabaseExecutorProvider, (Provider) mPDataManagerProvider, mPAppStateManagerProvider, provideContextProvider, provideBaseCommonSettingsProvider, mPNotificationGenerationLogicProvider));
      this.factoryProvider16 = MPClassType_Factory_Factory.create(provideContextProvider, (Provider) mPLogProvider);
      // The class type factory on the line above is unscoped, but the logic holding it is cached
      // once.
      this.mPClassTypeLogicProvider = DoubleCheck.provider(MPClassTypeLogic_Factory.create((Provider) mPLogProvider, (Provider) mPDataManagerProvider, (Provider) mPEventBusProvider, (Provider) mPDatabaseExecutorProvider, factoryProvider16));
      this.factoryProvider17 = MPKeyWord_Factory_Factory.create((Provider) mPLogProvider, categoryInteractorProvider);
      this.provideKeyWordLogicProvider = DoubleCheck.provider(KeyWordLogicModule_ProvideKeyWordLogicFactory.create((Provider) mPLogProvider, (Provider) mPDatabaseExecutorProvider, factoryProvider17));
      // Cached so the match logic and any other consumer share one MPOnlineCategoryMatch.Factory.
      this.provideOnlineCategoryMatchFactoryProvider = DoubleCheck.provider(OnlineBankingModule_ProvideOnlineCategoryMatchFactoryFactory.create((Provider) mPLogProvider));
      this.provideOnlineCategoryMatchLogicProvider = DoubleCheck.provider(OnlineBankingModule_ProvideOnlineCategoryMatchLogicFactory.create((Provider) mPLogProvider, mPDataManagerProvider, provideOnlineCategoryMatchFactoryProvider));
      // Requires the match logic from the line above and categoryInteractorProvider to be assigned
      // first.
      this.mPCategorizationManagerProvider = DoubleCheck.provider(MPCategorizationManager_Factory.create(provideContextProvider, mPDataManagerProvider, (Provider) mPDatabaseExecutorProvider, categoryInteractorProvider, provideOnlineCategoryMatchLogicProvider));
      // Unscoped; every get() returns a new MPOnlineCategory.Factory.
      this.factoryProvider18 = MPOnlineCategory_Factory_Factory.create((Provider) mPLogProvider);
    }
  }
}
