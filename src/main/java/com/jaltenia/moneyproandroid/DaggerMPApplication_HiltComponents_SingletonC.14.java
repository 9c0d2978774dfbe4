package com.jaltenia.moneyproandroid;
import android.app.Application;
import android.content.Context;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPFeedbackSupportManager;
import com.jaltenia.moneyproandroid.datamanager.MPFeedbackSupportManager_Factory;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.datamanager.alerts.MPAlertBadgeManager;
import com.jaltenia.moneyproandroid.datamanager.alerts.MPAlertBadgeManager_Factory;
import com.jaltenia.moneyproandroid.datamanager.backup.MPBackupLastDateManager;
import com.jaltenia.moneyproandroid.datamanager.backup.MPBackupManager;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager;
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseExecutor;
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager;
import com.jaltenia.moneyproandroid.datamanager.billing.MPPurchaseDatabase;
import com.jaltenia.moneyproandroid.datamanager.dmn.MPLogExporter;
import com.jaltenia.moneyproandroid.datamanager.dmn.MPLogExporter_Factory;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.datamanager.logic.HttpRequestManager;
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager;
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassTypeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPOfxBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionSearchLogic_Factory;
import com.jaltenia.moneyproandroid.datamanager.notifications.BootReceiver;
import com.jaltenia.moneyproandroid.datamanager.notifications.ButtonDeleteReceiver;
import com.jaltenia.moneyproandroid.datamanager.notifications.MPNotificationManager;
import com.jaltenia.moneyproandroid.datamanager.review.MPReviewManager;
import com.jaltenia.moneyproandroid.datamanager.review.MPReviewManager_Factory;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.domain.interactor.GoalInteractor;
import com.jaltenia.moneyproandroid.domain.model.MPGoal;
import com.jaltenia.moneyproandroid.domain.usecases.GetGoalCurrencyUseCase;
import com.jaltenia.moneyproandroid.hilt.modules.AppModule_ProvideApplicationFactory;
import com.jaltenia.moneyproandroid.hilt.modules.BackupModule_ProvideBackupLastDateManagerFactory;
import com.jaltenia.moneyproandroid.hilt.modules.ImportPathManagerModule_ProviderImportPathManagerFactory;
import com.jaltenia.moneyproandroid.hilt.modules.SyncProvidersModule_BindISyncEventsProviderFactory;
import com.jaltenia.moneyproandroid.logic.EmailVerificationManager;
import com.jaltenia.moneyproandroid.logic.EmailVerificationManager_Factory;
import com.jaltenia.moneyproandroid.logic.GDPRDataManager;
import com.jaltenia.moneyproandroid.logic.GDPRDataManager_Factory;
import com.jaltenia.moneyproandroid.logic.MPImportInfoManager;
import com.jaltenia.moneyproandroid.logic.MPImportInfoManager_Factory;
import com.jaltenia.moneyproandroid.logic.MPImportPathManager;
import com.jaltenia.moneyproandroid.logic.NetworkManager;
import com.jaltenia.moneyproandroid.logic.PaywallManager;
import com.jaltenia.moneyproandroid.logic.PaywallManager_Factory;
import com.jaltenia.moneyproandroid.logic.events.MPEventBus;
import com.jaltenia.moneyproandroid.logic.logs.MPLog;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettings;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;
import com.jaltenia.moneyproandroid.ui.compose.aws.MPPasswordStrengthManager;
import com.jaltenia.moneyproandroid.ui.compose.aws.MPPasswordStrengthManager_Factory;
import com.jaltenia.moneyproandroid.ui.compose.converters.AWSUserConverter;
import com.jaltenia.moneyproandroid.ui.compose.converters.AWSUserConverter_Factory;
import com.jaltenia.moneyproandroid.ui.compose.converters.BalanceConverter;
import com.jaltenia.moneyproandroid.ui.compose.converters.BalanceConverter_Factory;
import com.jaltenia.moneyproandroid.ui.compose.converters.CategoryConverter;
import com.jaltenia.moneyproandroid.ui.compose.converters.CategoryConverter_Factory;
import com.jaltenia.moneyproandroid.ui.compose.converters.ClassTypeConverter;
import com.jaltenia.moneyproandroid.ui.compose.converters.ClassTypeConverter_Factory;
import com.jaltenia.moneyproandroid.ui.compose.converters.DeviceConverter;
import com.jaltenia.moneyproandroid.ui.compose.converters.DeviceConverter_Factory;
import com.jaltenia.moneyproandroid.ui.compose.converters.PayeeConverter;
import com.jaltenia.moneyproandroid.ui.compose.converters.PayeeConverter_Factory;
import com.jaltenia.moneyproandroid.ui.compose.converters.PeriodicityConverter;
import com.jaltenia.moneyproandroid.ui.compose.converters.PeriodicityConverter_Factory;
import com.jaltenia.moneyproandroid.ui.compose.converters.PlanConverter;
import com.jaltenia.moneyproandroid.ui.compose.converters.PlanConverter_Factory;
import com.jaltenia.moneyproandroid.ui.compose.goalActivity.GoalConverter;
import com.jaltenia.moneyproandroid.ui.compose.goalActivity.GoalConverter_Factory;
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.budget.BudgetEventManager;
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.budget.BudgetEventManager_Factory;
import com.jaltenia.moneyproandroid.ui.compose.views.GuideImageGenerator;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import onlineBanking.backend.MPOnlineBankingBackendManager;
import onlineBanking.logic.MPOnlineBankingConnectionManager;
import onlineBanking.logic.MPOnlineBankingLogic;
import onlineBanking.logic.MPOnlineBankingProviderManager;
import onlineBanking.logic.MPOnlineBankingProviderManager_Factory;
import onlineBanking.logic.MPOnlineBankingRefreshStateManager;
import onlineBanking.logic.MPOnlineBankingRefreshStateManager_Factory;
import onlineBanking.logic.MPOnlineCategoryLogic;
import onlineBanking.logic.OnlineBalanceConfigurator_Factory;
import onlineBanking.logic.plaid.PlaidWebhookManager_Factory;

import sync.logic.ISyncEventsProvider;
import sync.logic.MPBackendManager;
import sync.logic.MPEmailChecker;
import sync.logic.MPEmailChecker_Factory;
import sync.logic.MPSyncLogic;
import sync.logic.MPSyncRequestManager;
import sync.logic.MPSyncStateManager;
import sync.logic.MPSyncStateManager_Factory;
import sync.logic.auth.MPAuthManager;
import sync.logic.db.MPSyncProfilesDatabase;
import sync.notifications.MPSyncNotificationManager;
import sync.notifications.MPSyncNotificationManager_Factory;
import utils.MPPlatformShutdownManager;
import utils.MPPlatformShutdownManager_Factory;

/**
 * Holds the application-wide singleton graph; every service below is reached through a provider
 * field rather than built directly.
 */
public final class DaggerMPApplication_HiltComponents_SingletonC {
  /**
   * Each provider field is assigned exactly once, during initialization, and is then shared by
   * every consumer that names the same type.
   */
  private static final class SingletonCImpl extends MPApplication_HiltComponents.SingletonC {
    Provider<AWSUserConverter> aWSUserConverterProvider;
    Provider<BalanceConverter> balanceConverterProvider;
    Provider<ISyncEventsProvider> bindISyncEventsProvider;
    Provider<BudgetEventManager> budgetEventManagerProvider;
    Provider<CategoryConverter> categoryConverterProvider;
    Provider<CategoryInteractor> categoryInteractorProvider;
    Provider<ClassTypeConverter> classTypeConverterProvider;
    Provider<DeviceConverter> deviceConverterProvider;
    Provider<EmailVerificationManager> emailVerificationManagerProvider;
    Provider<MPGoal.Factory> factoryProvider24;
    Provider<GDPRDataManager> gDPRDataManagerProvider;
    Provider<GetGoalCurrencyUseCase> getGoalCurrencyUseCaseProvider;
    Provider<GoalConverter> goalConverterProvider;
    Provider<com.jaltenia.moneyproandroid.ui.compose.converters.GoalConverter> goalConverterProvider2;
    Provider<GoalInteractor> goalInteractorProvider;
    Provider<GuideImageGenerator> guideImageGeneratorProvider;
    Provider<HttpRequestManager> httpRequestManagerProvider;
    Provider<MPAccountManager> mPAccountManagerProvider;
    Provider<MPAlertBadgeManager> mPAlertBadgeManagerProvider;
    Provider<MPAuthManager> mPAuthManagerProvider;
    Provider<MPBackupManager> mPBackupManagerProvider;
    Provider<MPBalanceLogic> mPBalanceLogicProvider;
    Provider<MPBillingManager> mPBillingManagerProvider;
    Provider<MPClassTypeLogic> mPClassTypeLogicProvider;
    Provider<MPCommonSettings> mPCommonSettingsProvider;
    Provider<MPCurrencyLogic> mPCurrencyLogicProvider;
    Provider<MPDataManager> mPDataManagerProvider;
    Provider<MPDatabaseExecutor> mPDatabaseExecutorProvider;
    Provider<MPEmailChecker> mPEmailCheckerProvider;
    Provider<MPEventBus> mPEventBusProvider;
    Provider<MPFeedbackSupportManager> mPFeedbackSupportManagerProvider;
    Provider<MPIconManager> mPIconManagerProvider;
    Provider<MPImportInfoManager> mPImportInfoManagerProvider;
    Provider<MPLogExporter> mPLogExporterProvider;
    Provider<MPLog> mPLogProvider;
    Provider<MPNotificationManager> mPNotificationManagerProvider;
    Provider<MPNumberFormatter> mPNumberFormatterProvider;
    Provider<MPOfxBalanceLogic> mPOfxBalanceLogicProvider;
    Provider<MPOnlineBankingLogic> mPOnlineBankingLogicProvider;
    Provider<MPOnlineBankingProviderManager> mPOnlineBankingProviderManagerProvider;
    Provider<MPOnlineBankingRefreshStateManager> mPOnlineBankingRefreshStateManagerProvider;
    Provider<MPOnlineCategoryLogic> mPOnlineCategoryLogicProvider;
    Provider<MPPasswordStrengthManager> mPPasswordStrengthManagerProvider;
    Provider<MPPayeeLogic> mPPayeeLogicProvider;
    Provider<MPPlatformShutdownManager> mPPlatformShutdownManagerProvider;
    Provider<MPPurchaseDatabase> mPPurchaseDatabaseProvider;
    Provider<MPReviewManager> mPReviewManagerProvider;
    Provider<MPSyncLogic> mPSyncLogicProvider;
    Provider<MPSyncNotificationManager> mPSyncNotificationManagerProvider;
    Provider<MPSyncProfilesDatabase> mPSyncProfilesDatabaseProvider;
    Provider<MPSyncRequestManager> mPSyncRequestManagerProvider;
    Provider<MPSyncStateManager> mPSyncStateManagerProvider;
    Provider<MPTransactionFetcher> mPTransactionFetcherProvider;
    Provider<MPTransactionLogic> mPTransactionLogicProvider;
    Provider<NetworkManager> networkManagerProvider;
    Provider<PayeeConverter> payeeConverterProvider;
    Provider<PaywallManager> paywallManagerProvider;
    Provider<PeriodicityConverter> periodicityConverterProvider;
    Provider<PlanConverter> planConverterProvider;
    Provider<Application> provideApplicationProvider;
    Provider<MPApplication> provideApplicationProvider2;
    Provider<MPBackendManager> provideBackendManagerProvider;
    Provider<MPBackupLastDateManager> provideBackupLastDateManagerProvider;
    Provider<MPCommonSettingsBase> provideBaseCommonSettingsProvider;
    Provider<Context> provideContextProvider;
    Provider<MPOnlineBankingBackendManager> provideOnlineBackendManagerProvider;
    Provider<MPOnlineBankingConnectionManager> provideOnlineConnectionManagerProvider;
    Provider<MPImportPathManager> providerImportPathManagerProvider;

    /**
     * Only wires providers together; no service is constructed here, because DoubleCheck defers
     * each factory until the first get() call. Arguments are read from the fields at this moment,
     * so any field passed in must already be assigned by the time this runs, or the factory
     * captures null and fails on first use.
     */
    @SuppressWarnings("unchecked")
    private void initialize7(final ApplicationContextModule applicationContextModuleParam) {
      // DoubleCheck.provider caches the first instance and returns it on every later get(), also
      // across threads, which gives each service singleton scope in this component.
      providerImportPathManagerProvider = DoubleCheck.provider(ImportPathManagerModule_ProviderImportPathManagerFactory.create());
      // The assignment inside the argument sets provideApplicationProvider before AppModule's
      // factory captures it, so both fields describe the same Application. The inner provider is
      // left uncached; only the MPApplication-typed provider is wrapped.
      provideApplicationProvider2 = DoubleCheck.provider(AppModule_ProvideApplicationFactory.create(provideApplicationProvider = ApplicationContextModule_ProvideApplicationFactory.create(applicationContextModuleParam)));
      deviceConverterProvider = DoubleCheck.provider(DeviceConverter_Factory.create());
      // The raw (Provider) casts let a provider of one declared type feed a factory parameter
      // declared with a related type; the unchecked warning this raises is what the annotation
      // above suppresses.
      gDPRDataManagerProvider = DoubleCheck.provider(GDPRDataManager_Factory.create(provideContextProvider,
          (Provider) mPLogProvider, httpRequestManagerProvider, mPSyncLogicProvider));
      // The badge manager reaches auth, sync, purchase and backend state through providers, so
      // none of those services is built until it first asks for them.
      mPAlertBadgeManagerProvider = DoubleCheck.provider(MPAlertBadgeManager_Factory.create(networkManagerProvider,
          provideContextProvider, (Provider) mPAuthManagerProvider, (Provider) mPSyncProfilesDatabaseProvider,
          (Provider) mPSyncLogicProvider, (Provider) mPPurchaseDatabaseProvider,
          (Provider) provideBackendManagerProvider));
      aWSUserConverterProvider = DoubleCheck.provider(AWSUserConverter_Factory.create(mPIconManagerProvider));
      // MPBackupLastDateManager comes from a module method that is fed the backup manager
      // provider, and it is cached separately from MPBackupManager.
      provideBackupLastDateManagerProvider = DoubleCheck.provider(BackupModule_ProvideBackupLastDateManagerFactory.create(mPBackupManagerProvider));
      mPReviewManagerProvider = DoubleCheck.provider(MPReviewManager_Factory.create(provideContextProvider,
          (Provider) mPLogProvider, provideBaseCommonSettingsProvider, mPDataManagerProvider,
          mPTransactionFetcherProvider));
      balanceConverterProvider = DoubleCheck.provider(BalanceConverter_Factory.create(provideContextProvider,
          mPCommonSettingsProvider, guideImageGeneratorProvider, (Provider) mPCurrencyLogicProvider));
      mPImportInfoManagerProvider = DoubleCheck.provider(MPImportInfoManager_Factory.create((Provider) mPDatabaseExecutorProvider,
          (Provider) mPEventBusProvider, (Provider) mPBalanceLogicProvider, mPOfxBalanceLogicProvider));
      // The local keeps the cached wrapper so the refresh state manager below receives this same
      // singleton instead of a second, uncached factory.
      Provider providerManager = mPOnlineBankingProviderManagerProvider = DoubleCheck.provider(MPOnlineBankingProviderManager_Factory.create(provideContextProvider,
          (Provider) mPLogProvider, (Provider) mPOnlineBankingLogicProvider, (Provider) mPDataManagerProvider,
          provideOnlineBackendManagerProvider));
      // providerManager is the same object as mPOnlineBankingProviderManagerProvider, so both
      // managers share one provider-manager instance.
      mPOnlineBankingRefreshStateManagerProvider = DoubleCheck.provider(MPOnlineBankingRefreshStateManager_Factory.create((Provider) mPLogProvider,
          (Provider) mPEventBusProvider, (Provider) mPAuthManagerProvider, (Provider) mPBalanceLogicProvider,
          provideOnlineConnectionManagerProvider, providerManager));
      budgetEventManagerProvider = DoubleCheck.provider(BudgetEventManager_Factory.create());
      // Kept in a local for the same reason as providerManager: PlanConverter must get the cached
      // periodicity converter.
      Provider periodicityConverter = periodicityConverterProvider = DoubleCheck.provider(PeriodicityConverter_Factory.create());
      planConverterProvider = DoubleCheck.provider(PlanConverter_Factory.create(provideContextProvider,
          mPCommonSettingsProvider, periodicityConverter));
      categoryConverterProvider = DoubleCheck.provider(CategoryConverter_Factory.create(guideImageGeneratorProvider));
      classTypeConverterProvider = DoubleCheck.provider(ClassTypeConverter_Factory.create());
      mPEmailCheckerProvider = DoubleCheck.provider(MPEmailChecker_Factory.create(mPSyncRequestManagerProvider));
      // Every dependency here is passed as a provider, so this converter can be wired before the
      // goal, balance and category services exist.
      goalConverterProvider = DoubleCheck.provider(GoalConverter_Factory.create(goalInteractorProvider,
          getGoalCurrencyUseCaseProvider, balanceConverterProvider, categoryConverterProvider,
          guideImageGeneratorProvider, factoryProvider24));
      payeeConverterProvider = DoubleCheck.provider(PayeeConverter_Factory.create());
      mPLogExporterProvider = DoubleCheck.provider(MPLogExporter_Factory.create(provideContextProvider,
          mPOnlineBankingLogicProvider, mPBalanceLogicProvider, mPLogProvider));
      mPFeedbackSupportManagerProvider = DoubleCheck.provider(MPFeedbackSupportManager_Factory.create(provideContextProvider,
          mPBillingManagerProvider, (Provider) mPSyncLogicProvider, mPOnlineBankingLogicProvider,
          (Provider) mPAuthManagerProvider));
      mPPasswordStrengthManagerProvider = DoubleCheck.provider(MPPasswordStrengthManager_Factory.create());
      paywallManagerProvider = DoubleCheck.provider(PaywallManager_Factory.create(provideContextProvider,
          (Provider) mPLogProvider, mPAccountManagerProvider, (Provider) mPDataManagerProvider,
          mPBillingManagerProvider, (Provider) mPAuthManagerProvider,
          (Provider) mPSyncProfilesDatabaseProvider));
    }

    /**
     * Continues the wiring begun in initialize7 and follows the same rule: each provider field
     * read here must already be set.
     */
    @SuppressWarnings("unchecked")
    private void initialize8(final ApplicationContextModule applicationContextModuleParam) {
      // The locals copy the fields as they stand on entry. None of these three fields is
      // reassigned in this method, so using the local or this.field gives the same provider.
      Provider<Context> provideContextProvider = this.provideContextProvider;
      Provider<MPLog> mPLogProvider = this.mPLogProvider;
      Provider<MPEventBus> mPEventBusProvider = this.mPEventBusProvider;
      // The event bus provider is passed twice, so both event-bus parameters of the shutdown
      // manager receive the same cached instance.
      mPPlatformShutdownManagerProvider = DoubleCheck.provider(MPPlatformShutdownManager_Factory.create(provideContextProvider,
          (Provider) mPLogProvider, (Provider) mPEventBusProvider, (Provider) mPEventBusProvider,
          (Provider) mPSyncLogicProvider));
      // ISyncEventsProvider is bound to whatever the MPSyncLogic provider yields, so consumers of
      // the interface and of MPSyncLogic end up with the same sync logic object.
      Provider syncEventsProvider = bindISyncEventsProvider = DoubleCheck.provider(SyncProvidersModule_BindISyncEventsProviderFactory.create(mPSyncLogicProvider));
      // Takes the interface binding rather than MPSyncLogic itself, so the state manager depends
      // only on ISyncEventsProvider.
      mPSyncStateManagerProvider = DoubleCheck.provider(MPSyncStateManager_Factory.create(this.provideContextProvider,
          syncEventsProvider));
      // This is the GoalConverter from the converters package; the field with the suffix 2 keeps
      // it apart from the goalActivity GoalConverter wired in initialize7.
      goalConverterProvider2 = DoubleCheck.provider(com.jaltenia.moneyproandroid.ui.compose.converters.GoalConverter_Factory.create(mPNumberFormatterProvider,
          guideImageGeneratorProvider, getGoalCurrencyUseCaseProvider));
      onlineBalanceConfiguratorProvider = DoubleCheck.provider(OnlineBalanceConfigurator_Factory.create((Provider) this.mPLogProvider,
          (Provider) mPAuthManagerProvider, (Provider) mPDataManagerProvider, mPBalanceLogicProvider,
          mPTransactionLogicProvider, mPOnlineCategoryLogicProvider, mPTransactionFetcherProvider));
      emailVerificationManagerProvider = DoubleCheck.provider(EmailVerificationManager_Factory.create(this.provideContextProvider,
          mPAuthManagerProvider));
      // The search logic shares the cached database executor, data manager, fetcher and
      // transaction logic with the other services instead of getting its own copies.
      mPTransactionSearchLogicProvider = DoubleCheck.provider(MPTransactionSearchLogic_Factory.create((Provider) this.mPLogProvider,
          this.provideContextProvider, (Provider) mPDatabaseExecutorProvider,
          (Provider) mPDataManagerProvider, mPTransactionFetcherProvider, mPTransactionLogicProvider,
          todayTransactionsProvider));
      // This is the transactionActivity TransactionConverter; it reuses the cached balance,
      // category, payee, class type and periodicity converters that initialize7 already wired.
      transactionConverterProvider2 = DoubleCheck.provider(com.jaltenia.moneyproandroid.ui.compose.transactionActivity.TransactionConverter_Factory.create(mPTransactionLogicProvider,
          mPBalanceLogicProvider, (Provider) mPPayeeLogicProvider, (Provider) mPClassTypeLogicProvider,
          (Provider) categoryInteractorProvider, balanceConverterProvider, categoryConverterProvider,
          payeeConverterProvider, classTypeConverterProvider, periodicityConverterProvider));
      mPSyncNotificationManagerProvider = DoubleCheck.provider(MPSyncNotificationManager_Factory.create(this.provideContextProvider,
          (Provider) this.mPLogProvider, (Provider) mPDatabaseExecutorProvider, mPNotificationManagerProvider));
      plaidWebhookManagerProvider = DoubleCheck.provider(PlaidWebhookManager_Factory.create((Provider) this.mPLogProvider,
          (Provider) this.mPEventBusProvider));
    }

    /**
     * Field injection for the application object goes through injectMPApplication2, which fills
     * the members from the providers above.
     */
    @Override
    public void injectMPApplication(MPApplication mPApplication) {
      injectMPApplication2(mPApplication);
    }

    /**
     * Receivers created by the platform cannot take constructor arguments, so their dependencies
     * are injected into fields through this call.
     */
    @Override
    public void injectBootReceiver(BootReceiver bootReceiver) {
      injectBootReceiver2(bootReceiver);
    }

    /**
     * Works the same way as injectBootReceiver: members are filled from the shared singleton
     * providers.
     */
    @Override
    public void injectButtonDeleteReceiver(ButtonDeleteReceiver buttonDeleteReceiver) {
      injectButtonDeleteReceiver2(buttonDeleteReceiver);
    }
  }
}
