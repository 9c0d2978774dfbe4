package com.jaltenia.moneyproandroid;

import com.jaltenia.moneyproandroid.ui.MPFullAppCompatActivity_MembersInjector;
import com.jaltenia.moneyproandroid.ui.aws.activities.AWSChangePasswordActivity;
import com.jaltenia.moneyproandroid.ui.aws.activities.AWSChangePasswordActivity_MembersInjector;
import com.jaltenia.moneyproandroid.ui.aws.activities.AWSMFAActivity;
import com.jaltenia.moneyproandroid.ui.aws.activities.AWSMFAActivity_MembersInjector;
import com.jaltenia.moneyproandroid.ui.aws.activities.AWSMFASetupGenerateCodeActivity;
import com.jaltenia.moneyproandroid.ui.aws.activities.AWSMFASetupGenerateCodeActivity_MembersInjector;
import com.jaltenia.moneyproandroid.ui.baseActivities.MPAppCompatActivityBase;
import com.jaltenia.moneyproandroid.ui.baseActivities.MPAppCompatActivityBase_MembersInjector;
import com.jaltenia.moneyproandroid.ui.compose.aboutActivity.AboutActivity;
import com.jaltenia.moneyproandroid.ui.compose.accounts.accountListActivity.AccountListActivity;
import com.jaltenia.moneyproandroid.ui.compose.ar.ARActivity;
import com.jaltenia.moneyproandroid.ui.compose.common.MPBaseComponentActivity_MembersInjector;

/**
 * Wires dependencies into activities by writing each injectable field through that type's
 * MembersInjector. Every method below takes an already constructed activity, fills it in place and
 * hands back the same reference.
 */
public final class DaggerMPApplication_HiltComponents_SingletonC {

  /**
   * Activity-level component. It holds no activity-scoped objects of its own in these methods.
   * Everything comes either from the singleton component or from the local factory methods
   * budgetCategoryBackgroundDrawableFactory() and billingSettingUtils().
   */
  private static final class ActivityCImpl extends MPApplication_HiltComponents.ActivityC {
    /**
     * Source of every Provider read below. Two activities that read the same provider get whatever
     * that provider yields. Whether that is one shared instance depends on how the provider is
     * built.
     */
    private final SingletonCImpl singletonCImpl;

    /**
     * Fills fields in three layers: MPAppCompatActivityBase first, then MPFullAppCompatActivity,
     * then AWSChangePasswordActivity's own. Base-class fields are set before subclass fields, so
     * code in a subclass setter can rely on the base fields being present. Keep this order when
     * adding a field to any layer.
     */
    private AWSChangePasswordActivity injectAWSChangePasswordActivity2(
        AWSChangePasswordActivity instance) {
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
      // mPTransactionTypeFactory() is a method call, not a stored provider's get(). It is
      // evaluated once per injected activity, as is budgetCategoryBackgroundDrawableFactory() on
      // the next line.
      MPAppCompatActivityBase_MembersInjector.injectFactoryTransactionType(instance, singletonCImpl.mPTransactionTypeFactory());
      MPAppCompatActivityBase_MembersInjector.injectConnectChecker(instance, singletonCImpl.provideConnectCheckerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectFactoryBudgetCategoryBackgroundDrawable(instance, budgetCategoryBackgroundDrawableFactory());
      // From here on, the fields belong to MPFullAppCompatActivity. Only activities deriving from
      // it get this block; injectMPAppCompatActivityBase2 stops before it.
      MPFullAppCompatActivity_MembersInjector.injectExecutor(instance, singletonCImpl.mPDatabaseExecutorProvider.get());
      // Both connector fields in the base class and the full class, plus dataManager two lines
      // below, are all read from mPDataManagerProvider. Changing that provider's binding changes
      // all three together.
      MPFullAppCompatActivity_MembersInjector.injectConnector(instance, singletonCImpl.mPDataManagerProvider.get());
      // billingSettingUtils() is a local method of this component, not a singleton provider, so it
      // is called afresh for each activity injected.
      MPFullAppCompatActivity_MembersInjector.injectBillingSettingUtils(instance, billingSettingUtils());
      MPFullAppCompatActivity_MembersInjector.injectDataManager(instance, singletonCImpl.mPDataManagerProvider.get());
      MPFullAppCompatActivity_MembersInjector.injectSyncLogic(instance, singletonCImpl.mPSyncLogicProvider.get());
      MPFullAppCompatActivity_MembersInjector.injectAwsAccountProvider(instance, singletonCImpl.mPAuthManagerProvider.get());
      // passwordChanger comes from mPAuthManagerProvider, the same provider behind
      // awsAccountProvider above. One binding therefore serves both roles for this screen.
      AWSChangePasswordActivity_MembersInjector.injectPasswordChanger(instance, singletonCImpl.mPAuthManagerProvider.get());
      return instance;
    }

    /**
     * Same three-layer order as the password screen, with two MFA-specific fields at the end.
     */
    private AWSMFAActivity injectAWSMFAActivity2(AWSMFAActivity instance) {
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
      // mfaManager and this class's own awsAccountProvider are both filled from
      // mPAuthManagerProvider. The full-class awsAccountProvider set just above also comes from
      // it. All three must stay compatible with that one binding.
      AWSMFAActivity_MembersInjector.injectMfaManager(instance, singletonCImpl.mPAuthManagerProvider.get());
      // This sets a second awsAccountProvider field, declared by AWSMFAActivity rather than
      // MPFullAppCompatActivity. Both are written, and removing either leaves one of them unset.
      AWSMFAActivity_MembersInjector.injectAwsAccountProvider(instance, singletonCImpl.mPAuthManagerProvider.get());
      return instance;
    }

    /**
     * Same three-layer order. The subclass adds its own syncLogic and mfaManager.
     */
    private AWSMFASetupGenerateCodeActivity injectAWSMFASetupGenerateCodeActivity2(
        AWSMFASetupGenerateCodeActivity instance) {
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
      // syncLogic is written a second time, into this class's own field. The value comes from the
      // same mPSyncLogicProvider used for the MPFullAppCompatActivity field above.
      AWSMFASetupGenerateCodeActivity_MembersInjector.injectSyncLogic(instance, singletonCImpl.mPSyncLogicProvider.get());
      AWSMFASetupGenerateCodeActivity_MembersInjector.injectMfaManager(instance, singletonCImpl.mPAuthManagerProvider.get());
      return instance;
    }

    /**
     * Used for activities that only extend MPAppCompatActivityBase. Only the base-layer fields are
     * set. Executor, dataManager, syncLogic and the other MPFullAppCompatActivity fields are left
     * untouched.
     */
    private MPAppCompatActivityBase injectMPAppCompatActivityBase2(MPAppCompatActivityBase instance) {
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
      return instance;
    }

    /**
     * Compose-based screens use a different base, the one served by
     * MPBaseComponentActivity_MembersInjector, with a separate field set. None of the
     * MPAppCompatActivityBase fields above, such as currency, balance or payee logic, are injected
     * here.
     */
    private AboutActivity injectAboutActivity2(AboutActivity instance) {
      MPBaseComponentActivity_MembersInjector.injectLogger(instance, singletonCImpl.mPLogProvider.get());
      // UI services for disabling input, snackbars, dialogs and bottom sheets are read from
      // singleton providers. A screen that emits to one of them talks to whatever that provider
      // yields.
      MPBaseComponentActivity_MembersInjector.injectDisableUIProvider(instance, singletonCImpl.disableUIServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectSnackbarProvider(instance, singletonCImpl.snackbarServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectLanguageManager(instance, singletonCImpl.mPLanguageManagerProvider.get());
      MPBaseComponentActivity_MembersInjector.injectBillingManager(instance, singletonCImpl.mPBillingManagerProvider.get());
      MPBaseComponentActivity_MembersInjector.injectThemeManager(instance, singletonCImpl.mPThemeManagerProvider.get());
      // dialogProvider and dialogEmitter are both filled from alertDialogServiceProvider. The
      // bottom-sheet pair below likewise shares bottomSheetServiceProvider. One binding therefore
      // acts as both the sink and the source of these events.
      MPBaseComponentActivity_MembersInjector.injectDialogProvider(instance, singletonCImpl.alertDialogServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectDialogEmitter(instance, singletonCImpl.alertDialogServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectBottomSheetDialogProvider(instance, singletonCImpl.bottomSheetServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectBottomSheetDialogEmitter(instance, singletonCImpl.bottomSheetServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectConnector(instance, singletonCImpl.mPDataManagerProvider.get());
      MPBaseComponentActivity_MembersInjector.injectAppStateManager(instance, singletonCImpl.mPAppStateManagerProvider.get());
      // currentActivityProvider is filled from mPAccountManagerProvider, the same provider that
      // backs currentAccountProvider in the MPAppCompatActivityBase methods.
      MPBaseComponentActivity_MembersInjector.injectCurrentActivityProvider(instance, singletonCImpl.mPAccountManagerProvider.get());
      return instance;
    }

    /**
     * Identical field set and order to injectAboutActivity2. Adding a field to
     * MPBaseComponentActivity means adding the matching line to every method of this shape.
     */
    private AccountListActivity injectAccountListActivity2(AccountListActivity instance) {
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
     * Same MPBaseComponentActivity field set again. ARActivity gets no extra fields of its own
     * here.
     */
    private ARActivity injectARActivity2(ARActivity instance) {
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
  }
}
