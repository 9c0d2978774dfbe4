package com.jaltenia.moneyproandroid;
import com.jaltenia.moneyproandroid.reports.ReportTransactionListActivityBase;
import com.jaltenia.moneyproandroid.reports.ReportTransactionListActivityBase_MembersInjector;
import com.jaltenia.moneyproandroid.reports.ReportTransactionsActivityBase;
import com.jaltenia.moneyproandroid.reports.ReportTransactionsActivityBase_MembersInjector;
import com.jaltenia.moneyproandroid.ui.AdvertisingActivity;
import com.jaltenia.moneyproandroid.ui.AdvertisingActivity_MembersInjector;
import com.jaltenia.moneyproandroid.ui.CategoryListActivity;
import com.jaltenia.moneyproandroid.ui.CategoryListActivity_MembersInjector;
import com.jaltenia.moneyproandroid.ui.MPFullAppCompatActivity_MembersInjector;
import com.jaltenia.moneyproandroid.ui.baseActivities.MPAppCompatActivityBase_MembersInjector;

/**
 * Root holder for the app-wide component. Activity injection for report, advertising and category
 * screens lives in the nested ActivityCImpl.
 */
public final class DaggerMPApplication_HiltComponents_SingletonC {

  /**
   * Per-activity component. App-wide bindings are read through singletonCImpl, and activity-level
   * objects come from this class's own methods.
   */
  private static final class ActivityCImpl extends MPApplication_HiltComponents.ActivityC {
    /**
     * Shared link to the app-wide component. Every Provider.get() below goes through it, so it
     * must be set before any inject method runs.
     */
    private final SingletonCImpl singletonCImpl;

    /**
     * Fills every injectable member of a ReportTransactionListActivityBase across its three class
     * levels and returns the same instance. It is meant to run once per activity, on an object
     * that is already constructed.
     */
    private ReportTransactionListActivityBase injectReportTransactionListActivityBase2(
        ReportTransactionListActivityBase instance) {
      // Setters run from the root base class outward, then MPFullAppCompatActivity, then the
      // concrete class. Keep this order when adding members, so a subclass setter that overlaps a
      // base one is applied last.
      MPAppCompatActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.mPLogProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectCommonSettings(instance, singletonCImpl.provideBaseCommonSettingsProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectThemeManager(instance, singletonCImpl.mPThemeManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectCurrencyLogic(instance, singletonCImpl.mPCurrencyLogicProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectFormatter(instance, singletonCImpl.mPNumberFormatterProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectIconManager(instance, singletonCImpl.mPIconManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectLanguageManager(instance, singletonCImpl.mPLanguageManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectBillingManager(instance, singletonCImpl.mPBillingManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectProductIdManager(instance, singletonCImpl.mPProductIdManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectConnector(instance, singletonCImpl.mPDataManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectCurrentAccountProvider(instance, singletonCImpl.mPAccountManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectAppStateManager(instance, singletonCImpl.mPAppStateManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectBalanceLogic(instance, singletonCImpl.mPBalanceLogicProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectPayeeLogic(instance, singletonCImpl.mPPayeeLogicProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectCategoryInteractor(instance, singletonCImpl.categoryInteractorProvider.get());
      // mPTransactionTypeFactory() is called directly, not through a Provider, so it runs on every
      // injection and each activity gets whatever that call returns.
      MPAppCompatActivityBase_MembersInjector.injectFactoryTransactionType(instance, singletonCImpl.mPTransactionTypeFactory());
      MPAppCompatActivityBase_MembersInjector.injectConnectChecker(instance, singletonCImpl.provideConnectCheckerProvider.get());
      // budgetCategoryBackgroundDrawableFactory(), billingSettingUtils(), mPAmountWidthManager(),
      // mPFilterManager() and the view-holder factory calls are methods of this activity
      // component, evaluated once per injected activity.
      MPAppCompatActivityBase_MembersInjector.injectFactoryBudgetCategoryBackgroundDrawable(instance, budgetCategoryBackgroundDrawableFactory());
      MPFullAppCompatActivity_MembersInjector.injectExecutor(instance, singletonCImpl.mPDatabaseExecutorProvider.get());
      MPFullAppCompatActivity_MembersInjector.injectConnector(instance, singletonCImpl.mPDataManagerProvider.get());
      MPFullAppCompatActivity_MembersInjector.injectBillingSettingUtils(instance, billingSettingUtils());
      // mPDataManagerProvider feeds three setters here: MPAppCompatActivityBase's connector, and
      // MPFullAppCompatActivity's connector and dataManager. If any of these write the same field,
      // the later call wins, so changing one provider without the others can leave the activity
      // holding different objects under different names.
      MPFullAppCompatActivity_MembersInjector.injectDataManager(instance, singletonCImpl.mPDataManagerProvider.get());
      MPFullAppCompatActivity_MembersInjector.injectSyncLogic(instance, singletonCImpl.mPSyncLogicProvider.get());
      MPFullAppCompatActivity_MembersInjector.injectAwsAccountProvider(instance, singletonCImpl.mPAuthManagerProvider.get());
      // This connector and balanceLogic repeat values already passed to the base-class setters,
      // from the same providers. The subclass setters run last, so if a field is shared, the value
      // set here is the one that remains.
      ReportTransactionListActivityBase_MembersInjector.injectConnector(instance, singletonCImpl.mPDataManagerProvider.get());
      ReportTransactionListActivityBase_MembersInjector.injectAmountWidthManager(instance, mPAmountWidthManager());
      ReportTransactionListActivityBase_MembersInjector.injectReportManager(instance, singletonCImpl.mPReportManagerProvider.get());
      ReportTransactionListActivityBase_MembersInjector.injectTransactionLogic(instance, singletonCImpl.mPTransactionLogicProvider.get());
      ReportTransactionListActivityBase_MembersInjector.injectBalanceLogic(instance, singletonCImpl.mPBalanceLogicProvider.get());
      ReportTransactionListActivityBase_MembersInjector.injectFactoryTransactionListItemViewHolder(instance, transactionListItemViewHolderFactory());
      return instance;
    }

    /**
     * Same base-class sequence as the list activity, followed by the setters for the report
     * transactions screen, which add export, filter, lock and footer support.
     */
    private ReportTransactionsActivityBase injectReportTransactionsActivityBase2(
        ReportTransactionsActivityBase instance) {
      MPAppCompatActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.mPLogProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectCommonSettings(instance, singletonCImpl.provideBaseCommonSettingsProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectThemeManager(instance, singletonCImpl.mPThemeManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectCurrencyLogic(instance, singletonCImpl.mPCurrencyLogicProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectFormatter(instance, singletonCImpl.mPNumberFormatterProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectIconManager(instance, singletonCImpl.mPIconManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectLanguageManager(instance, singletonCImpl.mPLanguageManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectBillingManager(instance, singletonCImpl.mPBillingManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectProductIdManager(instance, singletonCImpl.mPProductIdManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectConnector(instance, singletonCImpl.mPDataManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectCurrentAccountProvider(instance, singletonCImpl.mPAccountManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectAppStateManager(instance, singletonCImpl.mPAppStateManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectBalanceLogic(instance, singletonCImpl.mPBalanceLogicProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectPayeeLogic(instance, singletonCImpl.mPPayeeLogicProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectCategoryInteractor(instance, singletonCImpl.categoryInteractorProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectFactoryTransactionType(instance, singletonCImpl.mPTransactionTypeFactory());
      MPAppCompatActivityBase_MembersInjector.injectConnectChecker(instance, singletonCImpl.provideConnectCheckerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectFactoryBudgetCategoryBackgroundDrawable(instance, budgetCategoryBackgroundDrawableFactory());
      MPFullAppCompatActivity_MembersInjector.injectExecutor(instance, singletonCImpl.mPDatabaseExecutorProvider.get());
      MPFullAppCompatActivity_MembersInjector.injectConnector(instance, singletonCImpl.mPDataManagerProvider.get());
      MPFullAppCompatActivity_MembersInjector.injectBillingSettingUtils(instance, billingSettingUtils());
      MPFullAppCompatActivity_MembersInjector.injectDataManager(instance, singletonCImpl.mPDataManagerProvider.get());
      MPFullAppCompatActivity_MembersInjector.injectSyncLogic(instance, singletonCImpl.mPSyncLogicProvider.get());
      MPFullAppCompatActivity_MembersInjector.injectAwsAccountProvider(instance, singletonCImpl.mPAuthManagerProvider.get());
      // The formatter, defaultCurrencyProvider, accountSettingsProvider, commonSettings,
      // payeeLogic, balanceLogic and categoryInteractor injected here come from providers the base
      // setters above also use. The subclass sees the same sources as its base classes unless one
      // of these lines is changed alone.
      ReportTransactionsActivityBase_MembersInjector.injectFormatter(instance, singletonCImpl.mPNumberFormatterProvider.get());
      // The default-currency role is met by mPCurrencyLogicProvider, the same provider the base
      // class gets as currencyLogic.
      ReportTransactionsActivityBase_MembersInjector.injectDefaultCurrencyProvider(instance, singletonCImpl.mPCurrencyLogicProvider.get());
      // The account-settings role is met by mPDataManagerProvider, which also backs connector and
      // dataManager.
      ReportTransactionsActivityBase_MembersInjector.injectAccountSettingsProvider(instance, singletonCImpl.mPDataManagerProvider.get());
      ReportTransactionsActivityBase_MembersInjector.injectCommonSettings(instance, singletonCImpl.provideBaseCommonSettingsProvider.get());
      ReportTransactionsActivityBase_MembersInjector.injectExportManager(instance, singletonCImpl.mPExportManagerProvider.get());
      // The filter manager comes from this component, not from singletonCImpl, so its lifetime is
      // tied to this activity component.
      ReportTransactionsActivityBase_MembersInjector.injectFilterManager(instance, mPFilterManager());
      ReportTransactionsActivityBase_MembersInjector.injectReportManager(instance, singletonCImpl.mPReportManagerProvider.get());
      ReportTransactionsActivityBase_MembersInjector.injectLockManager(instance, singletonCImpl.mPLockManagerProvider.get());
      ReportTransactionsActivityBase_MembersInjector.injectPayeeLogic(instance, singletonCImpl.mPPayeeLogicProvider.get());
      ReportTransactionsActivityBase_MembersInjector.injectBalanceLogic(instance, singletonCImpl.mPBalanceLogicProvider.get());
      ReportTransactionsActivityBase_MembersInjector.injectCategoryInteractor(instance, singletonCImpl.categoryInteractorProvider.get());
      ReportTransactionsActivityBase_MembersInjector.injectFactoryReportTransactionsListFooterViewHolder(instance, reportTransactionsListFooterViewHolderFactory());
      return instance;
    }

    /**
     * Only one member is specific to AdvertisingActivity. Everything else is the shared base-class
     * sequence.
     */
    private AdvertisingActivity injectAdvertisingActivity2(AdvertisingActivity instance) {
      MPAppCompatActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.mPLogProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectCommonSettings(instance, singletonCImpl.provideBaseCommonSettingsProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectThemeManager(instance, singletonCImpl.mPThemeManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectCurrencyLogic(instance, singletonCImpl.mPCurrencyLogicProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectFormatter(instance, singletonCImpl.mPNumberFormatterProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectIconManager(instance, singletonCImpl.mPIconManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectLanguageManager(instance, singletonCImpl.mPLanguageManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectBillingManager(instance, singletonCImpl.mPBillingManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectProductIdManager(instance, singletonCImpl.mPProductIdManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectConnector(instance, singletonCImpl.mPDataManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectCurrentAccountProvider(instance, singletonCImpl.mPAccountManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectAppStateManager(instance, singletonCImpl.mPAppStateManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectBalanceLogic(instance, singletonCImpl.mPBalanceLogicProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectPayeeLogic(instance, singletonCImpl.mPPayeeLogicProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectCategoryInteractor(instance, singletonCImpl.categoryInteractorProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectFactoryTransactionType(instance, singletonCImpl.mPTransactionTypeFactory());
      MPAppCompatActivityBase_MembersInjector.injectConnectChecker(instance, singletonCImpl.provideConnectCheckerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectFactoryBudgetCategoryBackgroundDrawable(instance, budgetCategoryBackgroundDrawableFactory());
      MPFullAppCompatActivity_MembersInjector.injectExecutor(instance, singletonCImpl.mPDatabaseExecutorProvider.get());
      MPFullAppCompatActivity_MembersInjector.injectConnector(instance, singletonCImpl.mPDataManagerProvider.get());
      MPFullAppCompatActivity_MembersInjector.injectBillingSettingUtils(instance, billingSettingUtils());
      MPFullAppCompatActivity_MembersInjector.injectDataManager(instance, singletonCImpl.mPDataManagerProvider.get());
      MPFullAppCompatActivity_MembersInjector.injectSyncLogic(instance, singletonCImpl.mPSyncLogicProvider.get());
      MPFullAppCompatActivity_MembersInjector.injectAwsAccountProvider(instance, singletonCImpl.mPAuthManagerProvider.get());
      AdvertisingActivity_MembersInjector.injectAdvertisingManager(instance, singletonCImpl.advertisingManagerProvider.get());
      return instance;
    }

    /**
     * CategoryListActivity adds category, transaction and categorization members on top of the
     * shared base-class sequence.
     */
    private CategoryListActivity injectCategoryListActivity2(CategoryListActivity instance) {
      MPAppCompatActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.mPLogProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectCommonSettings(instance, singletonCImpl.provideBaseCommonSettingsProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectThemeManager(instance, singletonCImpl.mPThemeManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectCurrencyLogic(instance, singletonCImpl.mPCurrencyLogicProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectFormatter(instance, singletonCImpl.mPNumberFormatterProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectIconManager(instance, singletonCImpl.mPIconManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectLanguageManager(instance, singletonCImpl.mPLanguageManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectBillingManager(instance, singletonCImpl.mPBillingManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectProductIdManager(instance, singletonCImpl.mPProductIdManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectConnector(instance, singletonCImpl.mPDataManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectCurrentAccountProvider(instance, singletonCImpl.mPAccountManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectAppStateManager(instance, singletonCImpl.mPAppStateManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectBalanceLogic(instance, singletonCImpl.mPBalanceLogicProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectPayeeLogic(instance, singletonCImpl.mPPayeeLogicProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectCategoryInteractor(instance, singletonCImpl.categoryInteractorProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectFactoryTransactionType(instance, singletonCImpl.mPTransactionTypeFactory());
      MPAppCompatActivityBase_MembersInjector.injectConnectChecker(instance, singletonCImpl.provideConnectCheckerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectFactoryBudgetCategoryBackgroundDrawable(instance, budgetCategoryBackgroundDrawableFactory());
      MPFullAppCompatActivity_MembersInjector.injectExecutor(instance, singletonCImpl.mPDatabaseExecutorProvider.get());
      MPFullAppCompatActivity_MembersInjector.injectConnector(instance, singletonCImpl.mPDataManagerProvider.get());
      MPFullAppCompatActivity_MembersInjector.injectBillingSettingUtils(instance, billingSettingUtils());
      MPFullAppCompatActivity_MembersInjector.injectDataManager(instance, singletonCImpl.mPDataManagerProvider.get());
      MPFullAppCompatActivity_MembersInjector.injectSyncLogic(instance, singletonCImpl.mPSyncLogicProvider.get());
      MPFullAppCompatActivity_MembersInjector.injectAwsAccountProvider(instance, singletonCImpl.mPAuthManagerProvider.get());
      // categoryInteractor is passed again at the subclass level from the same provider the base
      // setter used.
      CategoryListActivity_MembersInjector.injectCategoryInteractor(instance, singletonCImpl.categoryInteractorProvider.get());
      CategoryListActivity_MembersInjector.injectTransactionLogic(instance, singletonCImpl.mPTransactionLogicProvider.get());
      CategoryListActivity_MembersInjector.injectCategorizationManager(instance, singletonCImpl.mPCategorizationManagerProvider.get());
      // factoryProvider33 is an app-wide provider, unlike the view-holder factories in the report
      // activities, which are built by this component.
      CategoryListActivity_MembersInjector.injectFactoryCategoryListView(instance, singletonCImpl.factoryProvider33.get());
      return instance;
    }
  }
}
