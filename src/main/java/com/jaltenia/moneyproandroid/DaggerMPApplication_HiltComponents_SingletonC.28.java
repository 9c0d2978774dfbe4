package com.jaltenia.moneyproandroid;
import com.jaltenia.moneyproandroid.ui.MPFullAppCompatActivity_MembersInjector;
import com.jaltenia.moneyproandroid.ui.baseActivities.MPAppCompatActivityBase_MembersInjector;
import com.jaltenia.moneyproandroid.ui.compose.common.MPBaseComponentActivity_MembersInjector;
import com.jaltenia.moneyproandroid.ui.glance.iconWidget.configureBalanceActivity.ConfigureBalanceActivity;
import com.jaltenia.moneyproandroid.ui.glance.iconWidget.configureCategoryActivity.ConfigureCategoryActivity;
import com.jaltenia.moneyproandroid.ui.glance.iconWidget.inputTransactionActivity.InputTransactionActivity;
import com.jaltenia.moneyproandroid.ui.mpc.ScanCodeActivity;
import com.jaltenia.moneyproandroid.ui.mpc.ScanCodeActivity_MembersInjector;
import com.jaltenia.moneyproandroid.ui.reports.incomeExpenseComparison.IncomeExpenseComparisonActivity;
import com.jaltenia.moneyproandroid.ui.reports.incomeExpenseComparison.IncomeExpenseComparisonActivity_MembersInjector;
import com.jaltenia.moneyproandroid.ui.transactionImport.chooseColumnTypeActivity.ChooseColumnTypeActivity;
import com.jaltenia.moneyproandroid.ui.transactionImport.chooseColumnTypeActivity.ChooseColumnTypeActivity_MembersInjector;

/**
 * Top-level component for the application. ActivityCImpl below fills activity fields from the
 * providers held by its SingletonCImpl.
 */
public final class DaggerMPApplication_HiltComponents_SingletonC {
  /**
   * Activity-level component. Each inject...2 method sets fields on an activity that already
   * exists and returns that same reference. Nothing here constructs an activity.
   */
  private static final class ActivityCImpl extends MPApplication_HiltComponents.ActivityC {

    /**
     * Parent component that supplies every value set below. It must be assigned before any inject
     * method runs, or each provider lookup fails with a NullPointerException.
     */
    private final SingletonCImpl singletonCImpl;

    /**
     * Compose-based activities receive only the MPBaseComponentActivity members. The three widget
     * activities get the identical list in the identical order, so a member added to that base
     * class needs the same line in all three methods.
     */
    private ConfigureBalanceActivity injectConfigureBalanceActivity2(ConfigureBalanceActivity instance) {
      MPBaseComponentActivity_MembersInjector.injectLogger(instance, singletonCImpl.mPLogProvider.get());
      MPBaseComponentActivity_MembersInjector.injectDisableUIProvider(instance, singletonCImpl.disableUIServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectSnackbarProvider(instance, singletonCImpl.snackbarServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectLanguageManager(instance, singletonCImpl.mPLanguageManagerProvider.get());
      MPBaseComponentActivity_MembersInjector.injectBillingManager(instance, singletonCImpl.mPBillingManagerProvider.get());
      MPBaseComponentActivity_MembersInjector.injectThemeManager(instance, singletonCImpl.mPThemeManagerProvider.get());
      // Dialog provider and dialog emitter both come from alertDialogServiceProvider, each through
      // its own get() call. Whether they end up as one object depends on that provider's scope,
      // not on this code. The same holds for the bottom sheet pair below.
      MPBaseComponentActivity_MembersInjector.injectDialogProvider(instance, singletonCImpl.alertDialogServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectDialogEmitter(instance, singletonCImpl.alertDialogServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectBottomSheetDialogProvider(instance, singletonCImpl.bottomSheetServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectBottomSheetDialogEmitter(instance, singletonCImpl.bottomSheetServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectConnector(instance, singletonCImpl.mPDataManagerProvider.get());
      MPBaseComponentActivity_MembersInjector.injectAppStateManager(instance, singletonCImpl.mPAppStateManagerProvider.get());
      // The current-activity slot is filled from mPAccountManagerProvider. Changing the account
      // manager binding therefore changes this field as well, and the bound type must keep
      // satisfying this parameter.
      MPBaseComponentActivity_MembersInjector.injectCurrentActivityProvider(instance, singletonCImpl.mPAccountManagerProvider.get());
      return instance;
    }

    /**
     * Same members, order and sources as injectConfigureBalanceActivity2.
     */
    private ConfigureCategoryActivity injectConfigureCategoryActivity2(ConfigureCategoryActivity instance) {
      MPBaseComponentActivity_MembersInjector.injectLogger(instance, singletonCImpl.mPLogProvider.get());
      MPBaseComponentActivity_MembersInjector.injectDisableUIProvider(instance, singletonCImpl.disableUIServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectSnackbarProvider(instance, singletonCImpl.snackbarServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectLanguageManager(instance, singletonCImpl.mPLanguageManagerProvider.get());
      MPBaseComponentActivity_MembersInjector.injectBillingManager(instance, singletonCImpl.mPBillingManagerProvider.get());
      MPBaseComponentActivity_MembersInjector.injectThemeManager(instance, singletonCImpl.mPThemeManagerProvider.get());
      MPBaseComponentActivity_MembersInjector.injectDialogProvider(instance, singletonCImpl.alertDialogServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectDialogEmitter(instance, singletonCImpl.alertDialogServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectBottomSheetDialogProvider(instance, singletonCImpl.bottomSheetServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectBottomSheetDialogEmitter(instance, singletonCImpl.bottomSheetServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectConnector(instance, singletonCImpl.mPDataManagerProvider.get());
      MPBaseComponentActivity_MembersInjector.injectAppStateManager(instance, singletonCImpl.mPAppStateManagerProvider.get());
      MPBaseComponentActivity_MembersInjector.injectCurrentActivityProvider(instance, singletonCImpl.mPAccountManagerProvider.get());
      return instance;
    }

    /**
     * Same members, order and sources as injectConfigureBalanceActivity2.
     */
    private InputTransactionActivity injectInputTransactionActivity2(InputTransactionActivity instance) {
      MPBaseComponentActivity_MembersInjector.injectLogger(instance, singletonCImpl.mPLogProvider.get());
      MPBaseComponentActivity_MembersInjector.injectDisableUIProvider(instance, singletonCImpl.disableUIServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectSnackbarProvider(instance, singletonCImpl.snackbarServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectLanguageManager(instance, singletonCImpl.mPLanguageManagerProvider.get());
      MPBaseComponentActivity_MembersInjector.injectBillingManager(instance, singletonCImpl.mPBillingManagerProvider.get());
      MPBaseComponentActivity_MembersInjector.injectThemeManager(instance, singletonCImpl.mPThemeManagerProvider.get());
      MPBaseComponentActivity_MembersInjector.injectDialogProvider(instance, singletonCImpl.alertDialogServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectDialogEmitter(instance, singletonCImpl.alertDialogServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectBottomSheetDialogProvider(instance, singletonCImpl.bottomSheetServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectBottomSheetDialogEmitter(instance, singletonCImpl.bottomSheetServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectConnector(instance, singletonCImpl.mPDataManagerProvider.get());
      MPBaseComponentActivity_MembersInjector.injectAppStateManager(instance, singletonCImpl.mPAppStateManagerProvider.get());
      MPBaseComponentActivity_MembersInjector.injectCurrentActivityProvider(instance, singletonCImpl.mPAccountManagerProvider.get());
      return instance;
    }

    /**
     * AppCompat-based activities are filled base class first: MPAppCompatActivityBase members,
     * then MPFullAppCompatActivity members, then the activity's own. Keep this order so that
     * fields of a subclass are written after those of its base classes.
     */
    private ScanCodeActivity injectScanCodeActivity2(ScanCodeActivity instance) {
      MPAppCompatActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.mPLogProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectCommonSettings(instance, singletonCImpl.provideBaseCommonSettingsProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectThemeManager(instance, singletonCImpl.mPThemeManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectCurrencyLogic(instance, singletonCImpl.mPCurrencyLogicProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectFormatter(instance, singletonCImpl.mPNumberFormatterProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectIconManager(instance, singletonCImpl.mPIconManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectLanguageManager(instance, singletonCImpl.mPLanguageManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectBillingManager(instance, singletonCImpl.mPBillingManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectProductIdManager(instance, singletonCImpl.mPProductIdManagerProvider.get());
      // mPDataManagerProvider feeds three fields on these activities: the base connector, the
      // full-activity connector and dataManager. Each is a separate get() call, so rebinding it
      // affects all three.
      MPAppCompatActivityBase_MembersInjector.injectConnector(instance, singletonCImpl.mPDataManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectCurrentAccountProvider(instance, singletonCImpl.mPAccountManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectAppStateManager(instance, singletonCImpl.mPAppStateManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectBalanceLogic(instance, singletonCImpl.mPBalanceLogicProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectPayeeLogic(instance, singletonCImpl.mPPayeeLogicProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectCategoryInteractor(instance, singletonCImpl.categoryInteractorProvider.get());
      // Unlike most values, the transaction type factory comes from a method call rather than a
      // provider get(). Each injected activity receives the result of its own call.
      MPAppCompatActivityBase_MembersInjector.injectFactoryTransactionType(instance, singletonCImpl.mPTransactionTypeFactory());
      MPAppCompatActivityBase_MembersInjector.injectConnectChecker(instance, singletonCImpl.provideConnectCheckerProvider.get());
      // Built by this activity component, not taken from the singleton, as are
      // billingSettingUtils() and the presenter factories below.
      MPAppCompatActivityBase_MembersInjector.injectFactoryBudgetCategoryBackgroundDrawable(instance, budgetCategoryBackgroundDrawableFactory());
      MPFullAppCompatActivity_MembersInjector.injectExecutor(instance, singletonCImpl.mPDatabaseExecutorProvider.get());
      MPFullAppCompatActivity_MembersInjector.injectConnector(instance, singletonCImpl.mPDataManagerProvider.get());
      MPFullAppCompatActivity_MembersInjector.injectBillingSettingUtils(instance, billingSettingUtils());
      MPFullAppCompatActivity_MembersInjector.injectDataManager(instance, singletonCImpl.mPDataManagerProvider.get());
      MPFullAppCompatActivity_MembersInjector.injectSyncLogic(instance, singletonCImpl.mPSyncLogicProvider.get());
      MPFullAppCompatActivity_MembersInjector.injectAwsAccountProvider(instance, singletonCImpl.mPAuthManagerProvider.get());
      // ScanCodeActivity has its own syncLogic member besides the one set by
      // MPFullAppCompatActivity. Both are filled from mPSyncLogicProvider, and this one is written
      // last.
      ScanCodeActivity_MembersInjector.injectSyncLogic(instance, singletonCImpl.mPSyncLogicProvider.get());
      return instance;
    }

    /**
     * Same base and full-activity members as injectScanCodeActivity2, plus this activity's
     * presenter factory.
     */
    private IncomeExpenseComparisonActivity injectIncomeExpenseComparisonActivity2(IncomeExpenseComparisonActivity instance) {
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
      // The presenter factory is the only member specific to this activity. It is supplied by this
      // component.
      IncomeExpenseComparisonActivity_MembersInjector.injectPresenterFactory(instance, incomeExpenseComparisonPresenterFactory());
      return instance;
    }

    /**
     * Same base and full-activity members as injectScanCodeActivity2, plus this activity's
     * presenter factory.
     */
    private ChooseColumnTypeActivity injectChooseColumnTypeActivity2(ChooseColumnTypeActivity instance) {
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
      // The presenter factory is the only member specific to this activity. It is supplied by this
      // component.
      ChooseColumnTypeActivity_MembersInjector.injectPresenterFactory(instance, chooseColumnTypePresenterFactory());
      return instance;
    }
  }
}
