package com.jaltenia.moneyproandroid;

import android.view.View;
import com.jaltenia.moneyproandroid.controls.BudgetCategoryBackgroundDrawable;
import com.jaltenia.moneyproandroid.controls.CategoryListView;
import com.jaltenia.moneyproandroid.controls.CustomIconEditor.CropImageView;
import com.jaltenia.moneyproandroid.controls.CustomIconEditor.CropImageView_MembersInjector;
import com.jaltenia.moneyproandroid.controls.CustomIconEditor.MPImageCropperView;
import com.jaltenia.moneyproandroid.controls.CustomIconEditor.MPImageCropperView_MembersInjector;
import com.jaltenia.moneyproandroid.controls.MPBarView;
import com.jaltenia.moneyproandroid.controls.MPBarView_MembersInjector;
import com.jaltenia.moneyproandroid.controls.MPBudgetLineView;
import com.jaltenia.moneyproandroid.controls.MPBudgetLineView_MembersInjector;
import com.jaltenia.moneyproandroid.controls.MPDateRangePicker;
import com.jaltenia.moneyproandroid.controls.MPDateRangePicker_MembersInjector;
import com.jaltenia.moneyproandroid.controls.MPReportChartAreaView;
import com.jaltenia.moneyproandroid.controls.MPReportChartAreaView_MembersInjector;
import com.jaltenia.moneyproandroid.controls.MPReportChartLevelMarkerView;
import com.jaltenia.moneyproandroid.controls.MPReportChartLevelMarkerView_MembersInjector;
import com.jaltenia.moneyproandroid.controls.MPReportChartLevelView;
import com.jaltenia.moneyproandroid.controls.MPReportChartLevelView_MembersInjector;
import com.jaltenia.moneyproandroid.controls.MPReportChartView;
import com.jaltenia.moneyproandroid.controls.MPReportChartViewController;
import com.jaltenia.moneyproandroid.controls.MPReportChartViewController_MembersInjector;
import com.jaltenia.moneyproandroid.controls.MPReportChartView_MembersInjector;
import com.jaltenia.moneyproandroid.controls.MPSegmentedControl;
import com.jaltenia.moneyproandroid.controls.MPSegmentedControl_MembersInjector;
import com.jaltenia.moneyproandroid.controls.MPTimeIntervalView;
import com.jaltenia.moneyproandroid.controls.MPTimeIntervalView_MembersInjector;
import com.jaltenia.moneyproandroid.controls.MPTodayView;
import com.jaltenia.moneyproandroid.controls.MPTodayView_MembersInjector;
import com.jaltenia.moneyproandroid.data.repository.CategoryRepository;
import com.jaltenia.moneyproandroid.data.repository.GoalRepository;
import com.jaltenia.moneyproandroid.datamanager.MPBalance;
import com.jaltenia.moneyproandroid.datamanager.MPImageAttachment;
import com.jaltenia.moneyproandroid.datamanager.MPTransaction;
import com.jaltenia.moneyproandroid.datamanager.MPUser;
import com.jaltenia.moneyproandroid.datamanager.backup.MPBackupLastDateManager;
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseHelper;
import com.jaltenia.moneyproandroid.datamanager.budgets.MPBudgetInfo;
import com.jaltenia.moneyproandroid.datamanager.budgets.MPBudgetPeriod;
import com.jaltenia.moneyproandroid.datamanager.export.MPReportGeneratorCSV;
import com.jaltenia.moneyproandroid.datamanager.export.MPReportGeneratorPDF;
import com.jaltenia.moneyproandroid.datamanager.logic.HttpRequestManager;
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassType;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrency;
import com.jaltenia.moneyproandroid.datamanager.logic.MPImportedTransactionLog;
import com.jaltenia.moneyproandroid.datamanager.logic.MPKeyWord;
import com.jaltenia.moneyproandroid.datamanager.logic.MPOfxBalance;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayee;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPlanItem;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType;
import com.jaltenia.moneyproandroid.datamanager.reports.MPReportAssetsLiabilities;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.domain.interactor.GoalInteractor;
import com.jaltenia.moneyproandroid.domain.model.MPCategory;
import com.jaltenia.moneyproandroid.domain.model.MPGoal;
import com.jaltenia.moneyproandroid.domain.usecases.CheckForUseInTransactionsUseCase;
import com.jaltenia.moneyproandroid.domain.usecases.GetCategoriesForWidgetUseCase;
import com.jaltenia.moneyproandroid.domain.usecases.GetCurrencySymbolForTransactionUseCase;
import com.jaltenia.moneyproandroid.domain.usecases.GetGoalCurrencyUseCase;
import com.jaltenia.moneyproandroid.domain.usecases.GetTransactionNameUseCase;
import com.jaltenia.moneyproandroid.domain.usecases.balances.GetBalanceCurrencyDecimalPlacesUseCase;
import com.jaltenia.moneyproandroid.domain.usecases.balances.GetBalanceCurrencyUseCase;
import com.jaltenia.moneyproandroid.domain.usecases.balances.GetBalanceDefaultCurrencySumUseCase;
import com.jaltenia.moneyproandroid.logic.EmailVerificationManager;
import com.jaltenia.moneyproandroid.logic.FaultManager;
import com.jaltenia.moneyproandroid.logic.GDPRDataManager;
import com.jaltenia.moneyproandroid.logic.advertising.AdvertisingManager;
import com.jaltenia.moneyproandroid.logic.analytics.AnalyticDataManager;
import com.jaltenia.moneyproandroid.logic.analytics.AnalyticSettings;
import com.jaltenia.moneyproandroid.logic.analytics.AnalyticSourceKeysManager;
import com.jaltenia.moneyproandroid.logic.settings.MPAccountSettings;
import com.jaltenia.moneyproandroid.reports.MPReportBarView;
import com.jaltenia.moneyproandroid.reports.MPReportBarView_MembersInjector;
import com.jaltenia.moneyproandroid.transactionsImport.MPImportLog;
import com.jaltenia.moneyproandroid.transactionsImport.csv.MPCsv;
import com.jaltenia.moneyproandroid.transactionsImport.csv.MPCsvLogic;
import com.jaltenia.moneyproandroid.transactionsImport.csv.MPCsvParser;
import com.jaltenia.moneyproandroid.transactionsImport.ofx.MPOfx;
import com.jaltenia.moneyproandroid.transactionsImport.ofx.MPOfxLogic;
import com.jaltenia.moneyproandroid.transactionsImport.ofx.MPOfxParser;
import com.jaltenia.moneyproandroid.ui.charts.MPBaseChartView;
import com.jaltenia.moneyproandroid.ui.charts.MPBaseChartView_MembersInjector;
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.AlertDialogService;
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.BottomSheetService;
import com.jaltenia.moneyproandroid.ui.compose.converters.AWSUserConverter;
import com.jaltenia.moneyproandroid.ui.compose.converters.BalanceConverter;
import com.jaltenia.moneyproandroid.ui.compose.converters.CategoryConverter;
import com.jaltenia.moneyproandroid.ui.compose.converters.ClassTypeConverter;
import com.jaltenia.moneyproandroid.ui.compose.converters.DeviceConverter;
import com.jaltenia.moneyproandroid.ui.compose.goalActivity.GoalConverter;
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.budget.BudgetEventManager;
import com.jaltenia.moneyproandroid.ui.compose.services.DisableUIService;
import com.jaltenia.moneyproandroid.ui.compose.views.GuideImageGenerator;
import com.jaltenia.moneyproandroid.ui.glance.classicWidget.ClassicWidgetSettings;
import com.jaltenia.moneyproandroid.ui.glance.classicWidget.ClassicWidgetUpdater;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import onlineBanking.backend.objects.MPOBConnection;
import onlineBanking.logic.MPOnlineBankingBalanceLogic;
import onlineBanking.logic.MPOnlineBankingRefreshManager;
import onlineBanking.logic.saltedge.SaltedgeRefreshManager;
import onlineBanking.objects.MPOBTransaction;
import onlineBanking.objects.MPOnlineCategory;

import sync.logic.ISyncEventsProvider;
import sync.logic.MPBackendManager;
import sync.logic.MPSyncManager;

/**
 * Root of the singleton component. Nested classes pass the parent component implementations down
 * explicitly, so each child can reach the providers it depends on.
 */
public final class DaggerMPApplication_HiltComponents_SingletonC {
  /**
   * View-scoped component. Its inject methods fill fields on a view that already exists, so the
   * view's constructor runs before any of these fields are set and must not read them.
   */
  private static final class ViewCImpl extends MPApplication_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    /**
     * Each inject method sets members on the instance it is given and returns that same instance,
     * not a copy.
     */
    private MPImageCropperView injectMPImageCropperView2(MPImageCropperView instance) {
      // The context comes from ApplicationContextModule, so it is the application context, not the
      // activity hosting this view. Do not use it for themed inflation or anything that needs an
      // activity.
      MPImageCropperView_MembersInjector.injectApplicationContext(instance, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
      MPImageCropperView_MembersInjector.injectIconManager(instance, singletonCImpl.mPIconManagerProvider.get());
      MPImageCropperView_MembersInjector.injectExecutor(instance, singletonCImpl.mPDatabaseExecutorProvider.get());
      return instance;
    }

    /**
     * Most views take only the theme manager. Every theme manager here comes from the single
     * mPThemeManagerProvider field of the singleton component.
     */
    private MPBarView injectMPBarView2(MPBarView instance) {
      MPBarView_MembersInjector.injectThemeManager(instance, singletonCImpl.mPThemeManagerProvider.get());
      return instance;
    }

    private MPBudgetLineView injectMPBudgetLineView2(MPBudgetLineView instance) {
      MPBudgetLineView_MembersInjector.injectThemeManager(instance, singletonCImpl.mPThemeManagerProvider.get());
      return instance;
    }

    private MPDateRangePicker injectMPDateRangePicker2(MPDateRangePicker instance) {
      MPDateRangePicker_MembersInjector.injectApplicationContext(instance, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
      MPDateRangePicker_MembersInjector.injectThemeManager(instance, singletonCImpl.mPThemeManagerProvider.get());
      // The account-settings dependency is satisfied by the data manager provider, so the data
      // manager must keep providing account settings for this picker to be injected.
      MPDateRangePicker_MembersInjector.injectAccountSettingsProvider(instance, singletonCImpl.mPDataManagerProvider.get());
      return instance;
    }

    /**
     * This is a different MPDateRangePicker class in the ui.common.view package with the same
     * simple name. It must stay fully qualified to avoid clashing with the controls picker. Unlike
     * that one, it receives no account-settings provider.
     */
    private com.jaltenia.moneyproandroid.ui.common.view.MPDateRangePicker injectMPDateRangePicker3(com.jaltenia.moneyproandroid.ui.common.view.MPDateRangePicker instance) {
      com.jaltenia.moneyproandroid.ui.common.view.MPDateRangePicker_MembersInjector.injectApplicationContext(instance, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
      com.jaltenia.moneyproandroid.ui.common.view.MPDateRangePicker_MembersInjector.injectThemeManager(instance, singletonCImpl.mPThemeManagerProvider.get());
      return instance;
    }

    private MPReportChartAreaView injectMPReportChartAreaView2(MPReportChartAreaView instance) {
      MPReportChartAreaView_MembersInjector.injectThemeManager(instance, singletonCImpl.mPThemeManagerProvider.get());
      return instance;
    }

    /**
     * The level marker needs a formatter, common settings and a default-currency source in
     * addition to the theme, to render values.
     */
    private MPReportChartLevelMarkerView injectMPReportChartLevelMarkerView2(
        MPReportChartLevelMarkerView instance) {
      MPReportChartLevelMarkerView_MembersInjector.injectThemeManager(instance, singletonCImpl.mPThemeManagerProvider.get());
      MPReportChartLevelMarkerView_MembersInjector.injectFormatter(instance, singletonCImpl.mPNumberFormatterProvider.get());
      MPReportChartLevelMarkerView_MembersInjector.injectCommonSettings(instance, singletonCImpl.provideBaseCommonSettingsProvider.get());
      // The default currency comes from the currency logic provider, which is the same source
      // MPBaseChartView uses.
      MPReportChartLevelMarkerView_MembersInjector.injectDefaultCurrencyProvider(instance, singletonCImpl.mPCurrencyLogicProvider.get());
      return instance;
    }

    private MPReportChartLevelView injectMPReportChartLevelView2(MPReportChartLevelView instance) {
      MPReportChartLevelView_MembersInjector.injectThemeManager(instance, singletonCImpl.mPThemeManagerProvider.get());
      return instance;
    }

    /**
     * This is a controller rather than a View subclass, yet it is injected through the view
     * component and receives only the theme manager.
     */
    private MPReportChartViewController injectMPReportChartViewController2(
        MPReportChartViewController instance) {
      MPReportChartViewController_MembersInjector.injectThemeManager(instance, singletonCImpl.mPThemeManagerProvider.get());
      return instance;
    }

    private MPReportChartView injectMPReportChartView2(MPReportChartView instance) {
      MPReportChartView_MembersInjector.injectThemeManager(instance, singletonCImpl.mPThemeManagerProvider.get());
      return instance;
    }

    private MPSegmentedControl injectMPSegmentedControl2(MPSegmentedControl instance) {
      MPSegmentedControl_MembersInjector.injectThemeManager(instance, singletonCImpl.mPThemeManagerProvider.get());
      return instance;
    }

    private MPTimeIntervalView injectMPTimeIntervalView2(MPTimeIntervalView instance) {
      MPTimeIntervalView_MembersInjector.injectThemeManager(instance, singletonCImpl.mPThemeManagerProvider.get());
      return instance;
    }

    private MPTodayView injectMPTodayView2(MPTodayView instance) {
      MPTodayView_MembersInjector.injectThemeManager(instance, singletonCImpl.mPThemeManagerProvider.get());
      // The locale provider is the language manager, so date text in this view follows the app's
      // language setting.
      MPTodayView_MembersInjector.injectLocaleProvider(instance, singletonCImpl.mPLanguageManagerProvider.get());
      return instance;
    }

    private MPReportBarView injectMPReportBarView2(MPReportBarView instance) {
      MPReportBarView_MembersInjector.injectThemeManager(instance, singletonCImpl.mPThemeManagerProvider.get());
      return instance;
    }

    /**
     * This has the same dependency set as the level marker view plus the application context. Keep
     * the two in step if the currency or formatting source changes.
     */
    private MPBaseChartView injectMPBaseChartView2(MPBaseChartView instance) {
      MPBaseChartView_MembersInjector.injectApplicationContext(instance, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
      MPBaseChartView_MembersInjector.injectThemeManager(instance, singletonCImpl.mPThemeManagerProvider.get());
      MPBaseChartView_MembersInjector.injectCommonSettings(instance, singletonCImpl.provideBaseCommonSettingsProvider.get());
      MPBaseChartView_MembersInjector.injectFormatter(instance, singletonCImpl.mPNumberFormatterProvider.get());
      MPBaseChartView_MembersInjector.injectDefaultCurrencyProvider(instance, singletonCImpl.mPCurrencyLogicProvider.get());
      return instance;
    }

    /**
     * The crop view needs only the application context. The cropper view above also gets the icon
     * manager and the database executor.
     */
    private CropImageView injectCropImageView2(CropImageView instance) {
      CropImageView_MembersInjector.injectApplicationContext(instance, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
      return instance;
    }
  }

  /**
   * Builds one view component per view. It holds the singleton, activity-retained and activity
   * components, so every component it builds shares those parents.
   */
  private static final class ViewCBuilder implements MPApplication_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    /**
     * All three parent components are taken as given and never checked for null here.
     */
    private ViewCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    /**
     * Returns this so calls can be chained. A second call replaces the view set by the first.
     */
    @Override
    public ViewCBuilder view(View view) {
      // Rejects a null view at once, so build never sees a null that was passed in here.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    /**
     * Creates a new ViewCImpl on every call. Calling build twice yields two separate view
     * components over the same parents.
     */
    @Override
    public MPApplication_HiltComponents.ViewC build() {
      // Throws IllegalStateException if view(...) was never called, because a view component
      // cannot exist without its view.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Singleton-scoped component. Its provider fields are package-private so the nested component
   * classes in this file can read them directly. Their numeric suffixes only keep names unique and
   * imply no order.
   */
  private static final class SingletonCImpl extends MPApplication_HiltComponents.SingletonC {
    /**
     * These fields hold the nested Factory types of each class rather than the objects themselves.
     * Callers obtain a factory and create instances through it.
     */
    Provider<MPReportGeneratorCSV.FactoryCSV> factoryCSVProvider;

    Provider<MPReportGeneratorPDF.FactoryPDF> factoryPDFProvider;

    Provider<MPBackupLastDateManager.Factory> factoryProvider;

    /**
     * The factoryProviderN numbering follows no type order. For example, 2 is the database helper
     * factory and 10 is the transaction type factory, so match each field by its declared type.
     */
    Provider<MPTransactionType.Factory> factoryProvider10;

    Provider<MPImageAttachment.Factory> factoryProvider11;

    Provider<MPTransaction.Factory> factoryProvider12;

    Provider<MPImportLog.Factory> factoryProvider13;

    Provider<MPBalance.Factory> factoryProvider14;

    Provider<MPOnlineBankingBalanceLogic.Factory> factoryProvider15;

    Provider<MPClassType.Factory> factoryProvider16;

    Provider<MPKeyWord.Factory> factoryProvider17;

    Provider<MPOnlineCategory.Factory> factoryProvider18;

    Provider<MPPayee.Factory> factoryProvider19;

    Provider<MPDatabaseHelper.Factory> factoryProvider2;

    Provider<MPOBTransaction.Factory> factoryProvider20;

    Provider<SaltedgeRefreshManager.Factory> factoryProvider21;

    Provider<MPOnlineBankingRefreshManager.Factory> factoryProvider22;

    Provider<MPOBConnection.Factory> factoryProvider23;

    Provider<MPGoal.Factory> factoryProvider24;

    Provider<MPOfx.Factory> factoryProvider25;

    Provider<MPOfxBalance.Factory> factoryProvider26;

    Provider<MPCsv.Factory> factoryProvider27;

    Provider<MPImportedTransactionLog.Factory> factoryProvider28;

    Provider<MPUser.Factory> factoryProvider29;

    Provider<MPBackendManager.Factory> factoryProvider3;

    Provider<MPSyncManager.Factory> factoryProvider30;

    Provider<MPReportAssetsLiabilities.Factory> factoryProvider31;

    Provider<BudgetCategoryBackgroundDrawable.Factory> factoryProvider32;

    Provider<CategoryListView.Factory> factoryProvider33;

    Provider<MPCsvLogic.Factory> factoryProvider34;

    Provider<MPOfxLogic.Factory> factoryProvider35;

    Provider<MPCsvParser.Factory> factoryProvider36;

    Provider<MPOfxParser.Factory> factoryProvider37;

    Provider<MPBudgetPeriod.Factory> factoryProvider4;

    Provider<MPAccountSettings.Factory> factoryProvider5;

    Provider<MPCurrency.Factory> factoryProvider6;

    Provider<MPPlanItem.Factory> factoryProvider7;

    Provider<MPBudgetInfo.Factory> factoryProvider8;

    Provider<MPCategory.Factory> factoryProvider9;

    /**
     * The fields from here on supply the objects directly instead of through a Factory type.
     */
    Provider<DeviceConverter> deviceConverterProvider;

    Provider<AnalyticSettings> analyticSettingsProvider;

    Provider<EmailVerificationManager> emailVerificationManagerProvider;

    /**
     * Two GoalConverter classes exist. This field holds the one from ui.compose.converters, and
     * goalConverterProvider below holds the one from ui.compose.goalActivity. Do not swap them.
     */
    Provider<com.jaltenia.moneyproandroid.ui.compose.converters.GoalConverter> goalConverterProvider2;

    Provider<CategoryConverter> categoryConverterProvider;

    Provider<BalanceConverter> balanceConverterProvider;

    Provider<AWSUserConverter> aWSUserConverterProvider;

    /**
     * This holds the ui.compose.goalActivity GoalConverter, which is the imported simple name in
     * this file.
     */
    Provider<GoalConverter> goalConverterProvider;

    Provider<ClassicWidgetUpdater> classicWidgetUpdaterProvider;

    Provider<AnalyticSourceKeysManager> analyticSourceKeysManagerProvider;

    Provider<AdvertisingManager> advertisingManagerProvider;

    Provider<GDPRDataManager> gDPRDataManagerProvider;

    Provider<BottomSheetService> bottomSheetServiceProvider;

    Provider<AlertDialogService> alertDialogServiceProvider;

    Provider<DisableUIService> disableUIServiceProvider;

    Provider<HttpRequestManager> httpRequestManagerProvider;

    Provider<ClassTypeConverter> classTypeConverterProvider;

    Provider<GuideImageGenerator> guideImageGeneratorProvider;

    /**
     * This field is typed by the ISyncEventsProvider interface, so consumers depend on the
     * interface rather than any concrete sync class.
     */
    Provider<ISyncEventsProvider> bindISyncEventsProvider;

    Provider<FaultManager> faultManagerProvider;

    Provider<GoalRepository> goalRepositoryProvider;

    Provider<GoalInteractor> goalInteractorProvider;

    Provider<GetTransactionNameUseCase> getTransactionNameUseCaseProvider;

    Provider<GetGoalCurrencyUseCase> getGoalCurrencyUseCaseProvider;

    Provider<CategoryInteractor> categoryInteractorProvider;

    Provider<AnalyticDataManager> analyticDataManagerProvider;

    Provider<CategoryRepository> categoryRepositoryProvider;

    Provider<CheckForUseInTransactionsUseCase> checkForUseInTransactionsUseCaseProvider;

    Provider<BudgetEventManager> budgetEventManagerProvider;

    Provider<GetBalanceDefaultCurrencySumUseCase> getBalanceDefaultCurrencySumUseCaseProvider;

    Provider<GetBalanceCurrencyUseCase> getBalanceCurrencyUseCaseProvider;

    Provider<GetBalanceCurrencyDecimalPlacesUseCase> getBalanceCurrencyDecimalPlacesUseCaseProvider;

    Provider<GetCurrencySymbolForTransactionUseCase> getCurrencySymbolForTransactionUseCaseProvider;

    Provider<GetCategoriesForWidgetUseCase> getCategoriesForWidgetUseCaseProvider;

    Provider<ClassicWidgetSettings> classicWidgetSettingsProvider;
  }
}
