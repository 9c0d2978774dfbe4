package com.jaltenia.moneyproandroid;

import android.app.Activity;

import com.jaltenia.moneyproandroid.ImageViewer.ImageViewerActivity;
import com.jaltenia.moneyproandroid.filters.MPFilterManager;
import com.jaltenia.moneyproandroid.filters.MPFilterManager_Factory;
import com.jaltenia.moneyproandroid.hilt.mvp.CategoryFilterListPresenterFactory;
import com.jaltenia.moneyproandroid.hilt.mvp.CategoryFilterListPresenterFactory_Factory;
import com.jaltenia.moneyproandroid.hilt.mvp.FilterListPresenterFactory;
import com.jaltenia.moneyproandroid.hilt.mvp.FilterListPresenterFactory_Factory;
import com.jaltenia.moneyproandroid.hilt.mvp.OnlineBankingPresenterFactory;
import com.jaltenia.moneyproandroid.hilt.mvp.SuggestedTransactionListPresenterFactory;
import com.jaltenia.moneyproandroid.reports.ChartReportActivity;
import com.jaltenia.moneyproandroid.reports.ReportTransactionListActivityBase;
import com.jaltenia.moneyproandroid.reports.ReportTransactionsActivityBase;
import com.jaltenia.moneyproandroid.ui.AdvertisingActivity;
import com.jaltenia.moneyproandroid.ui.CategoryListActivity;
import com.jaltenia.moneyproandroid.ui.IconManagerActivity;
import com.jaltenia.moneyproandroid.ui.MPFullAppCompatActivity;
import com.jaltenia.moneyproandroid.ui.ResetPasswordActivity;
import com.jaltenia.moneyproandroid.ui.SplashActivity;
import com.jaltenia.moneyproandroid.ui.WhatsNewActivity;
import com.jaltenia.moneyproandroid.ui.aws.activities.AWSChangePasswordActivity;
import com.jaltenia.moneyproandroid.ui.aws.activities.AWSMFAActivity;
import com.jaltenia.moneyproandroid.ui.aws.activities.AWSMFASetupGenerateCodeActivity;
import com.jaltenia.moneyproandroid.ui.baseActivities.MPAppCompatActivityBase;
import com.jaltenia.moneyproandroid.ui.compose.aboutActivity.AboutActivity;
import com.jaltenia.moneyproandroid.ui.compose.accounts.accountListActivity.AccountListActivity;
import com.jaltenia.moneyproandroid.ui.compose.ar.ARActivity;
import com.jaltenia.moneyproandroid.ui.compose.aws.auth.resetPassword.AWSResetPasswordActivity;
import com.jaltenia.moneyproandroid.ui.compose.aws.mfa.recoveryCodeActivity.AWSMFARecoveryCodeActivity;
import com.jaltenia.moneyproandroid.ui.compose.aws.mfa.resetActivity.AWSMFAResetActivity;
import com.jaltenia.moneyproandroid.ui.compose.aws.mfa.setupEnterCodeActivity.AWSMFASetupEnterCodeActivity;
import com.jaltenia.moneyproandroid.ui.compose.aws.mfa.successActivity.AWSMFASetupSuccessActivity;
import com.jaltenia.moneyproandroid.ui.compose.aws.userActivity.AWSUserActivity;
import com.jaltenia.moneyproandroid.ui.compose.aws.userSettingsActivity.AWSProfileSettingsActivity;
import com.jaltenia.moneyproandroid.ui.compose.balanceActivity.BalanceActivity;
import com.jaltenia.moneyproandroid.ui.compose.balanceListActivity.BalanceListActivity;
import com.jaltenia.moneyproandroid.ui.compose.balanceTransactionListActivity.BalanceTransactionListActivity;
import com.jaltenia.moneyproandroid.ui.compose.billing.subscriptionSettingsActivity.SubscriptionSettingsActivity;
import com.jaltenia.moneyproandroid.ui.compose.budgetActivity.BudgetActivity;
import com.jaltenia.moneyproandroid.ui.compose.budgetTransactionListActivity.BudgetTransactionListActivity;
import com.jaltenia.moneyproandroid.ui.compose.calendarActivity.CalendarActivity;
import com.jaltenia.moneyproandroid.ui.compose.categoryActivity.CategoryActivity;
import com.jaltenia.moneyproandroid.ui.compose.categoryPickerActivity.CategoryPickerActivity;
import com.jaltenia.moneyproandroid.ui.compose.classTypeActivity.ClassTypeActivity;
import com.jaltenia.moneyproandroid.ui.compose.classTypeListActivity.ClassTypeListActivity;
import com.jaltenia.moneyproandroid.ui.compose.common.MPBaseComponentActivity;
import com.jaltenia.moneyproandroid.ui.compose.connectActivity.ConnectActivity;
import com.jaltenia.moneyproandroid.ui.compose.currencyActivity.CurrencyActivity;
import com.jaltenia.moneyproandroid.ui.compose.currencyListActivity.CurrencyListActivity;
import com.jaltenia.moneyproandroid.ui.compose.gdpr.dataListActivity.GDPRDataListActivity;
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.VideoActivity;
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.emailLoginActivity.EmailLoginActivity;
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.featuresActivity.FeaturesActivity;
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.signInActivity.SignInActivity;
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.subscriptionActivity.SubscriptionActivity;
import com.jaltenia.moneyproandroid.ui.compose.goalActivity.GoalActivity;
import com.jaltenia.moneyproandroid.ui.compose.localAuthentification.loginActivity.LoginActivity;
import com.jaltenia.moneyproandroid.ui.compose.localAuthentification.passwordActivity.PasswordActivity;
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.MainActivity;
import com.jaltenia.moneyproandroid.ui.compose.ob.providerSearchActivity.ProviderSearchActivity;
import com.jaltenia.moneyproandroid.ui.compose.payeeActivity.PayeeActivity;
import com.jaltenia.moneyproandroid.ui.compose.payeeListActivity.PayeeListActivity;
import com.jaltenia.moneyproandroid.ui.compose.reports.reportAssetsLiabilitiesActivity.ReportAssetsLiabilitiesActivity;
import com.jaltenia.moneyproandroid.ui.compose.reports.reportFactActivity.ReportFactActivity;
import com.jaltenia.moneyproandroid.ui.compose.searchActivity.SearchActivity;
import com.jaltenia.moneyproandroid.ui.compose.sharing.generateCodeActivity.GenerateCodeActivity;
import com.jaltenia.moneyproandroid.ui.compose.sharing.shareProfileActivity.ShareProfileActivity;
import com.jaltenia.moneyproandroid.ui.compose.sync.syncSettingsActivity.SyncSettingsActivity;
import com.jaltenia.moneyproandroid.ui.compose.themeListActivity.ThemeListActivity;
import com.jaltenia.moneyproandroid.ui.compose.transactionActivity.TransactionActivity;
import com.jaltenia.moneyproandroid.ui.filters.categoryFilterListActivity.CategoryFilterListActivity;
import com.jaltenia.moneyproandroid.ui.filters.filterListActivity.FilterListActivity;
import com.jaltenia.moneyproandroid.ui.glance.classicWidget.dialogActivity.DialogActivity;
import com.jaltenia.moneyproandroid.ui.glance.iconWidget.configureBalanceActivity.ConfigureBalanceActivity;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;
import onlineBanking.logic.MPOnlineBankingRefreshManager;

/**
 * Holds the Hilt component implementations for the application. Only the activity-level component
 * is in this file; every dependency it cannot build itself is read from the singleton component it
 * keeps a reference to.
 */
public final class DaggerMPApplication_HiltComponents_SingletonC {
  /**
   * Activity-scoped component. Each instance serves one Activity. Providers wrapped in DoubleCheck
   * here are cached per instance, not app-wide, so a new activity component gets new presenter
   * factories while sharing the singleton component's objects.
   */
  private static final class ActivityCImpl extends MPApplication_HiltComponents.ActivityC {
    /**
     * Source of every application-wide provider used below. The initialize step reads its provider
     * fields, so they must already be set when initialize runs.
     */
    private final SingletonCImpl singletonCImpl;

    /**
     * Wraps the one Activity this component was created for. Every get() returns that same
     * instance, so anything built from it lives no longer than the activity should.
     */
    Provider<Activity> activityProvider;

    Provider<MPFilterManager> mPFilterManagerProvider;

    Provider<CategoryFilterListPresenterFactory> categoryFilterListPresenterFactoryProvider;

    Provider<FilterListPresenterFactory> filterListPresenterFactoryProvider;

    /**
     * Order matters. The Factory.create calls capture the provider objects as they are at that
     * moment, not the fields. If activityProvider or mPFilterManagerProvider were assigned after
     * the presenter factories, those factories would hold null and fail on first use rather than
     * here.
     */
    private void initialize(final Activity activityParam) {
      // Must run first. Both presenter factory providers below take this provider as an argument.
      this.activityProvider = InstanceFactory.create(activityParam);
      // Not wrapped in DoubleCheck, so each get() on it builds a new MPFilterManager. The two
      // presenter factories below therefore do not share a single filter manager through this
      // provider. Wrap it only if they are meant to share state.
      this.mPFilterManagerProvider = MPFilterManager_Factory.create(singletonCImpl.provideContextProvider, (Provider) singletonCImpl.mPDataManagerProvider, singletonCImpl.mPBalanceLogicProvider, singletonCImpl.categoryInteractorProvider, singletonCImpl.mPPayeeLogicProvider, singletonCImpl.provideTransactionTypeLogicProvider, singletonCImpl.mPClassTypeLogicProvider);
      // The raw (Provider) casts drop the generic type so a provider declared for one type can be
      // passed where another is expected. They compile without a check and rely on the supplied
      // object having the type the factory needs at runtime. DoubleCheck makes the presenter
      // factory lazy: it is built on the first get() and then reused for the life of this
      // component, also across threads.
      this.categoryFilterListPresenterFactoryProvider = DoubleCheck.provider(CategoryFilterListPresenterFactory_Factory.create((Provider) activityProvider, (Provider) singletonCImpl.mPLogProvider, singletonCImpl.mPThemeManagerProvider, mPFilterManagerProvider));
      // Same caching rule as the category filter presenter factory: one instance per activity
      // component, created on first get(). It takes the activity-level filter manager provider but
      // the data manager, balance logic, category and icon providers from the singleton component.
      this.filterListPresenterFactoryProvider = DoubleCheck.provider(FilterListPresenterFactory_Factory.create((Provider) activityProvider, (Provider) singletonCImpl.mPLogProvider, singletonCImpl.mPThemeManagerProvider, singletonCImpl.mPIconManagerProvider, (Provider) singletonCImpl.mPDataManagerProvider, mPFilterManagerProvider, singletonCImpl.mPBalanceLogicProvider, singletonCImpl.categoryInteractorProvider));
    }

    /**
     * Each injectX override forwards to a helper with the same name plus a numeric suffix. The
     * suffix keeps helper names distinct when two activity classes share a simple name in
     * different packages.
     */
    @Override
    public void injectImageViewerActivity(ImageViewerActivity imageViewerActivity) {
      injectImageViewerActivity2(imageViewerActivity);
    }

    @Override
    public void injectChartReportActivity(ChartReportActivity chartReportActivity) {
      injectChartReportActivity2(chartReportActivity);
    }

    /**
     * Overload for the ChartReportActivity in the ui.charts package. The reports-package class of
     * the same simple name goes through injectChartReportActivity2, this one through
     * injectChartReportActivity3. The parameter type alone picks the overload, so keep the fully
     * qualified name here.
     */
    @Override
    public void injectChartReportActivity(
        com.jaltenia.moneyproandroid.ui.charts.chartReportActivity.ChartReportActivity chartReportActivity) {
      injectChartReportActivity3(chartReportActivity);
    }

    @Override
    public void injectReportTransactionListActivityBase(
        ReportTransactionListActivityBase reportTransactionListActivityBase) {
      injectReportTransactionListActivityBase2(reportTransactionListActivityBase);
    }

    @Override
    public void injectReportTransactionsActivityBase(
        ReportTransactionsActivityBase reportTransactionsActivityBase) {
      injectReportTransactionsActivityBase2(reportTransactionsActivityBase);
    }

    @Override
    public void injectAdvertisingActivity(AdvertisingActivity advertisingActivity) {
      injectAdvertisingActivity2(advertisingActivity);
    }

    @Override
    public void injectCategoryListActivity(CategoryListActivity categoryListActivity) {
      injectCategoryListActivity2(categoryListActivity);
    }

    /**
     * Overload for the CategoryListActivity in ui.categoryListActivity, sent to the "3" helper.
     * The ui-package class of the same simple name uses the "2" helper.
     */
    @Override
    public void injectCategoryListActivity(
        com.jaltenia.moneyproandroid.ui.categoryListActivity.CategoryListActivity categoryListActivity) {
      injectCategoryListActivity3(categoryListActivity);
    }

    @Override
    public void injectIconManagerActivity(IconManagerActivity iconManagerActivity) {
      injectIconManagerActivity2(iconManagerActivity);
    }

    @Override
    public void injectMPFullAppCompatActivity(MPFullAppCompatActivity mPFullAppCompatActivity) {
      injectMPFullAppCompatActivity2(mPFullAppCompatActivity);
    }

    @Override
    public void injectResetPasswordActivity(ResetPasswordActivity resetPasswordActivity) {
      injectResetPasswordActivity2(resetPasswordActivity);
    }

    @Override
    public void injectSplashActivity(SplashActivity splashActivity) {
      injectSplashActivity2(splashActivity);
    }

    @Override
    public void injectWhatsNewActivity(WhatsNewActivity whatsNewActivity) {
      injectWhatsNewActivity2(whatsNewActivity);
    }

    @Override
    public void injectAWSChangePasswordActivity(AWSChangePasswordActivity awsChangePasswordActivity) {
      injectAWSChangePasswordActivity2(awsChangePasswordActivity);
    }

    @Override
    public void injectAWSMFAActivity(AWSMFAActivity awsmfaActivity) {
      injectAWSMFAActivity2(awsmfaActivity);
    }

    @Override
    public void injectAWSMFASetupGenerateCodeActivity(
        AWSMFASetupGenerateCodeActivity awsmfaSetupGenerateCodeActivity) {
      injectAWSMFASetupGenerateCodeActivity2(awsmfaSetupGenerateCodeActivity);
    }

    @Override
    public void injectMPAppCompatActivityBase(MPAppCompatActivityBase mPAppCompatActivityBase) {
      injectMPAppCompatActivityBase2(mPAppCompatActivityBase);
    }

    @Override
    public void injectAboutActivity(
        com.jaltenia.moneyproandroid.ui.compose.aboutActivity.AboutActivity aboutActivity) {
      injectAboutActivity2(aboutActivity);
    }

    @Override
    public void injectAccountListActivity(
        com.jaltenia.moneyproandroid.ui.compose.accounts.accountListActivity.AccountListActivity accountListActivity) {
      injectAccountListActivity2(accountListActivity);
    }

    @Override
    public void injectARActivity(com.jaltenia.moneyproandroid.ui.compose.ar.ARActivity arActivity) {
      injectARActivity2(arActivity);
    }

    @Override
    public void injectAWSResetPasswordActivity(
        com.jaltenia.moneyproandroid.ui.compose.aws.auth.resetPassword.AWSResetPasswordActivity awsResetPasswordActivity) {
      injectAWSResetPasswordActivity2(awsResetPasswordActivity);
    }

    @Override
    public void injectAWSMFARecoveryCodeActivity(
        com.jaltenia.moneyproandroid.ui.compose.aws.mfa.recoveryCodeActivity.AWSMFARecoveryCodeActivity awsmfaRecoveryCodeActivity) {
      injectAWSMFARecoveryCodeActivity2(awsmfaRecoveryCodeActivity);
    }

    @Override
    public void injectAWSMFAResetActivity(
        com.jaltenia.moneyproandroid.ui.compose.aws.mfa.resetActivity.AWSMFAResetActivity awsmfaResetActivity) {
      injectAWSMFAResetActivity2(awsmfaResetActivity);
    }

    @Override
    public void injectAWSMFASetupEnterCodeActivity(
        com.jaltenia.moneyproandroid.ui.compose.aws.mfa.setupEnterCodeActivity.AWSMFASetupEnterCodeActivity awsmfaSetupEnterCodeActivity) {
      injectAWSMFASetupEnterCodeActivity2(awsmfaSetupEnterCodeActivity);
    }

    @Override
    public void injectAWSMFASetupSuccessActivity(
        com.jaltenia.moneyproandroid.ui.compose.aws.mfa.successActivity.AWSMFASetupSuccessActivity awsmfaSetupSuccessActivity) {
      injectAWSMFASetupSuccessActivity2(awsmfaSetupSuccessActivity);
    }

    @Override
    public void injectAWSUserActivity(
        com.jaltenia.moneyproandroid.ui.compose.aws.userActivity.AWSUserActivity awsUserActivity) {
      injectAWSUserActivity2(awsUserActivity);
    }

    @Override
    public void injectAWSProfileSettingsActivity(
        com.jaltenia.moneyproandroid.ui.compose.aws.userSettingsActivity.AWSProfileSettingsActivity awsProfileSettingsActivity) {
      injectAWSProfileSettingsActivity2(awsProfileSettingsActivity);
    }

    @Override
    public void injectBalanceActivity(
        com.jaltenia.moneyproandroid.ui.compose.balanceActivity.BalanceActivity balanceActivity) {
      injectBalanceActivity2(balanceActivity);
    }

    @Override
    public void injectBalanceListActivity(
        com.jaltenia.moneyproandroid.ui.compose.balanceListActivity.BalanceListActivity balanceListActivity) {
      injectBalanceListActivity2(balanceListActivity);
    }

    @Override
    public void injectBalanceTransactionListActivity(
        com.jaltenia.moneyproandroid.ui.compose.balanceTransactionListActivity.BalanceTransactionListActivity balanceTransactionListActivity) {
      injectBalanceTransactionListActivity2(balanceTransactionListActivity);
    }

    @Override
    public void injectSubscriptionSettingsActivity(
        com.jaltenia.moneyproandroid.ui.compose.billing.subscriptionSettingsActivity.SubscriptionSettingsActivity subscriptionSettingsActivity) {
      injectSubscriptionSettingsActivity2(subscriptionSettingsActivity);
    }

    @Override
    public void injectBudgetActivity(
        com.jaltenia.moneyproandroid.ui.compose.budgetActivity.BudgetActivity budgetActivity) {
      injectBudgetActivity2(budgetActivity);
    }

    @Override
    public void injectBudgetTransactionListActivity(
        com.jaltenia.moneyproandroid.ui.compose.budgetTransactionListActivity.BudgetTransactionListActivity budgetTransactionListActivity) {
      injectBudgetTransactionListActivity2(budgetTransactionListActivity);
    }

    @Override
    public void injectCalendarActivity(
        com.jaltenia.moneyproandroid.ui.compose.calendarActivity.CalendarActivity calendarActivity) {
      injectCalendarActivity2(calendarActivity);
    }

    @Override
    public void injectCategoryActivity(
        com.jaltenia.moneyproandroid.ui.compose.categoryActivity.CategoryActivity categoryActivity) {
      injectCategoryActivity2(categoryActivity);
    }

    @Override
    public void injectCategoryPickerActivity(
        com.jaltenia.moneyproandroid.ui.compose.categoryPickerActivity.CategoryPickerActivity categoryPickerActivity) {
      injectCategoryPickerActivity2(categoryPickerActivity);
    }

    @Override
    public void injectClassTypeActivity(
        com.jaltenia.moneyproandroid.ui.compose.classTypeActivity.ClassTypeActivity classTypeActivity) {
      injectClassTypeActivity2(classTypeActivity);
    }

    @Override
    public void injectClassTypeListActivity(
        com.jaltenia.moneyproandroid.ui.compose.classTypeListActivity.ClassTypeListActivity classTypeListActivity) {
      injectClassTypeListActivity2(classTypeListActivity);
    }

    @Override
    public void injectMPBaseComponentActivity(
        com.jaltenia.moneyproandroid.ui.compose.common.MPBaseComponentActivity mPBaseComponentActivity) {
      injectMPBaseComponentActivity2(mPBaseComponentActivity);
    }

    @Override
    public void injectConnectActivity(
        com.jaltenia.moneyproandroid.ui.compose.connectActivity.ConnectActivity connectActivity) {
      injectConnectActivity2(connectActivity);
    }

    @Override
    public void injectCurrencyActivity(
        com.jaltenia.moneyproandroid.ui.compose.currencyActivity.CurrencyActivity currencyActivity) {
      injectCurrencyActivity2(currencyActivity);
    }

    @Override
    public void injectCurrencyListActivity(
        com.jaltenia.moneyproandroid.ui.compose.currencyListActivity.CurrencyListActivity currencyListActivity) {
      injectCurrencyListActivity2(currencyListActivity);
    }

    @Override
    public void injectGDPRDataListActivity(
        com.jaltenia.moneyproandroid.ui.compose.gdpr.dataListActivity.GDPRDataListActivity gdprDataListActivity) {
      injectGDPRDataListActivity2(gdprDataListActivity);
    }

    @Override
    public void injectVideoActivity(
        com.jaltenia.moneyproandroid.ui.compose.gettingStarted.VideoActivity videoActivity) {
      injectVideoActivity2(videoActivity);
    }

    @Override
    public void injectEmailLoginActivity(
        com.jaltenia.moneyproandroid.ui.compose.gettingStarted.emailLoginActivity.EmailLoginActivity emailLoginActivity) {
      injectEmailLoginActivity2(emailLoginActivity);
    }

    @Override
    public void injectFeaturesActivity(
        com.jaltenia.moneyproandroid.ui.compose.gettingStarted.featuresActivity.FeaturesActivity featuresActivity) {
      injectFeaturesActivity2(featuresActivity);
    }

    @Override
    public void injectSignInActivity(
        com.jaltenia.moneyproandroid.ui.compose.gettingStarted.signInActivity.SignInActivity signInActivity) {
      injectSignInActivity2(signInActivity);
    }

    @Override
    public void injectSubscriptionActivity(
        com.jaltenia.moneyproandroid.ui.compose.gettingStarted.subscriptionActivity.SubscriptionActivity subscriptionActivity) {
      injectSubscriptionActivity2(subscriptionActivity);
    }

    @Override
    public void injectGoalActivity(
        com.jaltenia.moneyproandroid.ui.compose.goalActivity.GoalActivity goalActivity) {
      injectGoalActivity2(goalActivity);
    }

    @Override
    public void injectLoginActivity(
        com.jaltenia.moneyproandroid.ui.compose.localAuthentification.loginActivity.LoginActivity loginActivity) {
      injectLoginActivity2(loginActivity);
    }

    @Override
    public void injectPasswordActivity(
        com.jaltenia.moneyproandroid.ui.compose.localAuthentification.passwordActivity.PasswordActivity passwordActivity) {
      injectPasswordActivity2(passwordActivity);
    }

    @Override
    public void injectMainActivity(
        com.jaltenia.moneyproandroid.ui.compose.mainActivity.MainActivity mainActivity) {
      injectMainActivity2(mainActivity);
    }

    @Override
    public void injectProviderSearchActivity(
        com.jaltenia.moneyproandroid.ui.compose.ob.providerSearchActivity.ProviderSearchActivity providerSearchActivity) {
      injectProviderSearchActivity2(providerSearchActivity);
    }

    @Override
    public void injectPayeeActivity(
        com.jaltenia.moneyproandroid.ui.compose.payeeActivity.PayeeActivity payeeActivity) {
      injectPayeeActivity2(payeeActivity);
    }

    @Override
    public void injectPayeeListActivity(
        com.jaltenia.moneyproandroid.ui.compose.payeeListActivity.PayeeListActivity payeeListActivity) {
      injectPayeeListActivity2(payeeListActivity);
    }

    @Override
    public void injectReportAssetsLiabilitiesActivity(
        com.jaltenia.moneyproandroid.ui.compose.reports.reportAssetsLiabilitiesActivity.ReportAssetsLiabilitiesActivity reportAssetsLiabilitiesActivity) {
      injectReportAssetsLiabilitiesActivity2(reportAssetsLiabilitiesActivity);
    }

    @Override
    public void injectReportFactActivity(
        com.jaltenia.moneyproandroid.ui.compose.reports.reportFactActivity.ReportFactActivity reportFactActivity) {
      injectReportFactActivity2(reportFactActivity);
    }

    @Override
    public void injectSearchActivity(
        com.jaltenia.moneyproandroid.ui.compose.searchActivity.SearchActivity searchActivity) {
      injectSearchActivity2(searchActivity);
    }

    @Override
    public void injectGenerateCodeActivity(
        com.jaltenia.moneyproandroid.ui.compose.sharing.generateCodeActivity.GenerateCodeActivity generateCodeActivity) {
      injectGenerateCodeActivity2(generateCodeActivity);
    }

    @Override
    public void injectShareProfileActivity(
        com.jaltenia.moneyproandroid.ui.compose.sharing.shareProfileActivity.ShareProfileActivity shareProfileActivity) {
      injectShareProfileActivity2(shareProfileActivity);
    }

    @Override
    public void injectSyncSettingsActivity(
        com.jaltenia.moneyproandroid.ui.compose.sync.syncSettingsActivity.SyncSettingsActivity syncSettingsActivity) {
      injectSyncSettingsActivity2(syncSettingsActivity);
    }

    @Override
    public void injectThemeListActivity(
        com.jaltenia.moneyproandroid.ui.compose.themeListActivity.ThemeListActivity themeListActivity) {
      injectThemeListActivity2(themeListActivity);
    }

    @Override
    public void injectTransactionActivity(
        com.jaltenia.moneyproandroid.ui.compose.transactionActivity.TransactionActivity transactionActivity) {
      injectTransactionActivity2(transactionActivity);
    }

    @Override
    public void injectCategoryFilterListActivity(
        com.jaltenia.moneyproandroid.ui.filters.categoryFilterListActivity.CategoryFilterListActivity categoryFilterListActivity) {
      injectCategoryFilterListActivity2(categoryFilterListActivity);
    }

    @Override
    public void injectFilterListActivity(
        com.jaltenia.moneyproandroid.ui.filters.filterListActivity.FilterListActivity filterListActivity) {
      injectFilterListActivity2(filterListActivity);
    }

    /**
     * The classic-widget DialogActivity. A second DialogActivity from the onlineBanking package
     * has its own overload just below, and the two must stay on separate helpers.
     */
    @Override
    public void injectDialogActivity(
        com.jaltenia.moneyproandroid.ui.glance.classicWidget.dialogActivity.DialogActivity dialogActivity) {
      injectDialogActivity2(dialogActivity);
    }

    /**
     * Overload for the online-banking DialogActivity, sent to injectDialogActivity3. The
     * classic-widget DialogActivity uses injectDialogActivity2. Both have the same simple name, so
     * the fully qualified parameter type is what keeps them apart.
     */
    @Override
    public void injectDialogActivity(onlineBanking.ui.dialogActivity.DialogActivity dialogActivity) {
      injectDialogActivity3(dialogActivity);
    }

    @Override
    public void injectConfigureBalanceActivity(
        com.jaltenia.moneyproandroid.ui.glance.iconWidget.configureBalanceActivity.ConfigureBalanceActivity configureBalanceActivity) {
      injectConfigureBalanceActivity2(configureBalanceActivity);
    }

    /**
     * Not cached. Each call builds a new OnlineBankingPresenterFactory and reads the current
     * singleton instances at call time, so it must not be called before the singleton component is
     * initialised.
     */
    OnlineBankingPresenterFactory onlineBankingPresenterFactory() {
      return new OnlineBankingPresenterFactory(singletonCImpl.mPLogProvider.get(), singletonCImpl.mPAuthManagerProvider.get(), singletonCImpl.mPBillingManagerProvider.get(), singletonCImpl.mPOnlineBankingLogicProvider.get(), singletonCImpl.mPDataManagerProvider.get());
    }

    /**
     * Not cached. Every call creates a new MPOnlineBankingRefreshManager. Its collaborators come
     * from the singleton component through get(), apart from mPOBTransactionFactory(), which is
     * called directly on it. Callers that hold on to a refresh manager keep their own instance,
     * and separate calls do not share one.
     */
    MPOnlineBankingRefreshManager mPOnlineBankingRefreshManager() {
      return new MPOnlineBankingRefreshManager(singletonCImpl.mPLogProvider.get(), singletonCImpl.mPEventBusProvider.get(), singletonCImpl.mPBalanceLogicProvider.get(), singletonCImpl.mPDatabaseExecutorProvider.get(), singletonCImpl.mPDataManagerProvider.get(), singletonCImpl.mPOnlineBankingLogicProvider.get(), singletonCImpl.mPAuthManagerProvider.get(), singletonCImpl.provideOnlineBalanceLogicProvider.get(), singletonCImpl.mPOnlineBankingTransactionLogicProvider.get(), singletonCImpl.mPOBTransactionFactory(), singletonCImpl.factoryProvider21.get());
    }

    /**
     * Not cached. Each call builds a new factory, and through mPOnlineBankingRefreshManager() a
     * new refresh manager with it. Its Context is the application context from
     * applicationContextModule, not the activity held in activityProvider. The factory therefore
     * carries no reference to this activity.
     */
    SuggestedTransactionListPresenterFactory suggestedTransactionListPresenterFactory() {
      return new SuggestedTransactionListPresenterFactory(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.mPLogProvider.get(), singletonCImpl.mPEventBusProvider.get(), singletonCImpl.mPAuthManagerProvider.get(), singletonCImpl.mPThemeManagerProvider.get(), singletonCImpl.mPDatabaseExecutorProvider.get(), singletonCImpl.mPTransactionLogicProvider.get(), singletonCImpl.categoryInteractorProvider.get(), singletonCImpl.mPBalanceLogicProvider.get(), singletonCImpl.mPPayeeLogicProvider.get(), singletonCImpl.mPClassTypeLogicProvider.get(), singletonCImpl.mPBillingManagerProvider.get(), mPOnlineBankingRefreshManager(), mPAmountWidthManager(), singletonCImpl.mPTransactionFetcherProvider.get());
    }
  }
}
