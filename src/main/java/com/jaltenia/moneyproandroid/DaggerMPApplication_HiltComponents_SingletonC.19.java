package com.jaltenia.moneyproandroid;

import com.jaltenia.moneyproandroid.ImageViewer.ImageViewerActivity;
import com.jaltenia.moneyproandroid.reports.ChartReportActivity;
import com.jaltenia.moneyproandroid.reports.ChartReportActivity_MembersInjector;
import com.jaltenia.moneyproandroid.ui.MPFullAppCompatActivity_MembersInjector;
import com.jaltenia.moneyproandroid.ui.baseActivities.MPAppCompatActivityBase_MembersInjector;
import com.jaltenia.moneyproandroid.ui.glance.iconWidget.configureCategoryActivity.ConfigureCategoryActivity;
import com.jaltenia.moneyproandroid.ui.glance.iconWidget.inputTransactionActivity.InputTransactionActivity;
import com.jaltenia.moneyproandroid.ui.mpc.ScanCodeActivity;
import com.jaltenia.moneyproandroid.ui.reports.incomeExpenseComparison.IncomeExpenseComparisonActivity;
import com.jaltenia.moneyproandroid.ui.transactionImport.chooseColumnTypeActivity.ChooseColumnTypeActivity;
import com.jaltenia.moneyproandroid.ui.transactionImport.chooseDateTimeFormatActivity.ChooseDateTimeFormatActivity;
import com.jaltenia.moneyproandroid.ui.transactionImport.chooseMatchesActivity.ChooseMatchesActivity;
import com.jaltenia.moneyproandroid.ui.transactionImport.importFileListActivity.ImportFileListActivity;
import com.jaltenia.moneyproandroid.ui.transactionImport.importTransactionListActivity.ImportTransactionListActivity;
import com.jaltenia.moneyproandroid.ui.transactionImport.importedTransactionListActivity.ImportedTransactionListActivity;
import com.jaltenia.moneyproandroid.ui.transactionTypeListActivity.TransactionTypeListActivity;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.internal.LazyClassKeyMap;
import java.util.Map;
import onlineBanking.ui.OAuthRedirectActivity;
import onlineBanking.ui.WebActivity;
import onlineBanking.ui.onlineBankingActivity.OnlineBankingActivity;
import onlineBanking.ui.suggestedTransactionListActivity.SuggestedTransactionListActivity;

/**
 * Root holder for the component graph; only the activity-level part is shown here, and each
 * activity reaches its singletons through SingletonCImpl.
 */
public final class DaggerMPApplication_HiltComponents_SingletonC {

  /**
   * Activity component implementation: wires injection for activities and
   * builds the view model, fragment and view component builders.
   */
  private static final class ActivityCImpl extends MPApplication_HiltComponents.ActivityC {

    /**
     * Kept as a field so fragment and view builders can be handed this activity component as their
     * parent, giving them access to activity-scoped bindings.
     */
    private final ActivityCImpl activityCImpl = this;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Each public inject method forwards to a private helper with a "2" suffix. The helpers return
     * the instance, and Java will not allow two methods that share a name and parameter list but
     * differ only in return type. The returned value is ignored here.
     */
    @Override
    public void injectConfigureCategoryActivity(ConfigureCategoryActivity arg0) {
      injectConfigureCategoryActivity2(arg0);
    }

    @Override
    public void injectInputTransactionActivity(InputTransactionActivity arg0) {
      injectInputTransactionActivity2(arg0);
    }

    @Override
    public void injectScanCodeActivity(ScanCodeActivity arg0) {
      injectScanCodeActivity2(arg0);
    }

    @Override
    public void injectIncomeExpenseComparisonActivity(IncomeExpenseComparisonActivity arg0) {
      injectIncomeExpenseComparisonActivity2(arg0);
    }

    @Override
    public void injectChooseColumnTypeActivity(ChooseColumnTypeActivity arg0) {
      injectChooseColumnTypeActivity2(arg0);
    }

    @Override
    public void injectChooseDateTimeFormatActivity(ChooseDateTimeFormatActivity arg0) {
      injectChooseDateTimeFormatActivity2(arg0);
    }

    @Override
    public void injectChooseMatchesActivity(ChooseMatchesActivity arg0) {
      injectChooseMatchesActivity2(arg0);
    }

    @Override
    public void injectImportFileListActivity(ImportFileListActivity arg0) {
      injectImportFileListActivity2(arg0);
    }

    @Override
    public void injectImportTransactionListActivity(ImportTransactionListActivity arg0) {
      injectImportTransactionListActivity2(arg0);
    }

    @Override
    public void injectImportedTransactionListActivity(ImportedTransactionListActivity arg0) {
      injectImportedTransactionListActivity2(arg0);
    }

    @Override
    public void injectTransactionTypeListActivity(TransactionTypeListActivity arg0) {
      injectTransactionTypeListActivity2(arg0);
    }

    /**
     * Pairs the view model key set with a new view model builder on every call. No factory is
     * cached between calls.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    /**
     * LazyClassKeyMap keys its entries by class name, so a view model class is only loaded when it
     * is looked up. Every value in this map is a Boolean flag, not a view model instance.
     */
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      return LazyClassKeyMap.<Boolean>of(keySetMapOfClassOfObjectAndBooleanBuilder());
    }

    /**
     * The view model builder gets only the singleton and retained parents, never this activity
     * component. View models outlive a single activity instance, so they must not hold on to it.
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * Fragment and view builders get all three parents, because their components sit below the
     * activity component and may use its bindings.
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public void injectOAuthRedirectActivity(OAuthRedirectActivity arg0) {
      injectOAuthRedirectActivity2(arg0);
    }

    @Override
    public void injectWebActivity(WebActivity arg0) {
      injectWebActivity2(arg0);
    }

    @Override
    public void injectOnlineBankingActivity(OnlineBankingActivity arg0) {
      injectOnlineBankingActivity2(arg0);
    }

    @Override
    public void injectSuggestedTransactionListActivity(SuggestedTransactionListActivity arg0) {
      injectSuggestedTransactionListActivity2(arg0);
    }

    /**
     * Injects only the shared base and full-activity members. The order follows the class chain:
     * MPAppCompatActivityBase fields first, then MPFullAppCompatActivity fields. A subclass's own
     * members, when it has any, always come last.
     */
    private ImageViewerActivity injectImageViewerActivity2(ImageViewerActivity instance) {
      MPAppCompatActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.mPLogProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectCommonSettings(instance, singletonCImpl.provideBaseCommonSettingsProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectThemeManager(instance, singletonCImpl.mPThemeManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectCurrencyLogic(instance, singletonCImpl.mPCurrencyLogicProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectFormatter(instance, singletonCImpl.mPNumberFormatterProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectIconManager(instance, singletonCImpl.mPIconManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectLanguageManager(instance, singletonCImpl.mPLanguageManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectBillingManager(instance, singletonCImpl.mPBillingManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectProductIdManager(instance, singletonCImpl.mPProductIdManagerProvider.get());
      // The data manager provider backs several roles. It is injected here as the base connector
      // and again below as the full-activity connector and data manager. For ChartReportActivity
      // it is also used as the account settings provider.
      MPAppCompatActivityBase_MembersInjector.injectConnector(instance, singletonCImpl.mPDataManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectCurrentAccountProvider(instance, singletonCImpl.mPAccountManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectAppStateManager(instance, singletonCImpl.mPAppStateManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectBalanceLogic(instance, singletonCImpl.mPBalanceLogicProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectPayeeLogic(instance, singletonCImpl.mPPayeeLogicProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectCategoryInteractor(instance, singletonCImpl.categoryInteractorProvider.get());
      // Unlike the neighbouring lines, this value comes from a method on SingletonCImpl rather
      // than a held provider's get().
      MPAppCompatActivityBase_MembersInjector.injectFactoryTransactionType(instance, singletonCImpl.mPTransactionTypeFactory());
      MPAppCompatActivityBase_MembersInjector.injectConnectChecker(instance, singletonCImpl.provideConnectCheckerProvider.get());
      // Built through a method of this activity component rather than taken from the singleton
      // graph.
      MPAppCompatActivityBase_MembersInjector.injectFactoryBudgetCategoryBackgroundDrawable(instance, budgetCategoryBackgroundDrawableFactory());
      MPFullAppCompatActivity_MembersInjector.injectExecutor(instance, singletonCImpl.mPDatabaseExecutorProvider.get());
      MPFullAppCompatActivity_MembersInjector.injectConnector(instance, singletonCImpl.mPDataManagerProvider.get());
      // Also comes from a method of this activity component, like the drawable factory above.
      MPFullAppCompatActivity_MembersInjector.injectBillingSettingUtils(instance, billingSettingUtils());
      MPFullAppCompatActivity_MembersInjector.injectDataManager(instance, singletonCImpl.mPDataManagerProvider.get());
      MPFullAppCompatActivity_MembersInjector.injectSyncLogic(instance, singletonCImpl.mPSyncLogicProvider.get());
      MPFullAppCompatActivity_MembersInjector.injectAwsAccountProvider(instance, singletonCImpl.mPAuthManagerProvider.get());
      return instance;
    }

    /**
     * The same base and full-activity steps as the image viewer, followed by four members declared
     * on reports.ChartReportActivity.
     */
    private ChartReportActivity injectChartReportActivity2(ChartReportActivity instance2) {
      MPAppCompatActivityBase_MembersInjector.injectLogger(instance2, singletonCImpl.mPLogProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectCommonSettings(instance2, singletonCImpl.provideBaseCommonSettingsProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectThemeManager(instance2, singletonCImpl.mPThemeManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectCurrencyLogic(instance2, singletonCImpl.mPCurrencyLogicProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectFormatter(instance2, singletonCImpl.mPNumberFormatterProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectIconManager(instance2, singletonCImpl.mPIconManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectLanguageManager(instance2, singletonCImpl.mPLanguageManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectBillingManager(instance2, singletonCImpl.mPBillingManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectProductIdManager(instance2, singletonCImpl.mPProductIdManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectConnector(instance2, singletonCImpl.mPDataManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectCurrentAccountProvider(instance2, singletonCImpl.mPAccountManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectAppStateManager(instance2, singletonCImpl.mPAppStateManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectBalanceLogic(instance2, singletonCImpl.mPBalanceLogicProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectPayeeLogic(instance2, singletonCImpl.mPPayeeLogicProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectCategoryInteractor(instance2, singletonCImpl.categoryInteractorProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectFactoryTransactionType(instance2, singletonCImpl.mPTransactionTypeFactory());
      MPAppCompatActivityBase_MembersInjector.injectConnectChecker(instance2, singletonCImpl.provideConnectCheckerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectFactoryBudgetCategoryBackgroundDrawable(instance2, budgetCategoryBackgroundDrawableFactory());
      MPFullAppCompatActivity_MembersInjector.injectExecutor(instance2, singletonCImpl.mPDatabaseExecutorProvider.get());
      MPFullAppCompatActivity_MembersInjector.injectConnector(instance2, singletonCImpl.mPDataManagerProvider.get());
      MPFullAppCompatActivity_MembersInjector.injectBillingSettingUtils(instance2, billingSettingUtils());
      MPFullAppCompatActivity_MembersInjector.injectDataManager(instance2, singletonCImpl.mPDataManagerProvider.get());
      MPFullAppCompatActivity_MembersInjector.injectSyncLogic(instance2, singletonCImpl.mPSyncLogicProvider.get());
      MPFullAppCompatActivity_MembersInjector.injectAwsAccountProvider(instance2, singletonCImpl.mPAuthManagerProvider.get());
      // These subclass members are set only after every inherited member is in place, so nothing
      // in the subclass can see a half-filled base.
      ChartReportActivity_MembersInjector.injectGoalsInteractor(instance2, singletonCImpl.goalInteractorProvider.get());
      ChartReportActivity_MembersInjector.injectReportManager(instance2, singletonCImpl.mPReportManagerProvider.get());
      ChartReportActivity_MembersInjector.injectAccountSettingsProvider(instance2, singletonCImpl.mPDataManagerProvider.get());
      // The filter manager comes from a method of this activity component, not from a singleton
      // provider.
      ChartReportActivity_MembersInjector.injectFilterManager(instance2, mPFilterManager());
      return instance2;
    }

    /**
     * The fully qualified name is needed because two classes named ChartReportActivity exist, and
     * only the reports one is imported. This one gets a presenter factory instead of the four
     * report members set above.
     */
    private com.jaltenia.moneyproandroid.ui.charts.chartReportActivity.ChartReportActivity injectChartReportActivity3(com.jaltenia.moneyproandroid.ui.charts.chartReportActivity.ChartReportActivity instance3) {
      MPAppCompatActivityBase_MembersInjector.injectLogger(instance3, singletonCImpl.mPLogProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectCommonSettings(instance3, singletonCImpl.provideBaseCommonSettingsProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectThemeManager(instance3, singletonCImpl.mPThemeManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectCurrencyLogic(instance3, singletonCImpl.mPCurrencyLogicProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectFormatter(instance3, singletonCImpl.mPNumberFormatterProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectIconManager(instance3, singletonCImpl.mPIconManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectLanguageManager(instance3, singletonCImpl.mPLanguageManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectBillingManager(instance3, singletonCImpl.mPBillingManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectProductIdManager(instance3, singletonCImpl.mPProductIdManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectConnector(instance3, singletonCImpl.mPDataManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectCurrentAccountProvider(instance3, singletonCImpl.mPAccountManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectAppStateManager(instance3, singletonCImpl.mPAppStateManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectBalanceLogic(instance3, singletonCImpl.mPBalanceLogicProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectPayeeLogic(instance3, singletonCImpl.mPPayeeLogicProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectCategoryInteractor(instance3, singletonCImpl.categoryInteractorProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectFactoryTransactionType(instance3, singletonCImpl.mPTransactionTypeFactory());
      MPAppCompatActivityBase_MembersInjector.injectConnectChecker(instance3, singletonCImpl.provideConnectCheckerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectFactoryBudgetCategoryBackgroundDrawable(instance3, budgetCategoryBackgroundDrawableFactory());
      MPFullAppCompatActivity_MembersInjector.injectExecutor(instance3, singletonCImpl.mPDatabaseExecutorProvider.get());
      MPFullAppCompatActivity_MembersInjector.injectConnector(instance3, singletonCImpl.mPDataManagerProvider.get());
      MPFullAppCompatActivity_MembersInjector.injectBillingSettingUtils(instance3, billingSettingUtils());
      MPFullAppCompatActivity_MembersInjector.injectDataManager(instance3, singletonCImpl.mPDataManagerProvider.get());
      MPFullAppCompatActivity_MembersInjector.injectSyncLogic(instance3, singletonCImpl.mPSyncLogicProvider.get());
      MPFullAppCompatActivity_MembersInjector.injectAwsAccountProvider(instance3, singletonCImpl.mPAuthManagerProvider.get());
      // The presenter factory is the only member specific to this class, and it is set after all
      // inherited members.
      com.jaltenia.moneyproandroid.ui.charts.chartReportActivity.ChartReportActivity_MembersInjector.injectPresenterFactory(instance3, chartReportPresenterFactory());
      return instance3;
    }
  }
}
