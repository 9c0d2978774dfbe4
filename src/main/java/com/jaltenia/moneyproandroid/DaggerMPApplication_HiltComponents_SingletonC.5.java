package com.jaltenia.moneyproandroid;

import androidx.lifecycle.SavedStateHandle;
import com.jaltenia.moneyproandroid.ui.compose.accounts.accountActivity.AccountScreenModel;
import com.jaltenia.moneyproandroid.ui.compose.accounts.accountActivity.AccountScreenModel_Factory;
import com.jaltenia.moneyproandroid.ui.compose.accounts.accountActivity.AccountScreenModel_Factory_Impl;
import com.jaltenia.moneyproandroid.ui.compose.advancedSettings.TransactionReminderSettingsModel;
import com.jaltenia.moneyproandroid.ui.compose.advancedSettings.TransactionReminderSettingsModel_Factory;
import com.jaltenia.moneyproandroid.ui.compose.aws.auth.resetPassword.AWSResetPasswordScreenModel;
import com.jaltenia.moneyproandroid.ui.compose.aws.auth.resetPassword.AWSResetPasswordScreenModel_Factory;
import com.jaltenia.moneyproandroid.ui.compose.aws.auth.resetPassword.AWSResetPasswordScreenModel_Factory_Impl;
import com.jaltenia.moneyproandroid.ui.compose.aws.mfa.recoveryCodeActivity.AWSMFARecoveryCodeScreenModel;
import com.jaltenia.moneyproandroid.ui.compose.aws.mfa.recoveryCodeActivity.AWSMFARecoveryCodeScreenModel_Factory;
import com.jaltenia.moneyproandroid.ui.compose.aws.mfa.recoveryCodeActivity.AWSMFARecoveryCodeScreenModel_Factory_Impl;
import com.jaltenia.moneyproandroid.ui.compose.aws.mfa.resetActivity.AWSMFAResetScreenModel;
import com.jaltenia.moneyproandroid.ui.compose.aws.mfa.resetActivity.AWSMFAResetScreenModel_Factory;
import com.jaltenia.moneyproandroid.ui.compose.aws.mfa.resetActivity.AWSMFAResetScreenModel_Factory_Impl;
import com.jaltenia.moneyproandroid.ui.compose.aws.mfa.setupEnterCodeActivity.AWSMFASetupEnterCodeScreenModel;
import com.jaltenia.moneyproandroid.ui.compose.aws.mfa.setupEnterCodeActivity.AWSMFASetupEnterCodeScreenModel_Factory;
import com.jaltenia.moneyproandroid.ui.compose.aws.mfa.setupEnterCodeActivity.AWSMFASetupEnterCodeScreenModel_Factory_Impl;
import com.jaltenia.moneyproandroid.ui.compose.aws.mfa.successActivity.AWSMFASetupSuccessScreenModel;
import com.jaltenia.moneyproandroid.ui.compose.aws.mfa.successActivity.AWSMFASetupSuccessScreenModel_Factory;
import com.jaltenia.moneyproandroid.ui.compose.aws.mfa.successActivity.AWSMFASetupSuccessScreenModel_Factory_Impl;
import com.jaltenia.moneyproandroid.ui.compose.aws.userActivity.AWSUserScreenModel;
import com.jaltenia.moneyproandroid.ui.compose.aws.userActivity.AWSUserScreenModel_Factory;
import com.jaltenia.moneyproandroid.ui.compose.aws.userActivity.AWSUserScreenModel_Factory_Impl;
import com.jaltenia.moneyproandroid.ui.compose.balanceActivity.BalanceScreenModel;
import com.jaltenia.moneyproandroid.ui.compose.balanceActivity.BalanceScreenModel_Factory;
import com.jaltenia.moneyproandroid.ui.compose.balanceActivity.BalanceScreenModel_Factory_Impl;
import com.jaltenia.moneyproandroid.ui.compose.balanceListActivity.BalanceListScreenModel;
import com.jaltenia.moneyproandroid.ui.compose.balanceListActivity.BalanceListScreenModel_Factory;
import com.jaltenia.moneyproandroid.ui.compose.balanceListActivity.BalanceListScreenModel_Factory_Impl;
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.VideoScreenModel;
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.VideoScreenModel_Factory;
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.today.TodayPageViewModel;
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.today.TodayPageViewModel_Factory;
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.today.TodayTopBarViewModel;
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.today.TodayTopBarViewModel_Factory;
import com.jaltenia.moneyproandroid.ui.compose.ob.accountListActivity.AccountListScreenModel_Factory;
import com.jaltenia.moneyproandroid.ui.compose.ob.accountListActivity.AccountListScreenModel_Factory_Impl;
import com.jaltenia.moneyproandroid.ui.compose.themeListActivity.ThemeListViewModel;
import com.jaltenia.moneyproandroid.ui.compose.themeListActivity.ThemeListViewModel_Factory;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.internal.Provider;
import onlineBanking.logic.MPOnlineBankingRefreshManager;

/**
 * Dependency graph for the application; view-model wiring lives in the nested ViewModelCImpl.
 */
public final class DaggerMPApplication_HiltComponents_SingletonC {

      /**
       * Per-view-model component. It builds no objects itself, only providers that pull their
       * dependencies from the enclosing singleton component.
       */
      private static final class ViewModelCImpl extends MPApplication_HiltComponents.ViewModelC {

        /**
         * These fields are package-private and non-final because they are filled by initialize
         * methods after construction rather than in a constructor. Each *_Factory builds one
         * screen model and is kept so the matching factoryProviderN can delegate to it.
         */
        AWSMFARecoveryCodeScreenModel_Factory aWSMFARecoveryCodeScreenModelProvider;

        AWSMFAResetScreenModel_Factory aWSMFAResetScreenModelProvider;

        AWSMFASetupEnterCodeScreenModel_Factory aWSMFASetupEnterCodeScreenModelProvider;

        AWSMFASetupSuccessScreenModel_Factory aWSMFASetupSuccessScreenModelProvider;

        AWSResetPasswordScreenModel_Factory aWSResetPasswordScreenModelProvider;

        AWSUserScreenModel_Factory aWSUserScreenModelProvider;

        AccountListScreenModel_Factory accountListScreenModelProvider2;

        AccountScreenModel_Factory accountScreenModelProvider;

        BalanceListScreenModel_Factory balanceListScreenModelProvider;

        BalanceScreenModel_Factory balanceScreenModelProvider;

        /**
         * Providers of the screen models' Factory interfaces. Screen models are reached through
         * these, while ThemeListViewModel, TodayPageViewModel, TodayTopBarViewModel,
         * TransactionReminderSettingsModel and VideoScreenModel below are provided directly.
         */
        Provider<BalanceListScreenModel.Factory> factoryProvider10;

        Provider<BalanceScreenModel.Factory> factoryProvider11;

        Provider<AWSMFARecoveryCodeScreenModel.Factory> factoryProvider2;

        Provider<AWSMFAResetScreenModel.Factory> factoryProvider3;

        Provider<AWSMFASetupEnterCodeScreenModel.Factory> factoryProvider4;

        Provider<AWSMFASetupSuccessScreenModel.Factory> factoryProvider5;

        Provider<AWSResetPasswordScreenModel.Factory> factoryProvider6;

        Provider<AWSUserScreenModel.Factory> factoryProvider7;

        /**
         * Written fully qualified because the simple name AccountListScreenModel is not imported
         * in this file; keep the package when editing.
         */
        Provider<com.jaltenia.moneyproandroid.ui.compose.ob.accountListActivity.AccountListScreenModel.Factory> factoryProvider8;

        Provider<AccountScreenModel.Factory> factoryProvider9;

        Provider<MPOnlineBankingRefreshManager> mPOnlineBankingRefreshManagerProvider;

        Provider<ThemeListViewModel> themeListViewModelProvider;

        Provider<TodayPageViewModel> todayPageViewModelProvider;

        Provider<TodayTopBarViewModel> todayTopBarViewModelProvider;

        Provider<TransactionReminderSettingsModel> transactionReminderSettingsModelProvider;

        Provider<VideoScreenModel> videoScreenModelProvider;

        /**
         * Source of every shared provider used below. Its provider fields are read when
         * initialize4 runs, so they must already be set by then.
         */
        private final SingletonCImpl singletonCImpl;

        /**
         * Wires the view-model providers from the singleton's providers. Order matters: each
         * *_Factory field must be assigned before the createFactoryProvider call that wraps it,
         * because that call receives the field's value at that moment. Swapping a pair would hand
         * null to the wrapper.
         */
        @SuppressWarnings("unchecked")
        private void initialize4(final SavedStateHandle savedStateHandleParam,
            final ViewModelLifecycle viewModelLifecycleParam) {
          // The raw (Provider) casts remove the generic type argument, so the compiler no longer
          // checks what the provider yields; @SuppressWarnings("unchecked") above hides the
          // warning. Whatever such a provider returns must still be an instance of the type the
          // factory parameter expects, or a ClassCastException appears only when get() is called.
          this.themeListViewModelProvider = ThemeListViewModel_Factory.create(singletonCImpl.provideContextProvider, (Provider) singletonCImpl.mPLogProvider, singletonCImpl.mPThemeManagerProvider, (Provider) singletonCImpl.mPLockManagerProvider);
          // mPBillingManagerProvider is passed twice here as well, in the first and fourth
          // positions.
          this.todayPageViewModelProvider = TodayPageViewModel_Factory.create((Provider) singletonCImpl.mPBillingManagerProvider, singletonCImpl.todayTransactionsProvider, (Provider) singletonCImpl.bottomSheetServiceProvider, (Provider) singletonCImpl.mPBillingManagerProvider, singletonCImpl.mPCommonSettingsProvider, singletonCImpl.mPNumberFormatterProvider, singletonCImpl.mPReviewManagerProvider, singletonCImpl.transactionConverterProvider, singletonCImpl.goalConverterProvider2, singletonCImpl.mPTransactionLogicProvider, singletonCImpl.goalInteractorProvider, singletonCImpl.mPBalanceLogicProvider, singletonCImpl.categoryInteractorProvider);
          this.todayTopBarViewModelProvider = TodayTopBarViewModel_Factory.create(singletonCImpl.provideContextProvider);
          this.transactionReminderSettingsModelProvider = TransactionReminderSettingsModel_Factory.create(singletonCImpl.provideBaseCommonSettingsProvider);
          this.videoScreenModelProvider = VideoScreenModel_Factory.create(singletonCImpl.provideContextProvider, (Provider) singletonCImpl.mPLogProvider);
          // Each AWS screen model follows the same two steps: build the *_Factory, then wrap it
          // with createFactoryProvider into the matching factoryProviderN.
          this.aWSMFARecoveryCodeScreenModelProvider = AWSMFARecoveryCodeScreenModel_Factory.create(singletonCImpl.provideContextProvider, (Provider) singletonCImpl.mPLogProvider, (Provider) singletonCImpl.disableUIServiceProvider, (Provider) singletonCImpl.alertDialogServiceProvider, (Provider) singletonCImpl.snackbarServiceProvider, singletonCImpl.mPSyncLogicProvider, (Provider) singletonCImpl.mPBillingManagerProvider);
          this.factoryProvider2 = AWSMFARecoveryCodeScreenModel_Factory_Impl.createFactoryProvider(aWSMFARecoveryCodeScreenModelProvider);
          this.aWSMFAResetScreenModelProvider = AWSMFAResetScreenModel_Factory.create(singletonCImpl.provideContextProvider, (Provider) singletonCImpl.mPLogProvider, (Provider) singletonCImpl.alertDialogServiceProvider, (Provider) singletonCImpl.snackbarServiceProvider, singletonCImpl.mPSyncLogicProvider, (Provider) singletonCImpl.mPBillingManagerProvider);
          this.factoryProvider3 = AWSMFAResetScreenModel_Factory_Impl.createFactoryProvider(aWSMFAResetScreenModelProvider);
          this.aWSMFASetupEnterCodeScreenModelProvider = AWSMFASetupEnterCodeScreenModel_Factory.create(singletonCImpl.provideContextProvider, (Provider) singletonCImpl.mPLogProvider, (Provider) singletonCImpl.disableUIServiceProvider, (Provider) singletonCImpl.snackbarServiceProvider, (Provider) singletonCImpl.mPAuthManagerProvider);
          this.factoryProvider4 = AWSMFASetupEnterCodeScreenModel_Factory_Impl.createFactoryProvider(aWSMFASetupEnterCodeScreenModelProvider);
          this.aWSMFASetupSuccessScreenModelProvider = AWSMFASetupSuccessScreenModel_Factory.create(singletonCImpl.provideContextProvider, (Provider) singletonCImpl.mPLogProvider, (Provider) singletonCImpl.alertDialogServiceProvider, (Provider) singletonCImpl.disableUIServiceProvider, (Provider) singletonCImpl.snackbarServiceProvider, singletonCImpl.mPSyncLogicProvider, (Provider) singletonCImpl.mPBillingManagerProvider);
          this.factoryProvider5 = AWSMFASetupSuccessScreenModel_Factory_Impl.createFactoryProvider(aWSMFASetupSuccessScreenModelProvider);
          // mPAuthManagerProvider fills two adjacent parameters here.
          this.aWSResetPasswordScreenModelProvider = AWSResetPasswordScreenModel_Factory.create(singletonCImpl.provideContextProvider, (Provider) singletonCImpl.mPLogProvider, singletonCImpl.mPPasswordStrengthManagerProvider, (Provider) singletonCImpl.alertDialogServiceProvider, (Provider) singletonCImpl.snackbarServiceProvider, (Provider) singletonCImpl.disableUIServiceProvider, (Provider) singletonCImpl.mPAuthManagerProvider, (Provider) singletonCImpl.mPAuthManagerProvider, (Provider) singletonCImpl.mPSyncLogicProvider);
          this.factoryProvider6 = AWSResetPasswordScreenModel_Factory_Impl.createFactoryProvider(aWSResetPasswordScreenModelProvider);
          // mPBillingManagerProvider appears in three positions and mPAuthManagerProvider in two.
          // Arguments are matched by position to the factory's create parameters, so repeated
          // providers must not be merged, and any reordering must follow the factory's parameter
          // list exactly.
          this.aWSUserScreenModelProvider = AWSUserScreenModel_Factory.create(singletonCImpl.provideContextProvider, (Provider) singletonCImpl.mPLogProvider, (Provider) singletonCImpl.snackbarServiceProvider, (Provider) singletonCImpl.alertDialogServiceProvider, (Provider) singletonCImpl.mPEventBusProvider, singletonCImpl.mPSyncPurchaseManagerProvider, (Provider) singletonCImpl.mPBillingManagerProvider, (Provider) singletonCImpl.mPAuthManagerProvider, (Provider) singletonCImpl.mPBillingManagerProvider, singletonCImpl.mPProductIdManagerProvider, (Provider) singletonCImpl.mPBillingManagerProvider, singletonCImpl.mPSyncLogicProvider, singletonCImpl.mPOnlineBankingLogicProvider, singletonCImpl.aWSUserConverterProvider, singletonCImpl.deviceConverterProvider);
          this.factoryProvider7 = AWSUserScreenModel_Factory_Impl.createFactoryProvider(aWSUserScreenModelProvider);
          // Unlike its neighbours, this reads mPOnlineBankingRefreshManagerProvider from this
          // component, not from singletonCImpl. This method never assigns it, so it must be set
          // before initialize4 runs, or the account list factory captures null.
          this.accountListScreenModelProvider2 = AccountListScreenModel_Factory.create(singletonCImpl.provideContextProvider, (Provider) singletonCImpl.mPLogProvider, singletonCImpl.mPOnlineBankingLogicProvider, singletonCImpl.mPOnlineBankingProviderManagerProvider, singletonCImpl.provideMPOnlineBankingAccountManagerProvider, singletonCImpl.onlineBalanceConfiguratorProvider, mPOnlineBankingRefreshManagerProvider);
          this.factoryProvider8 = AccountListScreenModel_Factory_Impl.createFactoryProvider(accountListScreenModelProvider2);
          // mPSyncLogicProvider fills two consecutive parameters, and provideSyncLogicProvider
          // fills a third. Keep all three in their positions.
          this.accountScreenModelProvider = AccountScreenModel_Factory.create(singletonCImpl.provideContextProvider, (Provider) singletonCImpl.mPLogProvider, (Provider) singletonCImpl.alertDialogServiceProvider, (Provider) singletonCImpl.disableUIServiceProvider, (Provider) singletonCImpl.mPSyncLogicProvider, (Provider) singletonCImpl.mPSyncLogicProvider, singletonCImpl.mPBillingManagerProvider, (Provider) singletonCImpl.mPAuthManagerProvider, singletonCImpl.mPAccountManagerProvider, singletonCImpl.mPBiometricsManagerProvider, singletonCImpl.mPBackupManagerProvider, singletonCImpl.provideSyncLogicProvider);
          this.factoryProvider9 = AccountScreenModel_Factory_Impl.createFactoryProvider(accountScreenModelProvider);
          this.balanceListScreenModelProvider = BalanceListScreenModel_Factory.create(singletonCImpl.provideContextProvider, (Provider) singletonCImpl.mPLogProvider, (Provider) singletonCImpl.mPEventBusProvider, singletonCImpl.mPNumberFormatterProvider, singletonCImpl.mPCommonSettingsProvider, singletonCImpl.balanceConverterProvider, singletonCImpl.mPBalanceLogicProvider, singletonCImpl.mPTransactionLogicProvider, singletonCImpl.provideOnlineBalanceLogicProvider, singletonCImpl.mPOnlineBankingTransactionLogicProvider);
          this.factoryProvider10 = BalanceListScreenModel_Factory_Impl.createFactoryProvider(balanceListScreenModelProvider);
          // Longest argument list in this method. mPBillingManagerProvider appears in the fourth
          // and tenth positions, so check counts against the factory signature after any change.
          this.balanceScreenModelProvider = BalanceScreenModel_Factory.create(singletonCImpl.provideContextProvider, (Provider) singletonCImpl.mPLogProvider, (Provider) singletonCImpl.mPAuthManagerProvider, (Provider) singletonCImpl.mPBillingManagerProvider, (Provider) singletonCImpl.alertDialogServiceProvider, singletonCImpl.guideImageGeneratorProvider, (Provider) singletonCImpl.snackbarServiceProvider, singletonCImpl.mPBalanceLogicProvider, singletonCImpl.balanceConverterProvider, (Provider) singletonCImpl.mPBillingManagerProvider, singletonCImpl.mPLogExporterProvider, singletonCImpl.mPFeedbackSupportManagerProvider, singletonCImpl.mPTransactionLogicProvider, singletonCImpl.provideOnlineBalanceLogicProvider, singletonCImpl.mPOnlineBankingTransactionLogicProvider, singletonCImpl.mPOnlineBankingLogicProvider);
          this.factoryProvider11 = BalanceScreenModel_Factory_Impl.createFactoryProvider(balanceScreenModelProvider);
        }

      }

}
