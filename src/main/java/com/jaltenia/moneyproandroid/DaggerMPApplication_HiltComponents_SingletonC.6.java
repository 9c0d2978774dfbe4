package com.jaltenia.moneyproandroid;
import android.view.View;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import com.jaltenia.moneyproandroid.billing.MaskedView;
import com.jaltenia.moneyproandroid.billing.MaskedView_MembersInjector;
import com.jaltenia.moneyproandroid.controls.CustomIconEditor.CropImageView;
import com.jaltenia.moneyproandroid.controls.CustomIconEditor.MPImageCropperView;
import com.jaltenia.moneyproandroid.controls.MPBarView;
import com.jaltenia.moneyproandroid.controls.MPBudgetLineView;
import com.jaltenia.moneyproandroid.controls.MPDateRangePicker;
import com.jaltenia.moneyproandroid.controls.MPReportChartAreaView;
import com.jaltenia.moneyproandroid.controls.MPReportChartLevelMarkerView;
import com.jaltenia.moneyproandroid.controls.MPReportChartLevelView;
import com.jaltenia.moneyproandroid.controls.MPReportChartView;
import com.jaltenia.moneyproandroid.controls.MPReportChartViewController;
import com.jaltenia.moneyproandroid.controls.MPSegmentedControl;
import com.jaltenia.moneyproandroid.controls.MPTimeIntervalView;
import com.jaltenia.moneyproandroid.controls.MPTodayView;
import com.jaltenia.moneyproandroid.reports.MPReportBarView;
import com.jaltenia.moneyproandroid.ui.charts.MPBaseChartView;
import com.jaltenia.moneyproandroid.ui.compose.categoryActivity.CategoryScreenModel;
import com.jaltenia.moneyproandroid.ui.compose.categoryActivity.CategoryScreenModel_Factory;
import com.jaltenia.moneyproandroid.ui.compose.categoryActivity.CategoryScreenModel_Factory_Impl;
import com.jaltenia.moneyproandroid.ui.compose.categoryPickerActivity.CategoryPickerScreenModel;
import com.jaltenia.moneyproandroid.ui.compose.categoryPickerActivity.CategoryPickerScreenModel_Factory;
import com.jaltenia.moneyproandroid.ui.compose.categoryPickerActivity.CategoryPickerScreenModel_Factory_Impl;
import com.jaltenia.moneyproandroid.ui.compose.classTypeListActivity.ClassTypeListModel;
import com.jaltenia.moneyproandroid.ui.compose.classTypeListActivity.ClassTypeListModel_Factory;
import com.jaltenia.moneyproandroid.ui.compose.classTypeListActivity.ClassTypeListModel_Factory_Impl;
import com.jaltenia.moneyproandroid.ui.compose.connectActivity.ConnectScreenModel;
import com.jaltenia.moneyproandroid.ui.compose.connectActivity.ConnectScreenModel_Factory;
import com.jaltenia.moneyproandroid.ui.compose.connectActivity.ConnectScreenModel_Factory_Impl;
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.emailLoginActivity.EmailLoginScreenModel;
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.emailLoginActivity.EmailLoginScreenModel_Factory;
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.emailLoginActivity.EmailLoginScreenModel_Factory_Impl;
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.MainActivityScreenModel;
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.MainActivityScreenModel_Factory;
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.MainActivityScreenModel_Factory_Impl;
import com.jaltenia.moneyproandroid.ui.compose.payeeListActivity.PayeeListModel;
import com.jaltenia.moneyproandroid.ui.compose.payeeListActivity.PayeeListModel_Factory;
import com.jaltenia.moneyproandroid.ui.compose.payeeListActivity.PayeeListModel_Factory_Impl;
import com.jaltenia.moneyproandroid.ui.compose.searchActivity.SearchScreenModel;
import com.jaltenia.moneyproandroid.ui.compose.searchActivity.SearchScreenModel_Factory;
import com.jaltenia.moneyproandroid.ui.compose.searchActivity.SearchScreenModel_Factory_Impl;
import com.jaltenia.moneyproandroid.ui.compose.sharing.generateCodeActivity.GenerateCodeScreenModel;
import com.jaltenia.moneyproandroid.ui.compose.sharing.generateCodeActivity.GenerateCodeScreenModel_Factory;
import com.jaltenia.moneyproandroid.ui.compose.sharing.generateCodeActivity.GenerateCodeScreenModel_Factory_Impl;
import com.jaltenia.moneyproandroid.ui.compose.sharing.shareProfileActivity.ShareProfileScreenModel;
import com.jaltenia.moneyproandroid.ui.compose.sharing.shareProfileActivity.ShareProfileScreenModel_Factory;
import com.jaltenia.moneyproandroid.ui.compose.sharing.shareProfileActivity.ShareProfileScreenModel_Factory_Impl;
import com.jaltenia.moneyproandroid.ui.compose.transactionActivity.TransactionScreenModel;
import com.jaltenia.moneyproandroid.ui.compose.transactionActivity.TransactionScreenModel_Factory;
import com.jaltenia.moneyproandroid.ui.compose.transactionActivity.TransactionScreenModel_Factory_Impl;
import com.jaltenia.moneyproandroid.ui.compose.views.CategoryTableModel;
import com.jaltenia.moneyproandroid.ui.compose.views.CategoryTableModel_Factory;
import com.jaltenia.moneyproandroid.ui.compose.views.CategoryTableModel_Factory_Impl;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import java.util.Map;
import onlineBanking.logic.MPOnlineBankingRefreshManager;

import promo.MPPromoManager;

/*
 * Generated Dagger component for the application: builds view models through
 * their factories and injects members into views.
 */
public final class DaggerMPApplication_HiltComponents_SingletonC {
  /**
   * This component holds one view model's bindings. Most dependencies come from singletonCImpl,
   * and each screen model is reached through an assisted factory provider.
   */
  private static final class ViewModelCImpl extends MPApplication_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    /**
     * The provider fields below are not final because they are assigned in initialize5 after
     * construction. They are null until it runs.
     */
    Provider<CategoryPickerScreenModel.Factory> factoryProvider12;

    Provider<CategoryScreenModel.Factory> factoryProvider13;

    Provider<CategoryTableModel.Factory> factoryProvider14;

    Provider<ClassTypeListModel.Factory> factoryProvider15;

    Provider<ConnectScreenModel.Factory> factoryProvider16;

    Provider<EmailLoginScreenModel.Factory> factoryProvider17;

    Provider<GenerateCodeScreenModel.Factory> factoryProvider18;

    Provider<MainActivityScreenModel.Factory> factoryProvider19;

    Provider<PayeeListModel.Factory> factoryProvider20;

    Provider<SearchScreenModel.Factory> factoryProvider21;

    Provider<ShareProfileScreenModel.Factory> factoryProvider22;

    Provider<TransactionScreenModel.Factory> factoryProvider23;

    CategoryPickerScreenModel_Factory categoryPickerScreenModelProvider;

    CategoryScreenModel_Factory categoryScreenModelProvider;

    CategoryTableModel_Factory categoryTableModelProvider;

    ClassTypeListModel_Factory classTypeListModelProvider;

    ConnectScreenModel_Factory connectScreenModelProvider;

    EmailLoginScreenModel_Factory emailLoginScreenModelProvider;

    GenerateCodeScreenModel_Factory generateCodeScreenModelProvider;

    Provider<MPPromoManager> mPPromoManagerProvider;

    MainActivityScreenModel_Factory mainActivityScreenModelProvider;

    Provider<MPOnlineBankingRefreshManager> mPOnlineBankingRefreshManagerProvider;

    PayeeListModel_Factory payeeListModelProvider;

    SearchScreenModel_Factory searchScreenModelProvider;

    ShareProfileScreenModel_Factory shareProfileScreenModelProvider;

    TransactionScreenModel_Factory transactionScreenModelProvider;

    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // The map is keyed lazily by class, so a view-model class is not resolved until a lookup
      // needs it. Each value is a provider, so a view model is built only when fetched.
      return LazyClassKeyMap.of(hiltViewModelMapMapOfClassOfObjectAndProviderOfViewModelBuilder());
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      // The values here are plain objects rather than providers. These are the assisted factories
      // that take runtime arguments, built from the factoryProviderN fields set in initialize5.
      return LazyClassKeyMap.of(hiltViewModelAssistedMapMapOfClassOfObjectAndObjectBuilder());
    }

    /**
     * This wires every assisted screen-model factory in one pass. The statements are independent
     * of each other, but each one reads providers that singletonCImpl and this class must already
     * hold.
     */
    private void initialize5(final SavedStateHandle savedStateHandle,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Each line stores the raw view-model factory in its field and wraps the same object as the
      // assisted-factory provider, so both fields always refer to one underlying factory.
      // Arguments are positional and must follow the parameter order of the matching create
      // method. A swap between two providers of compatible raw type still compiles but injects the
      // wrong dependency.
      this.factoryProvider12 = CategoryPickerScreenModel_Factory_Impl.createFactoryProvider(categoryPickerScreenModelProvider = CategoryPickerScreenModel_Factory.create(singletonCImpl.provideContextProvider, (Provider) singletonCImpl.mPLogProvider, (Provider) singletonCImpl.categoryInteractorProvider, singletonCImpl.categoryConverterProvider));
      this.factoryProvider13 = CategoryScreenModel_Factory_Impl.createFactoryProvider(categoryScreenModelProvider = CategoryScreenModel_Factory.create(singletonCImpl.provideContextProvider, (Provider) singletonCImpl.mPLogProvider, singletonCImpl.guideImageGeneratorProvider, singletonCImpl.categoryConverterProvider, singletonCImpl.balanceConverterProvider, singletonCImpl.categoryInteractorProvider, singletonCImpl.mPBalanceLogicProvider));
      this.factoryProvider14 = CategoryTableModel_Factory_Impl.createFactoryProvider(categoryTableModelProvider = CategoryTableModel_Factory.create((Provider) singletonCImpl.disableUIServiceProvider, (Provider) singletonCImpl.bottomSheetServiceProvider, singletonCImpl.categoryConverterProvider, singletonCImpl.mPCategorizationManagerProvider, singletonCImpl.mPTransactionLogicProvider, singletonCImpl.categoryInteractorProvider, singletonCImpl.checkForUseInTransactionsUseCaseProvider, (Provider) singletonCImpl.mPBudgetLogicProvider, singletonCImpl.factoryProvider4));
      // The raw (Provider) casts are needed because Provider<A> is not assignable to Provider<B>
      // even when A is a subtype of B. The cast removes the compile-time element-type check, so a
      // mismatch would surface only when the value is used.
      this.factoryProvider15 = ClassTypeListModel_Factory_Impl.createFactoryProvider(classTypeListModelProvider = ClassTypeListModel_Factory.create(singletonCImpl.provideContextProvider, (Provider) singletonCImpl.mPLogProvider, (Provider) singletonCImpl.mPClassTypeLogicProvider, (Provider) singletonCImpl.mPClassTypeLogicProvider));
      // This reads mPPromoManagerProvider, a field of this class rather than of singletonCImpl. It
      // must already be assigned when initialize5 runs, or null is captured into the factory.
      this.factoryProvider16 = ConnectScreenModel_Factory_Impl.createFactoryProvider(connectScreenModelProvider = ConnectScreenModel_Factory.create(singletonCImpl.provideContextProvider, (Provider) singletonCImpl.mPLogProvider, (Provider) singletonCImpl.mPAuthManagerProvider, (Provider) singletonCImpl.alertDialogServiceProvider, singletonCImpl.mPBillingManagerProvider, singletonCImpl.mPCommonSettingsProvider, singletonCImpl.mPOnlineBankingLogicProvider, mPPromoManagerProvider));
      // mPAuthManagerProvider fills four consecutive parameters. The raw casts let one provider
      // stand for parameters whose declared element types differ.
      this.factoryProvider17 = EmailLoginScreenModel_Factory_Impl.createFactoryProvider(emailLoginScreenModelProvider = EmailLoginScreenModel_Factory.create(singletonCImpl.provideContextProvider, (Provider) singletonCImpl.mPLogProvider, (Provider) singletonCImpl.alertDialogServiceProvider, singletonCImpl.paywallManagerProvider, (Provider) singletonCImpl.disableUIServiceProvider, (Provider) singletonCImpl.snackbarServiceProvider, singletonCImpl.mPPasswordStrengthManagerProvider, (Provider) singletonCImpl.mPEmailCheckerProvider, (Provider) singletonCImpl.mPSyncLogicProvider, (Provider) singletonCImpl.mPAuthManagerProvider, (Provider) singletonCImpl.mPAuthManagerProvider, (Provider) singletonCImpl.mPAuthManagerProvider, singletonCImpl.mPAuthManagerProvider));
      this.factoryProvider18 = GenerateCodeScreenModel_Factory_Impl.createFactoryProvider(generateCodeScreenModelProvider = GenerateCodeScreenModel_Factory.create((Provider) singletonCImpl.mPLogProvider, singletonCImpl.provideContextProvider, (Provider) singletonCImpl.alertDialogServiceProvider, (Provider) singletonCImpl.disableUIServiceProvider, singletonCImpl.mPSyncLogicProvider, (Provider) singletonCImpl.mPBillingManagerProvider));
      // mPOnlineBankingRefreshManagerProvider is likewise a field of this class and must be set
      // before this line. mPDataManagerProvider appears twice because one provider fills two
      // separate parameters of the factory.
      this.factoryProvider19 = MainActivityScreenModel_Factory_Impl.createFactoryProvider(mainActivityScreenModelProvider = MainActivityScreenModel_Factory.create(singletonCImpl.provideContextProvider, (Provider) singletonCImpl.mPLogProvider, singletonCImpl.mPImportManagerProvider, (Provider) singletonCImpl.mPDataManagerProvider, (Provider) singletonCImpl.snackbarServiceProvider, (Provider) singletonCImpl.alertDialogServiceProvider, (Provider) singletonCImpl.mPEventBusProvider, (Provider) singletonCImpl.budgetEventManagerProvider, singletonCImpl.mPCommonSettingsProvider, singletonCImpl.mPBillingManagerProvider, singletonCImpl.advertisingManagerProvider, singletonCImpl.networkManagerProvider, singletonCImpl.paywallManagerProvider, singletonCImpl.emailVerificationManagerProvider, singletonCImpl.mPAccountManagerProvider, singletonCImpl.mPAuthManagerProvider, singletonCImpl.mPBalanceLogicProvider, (Provider) singletonCImpl.mPDataManagerProvider, singletonCImpl.mPBackupManagerProvider, singletonCImpl.providerImportPathManagerProvider, singletonCImpl.mPTransactionFetcherProvider, mPOnlineBankingRefreshManagerProvider, singletonCImpl.syncIssuesManagerProvider, singletonCImpl.mPLogExporterProvider, singletonCImpl.mPFeedbackSupportManagerProvider));
      // The same payee-logic provider fills two parameters, in the same way as the class-type
      // logic provider above.
      this.factoryProvider20 = PayeeListModel_Factory_Impl.createFactoryProvider(payeeListModelProvider = PayeeListModel_Factory.create(singletonCImpl.provideContextProvider, (Provider) singletonCImpl.mPLogProvider, (Provider) singletonCImpl.mPPayeeLogicProvider, (Provider) singletonCImpl.mPPayeeLogicProvider));
      this.factoryProvider21 = SearchScreenModel_Factory_Impl.createFactoryProvider(searchScreenModelProvider = SearchScreenModel_Factory.create(singletonCImpl.provideContextProvider, (Provider) singletonCImpl.mPLogProvider, (Provider) singletonCImpl.mPEventBusProvider, singletonCImpl.mPTransactionLogicProvider, singletonCImpl.mPTransactionSearchLogicProvider, singletonCImpl.mPBalanceLogicProvider, singletonCImpl.transactionConverterProvider));
      this.factoryProvider22 = ShareProfileScreenModel_Factory_Impl.createFactoryProvider(shareProfileScreenModelProvider = ShareProfileScreenModel_Factory.create(singletonCImpl.provideContextProvider, (Provider) singletonCImpl.mPLogProvider, (Provider) singletonCImpl.disableUIServiceProvider, (Provider) singletonCImpl.snackbarServiceProvider, (Provider) singletonCImpl.alertDialogServiceProvider, (Provider) singletonCImpl.mPBillingManagerProvider, (Provider) singletonCImpl.mPAuthManagerProvider, singletonCImpl.mPAccountManagerProvider, singletonCImpl.mPSyncLogicProvider));
      // mPCurrencyLogicProvider is passed twice and mPAuthManagerProvider is not used here. Keep
      // the two currency arguments adjacent, in the positions the create signature expects.
      this.factoryProvider23 = TransactionScreenModel_Factory_Impl.createFactoryProvider(transactionScreenModelProvider = TransactionScreenModel_Factory.create(singletonCImpl.provideContextProvider, (Provider) singletonCImpl.mPLogProvider, (Provider) singletonCImpl.alertDialogServiceProvider, (Provider) singletonCImpl.snackbarServiceProvider, (Provider) singletonCImpl.disableUIServiceProvider, (Provider) singletonCImpl.bottomSheetServiceProvider, singletonCImpl.mPLogExporterProvider, singletonCImpl.mPFeedbackSupportManagerProvider, singletonCImpl.provideAccountPathManagerProvider, singletonCImpl.transactionConverterProvider2, singletonCImpl.payeeConverterProvider, singletonCImpl.classTypeConverterProvider, singletonCImpl.balanceConverterProvider, singletonCImpl.categoryConverterProvider, (Provider) singletonCImpl.mPCurrencyLogicProvider, (Provider) singletonCImpl.mPCurrencyLogicProvider, singletonCImpl.mPBalanceLogicProvider, (Provider) singletonCImpl.mPPayeeLogicProvider, (Provider) singletonCImpl.mPClassTypeLogicProvider, (Provider) singletonCImpl.categoryInteractorProvider, singletonCImpl.mPCategorizationManagerProvider, singletonCImpl.mPTransactionLogicProvider, singletonCImpl.mPOnlineBankingTransactionLogicProvider, singletonCImpl.mPOnlineCategoryLogicProvider, singletonCImpl.factoryProvider11));
    }
  }

  /**
   * This builder collects the two per-view-model inputs before a component is created. Both are
   * required, and the owning singleton and activity-retained components are fixed at construction.
   */
  private static final class ViewModelCBuilder implements MPApplication_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // The null check throws here, at the call site, rather than later in build. Calling this
      // again replaces the earlier handle.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      // As with the handle, null is rejected immediately, and a second call overwrites the first
      // value.
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public MPApplication_HiltComponents.ViewModelC build() {
      // build throws if either setter was never called. This keeps ViewModelCImpl from being
      // created with a missing handle or lifecycle.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * This is the view-level component. Each inject method fills the injected members of one view
   * type from the shared singleton providers.
   */
  private static final class ViewCImpl extends MPApplication_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View view) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    /**
     * The public inject methods only delegate to private helpers that do the member assignment.
     */
    @Override
    public void injectMaskedView(MaskedView maskedView) {
      injectMaskedView2(maskedView);
    }

    @Override
    public void injectCropImageView(CropImageView cropImageView) {
      injectCropImageView2(cropImageView);
    }

    @Override
    public void injectMPImageCropperView(MPImageCropperView mPImageCropperView) {
      injectMPImageCropperView2(mPImageCropperView);
    }

    @Override
    public void injectMPBarView(MPBarView mPBarView) {
      injectMPBarView2(mPBarView);
    }

    @Override
    public void injectMPBudgetLineView(MPBudgetLineView mPBudgetLineView) {
      injectMPBudgetLineView2(mPBudgetLineView);
    }

    @Override
    public void injectMPDateRangePicker(MPDateRangePicker mPDateRangePicker) {
      injectMPDateRangePicker2(mPDateRangePicker);
    }

    /**
     * This overload takes a different class with the same simple name as the one above. The fully
     * qualified parameter type keeps the two apart, and the overload is chosen from the argument's
     * static type.
     */
    @Override
    public void injectMPDateRangePicker(
        com.jaltenia.moneyproandroid.ui.common.view.MPDateRangePicker mPDateRangePicker) {
      injectMPDateRangePicker3(mPDateRangePicker);
    }

    @Override
    public void injectMPReportChartAreaView(MPReportChartAreaView mPReportChartAreaView) {
      injectMPReportChartAreaView2(mPReportChartAreaView);
    }

    @Override
    public void injectMPReportChartLevelMarkerView(
        MPReportChartLevelMarkerView mPReportChartLevelMarkerView) {
      injectMPReportChartLevelMarkerView2(mPReportChartLevelMarkerView);
    }

    @Override
    public void injectMPReportChartLevelView(MPReportChartLevelView mPReportChartLevelView) {
      injectMPReportChartLevelView2(mPReportChartLevelView);
    }

    @Override
    public void injectMPReportChartViewController(
        MPReportChartViewController mPReportChartViewController) {
      injectMPReportChartViewController2(mPReportChartViewController);
    }

    @Override
    public void injectMPReportChartView(MPReportChartView mPReportChartView) {
      injectMPReportChartView2(mPReportChartView);
    }

    @Override
    public void injectMPSegmentedControl(MPSegmentedControl mPSegmentedControl) {
      injectMPSegmentedControl2(mPSegmentedControl);
    }

    @Override
    public void injectMPTimeIntervalView(MPTimeIntervalView mPTimeIntervalView) {
      injectMPTimeIntervalView2(mPTimeIntervalView);
    }

    @Override
    public void injectMPTodayView(MPTodayView mPTodayView) {
      injectMPTodayView2(mPTodayView);
    }

    @Override
    public void injectMPReportBarView(MPReportBarView mPReportBarView) {
      injectMPReportBarView2(mPReportBarView);
    }

    @Override
    public void injectMPBaseChartView(MPBaseChartView mPBaseChartView) {
      injectMPBaseChartView2(mPBaseChartView);
    }

    /**
     * The theme manager is read from the singleton provider each time a view is injected. The
     * instance is returned so the call can be chained.
     */
    private MaskedView injectMaskedView2(MaskedView instance) {
      MaskedView_MembersInjector.injectThemeManager(instance, singletonCImpl.mPThemeManagerProvider.get());
      return instance;
    }
  }
}
