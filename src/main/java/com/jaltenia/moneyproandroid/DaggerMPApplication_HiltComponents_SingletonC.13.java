package com.jaltenia.moneyproandroid;
import android.content.Context;
import com.jaltenia.moneyproandroid.controls.BudgetCategoryBackgroundDrawable;
import com.jaltenia.moneyproandroid.controls.BudgetCategoryBackgroundDrawable_Factory_Factory;
import com.jaltenia.moneyproandroid.controls.CategoryListView;
import com.jaltenia.moneyproandroid.controls.CategoryListView_Factory_Factory;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPTransaction;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.datamanager.backup.MPBackupManager;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager;
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseExecutor;
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager;
import com.jaltenia.moneyproandroid.datamanager.budgets.MPBudgetPeriod;
import com.jaltenia.moneyproandroid.datamanager.export.MPExportManager;
import com.jaltenia.moneyproandroid.datamanager.export.MPExportManager_Factory;
import com.jaltenia.moneyproandroid.datamanager.export.MPReportGeneratorCSV;
import com.jaltenia.moneyproandroid.datamanager.export.MPReportGeneratorCSV_FactoryCSV_Factory;
import com.jaltenia.moneyproandroid.datamanager.export.MPReportGeneratorPDF;
import com.jaltenia.moneyproandroid.datamanager.export.MPReportGeneratorPDF_FactoryPDF_Factory;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.datamanager.logic.MPBudgetLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassTypeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPKeyWord;
import com.jaltenia.moneyproandroid.datamanager.logic.MPKeyWordLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPOfxBalance;
import com.jaltenia.moneyproandroid.datamanager.logic.MPOfxBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPOfxBalanceLogic_Factory;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayee;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPlanItemLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionGenerator;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionTypeLogic;
import com.jaltenia.moneyproandroid.datamanager.reports.MPReportAssetsLiabilities;
import com.jaltenia.moneyproandroid.datamanager.reports.MPReportManager;
import com.jaltenia.moneyproandroid.datamanager.reports.MPReportManager_Factory;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.domain.usecases.CheckForUseInTransactionsUseCase;
import com.jaltenia.moneyproandroid.domain.usecases.CheckForUseInTransactionsUseCase_Factory;
import com.jaltenia.moneyproandroid.domain.usecases.GetGoalCurrencyUseCase;
import com.jaltenia.moneyproandroid.domain.usecases.balances.GetBalanceCurrencyDecimalPlacesUseCase;
import com.jaltenia.moneyproandroid.domain.usecases.balances.GetBalanceCurrencyDecimalPlacesUseCase_Factory;
import com.jaltenia.moneyproandroid.domain.usecases.balances.GetBalanceCurrencyUseCase;
import com.jaltenia.moneyproandroid.domain.usecases.balances.GetBalanceCurrencyUseCase_Factory;
import com.jaltenia.moneyproandroid.domain.usecases.balances.GetBalanceDefaultCurrencySumUseCase;
import com.jaltenia.moneyproandroid.domain.usecases.balances.GetBalanceDefaultCurrencySumUseCase_Factory;
import com.jaltenia.moneyproandroid.hilt.modules.OfxTransactionFactory_ProvideOfxTransactionFactoryFactory;
import com.jaltenia.moneyproandroid.hilt.modules.ViewHolderFactoryModule_ProviderCategoryListItemViewHolderFactoryFactory;
import com.jaltenia.moneyproandroid.logic.MPLockManager;
import com.jaltenia.moneyproandroid.logic.MPLockManager_Factory;
import com.jaltenia.moneyproandroid.logic.events.MPEventBus;
import com.jaltenia.moneyproandroid.logic.logs.MPLog;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;
import com.jaltenia.moneyproandroid.recyclerView.CategoryListItemViewHolder;
import com.jaltenia.moneyproandroid.transactionsImport.MPImportLog;
import com.jaltenia.moneyproandroid.transactionsImport.MPImportLogLogic;
import com.jaltenia.moneyproandroid.transactionsImport.common.MPImportManager;
import com.jaltenia.moneyproandroid.transactionsImport.common.MPImportManager_Factory;
import com.jaltenia.moneyproandroid.transactionsImport.common.MPImportTransactionLogic;
import com.jaltenia.moneyproandroid.transactionsImport.common.MPImportTransactionLogic_Factory;
import com.jaltenia.moneyproandroid.transactionsImport.csv.MPCsv;
import com.jaltenia.moneyproandroid.transactionsImport.csv.MPCsvLogic;
import com.jaltenia.moneyproandroid.transactionsImport.csv.MPCsvLogic_Factory_Factory;
import com.jaltenia.moneyproandroid.transactionsImport.csv.MPCsvParser;
import com.jaltenia.moneyproandroid.transactionsImport.csv.MPCsvParser_Factory_Factory;
import com.jaltenia.moneyproandroid.transactionsImport.ofx.MPOfx;
import com.jaltenia.moneyproandroid.transactionsImport.ofx.MPOfxLogic;
import com.jaltenia.moneyproandroid.transactionsImport.ofx.MPOfxLogic_Factory_Factory;
import com.jaltenia.moneyproandroid.transactionsImport.ofx.MPOfxParser;
import com.jaltenia.moneyproandroid.transactionsImport.ofx.MPOfxParser_Factory_Factory;
import com.jaltenia.moneyproandroid.transactionsImport.ofx.MPOfxTransaction;
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.AlertDialogService;
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.AlertDialogService_Factory;
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.BottomSheetService;
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.BottomSheetService_Factory;
import com.jaltenia.moneyproandroid.ui.compose.services.DisableUIService;
import com.jaltenia.moneyproandroid.ui.compose.services.DisableUIService_Factory;
import com.jaltenia.moneyproandroid.ui.compose.services.SnackbarService;
import com.jaltenia.moneyproandroid.ui.compose.services.SnackbarService_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;
import onlineBanking.logic.MPOnlineBankingBalanceLogic;

/**
 * Singleton component: this part wires the provider graph for report, export,
 * lock, category list, UI service and import objects.
 */
public final class DaggerMPApplication_HiltComponents_SingletonC {

  /**
   * Singleton component that keeps one provider field per binding. Each field is assigned once
   * during initialization and is then read by later provider wiring and by injection.
   */
  private static final class SingletonCImpl extends MPApplication_HiltComponents.SingletonC {
    Provider<AlertDialogService> alertDialogServiceProvider;

    Provider<BottomSheetService> bottomSheetServiceProvider;

    Provider<CategoryInteractor> categoryInteractorProvider;

    Provider<CheckForUseInTransactionsUseCase> checkForUseInTransactionsUseCaseProvider;

    Provider<DisableUIService> disableUIServiceProvider;

    Provider<MPReportGeneratorCSV.FactoryCSV> factoryCSVProvider;

    Provider<MPReportGeneratorPDF.FactoryPDF> factoryPDFProvider;

    Provider<MPTransaction.Factory> factoryProvider12;

    Provider<MPImportLog.Factory> factoryProvider13;

    Provider<MPKeyWord.Factory> factoryProvider17;

    Provider<MPPayee.Factory> factoryProvider19;

    Provider<MPOfx.Factory> factoryProvider25;

    Provider<MPOfxBalance.Factory> factoryProvider26;

    Provider<MPCsv.Factory> factoryProvider27;

    Provider<MPReportAssetsLiabilities.Factory> factoryProvider31;

    Provider<BudgetCategoryBackgroundDrawable.Factory> factoryProvider32;

    Provider<CategoryListView.Factory> factoryProvider33;

    Provider<MPCsvLogic.Factory> factoryProvider34;

    Provider<MPOfxLogic.Factory> factoryProvider35;

    Provider<MPCsvParser.Factory> factoryProvider36;

    Provider<MPOfxParser.Factory> factoryProvider37;

    Provider<MPBudgetPeriod.Factory> factoryProvider4;

    Provider<GetBalanceCurrencyDecimalPlacesUseCase> getBalanceCurrencyDecimalPlacesUseCaseProvider;

    Provider<GetBalanceCurrencyUseCase> getBalanceCurrencyUseCaseProvider;

    Provider<GetBalanceDefaultCurrencySumUseCase> getBalanceDefaultCurrencySumUseCaseProvider;

    Provider<GetGoalCurrencyUseCase> getGoalCurrencyUseCaseProvider;

    Provider<MPBackupManager> mPBackupManagerProvider;

    Provider<MPBalanceLogic> mPBalanceLogicProvider;

    Provider<MPBillingManager> mPBillingManagerProvider;

    Provider<MPBudgetLogic> mPBudgetLogicProvider;

    Provider<com.jaltenia.moneyproandroid.transactionsImport.common.MPCategorizationManager> mPCategorizationManagerProvider2;

    Provider<MPClassTypeLogic> mPClassTypeLogicProvider;

    Provider<MPCurrencyLogic> mPCurrencyLogicProvider;

    Provider<MPDataManager> mPDataManagerProvider;

    Provider<MPDatabaseExecutor> mPDatabaseExecutorProvider;

    Provider<MPEventBus> mPEventBusProvider;

    Provider<MPExportManager> mPExportManagerProvider;

    Provider<MPIconManager> mPIconManagerProvider;

    Provider<MPImportLogLogic> mPImportLogLogicProvider;

    Provider<MPImportManager> mPImportManagerProvider;

    Provider<MPImportTransactionLogic> mPImportTransactionLogicProvider;

    Provider<MPLockManager> mPLockManagerProvider;

    Provider<MPLog> mPLogProvider;

    Provider<MPNumberFormatter> mPNumberFormatterProvider;

    Provider<MPOfxBalanceLogic> mPOfxBalanceLogicProvider;

    Provider<MPPayeeLogic> mPPayeeLogicProvider;

    Provider<MPReportManager> mPReportManagerProvider;

    Provider<MPThemeManager> mPThemeManagerProvider;

    Provider<MPTransactionFetcher> mPTransactionFetcherProvider;

    Provider<MPTransactionGenerator> mPTransactionGeneratorProvider;

    Provider<MPTransactionLogic> mPTransactionLogicProvider;

    Provider<CoroutineScope> provideApplicationScopeProvider;

    Provider<MPCommonSettingsBase> provideBaseCommonSettingsProvider;

    Provider<Context> provideContextProvider;

    Provider<MPKeyWordLogic> provideKeyWordLogicProvider;

    Provider<MPOfxTransaction.Factory> provideOfxTransactionFactoryProvider;

    Provider<MPOnlineBankingBalanceLogic> provideOnlineBalanceLogicProvider;

    Provider<MPPlanItemLogic> providePlanItemLogicProvider;

    Provider<MPTransactionTypeLogic> provideTransactionTypeLogicProvider;

    Provider<CategoryListItemViewHolder.Factory> providerCategoryListItemViewHolderFactoryProvider;

    Provider<SnackbarService> snackbarServiceProvider;

    /**
     * Assigns this group of providers. Each create call captures the current value of the fields
     * passed to it, so every field read here must already be assigned, either earlier in this
     * method or before it runs. If a line is moved below a line that uses its field, the consumer
     * keeps null. The raw Provider casts skip generic type checks, and the annotation silences the
     * resulting warnings.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void initialize6(final ApplicationContextModule applicationContextModuleParam) {
      // DoubleCheck builds the use case on the first get and returns that same instance
      // afterwards, so there is one per component. This line must come before the next two,
      // because both take this provider.
      this.getBalanceCurrencyUseCaseProvider = DoubleCheck.provider(GetBalanceCurrencyUseCase_Factory.create((Provider) this.mPLogProvider, this.mPCurrencyLogicProvider));
      // Shares the single cached currency use case with the default-sum use case below. Both must
      // be assigned before the report manager, which takes them.
      this.getBalanceCurrencyDecimalPlacesUseCaseProvider = DoubleCheck.provider(GetBalanceCurrencyDecimalPlacesUseCase_Factory.create(this.getBalanceCurrencyUseCaseProvider));
      this.getBalanceDefaultCurrencySumUseCaseProvider = DoubleCheck.provider(GetBalanceDefaultCurrencySumUseCase_Factory.create(this.getBalanceCurrencyUseCaseProvider));
      // The data manager provider is passed twice, matching two distinct constructor parameters
      this.mPReportManagerProvider = DoubleCheck.provider(MPReportManager_Factory.create(this.provideContextProvider, (Provider) this.mPDataManagerProvider, this.mPThemeManagerProvider, this.mPBalanceLogicProvider, this.provideOnlineBalanceLogicProvider, this.mPClassTypeLogicProvider, this.mPPayeeLogicProvider, this.categoryInteractorProvider, this.mPTransactionGeneratorProvider, this.mPTransactionLogicProvider, this.providePlanItemLogicProvider, this.mPCurrencyLogicProvider, this.mPTransactionFetcherProvider, this.factoryProvider12, this.factoryProvider31, (Provider) this.mPDatabaseExecutorProvider, (Provider) this.mPDataManagerProvider, this.getBalanceCurrencyDecimalPlacesUseCaseProvider, this.getBalanceDefaultCurrencySumUseCaseProvider, this.getGoalCurrencyUseCaseProvider, (Provider) this.mPLogProvider));
      // Not wrapped in DoubleCheck, so every get builds a new CSV generator factory. The export
      // manager holds this provider rather than an instance, so it can request a fresh factory per
      // export.
      this.factoryCSVProvider = MPReportGeneratorCSV_FactoryCSV_Factory.create(this.provideContextProvider, (Provider) this.mPLogProvider, (Provider) this.mPDatabaseExecutorProvider, this.categoryInteractorProvider, this.mPBalanceLogicProvider, this.mPPayeeLogicProvider, this.mPTransactionFetcherProvider, this.mPNumberFormatterProvider, this.provideBaseCommonSettingsProvider, (Provider) this.mPDataManagerProvider, (Provider) this.mPCurrencyLogicProvider);
      // Also unscoped, with the same dependencies as the CSV factory. Only the order of the
      // transaction fetcher and category interactor arguments differs, and that order must match
      // the PDF factory's parameters.
      this.factoryPDFProvider = MPReportGeneratorPDF_FactoryPDF_Factory.create(this.provideContextProvider, (Provider) this.mPLogProvider, (Provider) this.mPDatabaseExecutorProvider, this.mPTransactionFetcherProvider, this.categoryInteractorProvider, this.mPBalanceLogicProvider, this.mPPayeeLogicProvider, this.mPNumberFormatterProvider, this.provideBaseCommonSettingsProvider, (Provider) this.mPDataManagerProvider, (Provider) this.mPCurrencyLogicProvider);
      // Reads factoryCSVProvider and factoryPDFProvider, so it must stay after both.
      this.mPExportManagerProvider = DoubleCheck.provider(MPExportManager_Factory.create(this.provideContextProvider, (Provider) this.mPLogProvider, this.mPDataManagerProvider, this.factoryCSVProvider, this.factoryPDFProvider));
      // The billing manager provider serves two distinct constructor parameters
      this.mPLockManagerProvider = DoubleCheck.provider(MPLockManager_Factory.create((Provider) this.mPLogProvider, (Provider) this.mPBillingManagerProvider, (Provider) this.mPBillingManagerProvider, (Provider) this.mPEventBusProvider));
      // Must be assigned before factoryProvider33, which takes it.
      this.checkForUseInTransactionsUseCaseProvider = DoubleCheck.provider(CheckForUseInTransactionsUseCase_Factory.create((Provider) this.mPLogProvider, this.mPDatabaseExecutorProvider, this.provideApplicationScopeProvider));
      // Unscoped, so each get builds a new drawable factory. The view holder factory provider and
      // the category list view factory both take this same provider, so it must come before both.
      this.factoryProvider32 = BudgetCategoryBackgroundDrawable_Factory_Factory.create(this.provideContextProvider, this.mPThemeManagerProvider);
      // Must follow factoryProvider32 and precede factoryProvider33, which takes this cached view
      // holder factory.
      this.providerCategoryListItemViewHolderFactoryProvider = DoubleCheck.provider(ViewHolderFactoryModule_ProviderCategoryListItemViewHolderFactoryFactory.create((Provider) this.mPLogProvider, this.mPThemeManagerProvider, this.factoryProvider32));
      // Last of the category list chain. It reads checkForUseInTransactionsUseCaseProvider,
      // providerCategoryListItemViewHolderFactoryProvider and factoryProvider32, all assigned
      // above.
      this.factoryProvider33 = DoubleCheck.provider(CategoryListView_Factory_Factory.create((Provider) this.mPLogProvider, (Provider) this.mPEventBusProvider, this.mPThemeManagerProvider, this.mPIconManagerProvider, this.categoryInteractorProvider, this.checkForUseInTransactionsUseCaseProvider, (Provider) this.mPBudgetLogicProvider, (Provider) this.mPDataManagerProvider, this.factoryProvider4, this.providerCategoryListItemViewHolderFactoryProvider, this.factoryProvider32));
      // These four UI services take no providers, or only the log, so their order here does not
      // matter. Each one is still cached, so every consumer shares the same service instance.
      this.disableUIServiceProvider = DoubleCheck.provider(DisableUIService_Factory.create());
      this.snackbarServiceProvider = DoubleCheck.provider(SnackbarService_Factory.create());
      this.alertDialogServiceProvider = DoubleCheck.provider(AlertDialogService_Factory.create((Provider) this.mPLogProvider));
      this.bottomSheetServiceProvider = DoubleCheck.provider(BottomSheetService_Factory.create());
      // Unscoped, so every get yields a new import transaction logic. It heads the import chain
      // and must precede the categorization manager, both parsers, the OFX transaction factory
      // provider and the import manager.
      this.mPImportTransactionLogicProvider = MPImportTransactionLogic_Factory.create((Provider) this.mPLogProvider, this.mPDataManagerProvider, this.categoryInteractorProvider, this.factoryProvider12);
      // Unscoped as well. It reads mPImportTransactionLogicProvider from the line above and feeds
      // both parsers and the import manager.
      this.mPCategorizationManagerProvider2 = com.jaltenia.moneyproandroid.transactionsImport.common.MPCategorizationManager_Factory.create(this.mPDataManagerProvider, this.mPImportTransactionLogicProvider, this.mPTransactionLogicProvider, this.provideKeyWordLogicProvider);
      // The CSV logic factory is cached once. It takes the import log factory and the CSV factory,
      // which must already be set.
      this.factoryProvider34 = DoubleCheck.provider(MPCsvLogic_Factory_Factory.create((Provider) this.mPLogProvider, (Provider) this.mPDatabaseExecutorProvider, this.mPDataManagerProvider, this.mPPayeeLogicProvider, this.mPClassTypeLogicProvider, this.categoryInteractorProvider, this.mPTransactionLogicProvider, this.provideKeyWordLogicProvider, this.mPImportLogLogicProvider, this.mPBalanceLogicProvider, this.factoryProvider13, this.factoryProvider27));
      // Unscoped, so each get builds a new OFX balance logic. It must come before
      // factoryProvider35, which takes it.
      this.mPOfxBalanceLogicProvider = MPOfxBalanceLogic_Factory.create((Provider) this.mPLogProvider, (Provider) this.mPDatabaseExecutorProvider, this.mPDataManagerProvider, this.factoryProvider26);
      // Reads mPOfxBalanceLogicProvider from the line above, so the two lines cannot be swapped.
      this.factoryProvider35 = DoubleCheck.provider(MPOfxLogic_Factory_Factory.create((Provider) this.mPLogProvider, this.categoryInteractorProvider, this.mPPayeeLogicProvider, this.mPTransactionLogicProvider, this.provideKeyWordLogicProvider, this.mPImportLogLogicProvider, this.mPBalanceLogicProvider, this.mPOfxBalanceLogicProvider, this.factoryProvider25, this.factoryProvider17, this.factoryProvider13, this.factoryProvider26));
      // Needs mPImportTransactionLogicProvider and mPCategorizationManagerProvider2 from above.
      this.factoryProvider36 = DoubleCheck.provider(MPCsvParser_Factory_Factory.create(this.provideContextProvider, (Provider) this.mPLogProvider, this.categoryInteractorProvider, this.mPCurrencyLogicProvider, this.mPTransactionLogicProvider, this.mPBalanceLogicProvider, this.mPPayeeLogicProvider, this.mPImportTransactionLogicProvider, this.mPCategorizationManagerProvider2, this.mPClassTypeLogicProvider, this.provideTransactionTypeLogicProvider, this.factoryProvider27));
      // Built from the import transaction logic, the transaction factory and the OFX factory. It
      // must come before factoryProvider37, which takes it.
      this.provideOfxTransactionFactoryProvider = DoubleCheck.provider(OfxTransactionFactory_ProvideOfxTransactionFactoryFactory.create(this.mPImportTransactionLogicProvider, this.factoryProvider12, this.factoryProvider25));
      // Same dependencies as the CSV parser, plus the payee factory and the OFX transaction
      // factory provider from the line above.
      this.factoryProvider37 = DoubleCheck.provider(MPOfxParser_Factory_Factory.create(this.provideContextProvider, (Provider) this.mPLogProvider, this.categoryInteractorProvider, this.mPCurrencyLogicProvider, this.mPTransactionLogicProvider, this.mPBalanceLogicProvider, this.mPPayeeLogicProvider, this.mPImportTransactionLogicProvider, this.mPCategorizationManagerProvider2, this.factoryProvider12, this.factoryProvider19, this.provideOfxTransactionFactoryProvider));
      // Placed last because it takes the categorization manager, the import transaction logic and
      // all four import factories, factoryProvider34 to factoryProvider37.
      this.mPImportManagerProvider = DoubleCheck.provider(MPImportManager_Factory.create((Provider) this.mPLogProvider, (Provider) this.mPDatabaseExecutorProvider, (Provider) this.mPDataManagerProvider, this.mPBackupManagerProvider, this.mPCategorizationManagerProvider2, this.mPImportTransactionLogicProvider, this.factoryProvider34, this.factoryProvider35, this.factoryProvider36, this.factoryProvider37));
    }
  }
}
