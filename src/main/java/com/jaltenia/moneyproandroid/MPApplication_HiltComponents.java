/*
 * Declares the Dagger component tree that Hilt uses to inject this app. SingletonC is the root,
 * with ServiceC and ActivityRetainedC beneath it. ActivityC and ViewModelC sit under
 * ActivityRetainedC, FragmentC and ViewC sit under ActivityC, and ViewWithFragmentC sits under
 * FragmentC. A parent learns of a child only through a small builder module that the parent
 * installs, which binds a library builder type to the child's nested Builder. Each component
 * extends the injector and entry-point interfaces of the types it serves, so an app class is
 * injected at the level where it is listed and sees bindings from that level and its ancestors
 * only.
 */
package com.jaltenia.moneyproandroid;

import com.jaltenia.moneyproandroid.ImageViewer.ImageViewerActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.billing.MaskedView_GeneratedInjector;
import com.jaltenia.moneyproandroid.controls.CustomIconEditor.CropImageView_GeneratedInjector;
import com.jaltenia.moneyproandroid.controls.CustomIconEditor.MPImageCropperView_GeneratedInjector;
import com.jaltenia.moneyproandroid.controls.MPBarView_GeneratedInjector;
import com.jaltenia.moneyproandroid.controls.MPBudgetLineView_GeneratedInjector;
import com.jaltenia.moneyproandroid.controls.MPDateRangePicker_GeneratedInjector;
import com.jaltenia.moneyproandroid.controls.MPReportChartAreaView_GeneratedInjector;
import com.jaltenia.moneyproandroid.controls.MPReportChartLevelMarkerView_GeneratedInjector;
import com.jaltenia.moneyproandroid.controls.MPReportChartLevelView_GeneratedInjector;
import com.jaltenia.moneyproandroid.controls.MPReportChartViewController_GeneratedInjector;
import com.jaltenia.moneyproandroid.controls.MPReportChartView_GeneratedInjector;
import com.jaltenia.moneyproandroid.controls.MPSegmentedControl_GeneratedInjector;
import com.jaltenia.moneyproandroid.controls.MPTimeIntervalView_GeneratedInjector;
import com.jaltenia.moneyproandroid.controls.MPTodayView_GeneratedInjector;
import com.jaltenia.moneyproandroid.datamanager.notifications.BootReceiver_GeneratedInjector;
import com.jaltenia.moneyproandroid.datamanager.notifications.ButtonDeleteReceiver_GeneratedInjector;
import com.jaltenia.moneyproandroid.datamanager.notifications.ButtonPayReceiver_GeneratedInjector;
import com.jaltenia.moneyproandroid.datamanager.notifications.ButtonRescheduleReceiver_GeneratedInjector;
import com.jaltenia.moneyproandroid.datamanager.notifications.ReminderAlarmReceiver_GeneratedInjector;
import com.jaltenia.moneyproandroid.datamanager.notifications.services.NotificationService_GeneratedInjector;
import com.jaltenia.moneyproandroid.datamanager.notifications.services.ReminderService_GeneratedInjector;
import com.jaltenia.moneyproandroid.datamanager.notifications.servicesApi26.NotificationReceiver_GeneratedInjector;
import com.jaltenia.moneyproandroid.datamanager.notifications.servicesApi26.ReminderReceiver_GeneratedInjector;
import com.jaltenia.moneyproandroid.datamanager.receivers.DateChangedReceiver_GeneratedInjector;
import com.jaltenia.moneyproandroid.datamanager.widgets.icon.IconWidgetProvider;
import com.jaltenia.moneyproandroid.hilt.modules.AccountManagerModule;
import com.jaltenia.moneyproandroid.hilt.modules.AccountPathManagerModule;
import com.jaltenia.moneyproandroid.hilt.modules.AccountSettingsModule;
import com.jaltenia.moneyproandroid.hilt.modules.AlertModule;
import com.jaltenia.moneyproandroid.hilt.modules.AppModule;
import com.jaltenia.moneyproandroid.hilt.modules.AuthModule;
import com.jaltenia.moneyproandroid.hilt.modules.BackendManagerInterfacesModule;
import com.jaltenia.moneyproandroid.hilt.modules.BackendManagerModule;
import com.jaltenia.moneyproandroid.hilt.modules.BackupModule;
import com.jaltenia.moneyproandroid.hilt.modules.BalanceLogicModule;
import com.jaltenia.moneyproandroid.hilt.modules.BillingInterfacesModule;
import com.jaltenia.moneyproandroid.hilt.modules.BudgetEventModule;
import com.jaltenia.moneyproandroid.hilt.modules.BudgetModule;
import com.jaltenia.moneyproandroid.hilt.modules.CategoryLogicModule;
import com.jaltenia.moneyproandroid.hilt.modules.ClassTypeLogicModule;
import com.jaltenia.moneyproandroid.hilt.modules.CoroutineModule;
import com.jaltenia.moneyproandroid.hilt.modules.CurrencyLogicModule;
import com.jaltenia.moneyproandroid.hilt.modules.DataManagerModule;
import com.jaltenia.moneyproandroid.hilt.modules.DialogServiceModule;
import com.jaltenia.moneyproandroid.hilt.modules.DisableUIModule;
import com.jaltenia.moneyproandroid.hilt.modules.EmailCheckerModule;
import com.jaltenia.moneyproandroid.hilt.modules.EventsModule;
import com.jaltenia.moneyproandroid.hilt.modules.FactoryAccountModule;
import com.jaltenia.moneyproandroid.hilt.modules.GoalsModule;
import com.jaltenia.moneyproandroid.hilt.modules.ImportModule;
import com.jaltenia.moneyproandroid.hilt.modules.ImportPathManagerModule;
import com.jaltenia.moneyproandroid.hilt.modules.KeyWordLogicModule;
import com.jaltenia.moneyproandroid.hilt.modules.LanguageModule;
import com.jaltenia.moneyproandroid.hilt.modules.LockManagerModule;
import com.jaltenia.moneyproandroid.hilt.modules.LoggerModule;
import com.jaltenia.moneyproandroid.hilt.modules.MPOBSaltedgeImportIdManagerModule;
import com.jaltenia.moneyproandroid.hilt.modules.NumberFormatterModule;
import com.jaltenia.moneyproandroid.hilt.modules.OfxTransactionFactory;
import com.jaltenia.moneyproandroid.hilt.modules.OnlineBalanceLogicModule;
import com.jaltenia.moneyproandroid.hilt.modules.OnlineBankingAccountManagerModule;
import com.jaltenia.moneyproandroid.hilt.modules.OnlineBankingBindModule;
import com.jaltenia.moneyproandroid.hilt.modules.OnlineBankingModule;
import com.jaltenia.moneyproandroid.hilt.modules.PayeeLogicModule;
import com.jaltenia.moneyproandroid.hilt.modules.PlanItemLogicModule;
import com.jaltenia.moneyproandroid.hilt.modules.PlistModule;
import com.jaltenia.moneyproandroid.hilt.modules.ReportAssetsLiabilitiesFactory;
import com.jaltenia.moneyproandroid.hilt.modules.SecureStorageModule;
import com.jaltenia.moneyproandroid.hilt.modules.SettingsCommonModule;
import com.jaltenia.moneyproandroid.hilt.modules.SnackbarModule;
import com.jaltenia.moneyproandroid.hilt.modules.SyncHelperModule;
import com.jaltenia.moneyproandroid.hilt.modules.SyncModule;
import com.jaltenia.moneyproandroid.hilt.modules.SyncProvidersModule;
import com.jaltenia.moneyproandroid.hilt.modules.ThemeManagerModule;
import com.jaltenia.moneyproandroid.hilt.modules.TransactionTypeLogicModule;
import com.jaltenia.moneyproandroid.hilt.modules.ViewHolderFactoryModule;
import com.jaltenia.moneyproandroid.hilt.modules.WidgetEntryPoint;
import com.jaltenia.moneyproandroid.push.MPFirebaseService_GeneratedInjector;
import com.jaltenia.moneyproandroid.reports.ChartReportActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.reports.MPReportBarView_GeneratedInjector;
import com.jaltenia.moneyproandroid.reports.ReportTransactionListActivityBase_GeneratedInjector;
import com.jaltenia.moneyproandroid.reports.ReportTransactionsActivityBase_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.AdvertisingActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.CategoryListActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.IconManagerActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.MPFullAppCompatActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.ResetPasswordActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.SplashActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.WhatsNewActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.aws.activities.AWSChangePasswordActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.aws.activities.AWSMFAActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.aws.activities.AWSMFASetupGenerateCodeActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.baseActivities.MPAppCompatActivityBase_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.billing.SubscriptionsDialogFragment_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.charts.MPBaseChartView_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.compose.aboutActivity.AboutActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.compose.aboutActivity.AboutScreenModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.accounts.accountActivity.AccountScreenModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.accounts.accountListActivity.AccountListActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.compose.accounts.accountListActivity.AccountListScreenModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.advancedSettings.AdvancedSettingsScreenModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.advancedSettings.DailyReminderSettingsModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.advancedSettings.DecimalSettingsScreenModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.advancedSettings.EmailNotificationSettingsModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.advancedSettings.GDPRAnalyticSettingsModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.advancedSettings.TransactionReminderSettingsModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.ar.ARActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.compose.ar.ARScreenViewModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages.AuthorizationDonePageModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages.EmailRegistrationCodePageModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages.EmailRegistrationPageModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages.RegistrationPasswordPageModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.aws.auth.resetPassword.AWSResetPasswordActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.compose.aws.auth.resetPassword.AWSResetPasswordScreenModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.aws.deviceManagementActivity.AWSDeviceManagementScreenModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.aws.emailConfirmationActivity.AWSEmailConfirmationScreenModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.aws.mfa.recoveryCodeActivity.AWSMFARecoveryCodeActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.compose.aws.mfa.recoveryCodeActivity.AWSMFARecoveryCodeScreenModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.aws.mfa.resetActivity.AWSMFAResetActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.compose.aws.mfa.resetActivity.AWSMFAResetScreenModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.aws.mfa.setupEnterCodeActivity.AWSMFASetupEnterCodeActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.compose.aws.mfa.setupEnterCodeActivity.AWSMFASetupEnterCodeScreenModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.aws.mfa.successActivity.AWSMFASetupSuccessActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.compose.aws.mfa.successActivity.AWSMFASetupSuccessScreenModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.aws.userActivity.AWSUserActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.compose.aws.userActivity.AWSUserScreenModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.aws.userSettingsActivity.AWSProfileSettingsActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.compose.aws.userSettingsActivity.AWSProfileSettingsScreenModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.backupListActivity.BackupListScreenModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.balanceActivity.BalanceActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.compose.balanceActivity.BalanceScreenModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.balanceListActivity.BalanceListActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.compose.balanceListActivity.BalanceListScreenModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.balanceTransactionListActivity.BalanceTransactionListActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.compose.balanceTransactionListActivity.BalanceTransactionListModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.billing.subscriptionSettingsActivity.SubscriptionSettingsActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.compose.billing.subscriptionSettingsActivity.SubscriptionSettingsScreenModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.budget.PeriodicityMenuModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.budget.data.BudgetDataViewModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.budget.graph.BudgetGraphViewModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.budgetActivity.BudgetActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.compose.budgetActivity.BudgetScreenModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.budgetTransactionListActivity.BudgetTransactionListActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.compose.budgetTransactionListActivity.BudgetTransactionListScreenModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.calendarActivity.CalendarActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.compose.calendarActivity.CalendarScreenModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.categoryActivity.CategoryActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.compose.categoryActivity.CategoryScreenModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.categoryPickerActivity.CategoryPickerActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.compose.categoryPickerActivity.CategoryPickerScreenModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.classTypeActivity.ClassTypeActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.compose.classTypeActivity.ClassTypeScreenModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.classTypeListActivity.ClassTypeListActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.compose.classTypeListActivity.ClassTypeListModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.common.MPBaseComponentActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.compose.connectActivity.ConnectActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.compose.connectActivity.ConnectScreenModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.currencyActivity.CurrencyActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.compose.currencyActivity.CurrencyScreenModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.currencyListActivity.CurrencyListActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.compose.currencyListActivity.CurrencyListScreenModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.gdpr.dataListActivity.GDPRDataListActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.compose.gdpr.dataListActivity.GDPRDataListScreenModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.VideoActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.VideoScreenModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.emailLoginActivity.EmailLoginActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.emailLoginActivity.EmailLoginScreenModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.featuresActivity.FeaturesActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.featuresActivity.FeaturesScreenModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.featuresActivity.pages.balance.FeatureBalanceModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.featuresActivity.pages.budget.FeatureBudgetModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.featuresActivity.pages.transaction.FeatureTransactionPageModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.signInActivity.SignInActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.signInActivity.SignInScreenModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.subscriptionActivity.SubscriptionActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.subscriptionActivity.SubscriptionScreenModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.goalActivity.GoalActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.compose.goalActivity.GoalScreenModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.inputFields.calculatable.AmountInputFieldModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.keyboard.CalculatorKeyboardViewModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.languageListActivity.LanguageListScreenModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.listItems.SyncSwitchListItemModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.localAuthentification.loginActivity.LoginActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.compose.localAuthentification.loginActivity.LoginScreenModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.localAuthentification.passwordActivity.PasswordActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.compose.localAuthentification.passwordActivity.PasswordScreenModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.MainActivityScreenModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.MainActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.balance.BalancesPageViewModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.MorePageViewModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems.AWSUserListItemViewModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems.BackupListItemViewModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems.CurrencyListItemViewModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems.DebugListItemViewModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems.LanguageListItemViewModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems.ProfileListItemViewModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems.RateListItemViewModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems.SupportListItemViewModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems.SyncListItemViewModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems.ThemeListItemViewModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.reports.ReportsPageViewModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.today.TodayPageViewModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.today.TodayTopBarViewModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.ob.providerSearchActivity.ProviderSearchActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.compose.ob.providerSearchActivity.ProviderSearchScreenModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.payeeActivity.PayeeActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.compose.payeeActivity.PayeeScreenModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.payeeListActivity.PayeeListActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.compose.payeeListActivity.PayeeListModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.reports.reportAssetsLiabilitiesActivity.ReportAssetsLiabilitiesActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.compose.reports.reportAssetsLiabilitiesActivity.ReportAssetsLiabilitiesScreenModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.reports.reportAssetsLiabilitiesActivity.chart.AssetsLiabilitiesChartModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.reports.reportFactActivity.ReportFactActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.compose.reports.reportFactActivity.ReportFactScreenModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.reports.reportFactActivity.chart.FactChartModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.searchActivity.SearchActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.compose.searchActivity.SearchScreenModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.sharing.enterCodeActivity.EnterCodeScreenModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.sharing.generateCodeActivity.GenerateCodeActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.compose.sharing.generateCodeActivity.GenerateCodeScreenModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.sharing.shareProfileActivity.ShareProfileActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.compose.sharing.shareProfileActivity.ShareProfileScreenModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.sync.billing.subscriptionDialog.GoldSubscriptionDialogModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.sync.billing.subscriptionDialog.PlusSubscriptionDialogModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.sync.syncSettingsActivity.SyncSettingsActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.compose.sync.syncSettingsActivity.SyncSettingsScreenModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.themeListActivity.ThemeListActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.compose.themeListActivity.ThemeListViewModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.transactionActivity.TransactionActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.compose.transactionActivity.TransactionScreenModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.compose.views.CategoryTableModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.filters.categoryFilterListActivity.CategoryFilterListActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.filters.filterListActivity.FilterListActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.glance.classicWidget.ClassicGlanceWidget;
import com.jaltenia.moneyproandroid.ui.glance.classicWidget.WidgetActionEntryPoint;
import com.jaltenia.moneyproandroid.ui.glance.classicWidget.dialogActivity.DialogActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.glance.classicWidget.dialogActivity.DialogModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.glance.iconWidget.IconGlanceWidget;
import com.jaltenia.moneyproandroid.ui.glance.iconWidget.configureBalanceActivity.ConfigureBalanceActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.glance.iconWidget.configureBalanceActivity.ConfigureBalanceModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.glance.iconWidget.configureCategoryActivity.ConfigureCategoryActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.glance.iconWidget.configureCategoryActivity.ConfigureCategoryModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.glance.iconWidget.inputTransactionActivity.InputTransactionActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.glance.iconWidget.inputTransactionActivity.InputTransactionModel_HiltModules;
import com.jaltenia.moneyproandroid.ui.mpc.ScanCodeActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.reports.incomeExpenseComparison.IncomeExpenseComparisonActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.transactionImport.chooseColumnTypeActivity.ChooseColumnTypeActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.transactionImport.chooseDateTimeFormatActivity.ChooseDateTimeFormatActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.transactionImport.chooseMatchesActivity.ChooseMatchesActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.transactionImport.importFileListActivity.ImportFileListActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.transactionImport.importTransactionListActivity.ImportTransactionListActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.transactionImport.importedTransactionListActivity.ImportedTransactionListActivity_GeneratedInjector;
import com.jaltenia.moneyproandroid.ui.transactionTypeListActivity.TransactionTypeListActivity_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import jakarta.inject.Singleton;

import onlineBanking.ui.OAuthRedirectActivity_GeneratedInjector;
import onlineBanking.ui.WebActivity_GeneratedInjector;
import onlineBanking.ui.onlineBankingActivity.OnlineBankingActivity_GeneratedInjector;
import onlineBanking.ui.suggestedTransactionListActivity.SuggestedTransactionListActivity_GeneratedInjector;

/**
 * Groups every component and builder module as nested types, so outside code names a component as,
 * for example, MPApplication_HiltComponents.SingletonC. The order of the nested declarations
 * carries no meaning. The parent-child links come only from the subcomponents attribute of each
 * builder module and from which component lists that module in its modules attribute.
 */
public final class MPApplication_HiltComponents {
  /**
   * Private and empty, so no instance can be made from outside this class. The class holds no
   * state, and every member is a nested interface (implicitly static) or a static nested class.
   */
  private MPApplication_HiltComponents() {
  }

  /**
   * SingletonC installs this module and no other component does, which makes ServiceC a direct
   * child of the root. A service injected through ServiceC can therefore use singleton bindings,
   * but nothing bound in ActivityRetainedC or below. Those components are its siblings or their
   * descendants, and Dagger never lets a component see a sibling's bindings.
   */
  @Module(
      subcomponents = ServiceC.class
  )
  abstract interface ServiceCBuilderModule {
    /**
     * Maps the library type ServiceComponentBuilder onto ServiceC.Builder, which Dagger can
     * implement because the module attribute above declares ServiceC a subcomponent. SingletonC
     * hands this builder out through ServiceComponentManager.ServiceComponentBuilderEntryPoint. If
     * this module were left out of SingletonC's list, that entry point would have no binding and
     * the Dagger build would fail.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * SingletonC installs this module, making ActivityRetainedC the root's second child beside
   * ServiceC. Everything activity-related hangs below ActivityRetainedC: activities, fragments,
   * views and view models. All of them therefore inherit the singleton bindings, while the root
   * cannot see any binding declared further down.
   */
  @Module(
      subcomponents = ActivityRetainedC.class
  )
  abstract interface ActivityRetainedCBuilderModule {
    /**
     * Binds the library's ActivityRetainedComponentBuilder to ActivityRetainedC.Builder.
     * SingletonC exposes it through
     * HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, so
     * the retained component for an activity is always obtained from the root. That is the first
     * step before any ActivityC or ViewModelC can be built beneath it.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Only ActivityRetainedC installs this module, so each ActivityC is built as a child of a
   * retained component. An activity's bindings can draw on the retained bindings (the view-model
   * keys, the lifecycle and saved-state modules) and on the singleton bindings above them.
   */
  @Module(
      subcomponents = ActivityC.class
  )
  abstract interface ActivityCBuilderModule {
    /**
     * Binds ActivityComponentBuilder to ActivityC.Builder inside ActivityRetainedC, which exposes
     * it through ActivityComponentManager.ActivityComponentBuilderEntryPoint. The order of calls
     * follows from this: the retained component must exist before an activity component can be
     * built, because this builder is reachable only from the retained component.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Also installed in ActivityRetainedC, so ViewModelC is a sibling of ActivityC rather than its
   * child. View models can use retained and singleton bindings but nothing from ActivityC's
   * modules, such as HiltWrapper_ActivityModule. A view model that asked for an activity-level
   * binding would fail the build.
   */
  @Module(
      subcomponents = ViewModelC.class
  )
  abstract interface ViewModelCBuilderModule {
    /**
     * Binds ViewModelComponentBuilder to ViewModelC.Builder at the retained level. Because
     * bindings flow down to children, this builder is also visible in ActivityC, FragmentC, ViewC
     * and ViewWithFragmentC, where the view-model factory entry points of those components live.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityC, so ViewC sits under an activity's component. Views injected through
   * ViewC can use activity, retained and singleton bindings, but not fragment-level ones, since
   * FragmentC is a sibling of ViewC.
   */
  @Module(
      subcomponents = ViewC.class
  )
  abstract interface ViewCBuilderModule {
    /**
     * Binds ViewComponentBuilder to ViewC.Builder. ActivityC returns it through
     * ViewComponentManager.ViewComponentBuilderEntryPoint, so a view can be given a component only
     * once the hosting activity's component exists.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityC, which makes FragmentC a child of the activity component. Fragment
   * injection can therefore reach activity-level bindings as well as everything above them.
   */
  @Module(
      subcomponents = FragmentC.class
  )
  abstract interface FragmentCBuilderModule {
    /**
     * Binds FragmentComponentBuilder to FragmentC.Builder. ActivityC exposes it through
     * FragmentComponentManager.FragmentComponentBuilderEntryPoint, so the activity's component
     * must be built before any of its fragments can be injected.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * FragmentC is the only component that installs this module, so ViewWithFragmentC is the deepest
   * level of the tree. It sees fragment, activity, retained and singleton bindings together.
   */
  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  abstract interface ViewWithFragmentCBuilderModule {
    /**
     * Binds ViewWithFragmentComponentBuilder to ViewWithFragmentC.Builder. FragmentC hands it out
     * through ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, so the owning
     * fragment's component has to exist first.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Extends no app injector interfaces and lists no modules, so this component adds no bindings of
   * its own. Any view built through it resolves everything from FragmentC and the components above
   * it. Implementing ViewWithFragmentComponent lets modules aimed at that library component be
   * installed at this level.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Injects the two fragment types whose injector interfaces are extended below, and it sits under
   * ActivityC, so a fragment can receive activity-level objects.
   * DefaultViewModelFactories.FragmentEntryPoint gives fragments their default view-model factory,
   * drawing on bindings inherited from ActivityC. The installed ViewWithFragmentCBuilderModule
   * backs the ViewWithFragmentComponentBuilderEntryPoint this class also extends.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements MPFragment_GeneratedInjector,
      SubscriptionsDialogFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * Built through the FragmentComponentBuilder that ActivityC exposes. A FragmentC can therefore
     * only come from an activity component that already exists.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Injects the custom views whose injector interfaces are listed. There are two MPDateRangePicker
   * injectors: the one from the controls package is imported, and the one from ui.common.view is
   * written fully qualified, because Java allows only one import per simple name. ViewC installs
   * no modules, so every dependency of these views must already be bound in ActivityC,
   * ActivityRetainedC or SingletonC.
   */
  @Subcomponent
  public abstract static class ViewC implements MaskedView_GeneratedInjector,
      CropImageView_GeneratedInjector,
      MPImageCropperView_GeneratedInjector,
      MPBarView_GeneratedInjector,
      MPBudgetLineView_GeneratedInjector,
      MPDateRangePicker_GeneratedInjector,
      MPReportChartAreaView_GeneratedInjector,
      MPReportChartLevelMarkerView_GeneratedInjector,
      MPReportChartLevelView_GeneratedInjector,
      MPReportChartViewController_GeneratedInjector,
      MPReportChartView_GeneratedInjector,
      MPSegmentedControl_GeneratedInjector,
      MPTimeIntervalView_GeneratedInjector,
      MPTodayView_GeneratedInjector,
      MPReportBarView_GeneratedInjector,
      MPBaseChartView_GeneratedInjector,
      com.jaltenia.moneyproandroid.ui.common.view.MPDateRangePicker_GeneratedInjector,
      ViewComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Installs one BindsModule for each view model, plus the HiltViewModelFactory module. The class
   * also extends HiltViewModelFactory.ViewModelFactoriesEntryPoint, through which the factory
   * reads what these modules contribute. The view models named here match, name for name, the
   * KeyModule list in ActivityRetainedC, so a new view model is registered by adding its
   * BindsModule here and its KeyModule there. Two AccountListScreenModel entries come from
   * different packages; the ob one is written fully qualified to avoid a clash with the imported
   * simple name.
   */
  @Subcomponent(
      modules = {
      ARScreenViewModel_HiltModules.BindsModule.class,
      AWSDeviceManagementScreenModel_HiltModules.BindsModule.class,
      AWSEmailConfirmationScreenModel_HiltModules.BindsModule.class,
      AWSMFARecoveryCodeScreenModel_HiltModules.BindsModule.class,
      AWSMFAResetScreenModel_HiltModules.BindsModule.class,
      AWSMFASetupEnterCodeScreenModel_HiltModules.BindsModule.class,
      AWSMFASetupSuccessScreenModel_HiltModules.BindsModule.class,
      AWSProfileSettingsScreenModel_HiltModules.BindsModule.class,
      AWSResetPasswordScreenModel_HiltModules.BindsModule.class,
      AWSUserListItemViewModel_HiltModules.BindsModule.class,
      AWSUserScreenModel_HiltModules.BindsModule.class,
      AboutScreenModel_HiltModules.BindsModule.class,
      AccountListScreenModel_HiltModules.BindsModule.class,
      com.jaltenia.moneyproandroid.ui.compose.ob.accountListActivity.AccountListScreenModel_HiltModules.BindsModule.class,
      AccountScreenModel_HiltModules.BindsModule.class,
      AdvancedSettingsScreenModel_HiltModules.BindsModule.class,
      AmountInputFieldModel_HiltModules.BindsModule.class,
      AssetsLiabilitiesChartModel_HiltModules.BindsModule.class,
      AuthorizationDonePageModel_HiltModules.BindsModule.class,
      BackupListItemViewModel_HiltModules.BindsModule.class,
      BackupListScreenModel_HiltModules.BindsModule.class,
      BalanceListScreenModel_HiltModules.BindsModule.class,
      BalanceScreenModel_HiltModules.BindsModule.class,
      BalanceTransactionListModel_HiltModules.BindsModule.class,
      BalancesPageViewModel_HiltModules.BindsModule.class,
      BudgetDataViewModel_HiltModules.BindsModule.class,
      BudgetGraphViewModel_HiltModules.BindsModule.class,
      BudgetScreenModel_HiltModules.BindsModule.class,
      BudgetTransactionListScreenModel_HiltModules.BindsModule.class,
      CalculatorKeyboardViewModel_HiltModules.BindsModule.class,
      CalendarScreenModel_HiltModules.BindsModule.class,
      CategoryPickerScreenModel_HiltModules.BindsModule.class,
      CategoryScreenModel_HiltModules.BindsModule.class,
      CategoryTableModel_HiltModules.BindsModule.class,
      ClassTypeListModel_HiltModules.BindsModule.class,
      ClassTypeScreenModel_HiltModules.BindsModule.class,
      ConfigureBalanceModel_HiltModules.BindsModule.class,
      ConfigureCategoryModel_HiltModules.BindsModule.class,
      ConnectScreenModel_HiltModules.BindsModule.class,
      CurrencyListItemViewModel_HiltModules.BindsModule.class,
      CurrencyListScreenModel_HiltModules.BindsModule.class,
      CurrencyScreenModel_HiltModules.BindsModule.class,
      DailyReminderSettingsModel_HiltModules.BindsModule.class,
      DebugListItemViewModel_HiltModules.BindsModule.class,
      DecimalSettingsScreenModel_HiltModules.BindsModule.class,
      DialogModel_HiltModules.BindsModule.class,
      EmailLoginScreenModel_HiltModules.BindsModule.class,
      EmailNotificationSettingsModel_HiltModules.BindsModule.class,
      EmailRegistrationCodePageModel_HiltModules.BindsModule.class,
      EmailRegistrationPageModel_HiltModules.BindsModule.class,
      EnterCodeScreenModel_HiltModules.BindsModule.class,
      FactChartModel_HiltModules.BindsModule.class,
      FeatureBalanceModel_HiltModules.BindsModule.class,
      FeatureBudgetModel_HiltModules.BindsModule.class,
      FeatureTransactionPageModel_HiltModules.BindsModule.class,
      FeaturesScreenModel_HiltModules.BindsModule.class,
      GDPRAnalyticSettingsModel_HiltModules.BindsModule.class,
      GDPRDataListScreenModel_HiltModules.BindsModule.class,
      GenerateCodeScreenModel_HiltModules.BindsModule.class,
      GoalScreenModel_HiltModules.BindsModule.class,
      GoldSubscriptionDialogModel_HiltModules.BindsModule.class,
      HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
      InputTransactionModel_HiltModules.BindsModule.class,
      LanguageListItemViewModel_HiltModules.BindsModule.class,
      LanguageListScreenModel_HiltModules.BindsModule.class,
      LoginScreenModel_HiltModules.BindsModule.class,
      MainActivityScreenModel_HiltModules.BindsModule.class,
      MorePageViewModel_HiltModules.BindsModule.class,
      PasswordScreenModel_HiltModules.BindsModule.class,
      PayeeListModel_HiltModules.BindsModule.class,
      PayeeScreenModel_HiltModules.BindsModule.class,
      PeriodicityMenuModel_HiltModules.BindsModule.class,
      PlusSubscriptionDialogModel_HiltModules.BindsModule.class,
      ProfileListItemViewModel_HiltModules.BindsModule.class,
      ProviderSearchScreenModel_HiltModules.BindsModule.class,
      RateListItemViewModel_HiltModules.BindsModule.class,
      RegistrationPasswordPageModel_HiltModules.BindsModule.class,
      ReportAssetsLiabilitiesScreenModel_HiltModules.BindsModule.class,
      ReportFactScreenModel_HiltModules.BindsModule.class,
      ReportsPageViewModel_HiltModules.BindsModule.class,
      SearchScreenModel_HiltModules.BindsModule.class,
      ShareProfileScreenModel_HiltModules.BindsModule.class,
      SignInScreenModel_HiltModules.BindsModule.class,
      SubscriptionScreenModel_HiltModules.BindsModule.class,
      SubscriptionSettingsScreenModel_HiltModules.BindsModule.class,
      SupportListItemViewModel_HiltModules.BindsModule.class,
      SyncListItemViewModel_HiltModules.BindsModule.class,
      SyncSettingsScreenModel_HiltModules.BindsModule.class,
      SyncSwitchListItemModel_HiltModules.BindsModule.class,
      ThemeListItemViewModel_HiltModules.BindsModule.class,
      ThemeListViewModel_HiltModules.BindsModule.class,
      TodayPageViewModel_HiltModules.BindsModule.class,
      TodayTopBarViewModel_HiltModules.BindsModule.class,
      TransactionReminderSettingsModel_HiltModules.BindsModule.class,
      TransactionScreenModel_HiltModules.BindsModule.class,
      VideoScreenModel_HiltModules.BindsModule.class
  }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Obtained as ViewModelComponentBuilder through the @Binds in ViewModelCBuilderModule, which
    // lives in ActivityRetainedC. Each ViewModelC therefore hangs off a retained component, never
    // off an activity component.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Injects activities through the listed injector interfaces, including several base activity
   * classes and the onlineBanking.ui activities. Simple names that collide (CategoryListActivity,
   * ChartReportActivity, DialogActivity, BalanceActivity, PasswordActivity) are imported once and
   * written fully qualified for the second package. The installed builder modules back
   * FragmentComponentManager.FragmentComponentBuilderEntryPoint and
   * ViewComponentManager.ViewComponentBuilderEntryPoint.
   * HiltWrapper_DefaultViewModelFactories_ActivityModule sits beside
   * DefaultViewModelFactories.ActivityEntryPoint and the ActivityCreatorEntryPoint, which give
   * activities their view-model factory.
   */
  @Subcomponent(
      modules = {
      HiltWrapper_ActivityModule.class,
      HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
      FragmentCBuilderModule.class,
      ViewCBuilderModule.class
  }
  )
  public abstract static class ActivityC implements ImageViewerActivity_GeneratedInjector,
      ChartReportActivity_GeneratedInjector,
      ReportTransactionListActivityBase_GeneratedInjector,
      ReportTransactionsActivityBase_GeneratedInjector,
      AdvertisingActivity_GeneratedInjector,
      CategoryListActivity_GeneratedInjector,
      IconManagerActivity_GeneratedInjector,
      MPFullAppCompatActivity_GeneratedInjector,
      ResetPasswordActivity_GeneratedInjector,
      SplashActivity_GeneratedInjector,
      WhatsNewActivity_GeneratedInjector,
      AWSChangePasswordActivity_GeneratedInjector,
      AWSMFAActivity_GeneratedInjector,
      AWSMFASetupGenerateCodeActivity_GeneratedInjector,
      MPAppCompatActivityBase_GeneratedInjector,
      com.jaltenia.moneyproandroid.ui.categoryListActivity.CategoryListActivity_GeneratedInjector,
      com.jaltenia.moneyproandroid.ui.charts.chartReportActivity.ChartReportActivity_GeneratedInjector,
      AboutActivity_GeneratedInjector,
      AccountListActivity_GeneratedInjector,
      ARActivity_GeneratedInjector,
      AWSResetPasswordActivity_GeneratedInjector,
      AWSMFARecoveryCodeActivity_GeneratedInjector,
      AWSMFAResetActivity_GeneratedInjector,
      AWSMFASetupEnterCodeActivity_GeneratedInjector,
      AWSMFASetupSuccessActivity_GeneratedInjector,
      AWSUserActivity_GeneratedInjector,
      AWSProfileSettingsActivity_GeneratedInjector,
      BalanceActivity_GeneratedInjector,
      BalanceListActivity_GeneratedInjector,
      BalanceTransactionListActivity_GeneratedInjector,
      SubscriptionSettingsActivity_GeneratedInjector,
      BudgetActivity_GeneratedInjector,
      BudgetTransactionListActivity_GeneratedInjector,
      CalendarActivity_GeneratedInjector,
      CategoryActivity_GeneratedInjector,
      CategoryPickerActivity_GeneratedInjector,
      ClassTypeActivity_GeneratedInjector,
      ClassTypeListActivity_GeneratedInjector,
      MPBaseComponentActivity_GeneratedInjector,
      ConnectActivity_GeneratedInjector,
      CurrencyActivity_GeneratedInjector,
      CurrencyListActivity_GeneratedInjector,
      GDPRDataListActivity_GeneratedInjector,
      VideoActivity_GeneratedInjector,
      EmailLoginActivity_GeneratedInjector,
      FeaturesActivity_GeneratedInjector,
      SignInActivity_GeneratedInjector,
      SubscriptionActivity_GeneratedInjector,
      GoalActivity_GeneratedInjector,
      LoginActivity_GeneratedInjector,
      PasswordActivity_GeneratedInjector,
      MainActivity_GeneratedInjector,
      ProviderSearchActivity_GeneratedInjector,
      PayeeActivity_GeneratedInjector,
      PayeeListActivity_GeneratedInjector,
      ReportAssetsLiabilitiesActivity_GeneratedInjector,
      ReportFactActivity_GeneratedInjector,
      SearchActivity_GeneratedInjector,
      GenerateCodeActivity_GeneratedInjector,
      ShareProfileActivity_GeneratedInjector,
      SyncSettingsActivity_GeneratedInjector,
      ThemeListActivity_GeneratedInjector,
      TransactionActivity_GeneratedInjector,
      CategoryFilterListActivity_GeneratedInjector,
      FilterListActivity_GeneratedInjector,
      DialogActivity_GeneratedInjector,
      ConfigureBalanceActivity_GeneratedInjector,
      ConfigureCategoryActivity_GeneratedInjector,
      InputTransactionActivity_GeneratedInjector,
      ScanCodeActivity_GeneratedInjector,
      IncomeExpenseComparisonActivity_GeneratedInjector,
      ChooseColumnTypeActivity_GeneratedInjector,
      ChooseDateTimeFormatActivity_GeneratedInjector,
      ChooseMatchesActivity_GeneratedInjector,
      ImportFileListActivity_GeneratedInjector,
      ImportTransactionListActivity_GeneratedInjector,
      ImportedTransactionListActivity_GeneratedInjector,
      TransactionTypeListActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent,
      OAuthRedirectActivity_GeneratedInjector,
      WebActivity_GeneratedInjector,
      onlineBanking.ui.dialogActivity.DialogActivity_GeneratedInjector,
      OnlineBankingActivity_GeneratedInjector,
      SuggestedTransactionListActivity_GeneratedInjector,
      com.jaltenia.moneyproandroid.ui.BackupListActivity_GeneratedInjector,
      com.jaltenia.moneyproandroid.ui.BalanceActivity_GeneratedInjector,
      com.jaltenia.moneyproandroid.ui.PasswordActivity_GeneratedInjector {
    // Reached as ActivityComponentBuilder from the parent ActivityRetainedC, so an activity
    // component is always built under an existing retained component.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Holds the KeyModule for each view model one level above ViewModelC. The key bindings are
   * therefore visible to both ActivityC and ViewModelC, the two sibling children this component
   * creates through ActivityCBuilderModule and ViewModelCBuilderModule. The lifecycle and
   * SavedStateHandle wrapper modules are installed here too, so their bindings are shared by an
   * activity's components and its view models. Both ob and default AccountListScreenModel key
   * modules appear, matching the ViewModelC list.
   */
  @Subcomponent(
      modules = {
      ARScreenViewModel_HiltModules.KeyModule.class,
      AWSDeviceManagementScreenModel_HiltModules.KeyModule.class,
      AWSEmailConfirmationScreenModel_HiltModules.KeyModule.class,
      AWSMFARecoveryCodeScreenModel_HiltModules.KeyModule.class,
      AWSMFAResetScreenModel_HiltModules.KeyModule.class,
      AWSMFASetupEnterCodeScreenModel_HiltModules.KeyModule.class,
      AWSMFASetupSuccessScreenModel_HiltModules.KeyModule.class,
      AWSProfileSettingsScreenModel_HiltModules.KeyModule.class,
      AWSResetPasswordScreenModel_HiltModules.KeyModule.class,
      AWSUserListItemViewModel_HiltModules.KeyModule.class,
      AWSUserScreenModel_HiltModules.KeyModule.class,
      AboutScreenModel_HiltModules.KeyModule.class,
      AccountListScreenModel_HiltModules.KeyModule.class,
      com.jaltenia.moneyproandroid.ui.compose.ob.accountListActivity.AccountListScreenModel_HiltModules.KeyModule.class,
      AccountScreenModel_HiltModules.KeyModule.class,
      AdvancedSettingsScreenModel_HiltModules.KeyModule.class,
      AmountInputFieldModel_HiltModules.KeyModule.class,
      AssetsLiabilitiesChartModel_HiltModules.KeyModule.class,
      AuthorizationDonePageModel_HiltModules.KeyModule.class,
      BackupListItemViewModel_HiltModules.KeyModule.class,
      BackupListScreenModel_HiltModules.KeyModule.class,
      BalanceListScreenModel_HiltModules.KeyModule.class,
      BalanceScreenModel_HiltModules.KeyModule.class,
      BalanceTransactionListModel_HiltModules.KeyModule.class,
      BalancesPageViewModel_HiltModules.KeyModule.class,
      BudgetDataViewModel_HiltModules.KeyModule.class,
      BudgetGraphViewModel_HiltModules.KeyModule.class,
      BudgetScreenModel_HiltModules.KeyModule.class,
      BudgetTransactionListScreenModel_HiltModules.KeyModule.class,
      CalculatorKeyboardViewModel_HiltModules.KeyModule.class,
      CalendarScreenModel_HiltModules.KeyModule.class,
      CategoryPickerScreenModel_HiltModules.KeyModule.class,
      CategoryScreenModel_HiltModules.KeyModule.class,
      CategoryTableModel_HiltModules.KeyModule.class,
      ClassTypeListModel_HiltModules.KeyModule.class,
      ClassTypeScreenModel_HiltModules.KeyModule.class,
      ConfigureBalanceModel_HiltModules.KeyModule.class,
      ConfigureCategoryModel_HiltModules.KeyModule.class,
      ConnectScreenModel_HiltModules.KeyModule.class,
      CurrencyListItemViewModel_HiltModules.KeyModule.class,
      CurrencyListScreenModel_HiltModules.KeyModule.class,
      CurrencyScreenModel_HiltModules.KeyModule.class,
      DailyReminderSettingsModel_HiltModules.KeyModule.class,
      DebugListItemViewModel_HiltModules.KeyModule.class,
      DecimalSettingsScreenModel_HiltModules.KeyModule.class,
      DialogModel_HiltModules.KeyModule.class,
      EmailLoginScreenModel_HiltModules.KeyModule.class,
      EmailNotificationSettingsModel_HiltModules.KeyModule.class,
      EmailRegistrationCodePageModel_HiltModules.KeyModule.class,
      EmailRegistrationPageModel_HiltModules.KeyModule.class,
      EnterCodeScreenModel_HiltModules.KeyModule.class,
      FactChartModel_HiltModules.KeyModule.class,
      FeatureBalanceModel_HiltModules.KeyModule.class,
      FeatureBudgetModel_HiltModules.KeyModule.class,
      FeatureTransactionPageModel_HiltModules.KeyModule.class,
      FeaturesScreenModel_HiltModules.KeyModule.class,
      GDPRAnalyticSettingsModel_HiltModules.KeyModule.class,
      GDPRDataListScreenModel_HiltModules.KeyModule.class,
      GenerateCodeScreenModel_HiltModules.KeyModule.class,
      GoalScreenModel_HiltModules.KeyModule.class,
      GoldSubscriptionDialogModel_HiltModules.KeyModule.class,
      HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
      HiltWrapper_SavedStateHandleModule.class,
      InputTransactionModel_HiltModules.KeyModule.class,
      LanguageListItemViewModel_HiltModules.KeyModule.class,
      LanguageListScreenModel_HiltModules.KeyModule.class,
      LoginScreenModel_HiltModules.KeyModule.class,
      ActivityCBuilderModule.class,
      ViewModelCBuilderModule.class,
      MainActivityScreenModel_HiltModules.KeyModule.class,
      MorePageViewModel_HiltModules.KeyModule.class,
      PasswordScreenModel_HiltModules.KeyModule.class,
      PayeeListModel_HiltModules.KeyModule.class,
      PayeeScreenModel_HiltModules.KeyModule.class,
      PeriodicityMenuModel_HiltModules.KeyModule.class,
      PlusSubscriptionDialogModel_HiltModules.KeyModule.class,
      ProfileListItemViewModel_HiltModules.KeyModule.class,
      ProviderSearchScreenModel_HiltModules.KeyModule.class,
      RateListItemViewModel_HiltModules.KeyModule.class,
      RegistrationPasswordPageModel_HiltModules.KeyModule.class,
      ReportAssetsLiabilitiesScreenModel_HiltModules.KeyModule.class,
      ReportFactScreenModel_HiltModules.KeyModule.class,
      ReportsPageViewModel_HiltModules.KeyModule.class,
      SearchScreenModel_HiltModules.KeyModule.class,
      ShareProfileScreenModel_HiltModules.KeyModule.class,
      SignInScreenModel_HiltModules.KeyModule.class,
      SubscriptionScreenModel_HiltModules.KeyModule.class,
      SubscriptionSettingsScreenModel_HiltModules.KeyModule.class,
      SupportListItemViewModel_HiltModules.KeyModule.class,
      SyncListItemViewModel_HiltModules.KeyModule.class,
      SyncSettingsScreenModel_HiltModules.KeyModule.class,
      SyncSwitchListItemModel_HiltModules.KeyModule.class,
      ThemeListItemViewModel_HiltModules.KeyModule.class,
      ThemeListViewModel_HiltModules.KeyModule.class,
      TodayPageViewModel_HiltModules.KeyModule.class,
      TodayTopBarViewModel_HiltModules.KeyModule.class,
      TransactionReminderSettingsModel_HiltModules.KeyModule.class,
      TransactionScreenModel_HiltModules.KeyModule.class,
      VideoScreenModel_HiltModules.KeyModule.class
  }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Obtained from SingletonC as ActivityRetainedComponentBuilder. The enclosing class extends
    // ActivityComponentManager.ActivityComponentBuilderEntryPoint to hand out ActivityC builders,
    // and it extends the ActivityRetainedLifecycle entry point, backed by the lifecycle module
    // installed above.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Injects services through the listed injector interfaces. NotificationService and
   * ReminderService exist in both the services and servicesApi26 packages: the first pair is
   * imported and the second is written fully qualified. ServiceC installs no modules and is a
   * direct child of SingletonC, so every service dependency must be a singleton-level binding.
   */
  @Subcomponent
  public abstract static class ServiceC implements NotificationService_GeneratedInjector,
      ReminderService_GeneratedInjector,
      com.jaltenia.moneyproandroid.datamanager.notifications.servicesApi26.NotificationService_GeneratedInjector,
      com.jaltenia.moneyproandroid.datamanager.notifications.servicesApi26.ReminderService_GeneratedInjector,
      MPFirebaseService_GeneratedInjector,
      ServiceComponent,
      GeneratedComponent {
    /**
     * Exposed as ServiceComponentBuilder by ServiceCBuilderModule in SingletonC. A ServiceC can
     * therefore be built whenever the root component exists, independently of any activity.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Root component: the app modules and ApplicationContextModule bind the shared objects, and
   * ActivityRetainedCBuilderModule and ServiceCBuilderModule attach the two child branches. It
   * carries both the jakarta and javax Singleton annotations, so bindings scoped with either one
   * may live here; a scoped binding whose scope no component carries fails the Dagger build. The
   * application, the broadcast receivers and the widget entry points are served at this level, so
   * they can reach only singleton bindings and never activity, fragment or view-model ones.
   */
  @Component(
      modules = {
      AccountManagerModule.class,
      AccountPathManagerModule.class,
      AccountSettingsModule.class,
      AlertModule.class,
      AppModule.class,
      ApplicationContextModule.class,
      AuthModule.class,
      BackendManagerInterfacesModule.class,
      BackendManagerModule.class,
      BackupModule.class,
      BalanceLogicModule.class,
      BillingInterfacesModule.class,
      BudgetEventModule.class,
      BudgetModule.class,
      CategoryLogicModule.class,
      ClassTypeLogicModule.class,
      CoroutineModule.class,
      CurrencyLogicModule.class,
      DataManagerModule.class,
      DialogServiceModule.class,
      DisableUIModule.class,
      EmailCheckerModule.class,
      EventsModule.class,
      FactoryAccountModule.class,
      GoalsModule.class,
      HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
      ImportModule.class,
      ImportPathManagerModule.class,
      KeyWordLogicModule.class,
      LanguageModule.class,
      LockManagerModule.class,
      LoggerModule.class,
      ActivityRetainedCBuilderModule.class,
      ServiceCBuilderModule.class,
      MPOBSaltedgeImportIdManagerModule.class,
      NumberFormatterModule.class,
      OfxTransactionFactory.class,
      OnlineBalanceLogicModule.class,
      OnlineBankingAccountManagerModule.class,
      OnlineBankingBindModule.class,
      OnlineBankingModule.class,
      PayeeLogicModule.class,
      PlanItemLogicModule.class,
      PlistModule.class,
      ReportAssetsLiabilitiesFactory.class,
      SecureStorageModule.class,
      SettingsCommonModule.class,
      SnackbarModule.class,
      SyncHelperModule.class,
      SyncModule.class,
      SyncProvidersModule.class,
      ThemeManagerModule.class,
      TransactionTypeLogicModule.class,
      ViewHolderFactoryModule.class
  }
  )
  @Singleton
  @javax.inject.Singleton
  public abstract static class SingletonC implements MPApplication_GeneratedInjector,
      BootReceiver_GeneratedInjector,
      ButtonDeleteReceiver_GeneratedInjector,
      ButtonPayReceiver_GeneratedInjector,
      ButtonRescheduleReceiver_GeneratedInjector,
      ReminderAlarmReceiver_GeneratedInjector,
      NotificationReceiver_GeneratedInjector,
      ReminderReceiver_GeneratedInjector,
      DateChangedReceiver_GeneratedInjector,
      IconWidgetProvider.ReceiverEntryPoint,
      WidgetEntryPoint,
      ClassicGlanceWidget.ClassicalWidgetEntryPoint,
      WidgetActionEntryPoint,
      IconGlanceWidget.IconWidgetEntryPoint,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }
}
