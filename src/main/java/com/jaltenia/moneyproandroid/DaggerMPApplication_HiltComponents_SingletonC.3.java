package com.jaltenia.moneyproandroid;

import androidx.lifecycle.SavedStateHandle;
import com.jaltenia.moneyproandroid.ui.compose.aboutActivity.AboutScreenModel;
import com.jaltenia.moneyproandroid.ui.compose.aboutActivity.AboutScreenModel_Factory;
import com.jaltenia.moneyproandroid.ui.compose.accounts.accountListActivity.AccountListScreenModel;
import com.jaltenia.moneyproandroid.ui.compose.advancedSettings.AdvancedSettingsScreenModel;
import com.jaltenia.moneyproandroid.ui.compose.advancedSettings.AdvancedSettingsScreenModel_Factory;
import com.jaltenia.moneyproandroid.ui.compose.ar.ARScreenViewModel;
import com.jaltenia.moneyproandroid.ui.compose.ar.ARScreenViewModel_Factory;
import com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages.AuthorizationDonePageModel;
import com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages.AuthorizationDonePageModel_Factory;
import com.jaltenia.moneyproandroid.ui.compose.aws.deviceManagementActivity.AWSDeviceManagementScreenModel;
import com.jaltenia.moneyproandroid.ui.compose.aws.deviceManagementActivity.AWSDeviceManagementScreenModel_Factory;
import com.jaltenia.moneyproandroid.ui.compose.aws.emailConfirmationActivity.AWSEmailConfirmationScreenModel;
import com.jaltenia.moneyproandroid.ui.compose.aws.emailConfirmationActivity.AWSEmailConfirmationScreenModel_Factory;
import com.jaltenia.moneyproandroid.ui.compose.aws.userSettingsActivity.AWSProfileSettingsScreenModel;
import com.jaltenia.moneyproandroid.ui.compose.aws.userSettingsActivity.AWSProfileSettingsScreenModel_Factory;
import com.jaltenia.moneyproandroid.ui.compose.backupListActivity.BackupListScreenModel;
import com.jaltenia.moneyproandroid.ui.compose.backupListActivity.BackupListScreenModel_Factory;
import com.jaltenia.moneyproandroid.ui.compose.balanceTransactionListActivity.BalanceTransactionListModel;
import com.jaltenia.moneyproandroid.ui.compose.balanceTransactionListActivity.BalanceTransactionListModel_Factory;
import com.jaltenia.moneyproandroid.ui.compose.budget.data.BudgetDataViewModel;
import com.jaltenia.moneyproandroid.ui.compose.budget.data.BudgetDataViewModel_Factory;
import com.jaltenia.moneyproandroid.ui.compose.budget.graph.BudgetGraphViewModel;
import com.jaltenia.moneyproandroid.ui.compose.budget.graph.BudgetGraphViewModel_Factory;
import com.jaltenia.moneyproandroid.ui.compose.budgetActivity.BudgetScreenModel;
import com.jaltenia.moneyproandroid.ui.compose.budgetActivity.BudgetScreenModel_Factory;
import com.jaltenia.moneyproandroid.ui.compose.budgetTransactionListActivity.BudgetTransactionListScreenModel;
import com.jaltenia.moneyproandroid.ui.compose.budgetTransactionListActivity.BudgetTransactionListScreenModel_Factory;
import com.jaltenia.moneyproandroid.ui.compose.calendarActivity.CalendarScreenModel;
import com.jaltenia.moneyproandroid.ui.compose.calendarActivity.CalendarScreenModel_Factory;
import com.jaltenia.moneyproandroid.ui.compose.classTypeActivity.ClassTypeScreenModel;
import com.jaltenia.moneyproandroid.ui.compose.classTypeActivity.ClassTypeScreenModel_Factory;
import com.jaltenia.moneyproandroid.ui.compose.inputFields.calculatable.AmountInputFieldModel;
import com.jaltenia.moneyproandroid.ui.compose.inputFields.calculatable.AmountInputFieldModel_Factory;
import com.jaltenia.moneyproandroid.ui.compose.keyboard.CalculatorKeyboardViewModel;
import com.jaltenia.moneyproandroid.ui.compose.keyboard.CalculatorKeyboardViewModel_Factory;
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.balance.BalancesPageViewModel;
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.balance.BalancesPageViewModel_Factory;
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems.AWSUserListItemViewModel;
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems.AWSUserListItemViewModel_Factory;
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems.BackupListItemViewModel;
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems.BackupListItemViewModel_Factory;
import com.jaltenia.moneyproandroid.ui.compose.reports.reportAssetsLiabilitiesActivity.chart.AssetsLiabilitiesChartModel;
import com.jaltenia.moneyproandroid.ui.compose.reports.reportAssetsLiabilitiesActivity.chart.AssetsLiabilitiesChartModel_Factory;
import com.jaltenia.moneyproandroid.ui.glance.iconWidget.configureBalanceActivity.ConfigureBalanceModel;
import com.jaltenia.moneyproandroid.ui.glance.iconWidget.configureBalanceActivity.ConfigureBalanceModel_Factory;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;
import onlineBanking.logic.MPOnlineBankingRefreshManager;
import onlineBanking.logic.MPOnlineBankingRefreshManager_Factory;

/**
 * Holds the view model scope's providers; each one is assembled from providers owned by the
 * singleton component.
 */
public final class DaggerMPApplication_HiltComponents_SingletonC {
    // Keeps one provider per view model, each built from the singleton component's providers.
    private static final class ViewModelCImpl extends MPApplication_HiltComponents.ViewModelC {

      /**
       * Every singleton-side provider read in initialize comes from here, so those fields must
       * already be assigned when initialize runs. Otherwise the factories would capture null
       * providers.
       */
      private final SingletonCImpl singletonCImpl;

      /**
       * These fields are assigned in initialize rather than at declaration. They stay null until
       * that method has run.
       */
      Provider<ARScreenViewModel> aRScreenViewModelProvider;

      Provider<AWSDeviceManagementScreenModel> aWSDeviceManagementScreenModelProvider;

      Provider<AWSEmailConfirmationScreenModel> aWSEmailConfirmationScreenModelProvider;

      Provider<AWSProfileSettingsScreenModel> aWSProfileSettingsScreenModelProvider;

      Provider<AWSUserListItemViewModel> aWSUserListItemViewModelProvider;

      Provider<AboutScreenModel> aboutScreenModelProvider;

      /**
       * This is the only provider here that is not taken from the singleton component. It wraps
       * the handle passed to this one view model component, so every model built from this
       * instance sees the same SavedStateHandle.
       */
      Provider<SavedStateHandle> savedStateHandleProvider;

      Provider<AccountListScreenModel> accountListScreenModelProvider;

      Provider<AdvancedSettingsScreenModel> advancedSettingsScreenModelProvider;

      Provider<AmountInputFieldModel> amountInputFieldModelProvider;

      Provider<AssetsLiabilitiesChartModel> assetsLiabilitiesChartModelProvider;

      Provider<AuthorizationDonePageModel> authorizationDonePageModelProvider;

      Provider<BackupListItemViewModel> backupListItemViewModelProvider;

      Provider<BackupListScreenModel> backupListScreenModelProvider;

      Provider<BalanceTransactionListModel> balanceTransactionListModelProvider;

      /**
       * This is kept in the view model scope instead of being read from singletonCImpl. Its only
       * consumer here is the balances page model, which receives this field rather than a
       * singleton provider.
       */
      Provider<MPOnlineBankingRefreshManager> mPOnlineBankingRefreshManagerProvider;

      Provider<BalancesPageViewModel> balancesPageViewModelProvider;

      Provider<BudgetDataViewModel> budgetDataViewModelProvider;

      Provider<BudgetGraphViewModel> budgetGraphViewModelProvider;

      Provider<BudgetScreenModel> budgetScreenModelProvider;

      Provider<BudgetTransactionListScreenModel> budgetTransactionListScreenModelProvider;

      Provider<CalculatorKeyboardViewModel> calculatorKeyboardViewModelProvider;

      Provider<CalendarScreenModel> calendarScreenModelProvider;

      Provider<ClassTypeScreenModel> classTypeScreenModelProvider;

      Provider<ConfigureBalanceModel> configureBalanceModelProvider;

      /**
       * The unchecked warning comes from the raw (Provider) casts below. They let a provider typed
       * to one class be passed where a factory declares a provider of another type. The cast is
       * checked only when a value is taken from the provider, not when it is passed.
       */
      @SuppressWarnings("unchecked")
      private void initialize(final SavedStateHandle savedStateHandleParam,
          final ViewModelLifecycle viewModelLifecycleParam) {
        // Arguments must follow the exact parameter order of each factory's create method. Several
        // parameters share a type, so swapping two of them would still compile but wire the wrong
        // dependency.
        this.aRScreenViewModelProvider = ARScreenViewModel_Factory.create(singletonCImpl.provideContextProvider, (Provider) singletonCImpl.mPLogProvider, (Provider) singletonCImpl.snackbarServiceProvider, (Provider) singletonCImpl.mPLanguageManagerProvider, singletonCImpl.mPNumberFormatterProvider, singletonCImpl.mPReportManagerProvider);
        this.aWSDeviceManagementScreenModelProvider = AWSDeviceManagementScreenModel_Factory.create(singletonCImpl.provideContextProvider, (Provider) singletonCImpl.mPLogProvider, (Provider) singletonCImpl.alertDialogServiceProvider, singletonCImpl.mPSyncLogicProvider, (Provider) singletonCImpl.mPBillingManagerProvider, singletonCImpl.deviceConverterProvider);
        // The same auth manager provider fills two parameters here. Both are therefore resolved
        // through one binding rather than two separate ones.
        this.aWSEmailConfirmationScreenModelProvider = AWSEmailConfirmationScreenModel_Factory.create(singletonCImpl.provideContextProvider, (Provider) singletonCImpl.mPLogProvider, (Provider) singletonCImpl.alertDialogServiceProvider, (Provider) singletonCImpl.disableUIServiceProvider, (Provider) singletonCImpl.snackbarServiceProvider, singletonCImpl.mPMailingManagerProvider, (Provider) singletonCImpl.mPSyncLogicProvider, (Provider) singletonCImpl.mPAuthManagerProvider, (Provider) singletonCImpl.mPAuthManagerProvider);
        // The sync logic provider fills three parameters and the auth manager provider fills two.
        // A change to that binding affects every one of those parameters at once.
        this.aWSProfileSettingsScreenModelProvider = AWSProfileSettingsScreenModel_Factory.create(singletonCImpl.provideContextProvider, (Provider) singletonCImpl.mPLogProvider, (Provider) singletonCImpl.alertDialogServiceProvider, (Provider) singletonCImpl.disableUIServiceProvider, (Provider) singletonCImpl.snackbarServiceProvider, (Provider) singletonCImpl.mPSyncLogicProvider, (Provider) singletonCImpl.mPSyncLogicProvider, (Provider) singletonCImpl.mPAuthManagerProvider, (Provider) singletonCImpl.mPAuthManagerProvider, singletonCImpl.gDPRDataManagerProvider, singletonCImpl.mPSyncLogicProvider);
        this.aWSUserListItemViewModelProvider = AWSUserListItemViewModel_Factory.create((Provider) singletonCImpl.mPEventBusProvider, (Provider) singletonCImpl.alertDialogServiceProvider, singletonCImpl.networkManagerProvider, (Provider) singletonCImpl.mPAlertBadgeManagerProvider, (Provider) singletonCImpl.mPAuthManagerProvider);
        this.aboutScreenModelProvider = AboutScreenModel_Factory.create(singletonCImpl.provideContextProvider, (Provider) singletonCImpl.mPLogProvider);
        // This must stay ahead of the account list, balance transaction list, budget, budget
        // transaction list, calendar, class type and configure balance models. Each of them reads
        // savedStateHandleProvider when it is created.
        this.savedStateHandleProvider = InstanceFactory.create(savedStateHandleParam);
        // The factory is written fully qualified here. In that form it needs no import of its own.
        this.accountListScreenModelProvider = com.jaltenia.moneyproandroid.ui.compose.accounts.accountListActivity.AccountListScreenModel_Factory.create(singletonCImpl.provideContextProvider, (Provider) singletonCImpl.mPLogProvider, savedStateHandleProvider, (Provider) singletonCImpl.mPEventBusProvider, (Provider) singletonCImpl.disableUIServiceProvider, (Provider) singletonCImpl.snackbarServiceProvider, (Provider) singletonCImpl.mPAuthManagerProvider, singletonCImpl.mPAccountManagerProvider, singletonCImpl.mPSyncLogicProvider);
        this.advancedSettingsScreenModelProvider = AdvancedSettingsScreenModel_Factory.create(singletonCImpl.provideContextProvider, (Provider) singletonCImpl.mPLogProvider, (Provider) singletonCImpl.alertDialogServiceProvider, singletonCImpl.mPBillingManagerProvider, (Provider) singletonCImpl.mPAccountManagerProvider, singletonCImpl.provideBaseCommonSettingsProvider);
        this.amountInputFieldModelProvider = AmountInputFieldModel_Factory.create((Provider) singletonCImpl.mPCurrencyLogicProvider, singletonCImpl.mPNumberFormatterProvider);
        this.assetsLiabilitiesChartModelProvider = AssetsLiabilitiesChartModel_Factory.create(singletonCImpl.provideContextProvider, singletonCImpl.provideBaseCommonSettingsProvider, singletonCImpl.mPNumberFormatterProvider, singletonCImpl.mPReportManagerProvider);
        this.authorizationDonePageModelProvider = AuthorizationDonePageModel_Factory.create(singletonCImpl.mPAccountManagerProvider, singletonCImpl.mPSyncLogicProvider, (Provider) singletonCImpl.mPAuthManagerProvider, singletonCImpl.aWSUserConverterProvider);
        this.backupListItemViewModelProvider = BackupListItemViewModel_Factory.create((Provider) singletonCImpl.mPAccountManagerProvider, (Provider) singletonCImpl.mPEventBusProvider, singletonCImpl.provideBackupLastDateManagerProvider);
        this.backupListScreenModelProvider = BackupListScreenModel_Factory.create(singletonCImpl.provideContextProvider, (Provider) singletonCImpl.mPLogProvider, (Provider) singletonCImpl.bottomSheetServiceProvider, (Provider) singletonCImpl.snackbarServiceProvider, singletonCImpl.mPAccountManagerProvider, singletonCImpl.mPBackupManagerProvider, singletonCImpl.mPReviewManagerProvider);
        // Here the handle provider is the first argument, not the third as in the account list
        // model. Each factory's own parameter order decides the position.
        this.balanceTransactionListModelProvider = BalanceTransactionListModel_Factory.create(savedStateHandleProvider, singletonCImpl.provideContextProvider, (Provider) singletonCImpl.mPLogProvider, (Provider) singletonCImpl.mPEventBusProvider, singletonCImpl.transactionConverterProvider, singletonCImpl.mPTransactionLogicProvider, singletonCImpl.balanceConverterProvider, singletonCImpl.mPBalanceLogicProvider);
        // This must be assigned before the balances page model on the following line. That model
        // takes this field directly, and moving the line below would hand it null.
        this.mPOnlineBankingRefreshManagerProvider = MPOnlineBankingRefreshManager_Factory.create((Provider) singletonCImpl.mPLogProvider, (Provider) singletonCImpl.mPEventBusProvider, singletonCImpl.mPBalanceLogicProvider, (Provider) singletonCImpl.mPDatabaseExecutorProvider, (Provider) singletonCImpl.mPDataManagerProvider, (Provider) singletonCImpl.mPOnlineBankingLogicProvider, (Provider) singletonCImpl.mPAuthManagerProvider, singletonCImpl.provideOnlineBalanceLogicProvider, singletonCImpl.mPOnlineBankingTransactionLogicProvider, singletonCImpl.factoryProvider20, singletonCImpl.factoryProvider21);
        // This is the only model here that depends on another provider built inside this
        // component. All its other inputs come from the singleton component.
        this.balancesPageViewModelProvider = BalancesPageViewModel_Factory.create(singletonCImpl.provideContextProvider, (Provider) singletonCImpl.bottomSheetServiceProvider, (Provider) singletonCImpl.alertDialogServiceProvider, (Provider) singletonCImpl.snackbarServiceProvider, singletonCImpl.mPReviewManagerProvider, singletonCImpl.mPImportManagerProvider, singletonCImpl.providerImportPathManagerProvider, singletonCImpl.mPReportManagerProvider, singletonCImpl.balanceConverterProvider, singletonCImpl.mPOnlineBankingLogicProvider, mPOnlineBankingRefreshManagerProvider, singletonCImpl.mPBalanceLogicProvider, singletonCImpl.provideOnlineBalanceLogicProvider, singletonCImpl.mPTransactionLogicProvider, singletonCImpl.mPOnlineBankingTransactionLogicProvider, singletonCImpl.mPNumberFormatterProvider, singletonCImpl.provideBaseCommonSettingsProvider, (Provider) singletonCImpl.mPImportInfoManagerProvider, (Provider) singletonCImpl.mPOnlineBankingRefreshStateManagerProvider);
        // The budget event manager, data manager and currency logic providers each appear twice.
        // Each pair fills two distinct parameters from one binding, so the argument count must
        // still match the factory exactly.
        this.budgetDataViewModelProvider = BudgetDataViewModel_Factory.create((Provider) singletonCImpl.budgetEventManagerProvider, (Provider) singletonCImpl.mPEventBusProvider, (Provider) singletonCImpl.mPDataManagerProvider, (Provider) singletonCImpl.budgetEventManagerProvider, (Provider) singletonCImpl.disableUIServiceProvider, singletonCImpl.guideImageGeneratorProvider, (Provider) singletonCImpl.mPBudgetLogicProvider, singletonCImpl.categoryInteractorProvider, singletonCImpl.checkForUseInTransactionsUseCaseProvider, singletonCImpl.mPCategorizationManagerProvider, singletonCImpl.mPTransactionLogicProvider, singletonCImpl.providePlanItemLogicProvider, singletonCImpl.planConverterProvider, (Provider) singletonCImpl.mPCurrencyLogicProvider, (Provider) singletonCImpl.mPCurrencyLogicProvider, singletonCImpl.provideBaseCommonSettingsProvider, (Provider) singletonCImpl.mPDataManagerProvider, (Provider) singletonCImpl.bottomSheetServiceProvider);
        // The data manager and budget event manager providers are each passed twice, at positions
        // matching the factory's parameters.
        this.budgetGraphViewModelProvider = BudgetGraphViewModel_Factory.create((Provider) singletonCImpl.mPDataManagerProvider, (Provider) singletonCImpl.mPEventBusProvider, (Provider) singletonCImpl.budgetEventManagerProvider, (Provider) singletonCImpl.mPDatabaseExecutorProvider, (Provider) singletonCImpl.mPDataManagerProvider, (Provider) singletonCImpl.budgetEventManagerProvider, (Provider) singletonCImpl.mPCurrencyLogicProvider, singletonCImpl.providePlanItemLogicProvider);
        this.budgetScreenModelProvider = BudgetScreenModel_Factory.create(singletonCImpl.provideContextProvider, (Provider) singletonCImpl.mPLogProvider, savedStateHandleProvider, (Provider) singletonCImpl.mPDataManagerProvider, (Provider) singletonCImpl.alertDialogServiceProvider, singletonCImpl.categoryInteractorProvider, singletonCImpl.categoryConverterProvider, singletonCImpl.providePlanItemLogicProvider, singletonCImpl.planConverterProvider, singletonCImpl.guideImageGeneratorProvider);
        this.budgetTransactionListScreenModelProvider = BudgetTransactionListScreenModel_Factory.create(savedStateHandleProvider, singletonCImpl.provideContextProvider, (Provider) singletonCImpl.mPLogProvider, (Provider) singletonCImpl.mPEventBusProvider, singletonCImpl.categoryInteractorProvider, (Provider) singletonCImpl.mPDataManagerProvider, singletonCImpl.transactionConverterProvider, (Provider) singletonCImpl.bottomSheetServiceProvider, singletonCImpl.mPTransactionLogicProvider, singletonCImpl.mPBalanceLogicProvider);
        // Both parameters come from the billing manager provider, so this model has no other
        // dependency.
        this.calculatorKeyboardViewModelProvider = CalculatorKeyboardViewModel_Factory.create((Provider) singletonCImpl.mPBillingManagerProvider, (Provider) singletonCImpl.mPBillingManagerProvider);
        this.calendarScreenModelProvider = CalendarScreenModel_Factory.create(singletonCImpl.provideContextProvider, (Provider) singletonCImpl.mPLogProvider, savedStateHandleProvider, (Provider) singletonCImpl.mPEventBusProvider, singletonCImpl.transactionConverterProvider, singletonCImpl.mPTransactionLogicProvider, singletonCImpl.mPBalanceLogicProvider);
        this.classTypeScreenModelProvider = ClassTypeScreenModel_Factory.create(savedStateHandleProvider, singletonCImpl.provideContextProvider, (Provider) singletonCImpl.mPLogProvider, singletonCImpl.classTypeConverterProvider, singletonCImpl.mPClassTypeLogicProvider);
        // This is the last assignment. It uses the handle provider like the other screen models
        // that take saved state.
        this.configureBalanceModelProvider = ConfigureBalanceModel_Factory.create(savedStateHandleProvider, singletonCImpl.provideContextProvider, (Provider) singletonCImpl.mPLogProvider, (Provider) singletonCImpl.mPBalanceLogicProvider, singletonCImpl.iconWidgetSettingsProvider, singletonCImpl.balanceConverterProvider, (Provider) singletonCImpl.mPAccountManagerProvider, (Provider) singletonCImpl.categoryInteractorProvider);
      }
    }
}
